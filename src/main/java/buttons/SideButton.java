package buttons;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import base.BaseWidget;
import i18n.Strings;
import style.Palette;

/**
 * One of the profile dialog's side buttons: a coloured panel with its word on it. A button with
 * two states shows its second word while checked; a disabled button is dimmed and ignores touches.
 * The dialog adds the click listener.
 */
class SideButton extends BaseWidget {

    private final String textKey;
    private final String checkedKey;
    private final Color color;
    private boolean checked;
    private boolean enabled = true;
    private Label label;

    SideButton(float width, float height, Color color, String textKey, String checkedKey, boolean checked) {
        this.color = color;
        this.textKey = textKey;
        this.checkedKey = checkedKey;
        this.checked = checked;
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void buildContent() {
        Image panel = new Image(Assets.getTexture("texture/pixel"));
        panel.setColor(color);
        panel.setSize(getWidth(), getHeight());
        panel.setTouchable(Touchable.disabled);
        addActor(panel);

        label = new Label("", new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Palette.text));
        label.setFontScale(0.5f);
        label.setWrap(true);
        label.setAlignment(Align.center);
        label.setSize(getWidth() - 8f, getHeight());
        label.setPosition(4f, 0f);
        label.setTouchable(Touchable.disabled);
        addActor(label);
        refresh();
    }

    private void refresh() {
        if (label != null) label.setText(Strings.get(checked ? checkedKey : textKey));
        getColor().a = enabled ? 1f : 0.4f;
    }

    public void toggle() {
        checked = !checked;
        refresh();
    }

    public boolean isChecked() {
        return checked;
    }

    public void disable() {
        enabled = false;
        setTouchable(Touchable.disabled);
        refresh();
    }
}
