package level;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import base.BaseWidget;
import progression.LevelCalculator;

/**
 * A player's level: the number on a frame. The frame's style (0 to 4) is the player's level frame
 * or the progress towards the next level; levelUp counts the shown level up by one (the reward
 * bar calls it at each level it passes).
 */
public class LevelIcon extends BaseWidget {

    public static final int FRAMES = 5;

    private int level = 1;
    private int style;
    private Image frame;
    private Label number;

    public LevelIcon() {
        setSize(96, 96);
        setTouchable(Touchable.disabled);
    }

    public LevelIcon(int level, int style) {
        this();
        this.level = level;
        this.style = style;
    }

    @Override
    protected void build() {
        frame = new Image();
        frame.setSize(getWidth(), getHeight());
        addActor(frame);
        number = new Label("", new Label.LabelStyle(assets.getFont("font/game/exo-bold-outline"), Color.WHITE));
        number.setAlignment(Align.center);
        number.setSize(getWidth(), getHeight());
        number.setFontScale(1.6f);
        addActor(number);
        show();
    }

    /** Shows the level on the frame of the given style. */
    public void setLevel(int level, int style) {
        this.level = Math.max(1, Math.min(level, LevelCalculator.MAX_LEVEL));
        this.style = style;
        show();
    }

    /** Shows the level after the other icon's, on the same frame (the one at max level shows it). */
    public void setNextLevelOf(LevelIcon other) {
        setLevel(other.isMaxLevel() ? other.level : other.level + 1, other.style);
    }

    public void levelUp() {
        if (!isMaxLevel()) setLevel(level + 1, style);
    }

    public boolean isMaxLevel() {
        return level >= LevelCalculator.MAX_LEVEL;
    }

    public int getLevel() {
        return level;
    }

    private void show() {
        if (frame == null) return;
        int s = Math.max(0, Math.min(style, FRAMES - 1));
        frame.setDrawable(assets.texture("level/frame-" + s, "texture/game/game"));
        number.setText(String.valueOf(level));
    }
}
