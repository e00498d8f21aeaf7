package app.mode;

import assets.AssetList;

/** The assets of a game mode (its icon set), by the mode's name. */
public final class ModeAssets {

    private ModeAssets() {
    }

    public static AssetList forMode(String modeName) {
        AssetList list = new AssetList();
        if (modeName != null) list.add("texture/modes/" + modeName);
        return list;
    }
}
