/*
 * Animates an AnimatedProgressBar to a target percent: when run it computes steps from the bar's
 * progress at that moment, then queues stepCount increments of stepValue and a last action that
 * sets progress to the target exactly.
 */
package app.levels;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class AnimateToTask implements Runnable
{
    final AnimatedProgressBar bar;

    final float target;

    AnimateToTask(AnimatedProgressBar bar, float range)
    {
        this.bar = bar;
        this.target = range;
    }

    @Override
    public void run()
    {
        // Steps are computed at run time, so they start from wherever the bar's earlier animations
        // left it.
        bar.computeSteps(target, bar.progress);
        bar.addAction(Actions.sequence(
                Actions.repeat(bar.stepCount, Actions.run(
                        new Runnable()
                        {
                            public void run()
                            {
                                bar.progress+=bar.stepValue;
                                bar.setProgress(bar.progress);
                            }
                        })),
                        Actions.run(
                        new Runnable()
                        {
                            public void run()
                            {
                                bar.progress = target;
                                bar.setProgress(bar.progress);
                            }
                        })));
    }
}
