/*
 * Shows the current round number and a multiplier badge as a clickable button. The badge is
 * visible only when the multiplier is above 1. In couples mode the button also shows two running
 * team totals in the team colours taken from `ScheduleView`. Those totals come from round-result
 * events on the injected `AudioManager`. `showRound` is the single place that writes the number
 * and badge, and the two setters reuse it while keeping the other stored value.
 */
package app.schedule;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import base.BaseWidget;
import app.ui.ScaledLabel;
import style.Palette;
import colors.RgbColor;
import events.EventData;
import events.EventListener;
import audio.AudioAware;
import audio.AudioManager;
import com.melbeno.lordalor.packet.RoundResultSuccessPacket;

public class ScheduleButton extends BaseWidget implements AudioAware {

    /**
     * Injected through `setAudio`. In couples mode it must be set before `buildLayout`, because
     * the score listener is registered on it there.
     */
    private AudioManager roundState;
    /**
     * The last values passed to `showRound`, kept so each setter can change one of them while
     * re-applying the other.
     */
    private int number = 1, multiplier;
    private ScaledLabel numberLabel, multiplierLabel, winsLabel, lossesLabel;
    private BaseWidget multiplierBadge;

    private final boolean couples;

    public ScheduleButton(boolean couples) {
        this.couples = couples;
        setSize(94f, 96f);
    }

    @Override
    protected void buildLayout() {
        //  Create background
        Image background = new Image(assets.region("schedule/button" + (couples ? "-couples" : ""), "texture/game/game"));
        // Raised by 13 units so the number and score labels line up with the artwork above the
        // button's bottom edge.
        background.setY(13f);
        addChild(background);
        //  Create numbers
        Label.LabelStyle numberStyle = new Label.LabelStyle(assets.font("font/game/exo-bold-plane"), new Color(30f / 255f, 30f / 255f, 30f / 255f, 1f));
        numberLabel = new ScaledLabel("1", numberStyle);
        addChild(numberLabel);
        //  Create badge
        multiplierBadge = new BaseWidget();
        multiplierBadge.setSize(35f, 35f);
        // Couples artwork is laid out differently, so the badge sits 3 units further left than in
        // the single layout.
        if (couples) {
            multiplierBadge.setPosition(5f, getHeight() - 2f, Align.top | Align.left);
        } else {
            multiplierBadge.setPosition(8f, getHeight() - 2f, Align.top | Align.left);
        }
        multiplierBadge.setVisible(false);
        addChild(multiplierBadge);
        //  Create icon
        Image multiplierIcon = new Image(assets.region("schedule/multiplier-round-circle", "texture/game/game"));
        multiplierIcon.setOrigin(Align.center);
        multiplierIcon.setScale(1.1f);
        multiplierIcon.setColor(new RgbColor(255f, 55f, 55f));
        multiplierBadge.addChild(multiplierIcon);
        //  Create multiplier
        multiplierLabel = new ScaledLabel("", new Label.LabelStyle(assets.font("font/game/exo-bold-outline"), Palette.TEXT));
        multiplierLabel.setSize(32f, 32f);
        multiplierLabel.setPosition(-1f, 3f);
        multiplierLabel.setAlignment(Align.center);
        multiplierLabel.setFontScale(0.3f);
        multiplierBadge.addChild(multiplierLabel);
        //  Create score labels for couples
        if (couples) {
            // The wins label uses the green team colour and sits in the upper half of the right
            // edge; losses sit below it in orange.
            winsLabel = new ScaledLabel("0", new Label.LabelStyle(assets.font("font/menu/exo-bold-1-arb"), ScheduleView.greenColor));
            winsLabel.setBounds(80f, getHeight() / 2f + 13f, 50f, 30f);
            winsLabel.setAlignment(Align.center);
            winsLabel.setFontScale(0.3f);
            addChild(winsLabel);

            lossesLabel = new ScaledLabel("0", new Label.LabelStyle(assets.font("font/menu/exo-bold-1-arb"), ScheduleView.orangeColor));
            lossesLabel.setBounds(80f, 35f, 50f, 30f);
            lossesLabel.setAlignment(Align.center);
            lossesLabel.setFontScale(0.3f);
            addChild(lossesLabel);
        }
        //  Set initial numbers
        showRound(1, 0);

        //  Listen for scores
        if (couples) roundState.listen("ScheduleButton.round_result_success", new EventListener() {
            @Override
            public void onEvent(EventData eventData) {
                int[] points = eventData.get("packet", RoundResultSuccessPacket.class).points;
                // Seats 0 and 2 form one side and seats 1 and 3 the other, matching the panel's
                // couples column order. Example: points {10, 4, 6, 2} give 16 and 6.
                int winningScore = points[0] + points[2];
                int loosingScore = points[1] + points[3];
                setRoundResult(winningScore, loosingScore);
            }
        }, "round_result_success");
    }

    /**
     * Also reapplies the label's size, scale and alignment on every call. For a multiplier of 0 or
     * 1 the text still reads "x0" or "x1", but the badge is hidden.
     */
    public void showRound(int round, int multiplier) {
        this.number = round;
        this.multiplier = multiplier;
        //  Set multiplier
        multiplierLabel.setText("x" + this.multiplier);
        multiplierBadge.setVisible(multiplier > 1);
        //  Display round number
        numberLabel.setAlignment(Align.center);
        numberLabel.setText(round + "");
        numberLabel.setFontScale(0.6f);
        numberLabel.setSize(getWidth(), getHeight());
        // The horizontal nudge differs per layout to centre the number on the matching background
        // art.
        if (couples) numberLabel.setPosition(-6f, 9f);
        else numberLabel.setPosition(-1f, 9f);
    }

    public void setMultiplier(int multiplier) {
        showRound(number, multiplier);
    }

    public void setRoundNumber(int number) {
        showRound(number, multiplier);
    }

    @Override
    public void setAudio(AudioManager audioManager) {
        this.roundState = audioManager;
    }

    /**
     * Does nothing outside couples mode, since the score labels are only created there.
     */
    public void setRoundResult(int winningScore, int losingScore) {
        if (winsLabel != null && lossesLabel != null) {
            winsLabel.setText(winningScore + "");
            lossesLabel.setText(losingScore + "");
        }
    }
}
