/*
 * Header cell that shows one player's name centred in the given colour. It appears as "-" when the
 * name is null.
 */
package app.schedule;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import base.BaseWidget;
import app.ui.ScaledLabel;

public class ScoreCell extends BaseWidget {

    private final Color color;
    /**
     * Created in `buildLayout`, so `setText` is meant to be called after the cell has been built.
     */
    private Label label;

    public ScoreCell(float width, float height, Color color) {
        this.color = color;
        setSize(width, height);
    }

    @Override
    protected void buildLayout() {
        //  Create label
        label = new ScaledLabel(null, new Label.LabelStyle(assets.font("font/menu/exo-bold-1-arb"), color));
        // The label takes 90% of the cell width, so it keeps a small margin from the grid lines.
        label.setSize(getWidth() * 0.9f, getHeight());
        label.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        label.setAlignment(Align.center);
        label.setFontScale(0.35f);
        addChild(label);
    }

    public void setText(String text) {
        label.setText(text == null ? "-" : text);
    }

}
