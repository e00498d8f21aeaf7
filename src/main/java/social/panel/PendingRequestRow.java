/*
 * Locked player card for one sent friend request. Its reject button opens a confirmation popup
 * that cancels the request, and removeRowAndRefresh then takes the row out and shows the empty
 * state once the page body has no children left.
 */
package social.panel;

import app.lobby.popup.PlayerCard;
import i18n.Strings;
import social.profile.FriendEntry;
import screen.DialogHost;

class PendingRequestRow extends PlayerCard {

	final PendingLoadCallback callback;
	final FriendEntry profile;

	PendingRequestRow(PendingLoadCallback callback, int id, String username, String avatar, String tier, boolean accept, boolean reject, FriendEntry profile) {
		super(id, username, avatar, tier, accept, reject);
		this.callback = callback;
		this.profile = profile;
	}

	@Override
	protected void build() {
		super.build();
		lock();
	}

	@Override
	protected void onReject() {
		((DialogHost) parent).showPopup(new CancelRequestAction(this, Strings.get("friend-request-cancel-confirmation")));
	}

	final void removeRowAndRefresh() {
		remove();

		if (!callback.page.body.hasChildren()) {
			callback.page.showLoadState(false);
		}
	}
}
