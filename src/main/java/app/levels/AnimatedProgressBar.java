/*
 * Draws a capped progress bar whose highlight fill tracks a percent from 0 to 100, and animates
 * level gains. setLevelRange queues a sweep to 100 for each level crossed, each ending by
 * resetting to 0 and levelling both icons up, then an AnimateToTask to the new level's progress.
 * Each stage is wrapped in Actions.after, so it waits for the actions already on the bar and the
 * stages play in order. stepValue, progress and stepCount are shared with AnimateToTask.
 */
package app.levels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import progression.LevelCalculator.LevelRange;
import level.LevelIcon;
import style.Palette;
import base.BaseWidget;

public class AnimatedProgressBar extends BaseWidget
{
    private final float edgeWidth;

    private Image fillBody;

    private Image fillEnd;

    private LevelIcon fromIcon;

    private LevelIcon toIcon;

    float stepValue, progress = 0f;

    int stepCount;

    /**
     * Steps for a full 0-to-100 sweep; shorter spans get proportionally fewer.
     */
    private int stepsPerHundred = 50;

    public AnimatedProgressBar()
    {
        setSize(190, 32.5f);
        setOrigin(Align.center);

        // Caps keep an 11:46 width-to-height ratio; at 32.5 high each is about 7.77 wide.
        edgeWidth = getHeight() / 46f * 11f;
    }

    private void animateSteps()
    {
        // The repeat count is fixed when this is called, while each step reads stepValue when it
        // runs.
        addAction(Actions.after(Actions.sequence(
                Actions.repeat(stepCount, Actions.run(
                        new Runnable()
                        {
                            public void run()
                            {
                                progress+=stepValue;
                                setProgress(progress);
                            }
                        })),
                Actions.run(
                        new Runnable()
                        {
                            public void run()
                            {
                                // After a full sweep the bar restarts empty for the next level;
                                // once fromIcon reaches max, toIcon is made fully opaque.
                                progress = 0;
                                setProgress(progress);

                                fromIcon.levelUp();
                                toIcon.levelUp();

                                if (fromIcon.isMaxLevel())
                                    toIcon.getColor().a = 1f;
                            }
                        }))));
    }

    private void animateTo(float range)
    {
        addAction(Actions.after(Actions.sequence(Actions.run(new AnimateToTask(this, range)))));
    }

    /**
     * Also sets stepCount to floor(stepsPerHundred × diff / 100); e.g. range 100 from 30 gives
     * diff 70, so 35 steps of 2.
     */
    final void computeSteps(float range, float progress)
    {
        float diff = range - progress;
        stepValue = diff / (stepCount =
                MathUtils.floor(stepsPerHundred * diff / 100));
    }

    @Override
    protected void buildContent()
    {
        Actor lEdge, rEdge, iBody, bEdge;

        lEdge = new Image(Assets.getRegion("progress-bar/edge",
                "texture/misc/misc"));
        lEdge.setSize(edgeWidth, getHeight());
        lEdge.setPosition(0, getHeight() / 2f, Align.left);
        addActor(lEdge);

        iBody = new Image(Assets.getRegion("progress-bar/body",
                "texture/misc/misc"));
        iBody.setSize(getWidth() - 2 * edgeWidth, getHeight());
        iBody.setPosition(edgeWidth, getHeight() / 2f, Align.left);
        addActor(iBody);

        rEdge = new Image(Assets.getFlippedRegion("progress-bar/edge",
                "texture/misc/misc", true, false));
        rEdge.setSize(edgeWidth, getHeight());
        rEdge.setPosition(getWidth(), getHeight() / 2f, Align.right);
        addActor(rEdge);

        bEdge = new Image(Assets.getRegion("progress-bar/bar-edge",
                "texture/misc/misc"));
        bEdge.setSize(edgeWidth, getHeight());
        bEdge.setPosition(0, getHeight() / 2f,
                Align.left);

        Color color = Palette.HIGHLIGHT;
        bEdge.setColor(color);
        addActor(bEdge);

        this.fillBody = new Image(Assets.getRegion("progress-bar/bar-body",
                "texture/misc/misc"));
        // The fill starts one cap wide; applyFill later resizes it, and the flipped end cap is
        // kept on the body's right edge.
        fillBody.setSize(edgeWidth, getHeight());
        fillBody.setPosition(edgeWidth, getHeight() / 2f,
                Align.left);
        fillBody.setColor(color);
        addActor(fillBody);

        fillEnd = new Image(Assets.getFlippedRegion("progress-bar/bar-edge",
                "texture/misc/misc", true, false));
        fillEnd.setSize(edgeWidth, getHeight());
        fillEnd.setPosition(fillBody.getX(Align.right),
                getHeight() / 2f, Align.left);
        fillEnd.setColor(color);
        addActor(fillEnd);
    }

    public void setLevelRange(LevelRange previous, LevelRange next)
    {
        // Equal levels need only a move to the new progress. Otherwise the first sweep starts from
        // the current progress and later ones from 0; e.g. level 3 to 5 gives two sweeps, then a
        // move to next's progress.
        int levelDif = next.getLevel() - previous.getLevel();
        if (levelDif==0)
            { animateTo(next.getProgress());
              return; }

        for (int i=0; i<=levelDif; i++)
        {
            if (i==levelDif)
            {
                animateTo(next.getProgress());
                break;
            }

            if (i==0)
                computeSteps(100, progress);
            else
                computeSteps(100, 0);

            animateSteps();
        }
    }

    public void setProgress(float progress)
    {
        // Progress is clamped to 0–100 and passed to applyFill as a fraction.
        this.progress =
                MathUtils.clamp(progress, 0, 100);
        applyFill(this.progress / 100f);
    }

    public void setIcons(LevelIcon fromIcon, LevelIcon toIcon)
    {
        this.fromIcon = fromIcon;
        this.toIcon = toIcon;
    }

    public void applyFill(float value)
    {
        // Fill width is the space between the caps times the clamped fraction; e.g. 190 wide with
        // 7.77 caps leaves about 174.5, so 0.5 gives about 87.2.
        float progWidth = (getWidth() - 2 * edgeWidth) * MathUtils.clamp(value, 0f, 1f);

        fillBody.setSize(progWidth, getHeight());
        fillBody.setPosition(edgeWidth, getHeight() / 2f, Align.left);

        fillEnd.setPosition(fillBody.getX(Align.right), getHeight() / 2f,
                Align.left);
    }
}
