/*
 * Base for the cells inside a round-result row. An unrevealed cell gets a faint white overlay.
 * Helpers read state from the `RoundResultPanel` that owns the cell, found two levels up the actor
 * tree.
 */
package app.schedule;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import base.BaseWidget;
import log.Log2;

public abstract class ScheduleCellBase extends BaseWidget {

    protected final boolean revealed;

    public ScheduleCellBase(float width, float height, boolean revealed) {
        this.revealed = revealed;
        setSize(width, height);
    }

    @Override
    protected void buildLayout() {
        if (!revealed) {
            Image bg = new Image(assets.drawable("texture/pixel"));
            bg.setSize(getWidth(), getHeight());
            // White at 7.5% alpha only lightly tints the row beneath it.
            bg.setColor(1f, 1f, 1f, 0.075f);
            addChild(bg);
        }
    }

    /**
     * False when there is no owning panel or that panel has no card data yet.
     */
    protected boolean isParentActive() {
        RoundResultPanel panel = getParentPanel();
        return panel != null && panel.hasCardData();
    }

    protected RoundResultPanel getParentPanel() {
        try {
            // Expects the cell to sit inside a container that is itself a child of the panel. A
            // missing parent or a different ancestor type raises an exception, which is logged and
            // turned into null.
            return (RoundResultPanel) getParent().getParent();
        } catch (Throwable e) {
            Log2.error(e);
            return null;
        }
    }

    protected boolean isParentFlagged() {
        RoundResultPanel panel = getParentPanel();
        return panel != null && panel.isExpanded();
    }
}
