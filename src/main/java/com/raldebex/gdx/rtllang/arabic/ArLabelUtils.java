package com.raldebex.gdx.rtllang.arabic;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Builds wrapped labels for left-to-right and Arabic text alike.
 */
public final class ArLabelUtils {

    private ArLabelUtils() {
    }

    /**
     * A label of the given width that wraps its text at the given scale. The margin is the room
     * kept free on each side of a line (Arabic lines need more); the wrap width is the width less
     * twice the margin, but never below half the width.
     */
    public static Label createLabel(String text, Label.LabelStyle style, float width, float margin, float scale) {
        Label label = new Label(text, style);
        label.setFontScale(scale);
        label.setWrap(true);
        label.setWidth(Math.max(width - 2 * margin, width / 2));
        label.setHeight(label.getPrefHeight());
        return label;
    }
}
