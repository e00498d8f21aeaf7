/*
 * Shows an experience reward in a dialog panel. It works out the local player's level range before
 * and after adding the reward, then shows the old and next level icons with an animated progress
 * bar between them, a count-up of the reward beside an xp icon, and the new progress text, which
 * fades in after the bar's animation.
 */
package app.levels;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.ScaledLabel;
import audio.AudioManager;
import dialog.CountingLabel;
import dialog.DialogPanel;
import progression.LevelCalculator;
import progression.LevelCalculator.LevelRange;
import progression.LevelCalculator.MaxLevelRange;
import level.LevelIcon;
import model.PlayerInfo;
import profile.LevelSettings;
import format.Formatter;
import style.Palette;
import base.BaseTable;

public class LevelRewardPanel extends DialogPanel
{
    private final int xp;

    /**
     * Picks the double-xp icon and its slightly larger size.
     */
    private final boolean doubled;

    public LevelRewardPanel(float width, int xp, boolean doubled)
    {
        super(width, 120, true);
        this.xp = xp;
        this.doubled = doubled;
    }

    @Override
    protected void buildContent()
    {
        super.buildContent();

        AudioManager audioManager = getAudioManager();

        // With no player on the local seat, the experience counts as 0.
        PlayerInfo service =
                audioManager.getSeat(audioManager.getLocalIndex()).getPlayer();

        // This local total shadows the reward field; e.g. 1200 experience plus a 300 reward gives
        // 1500, and previous is the range of 1500 - 300 = 1200.
        int xp = (service != null ? service.getExperience() : 0) + this.xp;

        LevelRange previous =
                LevelCalculator.getRange(xp - this.xp);

        LevelRange next =
                LevelCalculator.getRange(xp);

        AnimatedProgressBar bar = new AnimatedProgressBar();
        bar.setPosition(content.getWidth() / 2, content.getHeight() / 2 - 20, Align.center);
        this.content.addActor(bar);

        // The bar starts at the pre-reward progress (a percent), from which its animation runs.
        bar.setProgress(previous.getProgress());

        LevelIcon lIcon = new LevelIcon();
        lIcon.setOrigin(Align.center);
        lIcon.setPosition(65, content.getHeight() / 2, Align.center);
        lIcon.setScale(0.45f);
        this.content.addActor(lIcon);

        lIcon.setLevel(previous.getLevel(), LevelSettings.progressFor(previous.getCurrentXp(), previous.getRequiredXp()));

        LevelIcon rIcon = new LevelIcon();
        rIcon.setOrigin(Align.center);
        rIcon.setPosition(content.getWidth() - 65, content.getHeight() / 2, Align.center);
        rIcon.setScale(0.45f);
        this.content.addActor(rIcon);

        // The right icon shows the level after the left one and stays dimmed to 0.45 alpha unless
        // the left is at max; the bar raises it when the left reaches max.
        rIcon.setNextLevelOf(lIcon);
        if (lIcon.isMaxLevel()==false)
            rIcon.getColor().a = 0.45f;

        // At max level nothing animates and the bar is simply drawn full.
        if (lIcon.isMaxLevel()==false)
        {
            bar.setIcons(lIcon, rIcon);
            bar.setLevelRange(previous, next);
        } else
            bar.applyFill(1f);

        CountingLabel value = new CountingLabel("0",
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), Palette.HIGHLIGHT));
        value.setSize(150, bar.getHeight());
        value.setFontScale(0.35f);
        value.setPosition(content.getWidth() / 2, content.getHeight() / 2 + 25, Align.center);
        value.setAlignment(Align.center);

        // Count-up time grows with the reward, clamped to 0.25–3 s; e.g. 1800 xp gives 0.4 s, and
        // 45000 would give 10, cut to 3.
        float seconds = MathUtils.clamp(this.xp / 9000f * 2f, 0.25f, 3f);
        value.animateCount(0, this.xp, seconds);

        String progText = (next instanceof MaxLevelRange ?
                "MAX LEVEL" : String.format("%s / %s",
                        Formatter.format(next.getCurrentXp()),
                        Formatter.format(next.getRequiredXp())));

        BaseTable progTable = new BaseTable();
        progTable.setSize(140, 45);
        progTable.setPosition(275, content.getHeight() / 2 + 20, Align.center);
        // The table goes on the panel itself rather than on content; the counter and xp icon are
        // put into it at the end.
        addActor(progTable);

        ScaledLabel progressLabel = new ScaledLabel(progText,
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Palette.TEXT));
        progressLabel.setAlignment(Align.center);
        progressLabel.setSize(bar.getWidth() * 0.9f, bar.getHeight());
        progressLabel.setPosition(bar.getX(Align.center), bar.getY(Align.center) + 1, Align.center);
        progressLabel.setFontScale(0.5f);
        progressLabel.getColor().a = 0;
        this.content.addActor(progressLabel);

        // The text starts invisible; this fade is queued with Actions.after on the bar, so it
        // begins 0.5 s after the bar's queued animations finish.
        bar.addAction(Actions.after(Actions.sequence(Actions.delay(0.5f),
                Actions.targeting(progressLabel, Actions.alpha(1.f, 0.15f)))));

        Image xpImage = new Image(Assets.getRegion("logo/xp" + (doubled ? "-double" : ""),
                "texture/game/game"));

        progTable.add(value).padRight(4);
        if (doubled)
            progTable.add(xpImage).padTop(6).size(32, progTable.getHeight() - 10);
        else
            progTable.add(xpImage).padTop(6).size(30, progTable.getHeight() - 15);
    }
}
