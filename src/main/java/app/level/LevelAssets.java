package app.level;

import assets.AssetList;

/** The assets of a table level (its background and surface), by the level's name. */
public final class LevelAssets {

    private LevelAssets() {
    }

    public static AssetList forLevel(String levelName) {
        AssetList list = new AssetList();
        if (levelName != null) list.add("texture/levels/" + levelName);
        return list;
    }
}
