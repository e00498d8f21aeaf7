package vote;

import bola.GameRoom;

/**
 * After game over, each human says whether it plays again. The vote ends when all answered or the
 * time is up, and the room learns who said yes.
 */
public abstract class RematchVote extends Vote {

	public RematchVote(GameRoom room) {
		super(room, TYPE_REMATCH, -1);
		broadcast(snapshot());
	}

	protected abstract void onVotesComplete(boolean[] votes);

	@Override
	protected void evaluate(boolean timeUp) {
		if (isFinished()) return;
		if (timeUp || count(0) == 0) finish(true);
	}

	@Override
	protected void onPassed() {
		onVotesComplete(yesVotes());
	}
}
