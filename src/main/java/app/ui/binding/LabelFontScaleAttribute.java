/*
 * Lets a numeric layout attribute set a Label's font scale through setFontScale, which scales both
 * axes by the same factor.
 */
package app.ui.binding;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.melbeno.core.ui.layout.attribute.AttributeType;

import attributes.AttributeBinding;

public class LabelFontScaleAttribute implements AttributeBinding<Label> {
    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public AttributeType getType() {
        return AttributeType.NUMBER;
    }

    @Override
    public String read(final Actor actor) {
        // Reading is not supported, so this returns null for every actor and the current scale is
        // never reported.
        return null;
    }

    @Override
    public void write(final Label actor, final String value) {
        // Float.parseFloat turns 0.55 into 0.55f, throws NumberFormatException for non-numeric
        // text and throws NullPointerException for null.
        actor.setFontScale(Float.parseFloat(value));
    }
}
