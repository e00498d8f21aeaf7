package game.ui;

import app.ui.widget.ClickableRow;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import content.ContentGroup;
import settings.UiSettings;
import events.EventData;
import events.EventListener;
import play.PlayContext;

/**
 * Gear button on the game screen that slides open the {@link SettingsPanel}.
 * Also scales itself to the play context and keeps the panel's restart
 * button enabled state up to date.
 */
public class SettingsToggle extends ContentGroup implements ui.group.Updatable {

	private final boolean compact;
	private boolean panelOpen;

	private SettingsPanel panel;

	public SettingsToggle(boolean compact) {
		this.compact = compact;
		setSize(60, 60);
		setOrigin(Align.bottomLeft);
		// Only the gear and the panel take touches, not the 60x60 box itself.
		setTouchable(Touchable.childrenOnly);
	}

	@Override
	protected void buildContent() {
		Actor gear = new Image(Assets.texture("settings/button", "texture/game/game"));
		gear.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		addActor(gear);
		gear.addListener(new ClickableRow(gear) {
			@Override
			protected void onClick() {
				assets.playSound("audio/misc/button/click-1");
				show(true);
			}
		});

		// Added after the gear, so the panel draws above it within the group.
		addActor(panel = new SettingsPanel(371, 250));
		// panelOpen starts false, so this places the panel off-screen without animation.
		toggle(false);

		// Restart availability is recomputed whenever one of the two listed events fires: host, or
		// at least 2 players.
		parent.subscribe("SettingsPanel.restart_button", new EventListener() {
			@Override
			public void onEvent(EventData event) {
				boolean state = parent.isHost() || parent.getPlayerCount() >= 2;
				updateRestartButton(state);
			}
		}, "new_round", "player_information");
	}

	public void hide(boolean animate) {
		this.panelOpen = false;

		// The panel's center sits 60 below the toggle's middle. With height 60, y = -30.
		float y = getHeight() / 2 + -60;

		// Drop any running slide before starting a new one.
		panel.clearActions();
		if (animate) {
			panel.addAction(Actions.moveToAligned(-300, y, Align.center, 0.15f));
		} else {
			panel.setPosition(-300, y, Align.center);
		}
	}

	public void show(boolean animate) {
		// Brought to the front so the open panel draws above sibling widgets.
		toFront();
		this.panelOpen = true;

		float x = getWidth() + 100;
		float y = getHeight() / 2 + -60;

		panel.clearActions();
		if (animate) {
			panel.addAction(Actions.moveToAligned(x, y, Align.center, 0.15f));
		} else {
			panel.setPosition(x, y, Align.center);
		}
	}

	/**
	 * This re-applies the current state rather than flipping it. Open stays open, closed stays
	 * closed.
	 */
	public void toggle(boolean animate) {
		if (panelOpen) {
			show(animate);
		} else {
			hide(animate);
		}
	}

	public void updateRestartButton(boolean nextEnable) {
		boolean enable = (parent.isHost() || parent.getPlayerCount() >= 2);
		// Enabled only when the caller allows it, no vote is running, and the player is the host
		// or at least 2 players are present.
		panel.restartButton.setEnabled(nextEnable && (!parent.isVoting() && enable));
	}

	/**
	 * Re-applies the scale and position for the given play context, then
	 * re-places the panel without animation. {@code compact} uses a smaller
	 * vertical offset.
	 */
	@Override
	public void update(PlayContext playContext, int width, int height) {
		// For example, an offset of 0.2 gives scale 1.2.
		float scale = playContext.getScaleOffset() + 1.0f;

		// Scale around the bottom-left corner.
		setScale(scale);
		setOrigin(Align.bottomLeft);

		// Horizontal offset is the left inset plus 25; the vertical offset is smaller in compact mode.
		float deltaX = 25 + UiSettings.leftInset();
		float deltaY = compact ? 20 : 45;

		// With scale 1.2 and a left inset of 0, x = 30, and the bottom sits 54 below half the
		// height (24 in compact mode).
		setPosition(deltaX * scale, playContext.getHeight() / 2 - deltaY * scale, Align.bottomLeft);
		// Re-places the panel after the toggle moves, keeping its open or closed state.
		toggle(false);
	}


	@Override
	public void prepare(PlayContext playContext, int width, int height) {
	}

	/** Closes the panel (the table was tapped or paused). */
	public void collapse(boolean animate) {
		if (panel != null) hide(animate);
	}

	/** A game that is over has no settings to change: the gear is dimmed and ignores taps. */
	public void setEnabled(boolean enabled) {
		setTouchable(enabled ? Touchable.childrenOnly : Touchable.disabled);
		getColor().a = enabled ? 1f : 0.5f;
		if (!enabled) collapse(true);
	}
}
