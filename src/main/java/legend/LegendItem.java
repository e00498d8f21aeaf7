package legend;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import base.BaseTable;
import i18n.Strings;
import style.Palette;

/**
 * One line of a numbered legend beside an example picture: the number that marks a spot in the
 * picture, then the text of the key. Right to left for Arabic.
 */
public class LegendItem extends BaseTable {

    private final int number;
    private final String key;

    public LegendItem(int number, String key) {
        this.number = number;
        this.key = key;
    }

    @Override
    protected void rebuild() {
        clear();
        Label numberLabel = new Label(number + ".", new Label.LabelStyle(resources.font("font/menu/exo-bold-outline"), Palette.primary));
        Label textLabel = new Label(Strings.get(key), new Label.LabelStyle(resources.font("font/menu/exo-medium-plane"), Palette.text));
        numberLabel.setFontScale(0.7f);
        textLabel.setFontScale(0.7f);
        textLabel.setWrap(true);
        boolean arabic = Strings.language().equals("arb");
        textLabel.setAlignment(arabic ? Align.right : Align.left);
        if (arabic) {
            add(textLabel).expandX().fillX();
            add(numberLabel).width(50f).padLeft(10f);
        } else {
            add(numberLabel).width(50f).padRight(10f);
            add(textLabel).expandX().fillX();
        }
    }
}
