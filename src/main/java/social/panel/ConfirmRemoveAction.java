/*
 * Confirmation popup that removes a friend through the profile, drops the friend's cached row from
 * the page and redraws the list in the current sort order.
 */
package social.panel;

import app.dialog.ConfirmAction;
import data.ProfileData;

class ConfirmRemoveAction extends ConfirmAction {

	final RemoveFriendAction removeAction;

	ConfirmRemoveAction(RemoveFriendAction removeAction, String description) {
		super(description);
		this.removeAction = removeAction;
	}

	@Override
	protected void runAction() {
		ProfileData profile = game.getProfile();
		profile.removeFriend(removeAction.moreAction.row.friend);

		// The profile stays in the page's private friends array, but refreshRows skips any friend
		// with no entry in rowsByUserId, so removing the map entry is enough to hide the row.
		removeAction.moreAction.row.page.rowsByUserId.remove(removeAction.moreAction.row.friend.getId());
		removeAction.moreAction.row.page.refreshRows(profile.getSortOrder());

		// When the last row is gone, the search field and sort bar are hidden and the empty-list
		// message takes the list's place.
		if (removeAction.moreAction.row.page.rowsByUserId.isEmpty()) {
			removeAction.moreAction.row.page.searchField.setVisible(false);
			removeAction.moreAction.row.page.sortBar.setVisible(false);

			removeAction.moreAction.row.page.showLoadState(false);
			removeAction.moreAction.row.page.onListEmpty();
		}
	}
}
