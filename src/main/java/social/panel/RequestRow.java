/*
 * Player card for one received friend request, with accept and reject buttons. Accepting calls the
 * profile at once, while rejecting first goes through a confirmation popup; both paths end in
 * removeRowAndRefresh.
 */
package social.panel;

import app.lobby.popup.PlayerCard;
import i18n.Strings;
import social.profile.FriendEntry;
import screen.DialogHost;

class RequestRow extends PlayerCard {

	final RequestsLoadCallback callback;
	final FriendEntry profile;

	RequestRow(RequestsLoadCallback callback, int id, String username, String avatar, String tier, boolean accept, boolean reject, FriendEntry profile) {
		super(id, username, avatar, tier, accept, reject);
		this.callback = callback;
		this.profile = profile;
	}

	@Override
	protected void onAccept() {
		callback.profile.acceptRequest(profile);
		removeRowAndRefresh();
	}

	@Override
	protected void onReject() {
		((DialogHost) parent).showPopup(new RejectRequestAction(this, Strings.get("friend-request-reject-confirmation")));
	}

	final void removeRowAndRefresh() {
		remove();

		// Once the last row is gone, the no-requests message and refresh button take the list's
		// place.
		if (!callback.page.body.hasChildren()) {
			callback.page.showLoadState(false);
		}
	}
}
