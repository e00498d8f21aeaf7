package com.lordalor.gui.avatar.preference;

import com.badlogic.gdx.Preferences;

import core.AppContext;

/**
 * The player's avatar as kept on this device (the preferences' "avatar", "avatar_inventory",
 * "avatar_male" and "avatar_female"): the avatar key in use (see items.ItemCatalog), the items
 * owned, and the last avatar made for each gender, read into an AvatarSnapshot.
 */
public final class AvatarPreferences {

    private AvatarPreferences() {
    }

    private static Preferences preferences() {
        AppContext app = AppContext.getInstance();
        return app == null ? null : app.getPreferences();
    }

    /** The kept avatar: null when none was made (or before the app starts). */
    public static AvatarSnapshot load() {
        Preferences p = preferences();
        AvatarSnapshot snapshot = new AvatarSnapshot();
        if (p == null) return snapshot;
        snapshot.setAvatar(p.getString("avatar", null));
        snapshot.setInventory(p.getString("avatar_inventory", null));
        snapshot.setPreferredMaleAvatar(p.getString("avatar_male", null));
        snapshot.setPreferredFemaleAvatar(p.getString("avatar_female", null));
        return snapshot;
    }

    /** Keeps the snapshot's avatar, inventory and the avatar of each gender. */
    public static void save(AvatarSnapshot snapshot) {
        Preferences p = preferences();
        if (p == null) return;
        put(p, "avatar", snapshot.getAvatarData());
        put(p, "avatar_inventory", snapshot.getInventoryData());
        put(p, "avatar_male", snapshot.getPreferredMaleAvatar());
        put(p, "avatar_female", snapshot.getPreferredFemaleAvatar());
        p.flush();
    }

    private static void put(Preferences p, String key, String value) {
        if (value == null) p.remove(key);
        else p.putString(key, value);
    }

    public static String getCurrentAvatar() {
        return load().getAvatarData();
    }

    public static String getInventoryData() {
        return load().getInventoryData();
    }
}
