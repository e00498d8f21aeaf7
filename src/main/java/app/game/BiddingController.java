/*
 * Base for turn controllers that holds the game and its broadcaster. Both are transient, so a
 * restored controller needs attachGame before use. Subclasses supply the turn rules through
 * isPlayable and getCurrentBid, which getPlayableCards combines into the card indices sent with a
 * request.
 */
package app.game;

import bola.EventBroadcaster;
import bola.GameRoom;

import com.badlogic.gdx.utils.Array;
import com.melbeno.lordalor.packet.SuitNotificationPacket;

public abstract class BiddingController {

    /**
     * Leaves game and network unset until attachGame supplies them.
     */
    public BiddingController() {
    }

    public BiddingController(GameRoom game) {
        this.game = game;
        network = game.getEventBroadcaster();
    }

    public abstract void playCard(int value, int suit, int round);


    public abstract boolean isPlayable(int value, int suit);


    public abstract int getTurnSeat();


    public abstract int getLeader();


    public abstract Object[] getPackets(int index);


    protected abstract PlayedCard getCurrentBid();


    public abstract void onSeatSkipped(int seat);


    public abstract void onSeatPassed(int seat);

    public void attachGame(GameRoom game) {
        this.game = game;
        network = game.getEventBroadcaster();
    }


    protected void broadcastSuit(int suit) {
        final SuitNotificationPacket snp = new SuitNotificationPacket(suit);
        game.getEventBroadcaster().broadcast(snp);
        game.getEventBroadcaster().broadcastToBindings(snp);
    }


    /**
     * Offset sent with every request; 0 unless a subclass overrides it.
     */
    protected int getOffset() {
        return 0;
    }


    // Returns null when every card can be played.
    protected int[] getPlayableCards() {
        final Array<Integer> all = new Array<Integer>();

        final PlayedCard currentBid = getCurrentBid();
        // The standing bid's index comes first in the list.
        if (currentBid != null) {
            all.add(currentBid.toIndex());
        }

        boolean len = true;
        for (int rank = 0; rank < 14; rank++) {
            for (int suit = 0; suit < 5; suit++) {
                // All 70 pairs, ranks 0 to 13 and suits 0 to 4, are tried; a pair's index is rank
                // plus 14 times suit, so rank 5 of suit 2 is 33.
                if (isPlayable(rank, suit))
                    all.add(CardUtil.indexOf(rank, suit));
                else
                    len = false;
            }
        }

        if (len)
            return null;

        final int[] indices = new int[all.size];

        int i = 0;

        for (final Integer x : all)
            indices[i++] = x;

        return indices;
    }

    protected transient EventBroadcaster network;
    protected transient GameRoom game;


}
