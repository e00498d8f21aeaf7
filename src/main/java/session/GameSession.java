package session;

import com.melbeno.lordalor.menu.multiplayer.filter.GameFilters;

/** Where the older game filters keep their settings: the saved ones (null when none), save and reset. */
public interface GameSession {
    GameFilters getFilters();

    void saveFilters(GameFilters filters);

    void resetFilters();
}
