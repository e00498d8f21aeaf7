/*
 * Builds a side tab from a backdrop, an icon from the menu atlas and a localised label, and shows
 * whether the tab is selected through the backdrop's alpha. The selected flag can change through
 * select and deselect at any time. buildContent creates the backdrop and then applies the flag
 * through show, so a state set before building is kept.
 */
package widget;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.dialog.Backdrop;
import app.ui.ScaledLabel;
import app.ui.linked.LinkedGroup;
import i18n.Strings;
import style.Palette;

/**
 * A side tab: its icon (menu atlas) above its label on a backdrop of the given style; the
 * selected tab is lit, the others dimmed.
 */
public class GameTab extends LinkedGroup {

    private final int style;
    private final String icon;
    private final String labelKey;
    /**
     * Kept apart from the backdrop, so a select or deselect made before buildContent is not lost.
     */
    private boolean selected;
    /**
     * Null until buildContent runs, and show leaves the alpha alone until then.
     */
    private Backdrop backdrop;

    public GameTab(float width, float height, int style, boolean selected, String icon, String labelKey) {
        this.style = style;
        this.selected = selected;
        this.icon = icon;
        this.labelKey = labelKey;
        setSize(width, height);
        // A centred origin makes any scaling or rotation of the tab pivot on its middle.
        setOrigin(Align.center);
    }

    @Override
    protected void buildContent() {
        backdrop = new Backdrop(getWidth(), getHeight(), 0.9f, true, style);
        addActor(backdrop);
        Image image = new Image(Assets.getRegion(icon, "texture/menu/menu"));
        image.setSize(100, 100);
        // Anchors the icon's top centre 20 px below the tab's top edge.
        image.setPosition(getWidth() / 2, getHeight() - 20, Align.top);
        // The icon and label take no touches, so neither becomes the hit target of a tap on the
        // tab.
        image.setTouchable(Touchable.disabled);
        addActor(image);
        ScaledLabel label = new ScaledLabel(Strings.get(labelKey),
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Palette.text), 0.8f);
        // Width minus 20 leaves a 10 px margin on each side once the label is centred.
        label.setSize(getWidth() - 20, 50);
        label.setAlignment(Align.center);
        label.setPosition(getWidth() / 2, 15, Align.bottom);
        label.setTouchable(Touchable.disabled);
        addActor(label);
        show();
    }

    public void select() {
        selected = true;
        show();
    }

    public void deselect() {
        selected = false;
        show();
    }

    private void show() {
        // A selected tab's backdrop is fully opaque and any other tab's is at 0.35, so a
        // deselected tab shows at about a third.
        if (backdrop != null) backdrop.getColor().a = selected ? 1f : 0.35f;
    }
}
