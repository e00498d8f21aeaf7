/*
 * Runs one bidding pass for four seats. startRound resets the limits and prompts the first seat.
 * recordCall checks each call with isPlayable, broadcasts it and stores it in callsBySeat, then
 * drops the caller from the rotation, and advanceToNextSeat moves the turn on. A call at or above
 * the minimum in a suit other than the current trump makes that suit trump and restarts the pass
 * with all four seats and no stored calls. Once no seats remain, buildRoundResult condenses the
 * four calls into a RoundState for the game.
 */
package app.game;

import bola.GameRoom;
import bola.RoundState;

import com.melbeno.lordalor.packet.CallPacket;
import com.melbeno.lordalor.packet.CallPointerPacket;
import com.melbeno.lordalor.packet.CallRequestPacket;

import java.util.ArrayList;
import java.util.HashMap;

public class BiddingRound extends BiddingController {

    /**
     * Seats that still have to call in the current pass; each caller is removed after calling, and
     * a trump change refills the list with all four.
     */
    private final ArrayList<Seat> seats = new ArrayList<Seat>();
    private PlayedCard lastCall;
    private Seat currentSeat;

    /**
     * Suit that a call below minCall must use; set from the leader suit at round start and
     * replaced when a higher call names another suit.
     */
    public int trumpSuit;

    private int seatIndex;
    /**
     * Suit of the call that set minCall; at an offset equal to minCall, a new call's suit must be
     * at least this value.
     */
    public int highestCallValue;
    private int leadSeat;

    /**
     * Lowest offset accepted in a non-trump suit; starts at 8 and rises to every offset that meets
     * or beats it.
     */
    private int minCall;
    private int maxCall;

    private boolean trumpSet;
    private boolean roundFinished;

    private HashMap<Integer, PlayedCard> callsBySeat = new HashMap<Integer, PlayedCard>();
    /**
     * Offset that isPlayable records for the last seat when the calls would total exactly 13;
     * reported by getOffset.
     */
    private int pendingCall;

    @Override
    public void attachGame(GameRoom game) {
        super.attachGame(game);
        // Keeps only entries whose keys are Strings and parses them back to Integer seats; entries
        // with any other key type are dropped.
        HashMap<Integer, PlayedCard> calls = new HashMap<Integer, PlayedCard>();
        for (Object k : callsBySeat.keySet()) {
            if (k instanceof String) {
                calls.put(Integer.valueOf((String) k), callsBySeat.get(k));
            }
        }

        this.callsBySeat = calls;

        // Relinks each seat, and the seat on turn, to the player object the newly attached room
        // holds for that seat number.
        for (Seat seat : seats) {
            seat.setPlayer(game.getSeat(seat.getSeat()));
        }
        if (currentSeat != null) {
            currentSeat.setPlayer(game.getSeat(currentSeat.getSeat()));
        }
    }

    @Override
    public void onSeatSkipped(int seat) {

        if (currentSeat == null) {
            return;
        }

        // Prompts the seat on turn again only when the skipped seat is the one currently calling.
        if (seat == currentSeat.getSeat()) {
            requestCall(currentSeat);
        }
    }

    @Override
    public void playCard(int offset, int suit, int seat) {

        if (seat != currentSeat.getSeat()) {
            return;
        }

        recordCall(offset, suit);
    }

    @Override
    protected int getOffset() {
        return pendingCall;
    }

    @Override
    protected int[] getPlayableCards() {
        // Clears pendingCall before the superclass builds the playable list; isPlayable is the
        // only method here that sets it again.
        pendingCall = 0;
        return super.getPlayableCards();
    }

    @Override
    public void onSeatPassed(int seatIndex) {

    }

    private void requestCall(Seat turnSeat) {
        turnSeat.getPrompt().playCard(this, false, trumpSuit);
    }

