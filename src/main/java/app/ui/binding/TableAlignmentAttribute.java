/*
 * Exposes a Table's child alignment as a numeric layout attribute, formatting and parsing its
 * string form through AlignmentCodec, with priority 0.
 */
package app.ui.binding;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.melbeno.core.ui.layout.attribute.AttributeType;

import attributes.AttributeBinding;
import util.AlignmentCodec;

public class TableAlignmentAttribute implements AttributeBinding<Table> {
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
        // Actors that are not Tables yield null, because read accepts any Actor while write is
        // typed to Table.
        return actor instanceof Table ? AlignmentCodec.format(((Table) actor).getAlign()) : null;
    }

    @Override
    public void write(final Table actor, final String value) {
        // Table.align stores the parsed alignment and invalidates the table, so the children are
        // repositioned on the next layout pass.
        actor.align(AlignmentCodec.parse(value));
    }
}
