/*
 * Shows a modal leave confirmation: a dimmed backdrop, an icon, a translated title, an optional
 * caution line and Yes/No buttons. The constructor only stores the settings and size.
 * buildContent() reads them and lays the actors out top to bottom, placing each one relative to
 * the actor above it. The Yes handler calls into the AudioManager passed to setAudio to notify the
 * server and switch screens, so setAudio must run first. No and dismiss only remove this group.
 */
package game.ui;

import app.dialog.Backdrop;
import app.dialog.Closable;
import app.ui.ScaledLabel;
import app.ui.linked.LinkedGroup;
import app.ui.widget.ClickableRow;
import audio.AudioAware;
import audio.AudioManager;
import style.Palette;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;
import com.melbeno.lordalor.packet.LeaveGamePacket;
import menu.widgets.LabeledButton;
import i18n.Strings;

/**
 * Confirmation overlay shown when the player taps the leave button. The
 * icon and title are passed in by the caller; the extended layout adds a
 * caution line whose text depends on whether the match is ranked.
 */
public class LeaveConfirmDialog extends LinkedGroup implements Closable, AudioAware {

	private AudioManager gameScreen;
	private long lastClickTime;
	private final boolean ranked;

	private final String titleKey;
	private final String iconKey;

	private final boolean extended;

	public LeaveConfirmDialog(float height, String iconKey, String titleKey, boolean extended, boolean ranked) {
		this.ranked = ranked;
		// The extended layout uses the caller's height to make room for the caution line; the
		// plain layout is fixed at 600 by 390.
		if (extended) {
			setSize(600, height);
		} else {
			setSize(600, 390);
		}
		this.extended = extended;
		this.titleKey = titleKey;
		this.iconKey = iconKey;
		// Centering the origin makes the 1.1 scale in dismiss grow around the middle of the
		// dialog.
		setOrigin(Align.center);
	}

	@Override
	public boolean isModal() {
		return true;
	}

	@Override
	public boolean isDismissible() {
		return false;
	}

	@Override
	protected void buildContent() {
		Actor dimLayer = new Backdrop(getWidth(), getHeight(), 0.65f);
		dimLayer.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		addActor(dimLayer);

		Actor icon = new Image(Assets.texture(iconKey, "texture/game/game"));
		if (extended) {
			icon.setPosition(getWidth() / 2, getHeight() - 80, Align.top);
		} else {
			icon.setPosition(getWidth() / 2, getHeight() - 75, Align.top);
		}
		addActor(icon);

		ScaledLabel heading = new ScaledLabel(Strings.get(titleKey), new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline"), Palette.TITLE));
		heading.setWidth(getWidth() - 100);
		heading.setAlignment(Align.center);
		heading.setFontScale(0.9f);
		// Places the heading 25 units below the icon's bottom edge, so it follows the icon's
		// extended or plain offset.
		heading.setPosition(getWidth() / 2, icon.getY(Align.bottom) - 25, Align.top);
		addActor(heading);

		// The extended layout adds a caution line below the heading.
		if (extended) {
			ScaledLabel caution = new ScaledLabel(Strings.get(ranked ? "leave-popup-caution" : "leave-popup-caution-unranked"),
					new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline"), Palette.CAUTION));
			caution.setWidth(getWidth() - 120);
			caution.setFontScale(0.7f);
			caution.setAlignment(Align.center);
			// The caution line's top sits 10 units above the heading's bottom edge, tucked just
			// under the heading's text.
			caution.setPosition(getWidth() / 2, heading.getY(Align.bottom) + 10, Align.top);
			addActor(caution);
		}

		// Yes: leaves the match; repeated clicks within 650 ms are ignored.
		Actor yesBtn = new LabeledButton(310, 95, Align.center, "yes", "logo/correct", .9f, .75f);
		yesBtn.setScale(0.8f);
		yesBtn.setPosition(10, 30);
		addActor(yesBtn);
		// Removes the LabeledButton's own listeners so that only the ClickableRow below reacts to
		// input.
		yesBtn.clearListeners();
		yesBtn.addListener(new ClickableRow(yesBtn, yesBtn.getScaleX()) {
			@Override
			protected void onClick() {
				// lastClickTime starts at 0, so the first click always passes. A second click 400
				// ms later is dropped, while one 700 ms later runs again.
				if (TimeUtils.timeSinceMillis(lastClickTime) <= 650L)
					return;

				lastClickTime = TimeUtils.millis();
				sceneLayer.playSound("audio/misc/button/click-1");

				// Only a non-host sends the leave packet, and it goes out before the screen
				// switch.
				if (!gameScreen.isHost()) {
					gameScreen.send(new LeaveGamePacket());
				}

				gameScreen.showScreen(8);
			}
		});

		// No — dismisses the dialog and returns to the match.
		Actor noBtn = new LabeledButton(310, 95, Align.center, "no", "logo/wrong", .9f, .75f);
		noBtn.setScale(0.8f);
		noBtn.setPosition(getWidth() - 10, 30, Align.bottomRight);
		addActor(noBtn);
		noBtn.clearListeners();
		noBtn.addListener(new ClickableRow(noBtn, noBtn.getScaleX()) {
			@Override
			protected void onClick() {
				sceneLayer.playSound("audio/misc/button/click-1");
				LeaveConfirmDialog.this.dismiss(true);
			}
		});

	}

	@Override
	public void setAudio(AudioManager gameScreen) {
		this.gameScreen = gameScreen;
	}

	/** Closes the dialog, animated when {@code animateClose} is set. */
	@Override
	public void dismiss(boolean animateClose) {
		if (!animateClose) {
			remove();
			return;
		}

		// Scales to 1.1 while fading to zero alpha over 0.035 s, then removes the actor, so the
		// dialog stays on the stage until the sequence ends.
		addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.1F, 1.1F, .035F), Actions.alpha(0F, .035F)), Actions.removeActor()));
	}
}
