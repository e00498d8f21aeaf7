package vote;

import bola.GameRoom;

/**
 * A seat asks to play the round again: the cards are dealt anew for the same round.
 */
public class StartVote extends Vote {

	public StartVote(GameRoom room, int requester) {
		super(room, TYPE_RESTART, -1);
		broadcast(snapshot());
		submitVote(requester, true);
	}

	/** Restarts the round at once (used where no other human has a say). */
	public void start() {
		finish(true);
	}

	@Override
	protected void onPassed() {
		room.endRound(false);
	}
}
