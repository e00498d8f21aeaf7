/*
 * A button that flips a boolean on each press, rebuilds its icon and caption for the new state,
 * and then reports the new value to the subclass through onToggled. The content table is created
 * in build, and refresh clears and refills it, so refresh only works after build.
 */
package ui.settings;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.ScaledLabel;
import menu.widgets.ThreeSliceButton;
import base.BaseTable;
import style.Palette;

public abstract class ToggleOption extends ThreeSliceButton {

    private BaseTable content;
    private boolean enabled;
    private final String enabledIcon,disabledIcon,enabledLabel,disabledLabel;
    private final float iconScale;

    public ToggleOption(float width,float height,boolean initialState,String enabledIcon,
                        String disabledIcon,String enabledLabel,String disabledLabel,float iconScale) {
        super(width, height, 18);
        this.enabled = initialState;

        this.enabledIcon = enabledIcon;
        this.disabledIcon = disabledIcon;
        this.enabledLabel = enabledLabel;
        this.disabledLabel = disabledLabel;
        // The stored scale is 0.9 of the argument. For example, 1.5 becomes 1.35.
        this.iconScale = iconScale * 0.9f;
    }

    private void refresh() {
        content.clear();

        // The padding choice tests enabledIcon even while the disabled icon is shown. Paths
        // containing "spectate" get no top padding, and all others get 10.
        float separation = enabledIcon.contains("spectate") ? 0f : 10f;
        Image icon = new Image(Assets.getRegion(enabled ? enabledIcon : disabledIcon,
                "texture/menu/menu"));

        content.add(icon).size(icon.getWidth()
                * iconScale,icon.getHeight() * iconScale).padTop(separation);

        ScaledLabel label = new ScaledLabel(enabled ? enabledLabel : disabledLabel,
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"),
                        Palette.TEXT));
        label.setFontScale(0.4f);
        // The text shrinks to the room the icon leaves it.
        label.setWidth(content.getWidth() - icon.getWidth() * iconScale - 10f);
        content.add(label).spaceLeft(10f).padBottom(15f);
    }

    @Override
    protected void build() {
        super.build();
        content = new BaseTable();
        content.align(Align.center);
        // With touch disabled on the content, taps on the icon or text reach the button itself.
        content.setTouchable(Touchable.disabled);
        content.setSize(getWidth() - 20f,getHeight());
        content.setPosition(getWidth() / 2f,getHeight() / 2f,Align.center);

        addActor(content);

        refresh();
    }

    protected abstract void onToggled(boolean enabled);

    @Override
    protected void onPressed() {
        // The state flips first and the visuals are redrawn, so onToggled receives the value that
        // is now displayed.
        enabled = !enabled;
        refresh();

        onToggled(enabled);
    }
}
