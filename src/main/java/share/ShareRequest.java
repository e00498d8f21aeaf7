package share;

import i18n.Strings;

/** What the player asked to share: a kind ("game") and its id, told as a text (share-KIND). */
public class ShareRequest {

    private final String type;
    private final String id;

    public ShareRequest(String type, String id) {
        this.type = type;
        this.id = id;
    }

    /** The text shared, e.g. "Look at my game 12". */
    public String getText() {
        return Strings.get("share-" + type, id);
    }
}
