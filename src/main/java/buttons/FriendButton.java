package buttons;

import style.Palette;

/** Sends a friend request: reads "add friend" until toggled, then "request sent". */
public class FriendButton extends SideButton {

    public FriendButton(float width, float height, boolean canAdd) {
        super(width, height, Palette.positive, "request-sent", "add-friend", canAdd);
    }
}
