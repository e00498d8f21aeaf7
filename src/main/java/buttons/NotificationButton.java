package buttons;

import style.Palette;

/** Whether the player is told when this user comes online; checked while notifications are on. */
public class NotificationButton extends SideButton {

    public NotificationButton(float width, float height, boolean notifying) {
        super(width, height, Palette.secondary, "notify-off", "notify-on", notifying);
    }
}
