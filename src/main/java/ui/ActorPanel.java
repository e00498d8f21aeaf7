/*
 * Builds a floating panel beside a game actor: a dimmed backdrop, a direction arrow, and a
 * scrolled list whose rows subclasses fill through buildContent. build lays these out, computes an
 * offset from the target's position code and size, and fades the panel in; prepare re-runs
 * updatePosition each tick so the panel follows the target and the zoom level. hide fades the
 * panel out, then removes it.
 */
package ui;

import base.BaseTable;
import base.BaseWidget;
import app.ui.linked.LinkedScrollPane;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;

import app.dialog.Backdrop;
import menu.widgets.InjectingGroup;
import audio.AudioManager;
import game.session.GameSession;
import inject.AssetAware;
import com.badlogic.gdx.scenes.scene2d.Actor;
import menu.widgets.LineSeparator;
import game.GameState;
import play.PlayContext;

public abstract class ActorPanel extends InjectingGroup {
    /**
     * The actor the panel is anchored to; its getPosition value, 0 to 3, picks the arrow side and
     * the offset.
     */
    protected final GameState target;
    /**
     * Unscaled distance from the target, set in build and multiplied by the zoom factor on each
     * update.
     */
    protected final Vector2 offset = new Vector2();
    protected final boolean hasHeader;
    protected LinkedScrollPane scrollPane;
    protected BaseWidget content;
    protected BaseTable list;

    public ActorPanel(GameState target, boolean hasHeader) {
        this.target = target;
        this.hasHeader = hasHeader;
        // A header adds 60 to the height, so 480 becomes 540.
        setSize(450, 480 + (hasHeader ? 60 : 0));
    }

    /**
     * Places the panel at the target's position corrected for scaling about its origin, plus the
     * offset times zoom level plus one; for example zoom 0, offset (-50, -135) and an unscaled
     * target at (100, 200) give (50, 65) with panel scale 0.89.
     */
    private void updatePosition() {
        float extendedX = target.getX();
        float extendedY = target.getY();
        float oX = ((target.getOriginX()));
        float oY = ((target.getOriginY()));
        float scaleX = target.getScaleX();
        float scaleY = target.getScaleY();
        float delta = Zoom.getLevel() + 1;
        Vector2 newPos = new Vector2(offset.x, offset.y).scl(delta).add(extendedX + oX * (1 - scaleX), extendedY + oY * (1 - scaleY));
        setPosition(newPos.x, newPos.y);
        setScale(0.89f * delta);
    }

    @Override
    protected void build() {
        int direction = target.getPosition();

        Backdrop background = new Backdrop(getWidth(), getHeight(), 0.45f);
        background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(background);

        // Codes 0 and 3 flip the arrow horizontally; code 2 instead rotates it 90 degrees and puts
        // it at the top edge.
        boolean right = direction == 0 || direction == 3;
        Image direct = new Image(Assets.getFlippedRegion("background/1/bg-arrow","texture/misc/misc", right, false));

        direct.setOrigin(Align.center);
        float scale = 0.7f;
        direct.setScale(scale);

        if (direction == 2) {
            direct.setRotation(90f);
        }

        if (direction == 0) {
            direct.setPosition(18, getHeight() * (hasHeader ? scale : 0.65f), Align.right);
        }

        if (direction == 1) {
            direct.setPosition(getWidth() - 18, getHeight() * 0.5f, Align.left);
        }

        if (direction == 2) {
            direct.setPosition(getWidth() / 2f, getHeight() - 36f - 2f, Align.bottom);
        }

        if (direction == 3) {
            direct.setPosition(18, getHeight() * 0.5f, Align.right);
        }

        addActor(direct);
        // Moves the arrow beneath the backdrop and the content in draw order.
        direct.toBack();

        content = new BaseWidget();
        content.setSize(getWidth(), getHeight() - (hasHeader ? 60 : 0));
        content.setOrigin(Align.center);
        content.setPosition(getWidth() / 2f, 0, Align.bottom);
        content.setScale(0.95f);
        addActor(content);

        if (hasHeader) {
            LineSeparator separator = new LineSeparator(getWidth() - 20);
            separator.setPosition(content.getWidth() / 2f, content.getHeight() - 2.5f, Align.bottom);
            content.addActor(separator);
        }

        list = new BaseTable();
        list.setSize(content.getWidth(), content.getHeight());
        list.setOrigin(Align.center);
        list.align(Align.center);

        scrollPane = new LinkedScrollPane(list, new ScrollPane.ScrollPaneStyle());
        scrollPane.setSize(content.getWidth(), content.getHeight() - (hasHeader ? 10 : 12.5f));
        scrollPane.setPosition(content.getWidth() / 2f, hasHeader ? content.getHeight() - 3.5f : content.getHeight() / 2f, hasHeader ? Align.top : Align.center);
        scrollPane.setOrigin(Align.center);
        content.addActor(scrollPane);

        // Horizontal offset: target width plus 230 and then negated for code 1, minus 300 for code
        // 2, minus 10 for code 3; for example width 100 and code 1 give -330.
        float offX = (target.getWidth() + (direction == 1 ? 230f : direction == 2 ? -300f : direction == 3 ? -10 : 0)) *
                (direction == 1 ? -1 : 1);
        // Only codes other than 0 and 2 take the header's extra 30; another 50, and 60 more with a
        // header, are subtracted when the offset is set.
        float offY = direction == 0 ? -140f : direction == 2 ? -380f : -85f + (hasHeader ? 30 : 0);

        offset.set(offX, offY - 50 - (hasHeader ? 60 : 0));
        updatePosition();
        buildContent();

        // Starts fully transparent and fades to opaque over 0.1 seconds, replacing any running
        // action.
        getColor().a = 0f;
        clearActions();
        addAction(Actions.alpha(1f, 0.1f));
    }

    public GameState getTarget() {
        return target;
    }

    public void hide() {
        clearActions();
        // Clearing first stops a running fade-in from competing with the fade-out before removal.
        addAction(Actions.sequence(Actions.alpha(0f, 0.1f), Actions.removeActor()));
    }

    @Override
    public void prepare(PlayContext context, int tick, int totalTicks) {
        updatePosition();
    }

    /** The game session of the table, under the names the panels use (null outside a game). */
    protected GameSession state, sceneLayer;

    @Override
    public void setAudio(AudioManager audio) {
        super.setAudio(audio);
        // Both fields get the same session when the injected audio manager is a GameSession,
        // otherwise null.
        state = sceneLayer = audio instanceof GameSession ? (GameSession) audio : null;
    }

    /** The list's items also get the panel's assets. */
    @Override
    protected void injectDependencies(Actor actor) {
        super.injectDependencies(actor);
        if (actor instanceof AssetAware) ((AssetAware) actor).setAssets(Assets);
    }

    /** Hands the panel's session, screen, sounds and assets to an item before it goes into the list. */
    protected void addItem(Actor item) {
        injectDependencies(item);
    }
}
