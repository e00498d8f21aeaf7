package invite;

import com.badlogic.gdx.utils.JsonValue;

/**
 * An invite to a game from another player, as the server sends it: the sender's name, the game's
 * mode id, its rank (1-5) and its play time (the "play-time/" picture of its length).
 */
public class BolaInvite {

    private final int senderId;
    private final String senderName;
    private final int modeId;
    private final int rank;
    private final String playTime;

    public BolaInvite(JsonValue json) {
        senderId = json.getInt("user_id", 0);
        senderName = json.getString("name", "");
        modeId = json.getInt("mode", 0);
        rank = json.getInt("rank", 1);
        playTime = json.getString("play_time", "short");
    }

    public int getSenderId() {
        return senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public int getModeId() {
        return modeId;
    }

    public int getRank() {
        return rank;
    }

    public String getPlayTime() {
        return playTime;
    }
}
