/*
 * Shows a titled row of three options: a chat toggle, a spectate toggle and a password button. The
 * toggles' callbacks write directly into this panel's chatEnabled and spectateEnabled fields,
 * which start from the constructor arguments. The getters read those fields and the password
 * button's trimmed password. getPassword needs build to have run, because passwordButton is
 * created there.
 */
package ui.settings;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.linked.LinkedGroup;
import app.ui.linked.LinkedTable;
import app.dialog.Backdrop;
import i18n.Strings;
import style.Palette;

public class SettingsPanel extends LinkedGroup {

    private PasswordButton passwordButton;
    private boolean chatEnabled,spectateEnabled;

    public SettingsPanel(float width,float height,boolean chatEnabled,boolean spectateEnabled) {
        this.chatEnabled = chatEnabled;
        this.spectateEnabled = spectateEnabled;

        setSize(width,height);
        setOrigin(Align.center);
    }

    @Override
    protected void build() {
        Backdrop backdrop = new Backdrop(getWidth(),getHeight(),0.65f,true,8);
        backdrop.setPosition(getWidth() / 2f,getHeight() / 2f,Align.center);
        addActor(backdrop);

        Label titleLabel = new Label(Strings.get("settings-title"),new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"),
                Palette.TEXT));
        titleLabel.setAlignment(Align.left);
        titleLabel.setFontScale(0.55f);
        titleLabel.setSize(250f,50f);
        // The title's left-centre point is 10 above the panel's top, so it appears above the
        // backdrop.
        titleLabel.setPosition(10f,getHeight() + 10f,Align.left);
        titleLabel.setTouchable(Touchable.disabled);
        addActor(titleLabel);

        LinkedTable table = new LinkedTable();
        table.align(Align.center);
        table.setSize(getWidth() - 30f,getHeight());
        table.setPosition(getWidth() / 2f,getHeight() / 2f,Align.center);
        addActor(table);

        // The chat option gets a third of the width, spectate gets 60 percent of the rest, and the
        // password button gets the remainder. For example, a 900-wide table gives 300, 360 and
        // 240.
        float buttonWidth = table.getWidth() / 3f;
        float specButtonWidth = (table.getWidth() - buttonWidth) * 0.6f;
        float passwordButtonWidth = table.getWidth() - (buttonWidth + specButtonWidth);

        // The option buttons are 50 shorter than the table. ToggleOption scales the 1.3 icon
        // factor by a further 0.9.
        table.add(new ToggleOption(buttonWidth, table.getHeight() - 50f,chatEnabled,
                "multiplayer/table-object/chat-enabled","multiplayer/table-object/chat-disabled",
                Strings.get("chat-enabled"),Strings.get("chat-disabled"),1.3f) {
            @Override
            protected void onToggled(boolean enabled) {
                // The anonymous subclass writes the enclosing panel's field, which is what
                // isChatEnabled later returns.
                chatEnabled = enabled;
            }
        });

        table.add(new ToggleOption(specButtonWidth, table.getHeight() - 50f,spectateEnabled,
                "multiplayer/join-game-popup/spectate-icon","multiplayer/join-game-popup/spectate-icon-disabled",
                Strings.get("spectate-enabled"),Strings.get("spectate-disabled"),1.5f) {
            @Override
            protected void onToggled(boolean enabled) {
                spectateEnabled = enabled;
            }
        });

        passwordButton = new PasswordButton(passwordButtonWidth, table.getHeight() - 50f);
        table.add(passwordButton);
    }

    public String getPassword() {
        return passwordButton.getPassword();
    }

    public boolean isChatEnabled() {
        return chatEnabled;
    }

    public boolean isSpectateEnabled() {
        return spectateEnabled;
    }
}