    @Override
    public boolean isPlayable(int offset, int suit) {
        // A call is 0 to 13 tricks.
        if (offset < 0 || offset > 13) return false;
        // Extra rules for the last seat of a pass when its call would make the total exactly 13:
        // its suit may not be trump, its offset must reach minCall, and after a trump change its
        // suit must be at least leadSeat.
        if (seats.size() == 1 && totalCalls() + offset == 13) {
            if (trumpSet) {
                if (suit < leadSeat)
                    return false;
            }
            if (offset < minCall)
                return false;
            if (suit == trumpSuit) {
                return false;
            }

            pendingCall = offset;
        }

        // Example with minCall 8 and highestCallValue 2: offset 7 passes only in trumpSuit, offset
        // 8 suit 1 fails, and offset 8 suit 3 or offset 9 in any suit passes.
        if (offset < minCall && suit != trumpSuit)
            return false;

        return offset != minCall || highestCallValue <= suit;
    }

    @Override
    protected PlayedCard getCurrentBid() {return null;}

    private RoundState buildRoundResult() {
        // Needs a call from every seat 0 to 3, and reads each one by its seat number.
        if (callsBySeat.size() < 4) return null;

        boolean[] dealersBid = new boolean[4];

        PlayedCard[] aiBids = new PlayedCard[4];
        int bidSum = 0;
        for (int i = 0; i < 4; i++) {
            PlayedCard card = callsBySeat.get(i);
            aiBids[i] = card;
            bidSum += card.rank;
            // Marks each seat other than leadSeat whose call rank equals the lead seat's rank.
            dealersBid[i] = i != leadSeat && card.rank == callsBySeat.get(leadSeat).rank;
        }

        int kingDealer = leadSeat;
        int bestCaller = currentSeat.getSeat();

        // Turns the distance of the summed ranks from 13 into a band. For example, a sum of 9
        // gives 4, then 3, then band 2; a sum of 12 gives 0; a sum of 13 gives -1; a distance of 6
        // or more gives 3.
        bidSum = 13 - bidSum;
        if (bidSum < 0)
            bidSum *= -1;

        bidSum--;
        if (bidSum > 0) {
            bidSum = bidSum == 1 || bidSum == 2 ? 1 : bidSum == 3 || bidSum == 4 ? 2 : 3;
        }

        return new RoundState(aiBids, dealersBid, kingDealer, bestCaller, bidSum);
    }

    @Override
    public int getTurnSeat() {
        return currentSeat != null ? currentSeat.getSeat() : -1;
    }

    @Override
    public int getLeader() {
        return trumpSuit;
    }

    @Override
    public Object[] getPackets(int index) {
        ArrayList<Object> packets = new ArrayList<Object>();
        // Replays every stored call first, so a seat that rejoins sees the bids made so far in
        // this pass.
        for (int seat : callsBySeat.keySet()) {
            PlayedCard card = callsBySeat.get(seat);
            packets.add(new CallPacket(card.toIndex(), seat));
        }

        // The seat on turn gets a fresh call request; every other seat gets only a pointer to
        // whoever is on turn.
        if (currentSeat.getSeat() == index) {
            packets.add(new CallRequestPacket(getPlayableCards(), false, true, getOffset()));
            return packets.toArray(new Object[packets.size()]);
        }

        packets.add(new CallPointerPacket(currentSeat.getSeat()));
        return packets.toArray(new Object[packets.size()]);
    }

    /**
     * Called when the seat on turn submits a call.
     *
     * @param offset The call's offset
     * @param suit   The call's suit
     */
    public void recordCall(int offset, int suit) {

        if (roundFinished) return;

        if (!isPlayable(offset, suit)) {
            return;
        }

        network.broadcast(new CallPacket(CardUtil.indexOf(offset, suit), currentSeat.getSeat()));
        network.broadcastToBindings(new CallPacket(CardUtil.indexOf(offset, suit), currentSeat.getSeat()));

        lastCall = new PlayedCard(offset, suit, currentSeat.getSeat());

        // rebuildSeats clears callsBySeat and refills the seats, so the call is stored only after
        // it; that keeps the trump-setting call as the first entry of the restarted pass.
        if (offset >= minCall) {
            minCall = offset;
            highestCallValue = suit;
            if (suit != trumpSuit) {
                trumpSet = true;
                leadSeat = currentSeat.getSeat();

                trumpSuit = suit;
                broadcastSuit(suit);

                rebuildSeats();
            }
        }

        if (offset > maxCall) {
            maxCall = offset;
            leadSeat = currentSeat.getSeat();
        }

        // The caller is removed right after its call is stored; removeCurrentSeat steps seatIndex
        // back so that advanceToNextSeat lands on the following seat.
        callsBySeat.put(currentSeat.getSeat(), lastCall);

        removeCurrentSeat();

        if (!seats.isEmpty()) {
            advanceToNextSeat();
            if (currentSeat.isHuman()) {

                requestCall(currentSeat);
            }
        } else {
            // roundFinished makes later recordCall calls return at once, so the result is applied
            // to the game only once.
            roundFinished = true;
            game.applyRound(buildRoundResult());
        }
    }

