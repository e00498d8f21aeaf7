package scene;

import assets.AssetReader;

/**
 * The scene's sound layer: plays the short sounds the widgets ask for, unless muted.
 */
public class SceneContext {

    private final AssetReader assets;
    private boolean muted;
    /** The player's sound setting; muted is the table's own, passing silence (e.g. a replay). */
    private boolean enabled = true;

    public SceneContext(AssetReader assets) {
        this.assets = assets;
    }

    public void play(String sound) {
        if (enabled && !muted && assets != null) {
            assets.playSound(sound);
        }
    }

    public void playSound(String sound) {
        play(sound);
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Plays a sound at a volume (0 to 1), unless the sound is off or muted. */
    public void play(String sound, float volume) {
        if (enabled && !muted && assets != null) {
            assets.getSound(sound).play(volume);
        }
    }
}
