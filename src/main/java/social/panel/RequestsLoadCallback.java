/*
 * Receives the friend-request load for the requests page. It removes the spinner, puts the number
 * of sent requests on the pending button, and then either shows the empty or failure state or adds
 * one row per received request with both accept and reject on.
 */
package social.panel;

import callback.ValueCallback;
import app.ui.LoadingSpinner;
import data.ProfileData;
import social.profile.FriendEntry;
import social.profile.FriendRequests;
import ui.social.IconCountRow;

class RequestsLoadCallback implements ValueCallback<FriendRequests> {

	final RequestsPage page;
	final LoadingSpinner spinner;
	final IconCountRow pendingRow;
	final ProfileData profile;

	RequestsLoadCallback(RequestsPage page, LoadingSpinner spinner, IconCountRow pendingRow, ProfileData profile) {
		this.page = page;
		this.spinner = spinner;
		this.pendingRow = pendingRow;
		this.profile = profile;
	}

	@Override
	public void onSuccess(FriendRequests response) {
		spinner.remove();

		int eUserTimes = response.getSent().size;
		// The count is set only when it is positive, so zero sent requests leave the button's
		// count unchanged.
		if (eUserTimes > 0) {
			pendingRow.setCount(eUserTimes);
		}

		// An empty received list returns early even when there are sent requests, because only
		// received ones are listed here.
		if (response.getReceived().isEmpty()) {
			page.showLoadState(false);
			return;
		}

		for (FriendEntry profile : response.getReceived()) {
			RequestRow row = new RequestRow(this, profile.getId(), profile.getUsername(), profile.getAvatar(), profile.getTier(), true, true, profile);
			page.body.add(row).padBottom(10).row();
		}
	}

	@Override
	public void onFailure(Throwable e) {
		spinner.remove();

		page.showLoadState(true);
	}
}
