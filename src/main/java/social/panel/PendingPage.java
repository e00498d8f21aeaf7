/*
 * Page listing the friend requests the user has sent. buildContent sizes the content area, adds a
 * divider and a spinner, and starts loadRequests with a PendingLoadCallback that fills body; it
 * also adds a retry row that opens RequestsPage. showLoadState draws the empty or failure message
 * with a button that rebuilds the page, and PendingRequestRow calls it once its last row is
 * removed.
 */
package social.panel;

import pages.SocialPage;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import base.BaseTable;
import base.BaseWidget;
import app.ui.LoadingSpinner;
import app.ui.ScaledLabel;
import app.ui.widget.ClickableRow;
import menu.widgets.LineSeparator;
import app.ui.widget.RetryRow;
import style.Palette;
import data.ProfileData;
import i18n.Strings;

public class PendingPage extends SocialPage {

	public PendingPage() {
		super(Strings.get("pending"));
	}

	@Override
	protected void buildContent() {
		super.buildContent();
		// The content's top sits 10 below the page top and its height is 100 less than the page,
		// so its bottom lands at y 90, where the divider is placed.
		content.setSize(getWidth(), getHeight() - 100);
		content.setY(getHeight() - 10, Align.topLeft);

		LineSeparator divider = new LineSeparator(getWidth() - 20);
		addActor(divider);
		divider.setPosition(10, 90);

		final LoadingSpinner spinner = new LoadingSpinner();
		spinner.setOrigin(Align.center);
		spinner.setScale(0.7f);
		addActor(spinner);
		spinner.setPosition(getWidth() / 2f, getHeight() / 2f + 45, Align.center);

		ProfileData app = game.getProfile();
		// The load is asynchronous; the callback removes the spinner whatever the outcome.
		app.loadRequests(new PendingLoadCallback(this, spinner, app));

		RetryRow retryRow = new RetryRow() {
			@Override
			protected void onRetry() {
				// The retry row opens the requests page rather than reloading this one.
				openPage(new RequestsPage());
			}
		};
		retryRow.setScale(0.75f);
		addActor(retryRow);
		retryRow.setPosition(-20, -10);
	}

	/**
	 * Same layout as the other pages' load states, but the empty text says no requests were sent.
	 * Nothing is cleared first, so the message and button are added to whatever body already
	 * holds.
	 */
	final void showLoadState(boolean error) {
		Image icon = new Image(assets.texture("multiplayer/social-panel/refresh-icon-small", "texture/menu/menu"));
		icon.setTouchable(Touchable.disabled);
		icon.setColor(Palette.TEXT);
		icon.setScale(0.9f);

		BitmapFont font = assets.font("font/menu/exo-medium-outline");
		Label.LabelStyle text = new Label.LabelStyle(font, Palette.TEXT);
		String key = error ? "load-again" : "refresh-list";
		Label label = new Label(Strings.get(key), text);
		label.setTouchable(Touchable.disabled);
		label.setAlignment(Align.center);
		label.setFontScale(0.7f);

		String messageKey = error ? "failed-to-load" : "no-requests-sent";
		Label.LabelStyle messageStyle = new Label.LabelStyle(assets.font("font/menu/exo-bold-outline"), error ? Palette.ERROR : Palette.MUTED);
		ScaledLabel message = new ScaledLabel(Strings.get(messageKey), messageStyle);
		message.setWidth(content.getWidth() - 50);
		message.setAlignment(Align.center);
		message.setFontScale(0.9f);
		body.addActor(message);
		message.setPosition(content.getWidth() / 2f, content.getHeight() / 2f + 75, Align.center);

		BaseTable recognition = new BaseTable();
		recognition.setSize(240f, 60f);
		recognition.add(icon).padRight(5);
		recognition.add(label);

		BaseWidget button = new BaseWidget();
		button.setSize(240f, 60f);
		button.setPosition(message.getX(Align.center), message.getY(Align.bottom) + 15, Align.top);

		button.addActor(recognition);
		body.addActor(button);

		button.addListener(new ClickableRow(button) {
			@Override
			protected void onClick() {
				sounds.play("audio/misc/button/click-1");
				// Rebuilding starts a new request load with a fresh spinner.
				buildContent();
			}
		});
	}
}
