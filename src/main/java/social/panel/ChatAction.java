/*
 * Icon button that appears after a friend row's more button is pressed; clicking it opens a chat
 * screen for that friend's id and username.
 */
package social.panel;

import app.lobby.popup.IconButton;
import chat.ChatScreen;

class ChatAction extends IconButton {

	final FriendMoreAction moreAction;

	ChatAction(FriendMoreAction moreAction, String icon) {
		super(icon);
		this.moreAction = moreAction;
	}

	@Override
	protected void onClick() {
		FriendRow row = moreAction.row;
		FriendsPage page = row.page;
		page.openPage(new ChatScreen(row.friend.getId(), moreAction.row.friend.getUsername()));
	}
}
