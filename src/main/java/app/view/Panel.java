package app.view;

import com.badlogic.gdx.scenes.scene2d.Group;

/** A panel that a LevelView shows for a while (a notice at the top of the table). */
public class Panel extends Group {

    private float duration = 2.5f;

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }
}
