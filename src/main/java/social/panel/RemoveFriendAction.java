/*
 * Remove button added by FriendMoreAction; clicking it asks the parent, cast to a dialog host, to
 * show a confirmation naming the friend, and ConfirmRemoveAction does the removal.
 */
package social.panel;

import app.lobby.popup.IconButton;
import i18n.Strings;
import screen.DialogHost;

class RemoveFriendAction extends IconButton {

	final FriendMoreAction moreAction;

	RemoveFriendAction(FriendMoreAction moreAction, String icon) {
		super(icon);
		this.moreAction = moreAction;
	}

	@Override
	protected void onClick() {
		((DialogHost) parent).showPopup(new ConfirmRemoveAction(this, Strings.get("friend-remove-confirmation", moreAction.row.friend.getUsername())));
	}
}
