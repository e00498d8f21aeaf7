/*
 * A button that shows a lock or unlock icon beside a "password" caption. A press opens a
 * PasswordDialog preloaded with the current password, and the submitted text replaces the stored
 * value and redraws the content. The parent must be a DialogHost, because onPressed casts it to
 * one.
 */
package ui.settings;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.ScaledLabel;
import menu.widgets.ThreeSliceButton;
import base.BaseTable;
import i18n.Strings;
import style.Palette;
import screen.DialogHost;

public class PasswordButton extends ThreeSliceButton {

    private BaseTable  content;
    /**
     * Holds the raw submitted text. Callers read it through getPassword, which trims it.
     */
    private String password;

    public PasswordButton(float width, float height) {
        super(width, height, 18);
    }

    private void refreshContent() {
        content.clear();

        // The unlock icon shows whenever getPassword is null, meaning nothing was submitted or
        // only whitespace was.
        String iconPath = getPassword() == null ? "multiplayer/table-object/unlock" :
                "multiplayer/table-object/lock";
        Image icon = new Image(Assets.getRegion(iconPath, "texture/menu/menu"));

        // The icon is drawn at 97.75 percent of its size and pushed down by a 5-unit top pad.
        content.add(icon).size
                (icon.getWidth() * 0.9775f,icon.getHeight() * 0.9775f).padTop(5f);

        ScaledLabel label = new ScaledLabel(Strings.get("password"),
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"),
                        Palette.TEXT));
        label.setFontScale(0.4f);
        // The text shrinks to the room the icon leaves it.
        label.setWidth(content.getWidth() - icon.getWidth() * 0.9775f - 10f);
        content.add(label).spaceLeft(10f).padBottom(7.5f);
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

        refreshContent();
    }

    @Override
    protected void onPressed() {
        DialogHost dialogHost = (DialogHost) parent;
        // The dialog receives the trimmed password, or null when none is set.
        dialogHost.showPopup(new PasswordDialog(getPassword()) {
            @Override
            protected void onSubmit(String input) {
                password = input;
                refreshContent();
            }
        });
    }

    public String getPassword() {
        // Whitespace-only text counts as no password. For example, "  " gives null and " abc "
        // gives "abc".
        return password == null || password.trim().isEmpty() ? null : password.trim();
    }
}
