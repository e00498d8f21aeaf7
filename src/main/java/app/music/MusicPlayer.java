package app.music;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

import scene.SceneContext;

/**
 * Plays one looping background track, unless the scene's sound is muted. restart() starts the
 * track again from the beginning (e.g. when the app comes back to the front).
 */
public class MusicPlayer {

    private final SceneContext scene;
    private String path;
    private Music music;

    public MusicPlayer(SceneContext scene) {
        this.scene = scene;
    }

    /** Plays the track at the path (an internal file), in a loop. */
    public void play(String path) {
        if (path == null || !path.equals(this.path)) {
            stop();
            this.path = path;
        }
        restart();
    }

    public void restart() {
        if (path == null || scene.isMuted() || Gdx.audio == null) return;
        if (music == null) {
            music = Gdx.audio.newMusic(Gdx.files.internal(path));
            music.setLooping(true);
        }
        music.stop();
        music.play();
    }

    public boolean isPlaying() {
        return music != null && music.isPlaying();
    }

    public void stop() {
        if (music != null) {
            music.dispose();
            music = null;
        }
    }
}
