/*
 * Fixed 86 by 86 overlay that pops a seat countdown in and out. show fades and scales the child
 * widget to full size over 0.15 seconds and starts its countdown. hide reverses the animation and
 * stops the countdown. The shown flag makes repeated hide calls do nothing, while show always
 * restarts.
 */
package app.game.countdown;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import menu.widgets.InjectingGroup;
import game.GameState;

public class CountdownPanel extends InjectingGroup {
    private final GameState game;

    private SeatCountdownWidget countdown;
    private boolean shown;

    public CountdownPanel(final GameState game) {
        this.game = game;
        setSize(86f, 86f);
        // Touch is disabled, so the overlay and its child never take input meant for actors
        // underneath.
        setTouchable(Touchable.disabled);
    }

    @Override
    protected void createChildren() {
        this.countdown = new SeatCountdownWidget(getWidth(), getHeight(), game);
        // Zero scale and zero alpha keep the widget invisible until the first show animates it in;
        // show and hide both assume this method has already assigned countdown.
        this.countdown.setScale(0f);
        this.countdown.getColor().a = 0f;
        addActor(this.countdown);
    }

    public void hide() {
        if (!shown) return;
        shown = false;
        // Clearing pending actions first stops a half-finished show animation from running against
        // the fade-out.
        countdown.clearActions();
        countdown.addAction(
                Actions.parallel(
                        Actions.alpha(0f, 0.15f),
                        Actions.scaleTo(0f, 0f, 0.15f)
                )
        );
        countdown.stopCountdown();
    }

    public void show() {
        shown = true;
        countdown.clearActions();
        countdown.addAction(
                Actions.parallel(
                        Actions.alpha(1f, 0.15f),
                        Actions.scaleTo(1f, 1f, 0.15f)
                )
        );
        countdown.startCountdown();
    }
}
