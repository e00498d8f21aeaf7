package screens;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.dialog.Backdrop;
import app.ui.linked.LinkedGroup;
import app.ui.widget.ClickableRow;
import i18n.Strings;
import style.Palette;

/**
 * A strip with the clear icon (and its text under it, when one is given) that calls onClear when
 * it is pressed. The strip is drawn at the given alpha, the icon at the given scale.
 */
public class ClearButton extends LinkedGroup {

    private final float alpha;
    private final String text;
    private final float iconScale;

    public ClearButton(float width, float height, float alpha, String text, float iconScale) {
        this.alpha = alpha;
        this.text = text;
        this.iconScale = iconScale;
        setSize(width, height);
    }

    @Override
    protected void build() {
        Backdrop back = new Backdrop(getWidth(), getHeight(), alpha, true, 8);
        addActor(back);
        Image icon = new Image(assets.getRegion("avatar-editor/clear", "texture/menu/menu"));
        icon.setOrigin(Align.center);
        icon.setScale(iconScale);
        icon.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(icon);
        if (text != null) {
            Label label = new Label(Strings.get(text), new Label.LabelStyle(assets.getFont("font/menu/exo-bold-outline"), Palette.text));
            label.setFontScale(0.6f);
            label.setAlignment(Align.center);
            label.setWidth(getWidth());
            label.setPosition(getWidth() / 2, icon.getY() - 10, Align.top);
            addActor(label);
        }
        addListener(new ClickableRow(this) {
            @Override
            protected void onClick() {
                if (sceneLayer != null) sceneLayer.playSound("audio/misc/button/click-1");
                onClear();
            }
        });
    }

    protected void onClear() {
    }
}
