package app.tween;

import assets.AssetList;

/** What the table's value tweens draw with: the score and trick fonts. */
public final class TweenAssets {

    private TweenAssets() {
    }

    public static void register(AssetList list) {
        list.add("font/game/exo-bold-outline");
        list.add("font/game/exo-bold-gameplay-tricks");
    }
}
