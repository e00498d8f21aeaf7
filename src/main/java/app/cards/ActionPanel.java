package app.cards;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.game2.GameScreen;
import base.BaseWidget;

/**
 * The power-play button beside the hand: while a power play is available the player may arm it,
 * and the next card is then thrown with power (a stronger animation; the room is told). Playing
 * the card or a new round disarms it.
 */
public class ActionPanel extends BaseWidget {

    private final GameScreen screen;
    private final boolean enabled;
    private boolean available;
    private boolean armed;
    private Image button;

    public ActionPanel(GameScreen screen, boolean enabled) {
        this.screen = screen;
        this.enabled = enabled;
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

    /** A new round: the power play is disarmed (it stays available). */
    public void reset() {
        setArmed(false);
    }

    public GameScreen getScreen() {
        return screen;
    }
}