    public int totalCalls() {
        int count = 0;
        for (PlayedCard card : callsBySeat.values()) {
            count = count + card.rank;
        }
        return count;
    }

    public int indexOfSeat(int seatClientIndex) {
        for (int i = 0; i < seats.size(); i++) {
            if (seats.get(i).getSeat() == seatClientIndex) {
                return i;
            }
        }

        // Returns 0 when no seat has that number, so the turn falls to the first seat in the list.
        return 0;
    }

    public Seat advanceToNextSeat() {
        // Example: seats [0,1,2,3] with seat 1 on turn; after removal the list is [0,2,3] and
        // seatIndex is 0, so this step reaches 1 and seat 2 calls. A seatIndex past the end wraps
        // to the first seat.
        seatIndex++;
        if (seatIndex >= seats.size()) {
            seatIndex = 0;
        }

        currentSeat = seats.get(seatIndex);

        network.sendTo(currentSeat.getSeat(), new CallRequestPacket(getPlayableCards(), false, true, getOffset()));

        network.broadcastExcept(currentSeat.getSeat(), new CallPointerPacket(currentSeat.getSeat()));
        network.broadcastToBindings(new CallPointerPacket(currentSeat.getSeat()));
        game.startTurnTimer(currentSeat.getSeat());
        return currentSeat;
    }

    public void rebuildSeats() {
        callsBySeat.clear();
        seats.clear();

        seats.add(new Seat(game.getSeat(0), 0));
        seats.add(new Seat(game.getSeat(1), 1));
        seats.add(new Seat(game.getSeat(2), 2));
        seats.add(new Seat(game.getSeat(3), 3));
        // Depends on currentSeat being set; the seat on turn keeps its position in the refilled
        // list but becomes a new Seat object.
        seatIndex = indexOfSeat(currentSeat.getSeat());
        currentSeat = seats.get(seatIndex);
    }

    public void removeCurrentSeat() {
        if (seats.isEmpty())return;
        if (seatIndex<0)return;
        seats.remove(seatIndex);
        // The index can drop to -1 when the first seat is removed; advanceToNextSeat brings it
        // back to 0.
        seatIndex--;
    }

    public void startRound(int leaderSuit, int seatIndex) {
        // maxCall -1 and highestCallValue -1 let the first call at or above minCall pass in any
        // suit, while offsets under 8 must be in the leader suit.
        maxCall = -1;
        minCall = 8;
        leadSeat = 0;
        trumpSuit = leaderSuit;
        highestCallValue = -1;
        trumpSet = false;

        roundFinished = false;
        callsBySeat.clear();
        seats.clear();


        seats.add(new Seat(game.getSeat(0), 0));
        seats.add(new Seat(game.getSeat(1), 1));
        seats.add(new Seat(game.getSeat(2), 2));
        seats.add(new Seat(game.getSeat(3), 3));

        // seatIndex is used as a list position; before any seat is removed, position and seat
        // number are the same.
        this.seatIndex = seatIndex;

        currentSeat = seats.get(seatIndex);

        broadcastSuit(trumpSuit);

        network.sendTo(currentSeat.getSeat(), new CallRequestPacket(getPlayableCards(), false, true, getOffset()));

        network.broadcastExcept(currentSeat.getSeat(), new CallPointerPacket(currentSeat.getSeat()));
        network.broadcastToBindings(new CallPointerPacket(currentSeat.getSeat()));
        game.startTurnTimer(currentSeat.getSeat());

        if (currentSeat.isHuman()) {
            requestCall(currentSeat);
        }
    }

    public BiddingRound(GameRoom room) {
        super(room);
    }

    public BiddingRound() {
    }

}
