/*
 * Splits a JSON object into two lists of FriendEntry, one from its "sent" array and one from its
 * "received" array, each in array order; the getters return the lists themselves, not copies.
 */
package social.profile;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

public class FriendRequests {

    private final Array<FriendEntry> sent;
    private final Array<FriendEntry> received;

    public FriendRequests(JsonValue json) {
        sent = new Array<>();

        for (JsonValue entry : json.get("sent")) {
            sent.add(new FriendEntry(entry));
        }

        received = new Array<>();

        for (JsonValue entry : json.get("received")) {
            received.add(new FriendEntry(entry));
        }
    }

    public Array<FriendEntry> getReceived() {
        return received;
    }

    public Array<FriendEntry> getSent() {
        return sent;
    }
}
