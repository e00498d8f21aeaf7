package vote;

import bola.GameRoom;

/**
 * The other humans vote on removing a seat; the seat goes to a bot when the vote passes. A vote
 * that may not kick (see GameRoom.handleKickRequest) runs all the same but removes no one.
 */
public class KickVote extends Vote {
	private final boolean canKick;

	public KickVote(GameRoom room, int requester, int target, boolean canKick) {
		super(room, TYPE_KICK, target);
		this.canKick = canKick;
		broadcast(snapshot());
		submitVote(requester, true);
	}

	@Override
	protected void onPassed() {
		if (canKick) room.kickSeatAt(subject);
	}
}
