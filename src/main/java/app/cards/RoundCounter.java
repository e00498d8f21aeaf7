/*
 * Shows how many of 13 tricks have been played, as a row of 13 card-shaped dots on a translucent
 * backdrop next to a played/13 label. filledCount holds the dots still lit (tricks left), and the
 * label is derived from it. resetCounter, setCount and consumeOne change that count, and the
 * wrappers at the end turn a played count into dots left. build creates the actors, so the label
 * is left untouched until it has run.
 */
package app.cards;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import app.device.DisplayInfo;
import app.dialog.Backdrop;
import app.game2.GameScreen;
import play.PlayContext;
import style.Palette;
import menu.widgets.InjectingGroup;

public class RoundCounter extends InjectingGroup {

    private Label countLabel;
    private final Array<PowerCard> dots = new Array<PowerCard>();
    /**
     * Number of dots still lit, that is tricks left; the label shows 13 minus this.
     */
    private int filledCount;

    public RoundCounter() {
        setSize(750, 200);
        setTouchable(Touchable.disabled);
    }

    private void refreshLabel() {
        if (countLabel == null)
            return;
        countLabel.setText((13 - filledCount) + "/13");
    }

    @Override
    protected void build() {
        // The counter starts hidden until show is called.
        setVisible(false);

        Backdrop backdrop = new Backdrop(getWidth(), getHeight(), 0.6f);
        backdrop.setPosition(getWidth()/2, getHeight()/2, Align.center);
        addActor(backdrop);

        for (int i = 0; i < 13; i++) {
            PowerCard dot = new PowerCard(CardStyles.current());
            dot.setColor(1, 1, 1, 0);
            addActor(dot);
            dots.add(dot);
        }

        countLabel = new Label("0/13", new Label.LabelStyle(Assets.getFont("font/game/exo-bold-outline"), Palette.primary));
        countLabel.setAlignment(Align.center);
        countLabel.setOrigin(Align.left);
        countLabel.setFontScale(0.7f);
        countLabel.setSize(140, getHeight() - 55);
        countLabel.setPosition(15, 30);
        addActor(countLabel);
        layoutDots();
    }

    public void layoutDots() {
        for (int i = 0; i < 13; i++) {
            PowerCard dot = dots.get(i);
            dot.setScale(0.65f);
            // Dots step 40 units right from x=115, so the thirteenth starts at 595.
            dot.setPosition(i * 40 + 115, getHeight()/2 + 5, Align.left);
        }
    }

    public void resetCounter() {
        filledCount = 13;
        refreshLabel();
        for (int i = 0; i < 13; i++) {
            PowerCard dot = dots.get(i);
            dot.clearActions();
            dot.setColor(1, 1, 1, 0);
            // Dots fade in one after another, 0.05s apart; the last starts at 0.6s and is fully
            // lit at 0.7s.
            dot.addAction(Actions.sequence(
                    Actions.delay(i * 0.05f),
                    Actions.alpha(1, 0.1f)));
        }
    }

    public void setCount(int remaining) {
        filledCount = remaining;
        for (int i = 0; i < 13; i++) {
            final Actor dot = dots.get(i);
            dot.clearActions();
            // Dots below index remaining are lit at once and the rest cleared; remaining 9 lights
            // dots 0–8.
            dot.setColor(1, 1, 1, i < remaining ? 1 : 0);
        }
        layoutDots();
        refreshLabel();
    }

    public void consumeOne(int remaining) {
        filledCount--;
        // If the counter has drifted from the caller's count, it resyncs at once instead of
        // animating. For example, filledCount 10 followed by consumeOne(7) gives 9 ≠ 7, so
        // setCount(7) runs.
        if (filledCount != remaining) {
            setCount(remaining);
            return;
        }
        // With the counts in step, the highest lit dot, at index remaining, fades out. From 13
        // lit, consumeOne(12) fades dot 12 and the label reads 1/13.
        Actor dot = dots.get(remaining);
        dot.clearActions();
        dot.addAction(Actions.alpha(0, 0.1f));
        refreshLabel();
    }

    public void show() { setVisible(true); }
    public void hide() { setVisible(false); }

    @Override
    public void prepare(PlayContext context, int sceneIndex, int totalScenes) {
        float scale = context.getScaleOffset();
        // Example: a scale offset of 0.5 gives 0.6 × 1.5 = 0.9.
        float targetScale = 0.6f * (1 + scale);
        float leftInset = DisplayInfo.hasNotch() ? 50 : 0;

        // The context must be a GameScreen for this cast.
        float baseHeight = ((GameScreen) context).getBaseHeight();
        float halfHeight = DisplayInfo.scaledHeight(baseHeight)/2;
        setScale(targetScale);

        // The pivot is the parent's bottom edge, taken from the position set below.
        setOrigin(0f, 30 - halfHeight);
        // The x inset grows with the scale, and notched displays add 50 before scaling.
        setPosition((leftInset + 5) * targetScale, halfHeight - 30);
    }

    // The names the table screen uses; it counts tricks played, the dots count tricks left.

    /** One more trick was taken: the counter shows the tricks played so far. */
    public void advanceTo(int played) {
        // Example: played 4 asks for 9 dots left.
        consumeOne(13 - played);
    }

    public void setValue(int played) {
        setCount(13 - played);
    }

    public void reset() {
        resetCounter();
    }
}
