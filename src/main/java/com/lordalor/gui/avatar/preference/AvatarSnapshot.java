/*
 * Mutable holder for four avatar-related strings: current avatar data, inventory data, and one
 * preferred male and one preferred female avatar. The two-argument constructor fills only
 * inventory and avatar, so both preferences stay null until their setters run.
 */
package com.lordalor.gui.avatar.preference;

public class AvatarSnapshot {
    private String preferredFemaleAvatar;
    private String preferredMaleAvatar;
    private String inventory;
    private String avatar;

    public AvatarSnapshot() {}

    public AvatarSnapshot(String inventory, String avatar) {
        this.inventory = inventory;
        this.avatar = avatar;
    }

    public String getAvatarData() {
        return avatar;
    }

    public String getInventoryData() {
        return inventory;
    }

    public String getPreferredFemaleAvatar() {
        return preferredFemaleAvatar;
    }

    public String getPreferredMaleAvatar() {
        return preferredMaleAvatar;
    }

    /**
     * Clears all four fields to null, so every getter returns null afterwards until new values are
     * set.
     */
    public void reset() {
        inventory = null;
        avatar = null;
        preferredMaleAvatar = null;
        preferredFemaleAvatar = null;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public void setPreferredFemaleAvatar(String preferredFemaleAvatar) {
        this.preferredFemaleAvatar = preferredFemaleAvatar;
    }

    public void setPreferredMaleAvatar(String preferredMaleAvatar) {
        this.preferredMaleAvatar = preferredMaleAvatar;
    }
}
