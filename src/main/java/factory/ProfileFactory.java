package factory;

import assets.AssetList;

/** The named asset sets that profiles are built from. */
public final class ProfileFactory {

    private ProfileFactory() {
    }

    /**
     * "standard": what the menu screens draw with (the menu and game atlases, the menu fonts and
     * the button click). An unknown name gives an empty set.
     */
    public static AssetList create(String name) {
        AssetList list = new AssetList();
        if ("standard".equals(name)) {
            list.add("texture/menu/menu")
                    .add("texture/game/game")
                    .add("font/menu/exo-bold-1-arb")
                    .add("font/menu/exo-medium-outline")
                    .add("audio/misc/button/click-1");
        }
        return list;
    }
}
