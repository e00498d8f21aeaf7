package dialog;

import com.badlogic.gdx.math.Interpolation;

import app.ui.ScaledLabel;
import format.Formatter;

/**
 * A label that counts its number from one value to another over a given time.
 */
public class CountingLabel extends ScaledLabel {

    private int from;
    private int to;
    private float duration;
    private float elapsed;
    private boolean counting;

    public CountingLabel(CharSequence text, LabelStyle style) {
        super(text, style);
    }

    /** Shows from at once and counts up (or down) to to in the given seconds. */
    public void animateCount(int from, int to, float seconds) {
        this.from = from;
        this.to = to;
        this.duration = Math.max(0f, seconds);
        this.elapsed = 0f;
        counting = true;
        showValue(duration == 0f ? to : from);
        if (duration == 0f) counting = false;
    }

    public boolean isCounting() {
        return counting;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (!counting) return;
        elapsed = Math.min(duration, elapsed + delta);
        float alpha = Interpolation.pow2Out.apply(elapsed / duration);
        showValue(Math.round(from + (to - from) * alpha));
        if (elapsed >= duration) counting = false;
    }

    private void showValue(int value) {
        setText(Formatter.format((long) value));
    }
}
