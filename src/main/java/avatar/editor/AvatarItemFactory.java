package avatar.editor;

import com.melbeno.lordalor.avatar.item.Gender;

import items.AvatarItem;

/** Makes the tiles of an avatar category's grid. */
final class AvatarItemFactory {

    static final float SIZE = 250;

    private AvatarItemFactory() {
    }

    /** The "none" tile of the category: choosing it leaves the category's slot empty. */
    static AvatarItemButton createNoneButton(String category) {
        return new NoneItemButton(SIZE, SIZE, category);
    }

    /** The tile of an item (its preview drawn for the gender the editor sets). */
    static AvatarItemButton createItemButton(AvatarItem item, Gender gender) {
        return new AvatarItemButton(SIZE, SIZE, item);
    }
}
