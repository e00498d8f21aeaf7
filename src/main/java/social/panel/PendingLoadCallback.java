/*
 * Receives the friend-request load for the pending page. It removes the spinner, then either shows
 * the empty or failure state or adds one row per sent request, built with accept off and reject
 * on. Rows keep this callback to reach the page and the profile.
 */
package social.panel;

import callback.ValueCallback;
import app.ui.LoadingSpinner;
import data.ProfileData;
import social.profile.FriendEntry;
import social.profile.FriendRequests;

class PendingLoadCallback implements ValueCallback<FriendRequests> {

	final PendingPage page;
	final LoadingSpinner spinner;
	final ProfileData profile;

	PendingLoadCallback(PendingPage page, LoadingSpinner spinner, ProfileData profile) {
		this.page = page;
		this.spinner = spinner;
		this.profile = profile;
	}

	@Override
	public void onSuccess(FriendRequests response) {
		spinner.remove();

		// Only sent requests are listed; received ones are ignored here.
		if (response.getSent().isEmpty()) {
			page.showLoadState(false);
			return;
		}

		for (FriendEntry profile : response.getSent()) {
			PendingRequestRow row = new PendingRequestRow(this, profile.getId(), profile.getUsername(), profile.getAvatar(), profile.getTier(), false, true, profile);
			page.body.add(row).padBottom(10).row();
		}
	}

	@Override
	public void onFailure(Throwable e) {
		spinner.remove();

		page.showLoadState(true);
	}
}
