/*
 * Page for sending and answering friend requests. buildContent adds a username field whose submit
 * sends a request, two count buttons opening the players-met and pending pages, and a spinner. It
 * then starts loadRequests with a RequestsLoadCallback that fills body with received requests and
 * sets the pending count. A successful send opens PendingPage, and a failed one shows a caution
 * dialog or nothing, depending on its reason. showLoadState draws the empty or failure message
 * with a button that rebuilds the page.
 */
package social.panel;

import pages.SocialPage;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;
import com.melbeno.pocket.profile.exception.ReasonedException;

import base.BaseTable;
import base.BaseWidget;
import callback.ResultCallback;
import app.dialog.CautionDialog;
import app.ui.LoadingSpinner;
import app.ui.ScaledLabel;
import app.ui.widget.ClickableRow;
import style.Palette;
import data.ProfileData;
import i18n.Strings;
import input.KeyedInputSpec;
import input.SearchTextField;
import screen.DialogHost;
import ui.social.IconCountRow;

public class RequestsPage extends SocialPage {

	/**
	 * Time of the last request that passed the submit checks; used to drop quick repeat submits.
	 */
	private long lastSearchTime;

	public RequestsPage() {
		super(Strings.get("requests-title"));
	}

	@Override
	protected void buildContent() {
		super.buildContent();
		// Content height leaves 205 units of the page for the field and count buttons placed at
		// the top.
		content.setSize(getWidth(), getHeight() - 205);

		final ProfileData app = game.getProfile();
		SearchTextField input = new SearchTextField(new KeyedInputSpec("add-friend-textfield"), true) {
			@Override
			protected void onSubmit(String text) {
				// Empty input sends nothing and leaves lastSearchTime unchanged.
				if (text == null || text.isEmpty()) return;

				// Submits within 650 ms of the last accepted one are dropped; for example, a
				// second submit 300 ms later does nothing, and one 700 ms later goes through.
				if (TimeUtils.timeSinceMillis(lastSearchTime) <= 650) return;

				lastSearchTime = TimeUtils.millis();

				game.getProfile().sendFriendRequest(text, new ResultCallback() {
					@Override
					public void onFailure(Throwable e) {
						// Failure dialogs are shown through the page's screen, which is cast to a
						// dialog host.
						DialogHost host = (DialogHost) RequestsPage.this.screen;

						// Any failure that is not a ReasonedException gets the generic error
						// dialog.
						if (!(e instanceof ReasonedException request)) {
							host.showPopup(new CautionDialog(530, "logo/caution", Strings.get("unknown-error")));
							return;
						}

						switch (request.getReason()) {
							// A username with no matching user gets its own caution message.
							case "not_found" -> host.showPopup(new CautionDialog(530, "logo/caution", Strings.get("add-friend-not-found")));
							case "self_request", "request_exist", "friend_exist" -> {
								// no dialog for these reasons
							}
							// Reasons not listed above fall back to the generic error.
							default -> host.showPopup(new CautionDialog(530, "logo/caution", Strings.get("unknown-error")));
						}
					}

					@Override
					public void onSuccess() {
						// After a successful send, the user is taken to the page that lists sent
						// requests.
						openPage(new PendingPage());
					}
				});
			}
		};
		input.setWidth(getWidth() - 30);
		input.setPosition(10, getHeight() - 10, Align.topLeft);
		addActor(input);

		IconCountRow metPlayersRow = new IconCountRow(getWidth() / 2f - 15, 91f, 5, "multiplayer/social-panel/players-met-icon", "players-met", 0.9f) {
			@Override
			protected void onPressed() {
				openPage(new PlayersMetPage());
			}
		};
		metPlayersRow.setPosition(10, input.getY(4) - 15, Align.topLeft);
		addActor(metPlayersRow);

		IconCountRow pendingRow = new IconCountRow(getWidth() / 2f - 15, 91f, 5, "multiplayer/social-panel/pending-icon", "pending", 0.9f) {
			@Override
			protected void onPressed() {
				openPage(new PendingPage());
			}
		};
		// The two count buttons share a row: pendingRow sits 10 units right of metPlayersRow at
		// the same y.
		pendingRow.setPosition(metPlayersRow.getX(Align.right) + 10, metPlayersRow.getY());
		addActor(pendingRow);

		final LoadingSpinner spinner = new LoadingSpinner();
		spinner.setOrigin(Align.center);
		spinner.setScale(0.7f);
		addActor(spinner);
		spinner.setPosition(getWidth() / 2f, getHeight() / 2f - 82, Align.center);

		// The pending button is handed to the callback so it can show the sent-request count.
		app.loadRequests(new RequestsLoadCallback(this, spinner, pendingRow, app));
	}

	/**
	 * Same layout as the other pages' load states, but the empty text says the user has no
	 * requests. Nothing is cleared first, so the message and button are added to whatever body
	 * already holds.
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

		String messageKey = error ? "failed-to-load" : "you-have-no-requests";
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
				// Rebuilding adds a new field, count buttons and spinner, and starts a new request
				// load.
				buildContent();
			}
		});
	}
}
