package style;

import com.badlogic.gdx.graphics.Color;

/**
 * The app's colours. The widgets name them in several ways; the names of one meaning share one
 * colour.
 */
public final class Palette {

    /** Body text. */
    public static final Color text = new Color(0xf4eee0ff);
    public static final Color textColor = text;
    public static final Color TEXT = text;
    public static final Color TEXT_COLOR = text;
    public static final Color TITLE = text;
    public static final Color labelColor = text;
    public static final Color DEFAULT = text;

    /** Dimmed text: captions, hints. */
    public static final Color caption = new Color(0xb8b2a7ff);
    public static final Color neutral = caption;
    public static final Color MUTED = caption;
    public static final Color TEXT_DIM = caption;

    /** Gold accent: titles, highlights, the selected item. */
    public static final Color primary = new Color(0xf2c14eff);
    public static final Color PRIMARY = primary;
    public static final Color COLOR_PRIMARY = primary;
    public static final Color accent = primary;
    public static final Color HIGHLIGHT = primary;
    public static final Color highlight = primary;
    public static final Color arrowColor = primary;

    /** Blue accent. */
    public static final Color secondary = new Color(0x5aa9e6ff);
    public static final Color SECONDARY = secondary;
    public static final Color contrast = secondary;

    /** Green: a win, a gain, someone online. */
    public static final Color positive = new Color(0x6fcf6fff);
    public static final Color WIN = positive;
    public static final Color ONLINE = positive;

    /** Red: a loss, an error, a warning. */
    public static final Color negative = new Color(0xe5534bff);
    public static final Color LOSS = negative;
    public static final Color ERROR = negative;
    public static final Color ALERT = negative;
    public static final Color DANGER = negative;

    /** Orange: a notice that needs attention. */
    public static final Color CAUTION = new Color(0xf4a259ff);
    public static final Color notice = CAUTION;

    /** Rewards. */
    public static final Color COIN_COLOR = new Color(0xffd54aff);
    public static final Color XP_COLOR = new Color(0x7fd1ffff);
    public static final Color xp = XP_COLOR;

    /** First and last place. */
    public static final Color king = new Color(0xe9c46aff);
    public static final Color kooz = new Color(0xc0392bff);

    /** Seat slots by team. */
    public static final Color slotRed = new Color(0xc44536ff);
    public static final Color slotBlue = new Color(0x3a6ea5ff);
    public static final Color slotGray = new Color(0x6c757dff);

    private Palette() {
    }
}
