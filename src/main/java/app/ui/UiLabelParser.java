/*
 * Turns a tag's parameters into a UiLabel. It reads and removes each known key, builds a
 * LabelStyle from the named font, colour and background, and formats the text before passing
 * everything to the widget's constructor. Text may join several "+"-separated pieces. A piece
 * starting with "@" goes to Strings.format; any other piece is a String.format pattern.
 */
package app.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ObjectMap;
import com.melbeno.core.ui.layout.exception.LayoutException;
import i18n.Strings;
import assets.AssetReader;
import s3.TagParser;
import util.AlignmentCodec;
import z3.ColorCodec;

public class UiLabelParser implements TagParser<UiLabel> {

    private String formatText(String text, String textArgs) {
        if (text == null)
            return "";

        if (!text.contains("+"))
            return formatOne(text, textArgs);
        else
        {
            // each "+"-separated part is formatted on its own and the results are joined
            StringBuilder value = new StringBuilder();

            // split drops trailing empty strings, so "a+" formats only "a". Example: "@title+ %s"
            // with textArgs "5" gives Strings.format("title", ["5"]) followed by String.format("
            // %s", "5").
            String[] lines = text.split("\\+");

            for (String line : lines)
                value.append(formatOne(line, textArgs));

            return value.toString();
        }
    }

    private String formatOne(String text, String textArgs) {
        if (text == null)
            return "";

        String[] args = null;

        // textArgs becomes one argument shared by every piece; without it the formatters receive a
        // null array.
        if (textArgs != null)
            args = new String[]{ textArgs };

        return text.startsWith("@") ? Strings.format(text.substring(1), args) : String.format(text, args);
    }

    @Override
    public UiLabel parse(ObjectMap<String, String> params, AssetReader assets) {
        String text = params.remove("text");
        String textArgs = params.remove("textArgs");
        String fontName = params.remove("font");
        String fontColorName = params.remove("fontColor");
        String fontScaleStr = params.remove("fontScale");
        String backgroundName = params.remove("background");
        // parseBoolean gives false for a missing key, so both flags stay off unless set to true.
        boolean markupEnabled = Boolean.parseBoolean(params.remove("markupEnabled"));
        String labelAlignName = params.remove("labelAlign");
        int labelAlign = labelAlignName == null ? Align.center : AlignmentCodec.parse(labelAlignName);
        boolean autoHeight = Boolean.parseBoolean(params.remove("autoHeight"));

        if (fontName == null) {
            throw new LayoutException("Label tag must contain a font");
        } else {

            Label.LabelStyle style = new Label.LabelStyle();

            BitmapFont font = assets.font(fontName);

            style.font = font;

            // The flag goes on the data of the font returned by the asset reader, not on the
            // style.
            if (markupEnabled)
                style.font.getData().markupEnabled = true;

            // With markup enabled, colours come from the text's markup, so no style colour is set.
            // Otherwise the parsed colour, or white, is copied, which keeps the Color.WHITE
            // constant itself out of the style.
            style.fontColor = markupEnabled ? null : (fontColorName != null ? ColorCodec.parse(fontColorName) : Color.WHITE).cpy();
            style.background = backgroundName != null ? assets.drawable(backgroundName) : null;

            // A missing fontScale means 1; a non-numeric one throws NumberFormatException.
            return new UiLabel(formatText(text, textArgs), fontScaleStr != null ? Float.parseFloat(fontScaleStr) : 1f, labelAlign, autoHeight, style);
        }
    }
}
