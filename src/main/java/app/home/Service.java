package app.home;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import championship.ChampionshipWinner;
import core.AppContext;
import log.Log2;

/**
 * What the home screen shows from the player's online state. The championship winner is the copy
 * that the profile refresh (championship.PlayerStateCache) keeps in the preferences under
 * "championship_winner"; refresh() reads it again.
 */
public final class Service {

    private static Service instance;

    private final Championships championships = new Championships();

    private Service() {
    }

    public static Service getInstance() {
        if (instance == null) {
            instance = new Service();
        }
        return instance;
    }

    public Championships getChampionships() {
        return championships;
    }

    public static final class Championships {

        private ChampionshipWinner winner;
        private boolean read;

        /** The last championship winner known, or null. */
        public ChampionshipWinner getWinner() {
            if (!read) {
                refresh();
            }
            return winner;
        }

        /** Reads the stored winner again. */
        public void refresh() {
            read = true;
            winner = null;
            AppContext app = AppContext.getInstance();
            String stored = app != null ? app.getPreferences().getString("championship_winner", null) : null;
            if (stored == null) {
                return;
            }
            try {
                JsonValue json = new JsonReader().parse(stored);
                winner = new ChampionshipWinner(json);
            } catch (RuntimeException e) {
                Log2.error(e);
            }
        }
    }
}
