/*
 * Builds a 705x125 card for one player: a background, an avatar, a name label, a status line
 * hidden at first, a right-aligned table of icon buttons, and an invisible strip over the left 200
 * px that opens the profile. The constructor only stores data, and build creates the actors.
 * setStatus and showMessage lift the name and show a status line under it. A status set before
 * build is kept in pendingStatus and pendingExtra and applied at the end of build. The accept,
 * reject and avatar hooks are empty here.
 */
package app.lobby.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import assets.AssetReader;
import avatar.AvatarImage;
import base.BaseTable;
import core.AppContext;
import app.dialog.Closable;
import app.ui.linked.LinkedGroup;
import app.ui.linked.LinkedTable;
import style.NameStyles;
import social.profile.UserProfile;
import screen.DialogHost;
import ui.social.GameButton;
import style.Palette;
import i18n.Strings;
import app.ui.Background;
import app.ui.ScaledLabel;

public class PlayerCard extends LinkedGroup {
	private final int profileId;
	private final String playerName;
	private final String avatarKey;
	private final String title;
	private final boolean acceptable;
	private final boolean rejectable;
	protected GameButton extraPanel;
	protected BaseTable buttons;
	protected ScaledLabel nameLabel;
	private boolean disposed;
	protected ScaledLabel statusLabel;
	private int status = -1;
	private boolean locked;

	public PlayerCard(UserProfile user) {
		// A card built from a profile has neither an accept nor a reject button.
		this(user.getId(), user.getUsername(), user.getAvatar(), user.getTier(), false, false);
	}

	public PlayerCard(int profileId, String playerName, String avatarKey, String title, boolean acceptable, boolean rejectable) {
		this.profileId = profileId;
		this.playerName = playerName;
		this.avatarKey = avatarKey;
		this.title = title;
		this.acceptable = acceptable;
		this.rejectable = rejectable;
		setSize(705, 125);
	}

	private void addAlertIcon() {
		var icon = new Image(Assets.getRegion("logo/alert", "texture/menu/menu"));
		icon.setPosition(10, getHeight() - 15, Align.center);
		icon.setTouchable(Touchable.disabled);
		icon.setOrigin(Align.center);
		icon.setScale(0.65f);
		addActor(icon);
	}

	@Override protected void build() {
		var box = new Background(getWidth(), getHeight(), 2);
		box.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		addActor(box);
		box.addListener(new ClickListener() {
			@Override public void clicked(InputEvent e, float x, float y) {
				// Only button 0, the primary button, calls the hook.
				if (e.getButton() != 0) return;
				onAvatarClick();
			}
		});

		// The avatar is 132.5 square, 7.5 taller than the card, and placed at x -3, so it
		// overhangs the card's edges.
		float avatarSize = getHeight() + 7.5f;
		var avatar = new AvatarImage(avatarSize, avatarKey, title);
		avatar.setPosition(-3, getHeight() / 2, Align.left);
		addActor(avatar);

		// The name's style is chosen from the title passed to the constructor.
		nameLabel = new ScaledLabel(playerName, NameStyles.forTier(Assets, title), 0.8f);
		nameLabel.setSize(300, 50);
		nameLabel.setAlignment(Align.left);
		nameLabel.setPosition(140, getHeight() / 2, Align.left);
		nameLabel.setTouchable(Touchable.disabled);
		addActor(nameLabel);

		statusLabel = new ScaledLabel("", new Label.LabelStyle(
				Assets.getFont("font/menu/exo-bold-outline"), Palette.TEXT
		));
		statusLabel.setSize(150, 30);
		statusLabel.setTouchable(Touchable.disabled);
		statusLabel.setFontScale(0.7f);
		// Stays hidden until setStatus or showMessage shows it.
		statusLabel.setVisible(false);
		addActor(statusLabel);

		buttons = new LinkedTable();
		buttons.align(Align.right);
		buttons.setSize(230, getHeight());
		buttons.setPosition(getWidth() - 20, getHeight() / 2, Align.right);
		// childrenOnly lets clicks on the table's empty area fall through to the background, while
		// the buttons still receive theirs.
		buttons.setTouchable(Touchable.childrenOnly);
		addActor(buttons);

		// Reject is added before accept, so in the right-aligned table accept ends up rightmost.
		if (rejectable) addButton(new IconButton("reject-btn") {
			@Override protected void onClick() { onReject(); }
		});
		if (acceptable) addButton(new IconButton("accept-btn") {
			@Override protected void onClick() { onAccept(); }
		});

		// The strip is added after the background and avatar, so it lies on top and takes clicks
		// on the left 200 px for the profile, while clicks on the rest of the background go to
		// onAvatarClick.
		var holder = new Actor();
		holder.setSize(200, getHeight());
		addActor(holder);
		holder.addListener(new ClickListener() {
			@Override public void clicked(InputEvent e, float x, float y) {
				if (e.getButton() != 0) return;
				onProfileClick();
			}
		});
		// A status set before the card was built (the list can arrive first) shows now.
		if (pendingStatus != null) {
			int status = pendingStatus;
			// Cleared first, and because nameLabel now exists, setStatus applies the status
			// instead of deferring it again.
			pendingStatus = null;
			setStatus(status, pendingExtra);
		}
	}

