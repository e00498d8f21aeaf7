package com.raldebex.gdx.rtllang.arabic;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

/**
 * Builds wrapped labels for left-to-right and Arabic text alike.
 */
public final class ArLabelUtils {

    private ArLabelUtils() {
    }

    /**
     * A label of the given width that wraps its text at the given scale. The margin is the room
     * kept free on each side of a line (Arabic lines need more); the wrap width is the width less
     * twice the margin, but never below half the width. Arabic text, already shaped and put right
     * to left (ArbTextResolver), is wrapped here from its first word on, so the first line holds
     * the start of the text, and its lines are aligned right.
     */
    public static Label createLabel(String text, Label.LabelStyle style, float width, float margin, float scale) {
        Label label = new Label(text, style);
        label.setFontScale(scale);
        label.setWidth(Math.max(width - 2 * margin, width / 2));
        if (isRightToLeft(text)) {
            label.setText(wrapRightToLeft(text, style, label.getWidth(), scale));
            label.setAlignment(Align.right);
        } else {
            label.setWrap(true);
        }
        label.setHeight(label.getPrefHeight());
        return label;
    }

    /** Whether the text holds Arabic letters in their shaped forms (U+FE70 to U+FEFF). */
    private static boolean isRightToLeft(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) >= '\uFE70' && text.charAt(i) <= '\uFEFF') return true;
        }
        return false;
    }

    /**
     * Breaks each drawn (right-to-left) line into lines no wider than the width: the words are
     * taken from the right end, where the text starts, and each line keeps them in drawn order.
     */
    private static String wrapRightToLeft(String text, Label.LabelStyle style, float width, float scale) {
        GlyphLayout layout = new GlyphLayout();
        StringBuilder out = new StringBuilder();
        for (String drawn : text.split("\n", -1)) {
            String[] words = drawn.split(" ");
            Array<String> line = new Array<String>();
            for (int w = words.length - 1; w >= 0; w--) {
                line.insert(0, words[w]);
                layout.setText(style.font, line.toString(" "));
                if (line.size > 1 && layout.width * scale > width) {
                    line.removeIndex(0);
                    out.append(line.toString(" ")).append('\n');
                    line.clear();
                    line.add(words[w]);
                }
            }
            out.append(line.toString(" ")).append('\n');
        }
        return out.substring(0, out.length() - 1);
    }
}
