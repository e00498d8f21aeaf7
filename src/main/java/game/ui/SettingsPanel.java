package game.ui;

import app.dialog.Backdrop;
import app.ui.linked.LinkedTable;
import app.ui.widget.ClickableRow;
import style.Palette;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.melbeno.lordalor.packet.VoteRequestPacket;
import content.ContentGroup;
import menu.widgets.SwitchButton;
import preferences.SettingsStore;

/**
 * The sliding settings panel: a backdrop holding a close button, the
 * restart/leave {@link LabeledIconButton}s and a mute toggle. Slid in and out
 * by {@link SettingsToggle}; not drawn while fully off-screen.
 */
public class SettingsPanel extends ContentGroup {

    protected LabeledIconButton restartButton;

    public SettingsPanel(float width, float height) {
        setSize(width, height);
        // Only children take touches, so empty panel area does not block input beneath it.
        setTouchable(Touchable.childrenOnly);
    }

    // The panel lives as a child of SettingsToggle; closing it slides the panel back off-screen.
    private void closeParent() {
        ((SettingsToggle) getParent()).hide(true);
    }

    /**
     * Builds the backdrop, close button, the restart/leave {@link LabeledIconButton}s and
     * the mute toggle, wiring them to a restart vote, the leave confirmation dialog and the mute setting.
     */
    @Override
    protected void buildContent() {
        Actor backdrop = new Backdrop(getWidth(), getHeight(), 0.5f);
        backdrop.setY(getHeight() / 2, Align.left);
        // The backdrop is untouchable so it never swallows clicks meant for the buttons.
        backdrop.setTouchable(Touchable.disabled);
        addActor(backdrop);

        // Close button; a left click slides the panel away.
        Actor closeButton = new Image(Assets.texture("chat/close-button", "texture/game/game"));
        closeButton.setOrigin(Align.left);
        closeButton.setScale(0.7f);
        closeButton.setPosition(getWidth() - 7.5f, getHeight() * 0.7f, Align.left);
        addActor(closeButton);
        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (event.getButton() != Input.Buttons.LEFT)
                    return;
                closeParent();
            }
        });


        // Holds the three buttons, centered in the panel.
        LinkedTable table = new LinkedTable();
        table.align(Align.center);
        table.setSize(getWidth() - 25, 210);
        table.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(table);

        // Sends a restart-round vote request; starts disabled.
        restartButton = new LabeledIconButton(310, 91, Align.center, "restart-round", "settings/reset", Palette.TITLE);
        // SettingsToggle enables it later on "new_round" and "player_information" events.
        restartButton.setEnabled(false);
        table.add(restartButton).colspan(Align.top).padBottom(10).row();
        restartButton.addListener(new ClickableRow(restartButton) {
            @Override
            protected void onClick() {
                assets.playSound("audio/misc/button/click-1");
                closeParent();
                // Disabled right after sending so a second vote cannot go out before the next
                // update re-enables it.
                restartButton.setEnabled(false);
                parent.send(new VoteRequestPacket(parent.getRoundId(), 1));
            }
        });

        // Opens the leave confirmation dialog.
        Actor leaveButton = new LabeledIconButton(205, 91, Align.center, "leave", "settings/leave", Palette.DANGER);
        table.add(leaveButton).padRight(10);
        leaveButton.addListener(new ClickableRow(leaveButton) {
            @Override
            protected void onClick() {
                assets.playSound("audio/misc/button/click-2");
                closeParent();
                // Any non-empty player list counts as ranked. With zero players, the unranked
                // caution text is shown.
                boolean ranked = parent.getPlayers().size() > 0;
                // The 450 height applies only when the match is extended; otherwise the dialog
                // uses 390.
                provider.showDialog(new LeaveConfirmDialog(450, "logo/caution", "leave-popup-text", parent.isExtended(), ranked));
            }
        });

        // Mute toggle, persisted in the settings store.
        final SettingsStore settings = new SettingsStore(provider.getPreferences());
        // The stored value is applied at build time so the audio state matches the switch's
        // initial position.
        final boolean muted = settings.getBoolean("game_mute");
        assets.setMuted(muted);
        table.add(new SwitchButton(91, 91, Align.center, "settings/sound-off", "settings/sound-on", muted) {
            @Override
            protected void onToggled(boolean toggled) {
                sceneLayer.playSound("audio/misc/button/click-1");
                SettingsPanel.this.assets.setMuted(toggled);
                settings.putBoolean("game_mute", toggled);
            }
        });
    }

    /**
     * Skips drawing while the panel is horizontally at least its own width away from its origin.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        // With width 371, the hidden position (center x -300) gives x = -485.5, which is skipped.
        // The open position (center x 160 in a 60-wide toggle) gives x = -25.5, which is drawn.
        if (Math.abs(getX()) >= getWidth())
            return;

        super.draw(batch, parentAlpha);
    }
}
