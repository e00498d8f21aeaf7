/*
 * Confirmation popup that cancels a sent friend request through the profile and then drops its row
 * from the pending list.
 */
package social.panel;

import app.dialog.ConfirmAction;

class CancelRequestAction extends ConfirmAction {

	final PendingRequestRow row;

	CancelRequestAction(PendingRequestRow row, String description) {
		super(description);
		this.row = row;
	}

	@Override
	protected void runAction() {
		row.callback.profile.cancelRequest(row.profile);
		row.removeRowAndRefresh();
	}
}
