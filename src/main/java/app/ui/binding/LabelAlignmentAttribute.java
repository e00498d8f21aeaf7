/*
 * Exposes a Label's text alignment as a numeric layout attribute, converting between the alignment
 * value and its string form through AlignmentCodec in both directions, with priority 0.
 */
package app.ui.binding;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.melbeno.core.ui.layout.attribute.AttributeType;

import attributes.AttributeBinding;
import util.AlignmentCodec;

public class LabelAlignmentAttribute implements AttributeBinding<Label> {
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
        // read accepts any Actor, unlike the Label-typed write. It therefore returns null for
        // other actor types instead of casting them.
        return actor instanceof Label ? AlignmentCodec.format(((Label) actor).getLabelAlign()) : null;
    }

    @Override
    public void write(final Label actor, final String value) {
        // The one-argument setAlignment sets both the label and the line alignment, so a written
        // value also aligns every line of wrapped text.
        actor.setAlignment(AlignmentCodec.parse(value));
    }
}
