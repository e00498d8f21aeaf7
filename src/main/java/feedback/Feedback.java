package feedback;

import com.badlogic.gdx.Gdx;

/** Touch feedback: a short vibration where the device has a vibrator. */
public final class Feedback {

    /** Length of the vibration, in milliseconds. */
    public static final int VIBRATE_MILLIS = 60;

    private Feedback() {
    }

    public static void vibrate() {
        if (Gdx.input != null) Gdx.input.vibrate(VIBRATE_MILLIS);
    }
}
