/*
 * Copies every top-level entry of the data/text JSON into Strings under its own name. Entries
 * whose names end in _arb are first passed through ArbTextResolver.
 */
package app.localization;

import com.badlogic.gdx.utils.JsonValue;
import com.raldebex.gdx.rtllang.arabic.ArbTextResolver;

import i18n.Strings;
import assets.AssetReader;

public final class TextLoader {
    public static void loadTextData(AssetReader assetReader) {
        JsonValue d = assetReader.getJson("data/text");
        for (JsonValue child : d.iterator()) {
            Strings.put(child.name, child.name.endsWith("_arb") ? ArbTextResolver.resolve(child.asString()) : child.asString());
        }
    }
}
