package scene;

import assets.AssetReader;

/**
 * The scene's sound layer: plays the short sounds the widgets ask for, unless muted.
 */
public class SceneContext {

    private final AssetReader assets;
    private boolean muted;

    public SceneContext(AssetReader assets) {
        this.assets = assets;
    }

    public void play(String sound) {
        if (!muted && assets != null) {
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
}
