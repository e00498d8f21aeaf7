/*
 * Fills its parent with the store's category column. It expects the grandparent to be a
 * StoreScreen, from which it reads the slide offset and the selected category. It draws a shadow
 * image, a centred table of six category tiles, and a vertical separator at the left edge.
 */
package ui.store;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.ui.linked.LinkedGroup;
import app.ui.linked.LinkedTable;

import screen.StoreScreen;

import menu.widgets.LineSeparator;
import app.ui.widget.ScaledActorGroup;

public class CategoryPanel extends LinkedGroup {

    @Override
    protected void buildContent() {
        Actor parent = getParent();

        setSize(parent.getWidth(), parent.getHeight());

        // The grandparent is cast to StoreScreen, so this panel works only inside that screen.
        StoreScreen store = (StoreScreen) parent.getParent();
        final float slideOffset = store.getSlideOffset();

        Image shadowLeft = new Image(assets.texture("profile/navigation/shadow", "texture/menu/menu"));
        shadowLeft.setSize(getWidth(), getHeight());
        shadowLeft.setPosition(0f, getHeight() / 2f, Align.left);
        shadowLeft.setTouchable(Touchable.disabled);
        addChild(shadowLeft);

        LinkedTable store2 = new LinkedTable();
        store2.setSize(getWidth(), getHeight());
        store2.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        store2.align(Align.center);
        addChild(store2);

        // Each tile is wrapped with the store's slide offset, and the tile matching the selected
        // category is built as featured.
        store2.add(new ScaledActorGroup(new CategoryCard(1, store.getSelectedCategory() == 1), slideOffset)).row();
        store2.add(new ScaledActorGroup(new CategoryCard(2, store.getSelectedCategory() == 2), slideOffset)).row();
        store2.add(new ScaledActorGroup(new CategoryCard(3, store.getSelectedCategory() == 3), slideOffset)).row();
        store2.add(new ScaledActorGroup(new CategoryCard(4, store.getSelectedCategory() == 4), slideOffset)).row();
        store2.add(new ScaledActorGroup(new CategoryCard(5, store.getSelectedCategory() == 5), slideOffset)).row();
        // Category 0 is listed last, after 1 to 5.
        store2.add(new ScaledActorGroup(new CategoryCard(0, store.getSelectedCategory() == 0), slideOffset)).row();

        LineSeparator name = new LineSeparator(getHeight());
        name.setOrigin(Align.center);
        name.setPosition(0f, getHeight() / 2f, Align.center);
        // Rotating the separator 90 degrees about its centre turns it into a vertical line along
        // the panel's left edge.
        name.setRotation(90f);
        addChild(name);
    }
}
