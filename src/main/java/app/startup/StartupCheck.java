package app.startup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

/**
 * A check made once when the first table is shown: that the device can draw the table (its
 * largest texture size). Until it has run, isRequired() is true.
 */
public final class StartupCheck {

    /** The smallest texture size the table's atlases need. */
    public static final int MIN_TEXTURE_SIZE = 2048;

    private static boolean done;
    private static boolean passed = true;

    private StartupCheck() {
    }

    public static boolean isRequired() {
        return !done;
    }

    /** Runs the check; false when the device cannot draw the table as it is. */
    public static boolean run() {
        done = true;
        if (Gdx.gl == null) return passed;
        java.nio.IntBuffer size = com.badlogic.gdx.utils.BufferUtils.newIntBuffer(16);
        Gdx.gl.glGetIntegerv(GL20.GL_MAX_TEXTURE_SIZE, size);
        int max = size.get(0);
        passed = max == 0 || max >= MIN_TEXTURE_SIZE;
        return passed;
    }

    public static boolean hasPassed() {
        return passed;
    }
}
