/*
 * Player card for one friend that keeps its page and friend profile, so the remove and chat
 * buttons reached through its more button can act on them.
 */
package social.panel;

import app.lobby.popup.PlayerCard;
import social.profile.UserProfile;

class FriendRow extends PlayerCard {

	final FriendsPage page;
	final UserProfile friend;

	FriendRow(FriendsPage page, UserProfile profile, UserProfile friend) {
		super(profile);
		this.page = page;
		this.friend = friend;
	}

	@Override
	protected void build() {
		super.build();

		addChatPanel();
		addButton(new FriendMoreAction(this, "more"));
	}
}