	private Integer pendingStatus;
	private String pendingExtra;

	// Runs only once, later calls are ignored.
	@Override public void dispose() {
		if (disposed) return;
		disposed = true;
		super.dispose();
	}

	/**
	 * Every button, the first one included, gets 15 of space on its left.
	 */
	public void addButton(IconButton icon) { buttons.add(icon).spaceLeft(15); }

	public void addChatPanel() {
		// Kept in a field so that resetButtons can add it back and setStatus can pass it the extra
		// text.
		extraPanel = new GameButton();
		addButton(extraPanel);
	}

	public void resetButtons() {
		// Removes the accept and reject buttons and restores only the chat panel.
		buttons.clear();
		if (extraPanel != null) addButton(extraPanel);
	}

	/**
	 * Locking blocks only the profile popup, and no method unlocks the card.
	 */
	public void lock() { locked = true; }

	protected void onAccept() {}

	protected void onAvatarClick() {}

	protected void onProfileClick() {
		// Needs a positive profile id, and the cast requires the card's parent to be a DialogHost.
		if (!locked && profileId > 0) {
			((DialogHost) parent).showPopup(AppContext.createPopup("profile-popup", Closable.class, profileId));
		}
	}

	protected void onReject() {}

	public void showMessage(int id, boolean warn) {
		nameLabel.setPosition(140, 107, Align.topLeft);
		statusLabel.setPosition(nameLabel.getX() + 2, nameLabel.getY() - 6, Align.topLeft);
		statusLabel.setVisible(true);
		// The text is looked up by id in the "messages" table.
		statusLabel.setText(Strings.get("messages", id));
		statusLabel.setColor(warn ? Palette.HIGHLIGHT : Color.GRAY);
		// The alert icon is drawn at the card's top-left corner at 0.65 scale.
		if (warn) addAlertIcon();
	}

	public void setStatus(int status, String extra) {
		// A null nameLabel means build has not run yet, so the latest call is stored and applied
		// at the end of build.
		if (nameLabel == null) {
			pendingStatus = status;
			pendingExtra = extra;
			return;
		}
		// Repeating the current status returns early, which also skips updating the extra text.
		// The initial -1 lets a first call through unless it also passes -1.
		if (this.status == status) return;
		this.status = status;

		if (extraPanel != null) extraPanel.setStatusText(extra);

		nameLabel.setPosition(140, 107, Align.topLeft);
		statusLabel.setPosition(nameLabel.getX() + 2, nameLabel.getY() - 6, Align.topLeft);
		statusLabel.setVisible(true);
		// 1 shows available in the online colour, 2 and 3 show playing and spectating in the
		// highlight colour, and any other value, 0 included, shows offline in gray.
		switch (status) {
		case 1 -> {
			statusLabel.setText(Strings.get("available"));
			statusLabel.setColor(Palette.ONLINE);
		}
		case 2 -> {
			statusLabel.setText(Strings.get("playing"));
			statusLabel.setColor(Palette.HIGHLIGHT);
		}
		case 3 -> {
			statusLabel.setText(Strings.get("spectating"));
			statusLabel.setColor(Palette.HIGHLIGHT);
		}
		default -> {
			statusLabel.setText(Strings.get("offline"));
			statusLabel.setColor(Color.GRAY);
		}
		}
	}
}
