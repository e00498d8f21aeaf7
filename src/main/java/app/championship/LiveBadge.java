/*
 * A nav button that overlays a pulsing live icon. Each frame it shows the icon while the profile's
 * sort order is live or its event is running. createContent builds the icon, so it must run before
 * act reaches it.
 */
package app.championship;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.nav.NavButton;
import app.online.OnlineEvent;
import sort.SortOrder;

public class LiveBadge extends NavButton {

    private Image liveIcon;

    public LiveBadge(boolean smooth) { super(4, smooth); }

    @Override
    public void act(float delta) {
        super.act(delta);
        final SortOrder sortOrder = app.getProfile().getSortOrder();
        // Without a sort order, the icon keeps whatever visibility it last had.
        if (sortOrder == null)
            return;
        OnlineEvent cs = sortOrder.getEvent();
        liveIcon.setVisible(sortOrder.isLive() || (cs != null && cs.isRunning()));
    }

    @Override
    protected void createContent() {
        super.createContent();

        liveIcon = new Image(Assets.getDrawable("multiplayer/championship/live", "texture/menu/menu"));
        liveIcon.setPosition(getWidth() - 20, getHeight() - 5, Align.topRight);
        liveIcon.setOrigin(Align.center);
        liveIcon.setScale(1.35f);
        liveIcon.setVisible(false);
        addActor(liveIcon);
        if (!reducedMotion) {
            // Each pulse lasts 1.5s: wait 0.5, dim to 0.75 alpha over 0.25, restore over 0.25,
            // wait 0.5. Under reduced motion the pulse is skipped and the icon stays steady.
            liveIcon.addAction(Actions.forever(Actions.sequence(
                    Actions.delay(0.5f),
                    Actions.alpha(0.75f, 0.25f),
                    Actions.alpha(1, 0.25f),
                    Actions.delay(0.5f))));
        }
    }
}
