package account;

/**
 * Who the user of this device is, as the game's chat and result rows show it: the user id (0 for
 * a guest), name, avatar and frame, team name and the seat taken at the current table.
 */
public class ChatService {

    /** The avatar of a player who made none: the avatar editor's start, a male face with no items. */
    public static final String DEFAULT_AVATAR = "gender:MALE";

    private int userId;
    private String name;
    private String avatar;
    private int avatarFrame;
    private String teamName;
    private int seat = -1;
    private boolean restricted;

    public ChatService() {
    }

    public ChatService(int userId, String name, String avatar, int avatarFrame) {
        this.userId = userId;
        this.name = name;
        this.avatar = avatar;
        this.avatarFrame = avatarFrame;
    }

    public int getUserId() {
        return userId;
    }

    /** The id chat messages are sent under: the user id. */
    public int getSenderId() {
        return userId;
    }

    public int currentUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The avatar from the profile; until it names one, the avatar made on this device
     * (AvatarPreferences); until one is made, the default one.
     */
    public String getAvatar() {
        String made = avatar != null ? avatar : com.lordalor.gui.avatar.preference.AvatarPreferences.getCurrentAvatar();
        return made != null ? made : DEFAULT_AVATAR;
    }

    public int getAvatarFrame() {
        return avatarFrame;
    }

    public void setAvatar(String avatar, int avatarFrame) {
        this.avatar = avatar;
        this.avatarFrame = avatarFrame;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public int getSeat() {
        return seat;
    }

    public void setSeat(int seat) {
        this.seat = seat;
    }

    /** True when the user may not chat (e.g. a guest or a blocked account). */
    public boolean isRestricted() {
        return restricted || userId <= 0;
    }

    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }
}
