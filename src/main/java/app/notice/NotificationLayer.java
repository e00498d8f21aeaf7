package app.notice;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;

import app.view.LevelView;

/** The layer at the top of the table that shows the notices one after another. */
public class NotificationLayer extends LevelView {

    private final Skin skin;
    /** How long a notice stays, in seconds. */
    private final float duration;

    public NotificationLayer(Skin skin, float scale, float duration) {
        this.skin = skin;
        this.duration = duration;
        setSize(600, 100);
        setOrigin(Align.top);
        setScale(scale);
    }

    public Skin getSkin() {
        return skin;
    }

    /** Shows a notice (at once, in place of the one on view, when immediate). */
    public void display(Notification notification, boolean immediate) {
        notification.setDuration(Math.max(duration, notification.getDuration()));
        show(notification, immediate);
    }
}
