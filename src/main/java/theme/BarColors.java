package theme;

import com.badlogic.gdx.graphics.Color;

/** The two fill colours of the profile's stats bars and charts. */
public final class BarColors {

    public static final Color primary = new Color(0x4fb477ff);
    public static final Color secondary = new Color(0xb56fd6ff);

    private BarColors() {
    }
}
