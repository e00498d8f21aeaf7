package timing;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;

/**
 * Runs its tasks at most once per period. It may be ticked as often as wanted (every frame, every
 * second): a tick before the period has passed since the last run does nothing.
 */
public class Ticker {
    private final int periodMillis;
    private final Array<Runnable> tasks = new Array<>();
    private long lastRun;

    /** @param periodMillis the shortest time between two runs of the tasks, in milliseconds */
    public Ticker(int periodMillis) {
        this.periodMillis = periodMillis;
    }

    public void add(Runnable task) {
        tasks.add(task);
    }

    public void tick() {
        long now = TimeUtils.millis();
        if (now - lastRun < periodMillis) return;
        lastRun = now;
        for (Runnable task : tasks) {
            task.run();
        }
    }
}
