/*
 * A side button on a blue panel that reads "view-profile" in both states and starts unchecked.
 */
package buttons;

import style.Palette;

/** Opens the user's page. */
public class ProfileLinkButton extends SideButton {

    public ProfileLinkButton(float width, float height) {
        super(width, height, Palette.slotBlue, "view-profile", "view-profile", false);
    }
}
