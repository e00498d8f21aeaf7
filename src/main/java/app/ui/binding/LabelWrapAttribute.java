/*
 * Binds a Label's word-wrap flag to a boolean layout attribute, reading it as true or false text
 * and writing it back with setWrap.
 */
package app.ui.binding;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.melbeno.core.ui.layout.attribute.AttributeType;

import attributes.AttributeBinding;

public class LabelWrapAttribute implements AttributeBinding<Label> {
    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public AttributeType getType() {
        return AttributeType.BOOLEAN;
    }

    @Override
    public String read(final Actor actor) {
        // Actors that are not Labels yield null, because read accepts any Actor.
        return actor instanceof Label ? Boolean.toString(((Label) actor).getWrap()) : null;
    }

    @Override
    public void write(final Label actor, final String value) {
        // Boolean.parseBoolean yields true only for the text true in any letter case, so null,
        // empty or any other text turns wrapping off.
        actor.setWrap(Boolean.parseBoolean(value));
    }
}
