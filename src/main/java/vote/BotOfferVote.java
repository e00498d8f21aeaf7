package vote;

import bola.GameRoom;

/**
 * Offered while humans wait for a full table: when every seated human agrees, the empty seats go
 * to bots and the game starts.
 */
public class BotOfferVote extends Vote {

	public BotOfferVote(GameRoom room) {
		super(room, TYPE_BOTS, -1);
		broadcast(snapshot());
	}

	@Override
	protected int required() {
		return countVoters();
	}

	@Override
	protected void onPassed() {
		room.fillWithBots();
	}
}
