package app.cards;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.game2.GameScreen;
import base.BaseWidget;
import i18n.Strings;
import play.PlayContext;
import style.Palette;
import ui.group.Updatable;

/**
 * The power-play button beside the hand (at its right): while a power play is available the player
 * may arm it, and the next card is then thrown with power (a stronger animation; the room is told).
 * Playing the card or a new round disarms it; the room takes one power play a round, so a card
 * played with power hides the button until the next round.
 */
public class ActionPanel extends BaseWidget implements Updatable {

    private final GameScreen screen;
    private final boolean enabled;
    private boolean available;
    private boolean armed;
    private Image button;

    public ActionPanel(GameScreen screen, boolean enabled) {
        this.screen = screen;
        // A spectator has no hand to play with power.
        this.enabled = enabled && !screen.getSession().isSpectating();
        setSize(110, 110);
        setOrigin(Align.center);
        setVisible(false);
    }

    @Override
    protected void buildContent() {
        button = new Image(assets.getRegion("card/power-impact", "texture/game/game"));
        button.setSize(getWidth(), getHeight());
        button.setOrigin(Align.center);
        addActor(button);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                setArmed(!armed);
            }
        });
        Label label = new Label(Strings.get("power-play"), new Label.LabelStyle(assets.getFont("font/game/exo-bold-outline"), Palette.text));
        label.setAlignment(Align.center);
        label.setSize(getWidth(), getHeight());
        label.setFontScale(0.5f);
        label.setTouchable(Touchable.disabled);
        addActor(label);
        setArmed(armed);
    }

    public void setPowerPlayAvailable(boolean available) {
        this.available = available;
        setVisible(enabled && available);
        if (!available) setArmed(false);
    }

    public boolean isPowerPlayAvailable() {
        return available;
    }

    /** True when the next card is to be played with power; reading it after a play disarms it. */
    public boolean isArmed() {
        return armed;
    }

    public void setArmed(boolean armed) {
        this.armed = armed && available;
        if (button != null) {
            button.clearActions();
            button.addAction(Actions.scaleTo(this.armed ? 1.15f : 1f, this.armed ? 1.15f : 1f, 0.1f));
            button.getColor().a = this.armed ? 1f : 0.6f;
        }
    }

    /** A new round: the power play is available again, disarmed. */
    public void reset() {
        setPowerPlayAvailable(true);
        setArmed(false);
    }

    @Override
    public void prepare(PlayContext context, int screenWidth, int screenHeight) {
        // Right of the hand, in the bottom corner (below where the open chat window stands).
        setPosition(context.getWidth() - 10, 2, Align.bottomRight);
    }

    @Override
    public void update(PlayContext context, int screenWidth, int screenHeight) {
    }

    public GameScreen getScreen() {
        return screen;
    }
}
