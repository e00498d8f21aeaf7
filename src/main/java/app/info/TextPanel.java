package app.info;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.dialog.Backdrop;
import app.ui.ScaledLabel;
import app.ui.linked.LinkedGroup;

/**
 * A part of the championship screen: a dark rounded panel of a fixed size with lines of text,
 * built when it reaches the stage. Subclasses add their lines in buildContent.
 */
public class TextPanel extends LinkedGroup {

    public TextPanel(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void buildContent() {
        Backdrop backdrop = new Backdrop(getWidth(), getHeight(), 0.4f, true, Align.center);
        backdrop.setTouchable(Touchable.disabled);
        addActor(backdrop);
    }

    /** A line whose top is at y (from the panel's top), across the panel minus 30 on each side. */
    protected ScaledLabel addLine(String text, boolean bold, Color color, float scale, float top, float height) {
        ScaledLabel label = new ScaledLabel(text, new Label.LabelStyle(
                Assets.getFont(bold ? "font/menu/exo-bold-outline" : "font/menu/exo-medium-outline"), color), scale);
        label.setSize(getWidth() - 60, height);
        label.setAlignment(Align.center);
        label.setPosition(getWidth() / 2, getHeight() - top, Align.top);
        label.setTouchable(Touchable.disabled);
        addActor(label);
        return label;
    }

    /** The player's rank as shown: "#3", or "-" without an entry. */
    protected static String rankText(int rank) {
        return rank > 0 ? "#" + rank : "-";
    }

    /** h:mm:ss, e.g. 3725 seconds gives "1:02:05". */
    public static String formatTime(long seconds) {
        seconds = Math.max(0, seconds);
        return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
