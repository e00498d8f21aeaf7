/*
 * Single text cell used at the row ends: a centered label over an optional faint white background
 * covering the whole cell, with the label's alpha chosen per instance.
 */
package app.schedule;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import style.Palette;
import base.BaseWidget;

public class LabelCell extends BaseWidget {

    private final String text;
    private final boolean noBackground;
    private final float alpha;

    public LabelCell(float width, float height, boolean noBackground, String text) {
        this(width, height, noBackground, text, 1f);
    }

    public LabelCell(float width, float height, boolean noBackground, String text, float alpha) {
        this.noBackground = noBackground;
        this.text = text;
        this.alpha = alpha;

        setSize(width, height);
    }

    @Override
    protected void buildLayout() {
        // The background is white at alpha 0.075, the same faint tint the failed-round
        // placeholders use.
        if (!noBackground) {
            Actor background = new Image(assets.getTexture("texture/pixel"));
            background.setSize(getWidth(), getHeight());
            background.setColor(1f, 1f, 1f, 0.075f);
            addActor(background);
        }

        Label label = new Label(text, new Label.LabelStyle(assets.loadFont("font/game/exo-medium-small"), Palette.labelColor));
        // Alpha goes through the actor color, so it multiplies with the style's Palette.labelColor
        // rather than replacing it.
        label.setColor(1f, 1f, 1f, alpha);
        label.setSize(getWidth(), getHeight());
        label.setPosition(getWidth()/2f, getHeight()/2f + 6f, Align.center);
        label.setAlignment(Align.center);
        addActor(label);
    }
}
