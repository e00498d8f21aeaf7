/*
 * Counts down as update receives frame deltas, telling a listener the start value once and then
 * each later drop to a lower whole second. start must come before update has any effect. stop
 * freezes the count with no final tick.
 */
package app.game.countdown;

import com.badlogic.gdx.math.MathUtils;

public class CountdownTicker {
    private final TimerListener listener;

    private float remaining;
    private int lastSecond;
    private boolean running;

    public CountdownTicker(final TimerListener listener) {
        this.listener = listener;
    }

    public void start(final float totalSeconds) {
        // The extra second makes the first tick land a full second later. start(10) gives
        // remaining 11 and lastSecond 10, so floor(remaining) first drops to 9 once remaining
        // falls below 10.
        this.remaining = totalSeconds + 1f;
        this.lastSecond = MathUtils.floor(totalSeconds);
        this.running = true;
        this.listener.onTimerStart(this.lastSecond);
    }

    public void stop() {
        this.running = false;
    }

    public void update(final float delta) {
        if (!this.running) return;

        this.remaining -= delta;
        final int currentSecond = MathUtils.floor(this.remaining);

        // A large delta can skip several seconds, and only the newest value is reported. If
        // remaining goes below zero, floor yields -1 and that value is reported before running is
        // cleared.
        if (currentSecond < lastSecond) {
            this.lastSecond = currentSecond;
            this.listener.onTimerTick(currentSecond);
        }

        if (this.remaining <= 0) {
            this.running = false;
        }
    }

    public interface TimerListener {
        void onTimerStart(final int second);

        void onTimerTick(final int second);
    }
}
