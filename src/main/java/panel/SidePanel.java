/*
 * A modal, dismissible panel with a background. When it is built under a parent, it scales to the
 * parent's height, sits against the parent's right edge and slides in from beyond it; dismiss
 * slides it back out, then removes it.
 */
package panel;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Group;

import app.dialog.Closable;
import app.ui.Background;
import app.ui.linked.LinkedGroup;

/**
 * A panel that slides in at the right edge of the screen, over it, scaled to the screen's height.
 * Touching the screen beside it closes it.
 */
public class SidePanel extends LinkedGroup implements Closable {

    public SidePanel(float width, float height) {
        setSize(width, height);
    }

    @Override
    public boolean isModal() {
        return true;
    }

    @Override
    public boolean isDismissible() {
        return true;
    }

    @Override
    protected void build() {
        Background background = new Background(getWidth(), getHeight(), 2);
        addActor(background);

        Group screen = getParent();
        if (screen != null) {
            // With the origin at 0,0 the panel scales from its bottom-left corner; e.g. a 400 by
            // 1040 panel on a 720-high screen scales by about 0.69 and so takes about 277 units at
            // the right edge.
            float scale = screen.getHeight() / getHeight();
            setOrigin(0, 0);
            setScale(scale);
            setPosition(screen.getWidth() - getWidth() * scale, 0);
            float x = getX();
            setX(screen.getWidth());
            addAction(Actions.moveTo(x, 0, 0.15f));
        }
    }

    @Override
    public void dismiss(boolean animated) {
        if (!animated || getParent() == null) {
            remove();
            return;
        }
        addAction(Actions.sequence(Actions.moveTo(getParent().getWidth(), getY(), 0.15f), Actions.removeActor()));
    }
}
