package app.model;

import com.badlogic.gdx.utils.JsonValue;

/**
 * One championship as the server sends it (GET /championship/current, /next or /previous): the
 * championship itself under "info" and the signed-in player's place in it under "state".
 */
public class ChampionshipData {

    private final ChampionshipInfo info;
    private final ChampionshipState state;

    public ChampionshipData(JsonValue json) {
        info = new ChampionshipInfo(json.get("info"));
        state = new ChampionshipState(json.get("state"));
    }

    public ChampionshipInfo getInfo() {
        return info;
    }

    public ChampionshipState getState() {
        return state;
    }
}
