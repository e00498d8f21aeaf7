/*
 * Seat badge showing a cloud image with either a second count or three dots. When it is not the
 * local player's turn, it runs its own CountdownTicker, driven from act, and serves as that
 * ticker's listener. On the local player's turn it registers itself with the inherited
 * timerController instead. A time limit of zero or less shows the dots with no countdown. Ticks
 * recolour the label and, on the player's own turn, play warning sounds near the end.
 */
package app.game.countdown;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import menu.widgets.InjectingGroup;
import game.GameState;

public class SeatCountdownWidget
        extends InjectingGroup
        implements CountdownTicker.TimerListener {
    private static final Color TEXT_COLOR = new Color(0.12941177f, 0.12941177f, 0.12941177f, 1f);
    private static final Color WARNING_COLOR = new Color(0.8627451f, 0f, 0f, 1f);

    private final CountdownTicker ticker;
    private final GameState game;

    private TimerDotsWidget dotsWidget;
    private Label countdownLabel;
    private int currentSecond;

    public SeatCountdownWidget(final float width, final float height, final GameState game) {
        this.game = game;
        setSize(width, height);
        this.ticker = new CountdownTicker(this);
    }

    @Override
    public void onTimerStart(final int second) {
        this.currentSecond = second;
        // A fresh start replaces any dots and resets the label to the normal colour, showing the
        // starting second.
        dotsWidget.setVisible(false);
        countdownLabel.setVisible(true);
        countdownLabel.setText(String.valueOf(second));
        countdownLabel.getStyle().fontColor.set(TEXT_COLOR);
    }

    @Override
    public void act(final float delta) {
        super.act(delta);
        this.ticker.update(delta);
    }

    @Override
    protected void createChildren() {
        final Image background = new Image(assets.loadTexture("avatar/cloud", "texture/game/game"));
        background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(background);

        // The style gets a copy of TEXT_COLOR because onTimerStart and onTimerTick overwrite
        // fontColor in place. Sharing the constant would recolour it everywhere it is used.
        this.countdownLabel = new Label("", new Label.LabelStyle(assets.loadFont("font/game/exo-bold-plane"), TEXT_COLOR.cpy()));
        this.countdownLabel.setSize(getWidth(), getHeight());
        this.countdownLabel.setPosition(getWidth() / 2f, getHeight() / 2f + 8f, Align.center);
        this.countdownLabel.setAlignment(Align.center);
        this.countdownLabel.setFontScale(0.55f);
        addActor(this.countdownLabel);

        this.dotsWidget = new TimerDotsWidget();
        this.dotsWidget.setPosition(getWidth() / 2f + 2f, getHeight() / 2f + 5f, Align.center);
        this.dotsWidget.setVisible(false);
        addActor(this.dotsWidget);
    }

    public void stopCountdown() {
        // Once the round is finished, neither the controller nor the ticker is touched;
        // startCountdown has the same guard.
        if (this.game.getRoundState().isFinished()) return;
        if (this.game.isOwnTurn())
            timerController.setActiveWidget(null);
        else
            this.ticker.stop();
    }

    public void startCountdown() {
        if (this.game.getRoundState().isFinished()) return;
        if (timerController.getTimeLimit() <= 0)
            this.dotsWidget.setVisible(true);
        else if (this.game.isOwnTurn())
            timerController.setActiveWidget(this);
        else
            this.ticker.start(timerController.getTimeLimit());
    }

    @Override
    public void onTimerTick(final int second) {
        dotsWidget.setVisible(false);
        // A negative second, such as the -1 the ticker reports after passing zero, hides the
        // number and shows the dots.
        countdownLabel.setVisible(second >= 0);

        if (second < 0) {
            this.dotsWidget.setVisible(true);
            return;
        }

        dotsWidget.setVisible(false);

        // Repeated values return here, so the label text, colour and sound change at most once per
        // distinct second.
        if (this.currentSecond == second) return;

        this.currentSecond = second;

        // Five-second turns start warning later than longer ones
        final int warningSeconds = timerController.getTimeLimit() == 5 ? 2 : 3;

        countdownLabel.setText(String.valueOf(second));
        // With a 10-second limit the threshold is 3, so 3, 2, 1 and 0 show in red. With a 5-second
        // limit only 2, 1 and 0 do.
        countdownLabel.getStyle().fontColor.set(second <= warningSeconds ? WARNING_COLOR : TEXT_COLOR);

        // Second 0 plays the time-out sound, and the other seconds within the threshold play the
        // warning sound.
        if (game.isOwnTurn() && second <= warningSeconds)
            soundPlayer.play("audio/game/time-" + (second == 0 ? "out" : "warning"), 0.65f);
    }
}
