/*
 * Confirmation popup that rejects a received friend request through the profile and then removes
 * its row.
 */
package social.panel;

import app.dialog.ConfirmAction;

class RejectRequestAction extends ConfirmAction {

	final RequestRow row;

	RejectRequestAction(RequestRow row, String description) {
		super(description);
		this.row = row;
	}

	@Override
	protected void runAction() {
		row.callback.profile.rejectRequest(row.profile);
		row.removeRowAndRefresh();
	}
}
