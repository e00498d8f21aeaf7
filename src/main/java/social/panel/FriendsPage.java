/*
 * Friends list page: buildContent starts an asynchronous friend load, and on success builds one
 * row per user id into rowsByUserId, keeps the profiles in friends and calls refreshRows to lay
 * them out. refreshRows rebuilds body from the cached rows, filtered by searchText and ordered by
 * the profile's sort order, and both the search field and sort changes lead into it. showLoadState
 * draws an empty or failure message with a button that rebuilds the whole page.
 * ConfirmRemoveAction also edits rowsByUserId, searchField and sortBar from outside.
 */
package social.panel;

import pages.SocialPage;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import base.BaseTable;
import base.BaseWidget;
import callback.ValueCallback;
import app.lobby.popup.PlayerCard;
import app.ui.LoadingSpinner;
import app.ui.ScaledLabel;
import app.ui.widget.ClickableRow;
import style.Palette;
import data.ProfileData;
import i18n.Strings;
import input.KeyedInputSpec;
import input.SearchTextField;
import sort.SortComparator;
import sort.SortEntry;
import sort.SortOrder;
import social.profile.FriendNameComparator;
import social.profile.UserProfile;
import ui.social.AppearOfflineRow;

public class FriendsPage extends SocialPage {

	/**
	 * Rows keyed by friend user id; this map, not friends, decides which friends refreshRows can
	 * show.
	 */
	final ObjectMap<Integer, PlayerCard> rowsByUserId = new ObjectMap<>();
	/**
	 * Friend profiles from the last load, re-sorted in place on every refresh.
	 */
	private final Array<UserProfile> friends = new Array<>();
	SearchTextField searchField;
	AppearOfflineRow sortBar;
	/**
	 * Current filter text; null or empty shows every friend.
	 */
	private String searchText;

	public FriendsPage() {
		super(Strings.get("friends-title"));
	}

	private PlayerCard createRow(final UserProfile friend) {
		// The same friend profile is passed both as the card's profile and as the friend
		// reference.
		return new FriendRow(this, friend, friend);
	}

	/**
	 * Adds a centred message and a refresh button to body; error picks the failure text and error
	 * colour, otherwise the empty-list text in the muted colour. Body is not cleared here, so
	 * callers that need an empty body clear it first, as refreshRows does.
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

		String messageKey = error ? "failed-to-load" : "friend-list-empty";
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
		// The button's top edge is placed 15 units up from the message's bottom edge, horizontally
		// centred on the message.
		button.setPosition(message.getX(Align.center), message.getY(Align.bottom) + 15, Align.top);

		button.addActor(recognition);
		body.addActor(button);

		button.addListener(new ClickableRow(button) {
			@Override
			protected void onClick() {
				sounds.play("audio/misc/button/click-1");
				// Clicking rebuilds the page, which clears friends and starts a new friend load.
				buildContent();
			}
		});
	}

	/**
	 * Clears body, then re-adds cached rows. Friends are sorted by name first, and when a sort
	 * order is given, that comparator is applied to the name-sorted array.
	 */
	final void refreshRows(SortOrder sortType) {
		body.clear();

		// With no friends, body is left empty; the empty message comes from the caller.
		if (friends.isEmpty()) return;

		friends.sort(new FriendNameComparator());

		if (sortType != null) {
			friends.sort(new SortComparator(sortType, true));
		}

		for (UserProfile friend : friends) {
			// Case-insensitive substring match on the username; for example, the search "an" keeps
			// "Dana" and skips "Bob".
			if (searchText != null && !searchText.isEmpty() && !friend.getUsername().toLowerCase().contains(searchText.toLowerCase())) continue;

			PlayerCard row = rowsByUserId.get(friend.getId());
			// A friend removed through ConfirmRemoveAction has no row but is still in friends, so
			// it is skipped here.
			if (row == null) continue;

			SortEntry sortEntry = sortType == null ? null : sortType.getEntry(friend.getId());
			// Without a sort order or a matching entry, the row gets rank 0 and a null label.
			int rank = sortEntry == null ? 0 : sortEntry.getRank();

			body.add(row).padBottom(10).row();
			row.setStatus(rank, sortEntry == null ? null : sortEntry.getLabel());
		}
	}

	@Override
	public void onSortChanged(SortOrder sortType) {
		refreshRows(sortType);
	}

	@Override
	protected void buildContent() {
		super.buildContent();

		// The profile list is emptied before the asynchronous load refills it.
		friends.clear();

		searchField = new SearchTextField(new KeyedInputSpec("search-friend-textfield"), false) {
			@Override
			protected void onTextChanged(String text) {
				searchText = text;

				ProfileData app = FriendsPage.this.game.getProfile();
				refreshRows(app.getSortOrder());
			}
		};
		searchField.setWidth(getWidth() * 0.55f);
		searchField.setPosition(getWidth() - 20, getHeight() - 10, Align.topRight);
		// Hidden until a load returns at least one friend.
		searchField.setVisible(false);
		addActor(searchField);

		sortBar = new AppearOfflineRow(getWidth() * 0.40499997f, 88f);
		sortBar.setPosition(5, getHeight() - 5, Align.topLeft);
		sortBar.setVisible(false);
		addActor(sortBar);

		final LoadingSpinner spinner = new LoadingSpinner();
		spinner.setPosition(getWidth() / 2f, getHeight() / 2f - 40, Align.center);
		spinner.setOrigin(Align.center);
		spinner.setScale(0.7f);
		addActor(spinner);

		// The spinner is removed on both success and failure before anything else is drawn.
		game.getProfile().loadFriends(new ValueCallback<>() {
			@Override
			public void onSuccess(Array<UserProfile> response) {
				spinner.remove();

				// Both collections are cleared again, so each response replaces the earlier state
				// rather than merging with it.
				rowsByUserId.clear();
				friends.clear();
				friends.addAll(response);

				for (UserProfile friend : friends) {
					rowsByUserId.put(friend.getId(), createRow(friend));
				}

				ProfileData app = game.getProfile();
				// Rows must be in rowsByUserId before this call, because refreshRows shows only
				// ids that have a row.
				refreshRows(app.getSortOrder());

				searchField.setVisible(!friends.isEmpty());
				sortBar.setVisible(!friends.isEmpty());

				if (friends.isEmpty()) {
					showLoadState(false);
				}
			}

			@Override
			public void onFailure(Throwable e) {
				spinner.remove();

				showLoadState(true);
			}
		});
	}
}
