/*
 * More button on a friend row; clicking it clears the row's buttons and replaces them with a
 * remove button and a chat button.
 */
package social.panel;

import app.lobby.popup.IconButton;

class FriendMoreAction extends IconButton {

	final FriendRow row;

	FriendMoreAction(FriendRow row, String icon) {
		super(icon);
		this.row = row;
	}

	@Override
	protected void onClick() {
		row.resetButtons();
		row.addButton(new RemoveFriendAction(this, "remove-friend"));
		row.addButton(new ChatAction(this, "chat-btn"));
	}
}
