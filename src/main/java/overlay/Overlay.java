package overlay;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.math.Interpolation;

import com.badlogic.gdx.scenes.scene2d.Actor;

import audio.AudioManager;
import inject.AssetAware;
import menu.widgets.InjectingGroup;
import play.PlayContext;

/**
 * A panel that slides down from the top edge of the table over the game and back up, leaving
 * its tab (the part at its bottom that opens it) showing. Clicking the header or the panel's footer toggles
 * it; the table collapses it when the game is paused. The session it overlays is its scene.
 */
public abstract class Overlay extends InjectingGroup {

    /** The height of the tab left showing while the panel is away. */
    protected final float headerHeight;
    /** The session of the table the overlay sits on. */
    protected AudioManager scene;

    private boolean displayed;

    public Overlay(float headerHeight, boolean displayed) {
        this.headerHeight = headerHeight;
        this.displayed = displayed;
    }

    @Override
    public void setAudio(AudioManager audio) {
        super.setAudio(audio);
        scene = audio;
    }

    /** Children that take the asset reader (linked groups such as the schedule's panel) get this overlay's. */
    @Override
    protected void injectDependencies(Actor actor) {
        super.injectDependencies(actor);
        if (actor instanceof AssetAware && assets != null) ((AssetAware) actor).setAssets(assets);
    }

    @Override
    protected void createChildren() {
        buildLayout();
    }

    /** Each layout pass of the screen lays the overlay out for the screen's size. */
    @Override
    public void prepare(PlayContext ctx, int screenWidth, int screenHeight) {
        if (!ready) return;
        layoutIn(ctx, screenWidth, screenHeight);
    }

    /** Places the overlay on the screen; subclasses call setDisplayed to put it up or down. */
    public void layoutIn(PlayContext parentScene, int width, int height) {
        setDisplayed(displayed);
    }

    /** True while the panel is up (its content is worth drawing). */
    public boolean isHostActive() {
        return displayed || hasActions();
    }

    public boolean isDisplayed() {
        return displayed;
    }

    /** Puts the panel up or down at once. */
    public void setDisplayed(boolean displayed) {
        clearActions();
        boolean changed = this.displayed != displayed;
        this.displayed = displayed;
        setY(targetY());
        if (changed) notifyState();
    }

    /** Puts the panel away (animated or at once); nothing happens when it is already away. */
    public void collapse(boolean animate) {
        if (!displayed) return;
        if (animate) slide(false);
        else setDisplayed(false);
    }

    /** Slides the panel up or down. */
    public void toggle() {
        slide(!displayed);
    }

    /** A listener that toggles the panel, then runs the action given (if any). */
    protected ClickListener createClickListener(final Runnable then) {
        return new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onFocus();
                toggle();
                if (then != null) then.run();
            }
        };
    }

    protected void onShow() {
    }

    protected void onHide() {
    }

    /** The overlay was touched: it may come to the front. */
    protected void onFocus() {
    }

    private void slide(boolean up) {
        displayed = up;
        clearActions();
        addAction(Actions.moveTo(getX(), targetY(), .25f, Interpolation.fade));
        notifyState();
    }

    private void notifyState() {
        if (displayed) onShow();
        else onHide();
    }

    /** Shown: the whole panel hangs from the top edge; hidden: only the tab shows under the top edge. */
    private float targetY() {
        float top = getParent() != null ? getParent().getHeight() : getHeight();
        return top - (displayed ? getHeight() : headerHeight) * getScaleY();
    }

}
