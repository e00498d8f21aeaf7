/*
 * Maps a boolean layout attribute onto whether a ScrollPane's vertical scrolling is disabled,
 * leaving the horizontal setting as it is.
 */
package app.ui.binding;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.melbeno.core.ui.layout.attribute.AttributeType;

import attributes.AttributeBinding;

public class ScrollPaneVerticalDisabledAttribute implements AttributeBinding<ScrollPane> {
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
        // Actors that are not ScrollPanes yield null, because read accepts any Actor.
        return actor instanceof ScrollPane ? Boolean.toString(((ScrollPane) actor).isScrollingDisabledY()) : null;
    }

    @Override
    public void write(final ScrollPane actor, final String value) {
        // setScrollingDisabled sets both axes together, so the current horizontal value is read
        // back and passed through unchanged, and only the vertical flag follows the parsed text.
        actor.setScrollingDisabled(actor.isScrollingDisabledX(), Boolean.parseBoolean(value));
    }
}
