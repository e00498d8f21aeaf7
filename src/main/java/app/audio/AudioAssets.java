/*
 * Adds the paths of the table's sounds to an AssetList, so that they load together with the other
 * assets.
 */
package app.audio;

import assets.AssetList;

/** The table's sounds: cards, calls, the turn timer and the round results. */
public final class AudioAssets {

    private AudioAssets() {
    }

    public static void register(AssetList list) {
        // Seven card-slide variants, numbered from 1 through 7 rather than from 0.
        for (int i = 1; i <= 7; i++) list.add("audio/game/cards/slide-" + i);
        list.add("audio/game/cards/shuffle");
        list.add("audio/game/call");
        list.add("audio/game/selector");
        list.add("audio/game/time-warning");
        list.add("audio/game/time-out");
        list.add("audio/game/won");
        list.add("audio/game/lost");
        list.add("audio/game/all-lost");
        list.add("audio/misc/button/click-1");
    }
}
