/*
 * Holds one friend-list entry read from a JSON object; id, username and avatar are read without
 * defaults, while tier falls back to null when the key is absent.
 */
package social.profile;

import com.badlogic.gdx.utils.JsonValue;

public class FriendEntry {

    private final int id;
    private final String username;
    private final String tier;
    private final String avatar;

    public FriendEntry(JsonValue json) {
        id = json.getInt("id");
        username = json.getString("username");
        tier = json.getString("tier", null);
        avatar = json.getString("avatar");
    }

    public String getAvatar() {
        return avatar;
    }

    public int getId() {
        return id;
    }

    public String getTier() {
        return tier;
    }

    public String getUsername() {
        return username;
    }
}
