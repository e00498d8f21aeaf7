package items;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

import com.melbeno.lordalor.avatar.item.Gender;

/**
 * An item of the avatar editor's catalog (data/avatar-items.json): its slot (the category: hair,
 * eye, ...), its variant (1-based within the slot), the gender it is for, its place in the grid,
 * its rarity (0 common to 3) and its layers. Premium items need a subscription.
 */
public class AvatarItem {

    private static final Color[] RARITY = {Color.valueOf("9a9a9a"), Color.valueOf("4caf50"), Color.valueOf("2f7fd8"),
        Color.valueOf("b25fd8")};

    private final String slot;
    private final int variant;
    private final JsonValue config;
    private final Array<ItemLayer> layers = new Array<>();

    public AvatarItem(String slot, int variant, JsonValue config) {
        this.slot = slot;
        this.variant = variant;
        this.config = config;
        String tint = config.getString("color", null);
        Gender gender = getGender();
        for (String path : config.get("layers").asStringArray()) {
            layers.add(new ItemLayer(path, tint == null ? null : Color.valueOf(tint), gender));
        }
    }

    /** "slot-variant", e.g. "hair-2": the name of its pictures. */
    public String getId() {
        return slot + "-" + variant;
    }

    public String getSlot() {
        return slot;
    }

    public int getVariant() {
        return variant;
    }

    public Gender getGender() {
        return Gender.valueOf(config.getString("gender", "ANY"));
    }

    public int getOrder() {
        return config.getInt("order", variant);
    }

    public int getRarity() {
        return config.getInt("rarity", 0);
    }

    public Color getRarityColor() {
        return RARITY[Math.max(0, Math.min(getRarity(), RARITY.length - 1))];
    }

    /** The item's settings (e.g. "ui_shop_scale", "ui_shop_offset_x"). */
    public JsonValue getConfig() {
        return config;
    }

    /** The layers drawn for the gender. */
    public Array<ItemLayer> getLayers(Gender gender) {
        Array<ItemLayer> out = new Array<>();
        for (ItemLayer layer : layers) {
            if (layer.appliesTo(gender)) out.add(layer);
        }
        return out;
    }

    /** Premium items are open to subscribers only; the others to everyone. */
    public boolean isAvailable(profile.ChatService account) {
        return !"premium".equals(slot) || (account != null && account.getSubscriptionType() > 0);
    }
}
