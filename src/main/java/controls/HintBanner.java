package controls;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.dialog.Backdrop;
import app.ui.ScaledLabel;
import app.ui.linked.LinkedGroup;
import i18n.Strings;
import style.Palette;

/**
 * The tutorial's hint strip: one line of text on a translucent band, telling the player what to
 * do next (on the result screen: leave the table to go on).
 */
public class HintBanner extends LinkedGroup {

    private final String textKey;

    public HintBanner() {
        this("tutorial-hint-leave");
    }

    public HintBanner(String textKey) {
        this.textKey = textKey;
        setSize(700f, 50f);
        setOrigin(Align.center);
        setTouchable(Touchable.disabled);
    }

    @Override
    protected void build() {
        Backdrop backdrop = new Backdrop(getWidth(), getHeight(), 0.65f);
        backdrop.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addChild(backdrop);

        ScaledLabel label = new ScaledLabel(Strings.get(textKey),
                new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline"), Palette.TEXT_COLOR));
        label.setSize(getWidth() - 20f, getHeight());
        label.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        label.setAlignment(Align.center);
        label.setFontScale(0.5f);
        addChild(label);
    }
}
