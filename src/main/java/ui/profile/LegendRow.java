/*
 * Builds one legend line: a colour swatch at the left, the label text beside it, and the value as
 * a whole percentage against the right edge, all centred vertically in the row. The constructor
 * only stores its inputs and the size. The child actors are created in build.
 */
package ui.profile;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.ScaledLabel;
import base.BaseWidget;
import style.Palette;

public class LegendRow extends BaseWidget {

    private final Color color;
    private final String label;
    private final float value;

    public LegendRow(float width,float height,Color color,String label,float value) {
        this.color = color;
        this.label = label;
        this.value = value;

        setSize(width,height);
        setOrigin(Align.center);
    }

    @Override
    protected void build() {
        Image slotImage = new Image(Assets.getRegion("stats-bar/color-slot","texture/misc/misc"));
        slotImage.setColor(color);
        slotImage.setSize(25f,25f);
        slotImage.setPosition(10f,getHeight() / 2f,Align.left);
        addActor(slotImage);

        ScaledLabel label = new ScaledLabel(this.label,new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"),Palette.TEXT));
        label.setAlignment(Align.left);
        // The label width leaves 160 of the row for the swatch, the gaps and the 80-wide
        // percentage column.
        label.setSize(getWidth() - 160f,getHeight());
        label.setPosition(slotImage.getX(Align.right) + 20f,getHeight() / 2f,Align.left);
        label.setFontScale(0.8f);
        addActor(label);

        // The value is a fraction. For example, 0.456 becomes 45.6, rounds to 46, and is shown as
        // "46%".
        label = new ScaledLabel(MathUtils.round(value * 100f) + "%",
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"),Color.GRAY));
        label.setSize(80f,getHeight());
        // The percentage is aligned by its right edge at getWidth(), so the column ends exactly at
        // the row's right edge.
        label.setPosition(getWidth(),getHeight() / 2f,Align.right);
        label.setAlignment(Align.center);
        label.setFontScale(0.8f);
        addActor(label);
    }
}
