/*
 * Builds a Label from fixed text, style, scale and alignment and keeps it centred in this widget.
 * The label is replaced when the widget is built and, once ready, each time it is resized. With
 * autoHeight the widget takes the label's height, so the wrapped text decides how tall the widget
 * is.
 */
package app.ui;

import base.BaseWidget;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldebex.gdx.rtllang.arabic.ArLabelUtils;
import i18n.Strings;

/**
 * Label widget that rebuilds its inner label whenever its size changes.
 */
public class UiLabel extends BaseWidget {

    private final String text;
    private final int align;
    private final Label.LabelStyle style;
    private final float scale;
    private final boolean autoHeight;

    public UiLabel(String text, float scale, int align, boolean autoHeight, Label.LabelStyle style) {
        this.text = text;
        this.scale = scale;
        this.align = align;
        this.autoHeight = autoHeight;
        this.style = style;
    }

    private void rebuildLabel() {
        // clear removes the label made by the previous call, so after each call the widget holds
        // just the new one.
        clear();

        boolean arabic = Strings.language().equals("arb");

        Label label = ArLabelUtils.createLabel(text, style, getWidth() - 30, arabic ? 90 : 30, scale);
        // This height is measured before setFontScale. Only Arabic keeps it; other languages
        // measure again below, with the scale applied.
        label.setHeight(label.getPrefHeight() * scale);
        label.setFontScale(scale);
        if (!arabic)
            label.setHeight(label.getPrefHeight());

        label.setAlignment(align);
        label.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        label.setName("label");
        addActor(label);

        if (autoHeight) {
            // setHeight calls sizeChanged when the height differs, so a ready widget rebuilds once
            // more. The label's height doesn't depend on the widget's height, so the second pass
            // sets the same value and stops.
            setHeight(label.getHeight());
        }
    }

    @Override
    protected void build() {
        rebuildLabel();
    }

    @Override
    protected void sizeChanged() {
        if (ready)
            rebuildLabel();
    }
}
