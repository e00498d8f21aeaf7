/*
 * Maps a boolean layout attribute onto whether a ScrollPane's horizontal scrolling is disabled,
 * leaving the vertical setting as it is.
 */
package app.ui.binding;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.melbeno.core.ui.layout.attribute.AttributeType;

import attributes.AttributeBinding;

public class ScrollPaneHorizontalDisabledAttribute implements AttributeBinding<ScrollPane> {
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
        return actor instanceof ScrollPane ? Boolean.toString(((ScrollPane) actor).isScrollingDisabledX()) : null;
    }

    @Override
    public void write(final ScrollPane actor, final String value) {
        // setScrollingDisabled sets both axes at once, so the current vertical value is read back
        // and passed through unchanged. For example, writing true on a pane with vertical
        // scrolling disabled leaves both axes disabled.
        actor.setScrollingDisabled(Boolean.parseBoolean(value), actor.isScrollingDisabledY());
    }
}
