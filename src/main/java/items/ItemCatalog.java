package items;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * The avatar items (data/avatar-items.json: each category's items in variant order) and the
 * avatar key they make: "gender:MALE,hair:2,eye:1" names the gender and one variant per slot.
 */
public final class ItemCatalog {

    /** The atlas of the items' pictures. */
    public static final String ATLAS = "texture/avatars/avatars";

    private static ObjectMap<String, Array<AvatarItem>> items;
    private static Array<String> categories;

    private ItemCatalog() {
    }

    private static void load() {
        if (items != null) return;
        items = new ObjectMap<>();
        categories = new Array<>();
        JsonValue root = new JsonReader().parse(Gdx.files.classpath("data/avatar-items.json"));
        for (JsonValue category = root.child; category != null; category = category.next) {
            Array<AvatarItem> list = new Array<>();
            int variant = 1;
            for (JsonValue item = category.child; item != null; item = item.next) list.add(new AvatarItem(category.name, variant++, item));
            items.put(category.name, list);
            categories.add(category.name);
        }
    }

    /** The categories in the editor's order. */
    public static Array<String> categories() {
        load();
        return categories;
    }

    public static int count(String category) {
        load();
        return items.containsKey(category) ? items.get(category).size : 0;
    }

    /** The item of the category by its 1-based variant, or null. */
    public static AvatarItem get(String category, int id) {
        load();
        Array<AvatarItem> list = items.get(category);
        return list == null || id < 1 || id > list.size ? null : list.get(id - 1);
    }

    /** The slot-to-variant pairs of an avatar key; parts that are not "slot:number" are skipped. */
    public static ObjectMap<String, String> parse(String avatar) {
        ObjectMap<String, String> parts = new ObjectMap<>();
        if (avatar == null) return parts;
        for (String part : avatar.split(",")) {
            int colon = part.indexOf(':');
            if (colon > 0) parts.put(part.substring(0, colon), part.substring(colon + 1));
        }
        return parts;
    }

    /** The items an avatar key names, in the catalog's category order (drawn in that order). */
    public static Array<AvatarItem> itemsOf(String avatar) {
        ObjectMap<String, String> parts = parse(avatar);
        Array<AvatarItem> out = new Array<>();
        for (String category : categories()) {
            String variant = parts.get(category);
            if (variant == null) continue;
            try {
                AvatarItem item = get(category, Integer.parseInt(variant));
                if (item != null) out.add(item);
            } catch (NumberFormatException e) {
                // not an item of the catalog
            }
        }
        return out;
    }
}
