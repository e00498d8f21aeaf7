package app.tween;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Array;

/**
 * Runs value tweens (e.g. a score counting up) outside the actors' own actions: each tween moves
 * a value from a start to an end over a duration and hands every step to its target.
 */
public class TweenManager {

    /** Takes the tweened value at each step. */
    public interface Target {
        void set(float value);
    }

    private static class Tween {
        final Target target;
        final float from, to, duration;
        final Interpolation interpolation;
        float time;

        Tween(Target target, float from, float to, float duration, Interpolation interpolation) {
            this.target = target;
            this.from = from;
            this.to = to;
            this.duration = duration;
            this.interpolation = interpolation;
        }
    }

    private final Array<Tween> tweens = new Array<>();

    public void start(Target target, float from, float to, float duration) {
        start(target, from, to, duration, Interpolation.linear);
    }

    public void start(Target target, float from, float to, float duration, Interpolation interpolation) {
        tweens.add(new Tween(target, from, to, duration, interpolation));
    }

    public void update(float delta) {
        for (int i = tweens.size - 1; i >= 0; i--) {
            Tween t = tweens.get(i);
            t.time += delta;
            float progress = t.duration <= 0 ? 1 : Math.min(1, t.time / t.duration);
            t.target.set(t.interpolation.apply(t.from, t.to, progress));
            if (progress >= 1) tweens.removeIndex(i);
        }
    }

    public boolean isEmpty() {
        return tweens.size == 0;
    }

    public void clear() {
        tweens.clear();
    }
}
