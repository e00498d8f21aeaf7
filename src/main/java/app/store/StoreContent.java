/*
 * Builds the store panel, which is a dimmed backdrop inset slightly from the panel's edges. Over
 * it sits a LinkedTable holding two StoreTab halves side by side, cards first and tables second,
 * all sized from the dimensions set in the constructor.
 */
package app.store;

import app.dialog.Backdrop;
import app.ui.linked.LinkedGroup;
import app.ui.linked.LinkedTable;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

public class StoreContent extends LinkedGroup {

    public StoreContent(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void buildContent() {

        Actor backdrop = new Backdrop(getWidth() - 35.0F, getHeight() - 20.0F, 0.6F, true, 8);
        backdrop.setPosition(getWidth()/2.0F, getHeight()/2.0F, Align.center);
        addChild(backdrop);

        LinkedTable tabs = new LinkedTable();
        tabs.setSize(getWidth() - 75, getHeight() - 30);
        tabs.setPosition(getWidth() /2, getHeight() / 2, Align.center);
        addChild(tabs);

        // Each tab gets half the table's width and its full height, so the two halves fill the
        // table with no gap.
        tabs.addCell(new StoreTab(tabs.getWidth()/2.0F, tabs.getHeight(), true));
        tabs.addCell(new StoreTab(tabs.getWidth()/2.0F, tabs.getHeight(), false));
    }
}
