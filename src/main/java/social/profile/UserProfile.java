/*
 * Reads a user's id, username, avatar, optional tier, rank points and online wins from JSON; rp
 * and online_game_win fall back to 0 when missing, and the rating is derived on request.
 */
package social.profile;

import com.badlogic.gdx.utils.JsonValue;

import screens.RoundScreen;
import core.AppContext;

public class UserProfile {

    private final int id;
    private final String username;
    private final String avatar;
    private final String tier;
    private final int rp, onlineWins;

    public UserProfile(JsonValue json) {
        id = json.getInt("id");
        username = json.getString("username");
        avatar = json.getString("avatar");
        tier = json.getString("tier", null);
        rp = json.getInt("rp", 0);
        onlineWins = json.getInt("online_game_win", 0);
    }

    public String getAvatar() {
        return avatar;
    }

    public int getId() {
        return id;
    }

    /**
     * Not cached: each call feeds rp and onlineWins through RoundScreen.computeRating with
     * whatever rating mode is current, so the result follows mode changes.
     */
    public int getRating() {
        return RoundScreen.computeRating(rp, onlineWins, RoundScreen.getRatingMode());
    }

    public String getTier() {
        return tier;
    }

    public String getUsername() {
        return username;
    }
}
