package buttons;

import style.Palette;

/** Challenges the user to a game. */
public class ChallengeIcon extends SideButton {

    public ChallengeIcon(float width, float height) {
        super(width, height, Palette.CAUTION, "challenge", "challenge", false);
    }
}
