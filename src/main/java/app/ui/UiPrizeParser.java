/*
 * Creates a UiPrize from a tag's type and value, which are both required; value is checked first
 * and must parse as an int.
 */
package app.ui;

import com.badlogic.gdx.utils.ObjectMap;
import com.melbeno.core.ui.layout.exception.LayoutException;
import assets.AssetReader;
import s3.TagParser;

public class UiPrizeParser implements TagParser<UiPrize> {

    @Override
    public UiPrize parse(ObjectMap<String, String> params, AssetReader assets) {
        String type = params.remove("type");
        String value = params.remove("value");

        if (value == null) {
            throw new LayoutException("UiPrize tag must contain a value");
        } else if (type == null) {
            throw new LayoutException("UiPrize tag must contain a type");
        } else {
            // Any type other than "coins" yields the non-coin prize.
            return new UiPrize("coins".equals(type), Integer.parseInt(value));
        }
    }
}
