/*
 * Runs one four-seat round in three phases over shared turn state: activeSeats, currentIndex and
 * currentPlayer. startDashRound collects a dash choice per seat through setDash. With fewer than
 * three dashes, startBidding lets the other seats call cards through playCard or pass through
 * onSeatPassed until one seat is left. startPlayRound then makes that call's suit trump, and each
 * remaining seat records one call in bidsBySeat, in an order findFollowingSeats may rearrange.
 * When no seat is left, finishTurn hands buildRoundResult to the game. Every turn sends a request
 * to the current seat and a pointer to the others, and restarts the turn timer.
 */
package app.game;

import app.ai.BaseAiPlayer;

import bola.BolaCodes;
import bola.GameRoom;
import bola.Player;
import bola.RoundState;

import com.badlogic.gdx.utils.ObjectMap;
import com.melbeno.lordalor.packet.CallPacket;
import com.melbeno.lordalor.packet.CallPointerPacket;
import com.melbeno.lordalor.packet.CallRequestPacket;
import com.melbeno.lordalor.packet.DashPacket;
import com.melbeno.lordalor.packet.DashRequestPacket;

import java.util.ArrayList;
import java.util.Collections;

public class AuctionController extends BiddingController {


    /**
     * Leaves game and network unset, so attachGame must supply them before any turn logic runs.
     */
    public AuctionController() {
    }

    /**
     * Drops the seat at currentIndex and steps the index back by one, so the next moveToNextSeat
     * lands on the seat that followed it. For seats [0,1,2,3] with index 1, removal leaves [0,2,3]
     * with index 0, and the next move picks seat 2.
     */
    private void removeCurrentSeat() {
        if (!activeSeats.isEmpty() && currentIndex >= 0) {
            activeSeats.remove(currentIndex);
            currentIndex--;
        }
    }

    public AuctionController(GameRoom game) {
        super(game);
    }


    /**
     * Sends the current seat its playable cards and prompt flag, tells every other client and
     * binding whose turn it is, and restarts the timer for that seat. The third flag is true only
     * outside bidding.
     */
    private void broadcastRequest() {
        network.sendTo(currentPlayer.getSeat(),  new CallRequestPacket(getPlayableCards(), shouldPrompt(),
                !bidding, getOffset(),
                getCurrentBidIndex()));

        network.broadcastExcept(currentPlayer.getSeat(), new CallPointerPacket(currentPlayer.getSeat()));
        network.broadcastToBindings(new CallPointerPacket(currentPlayer.getSeat()));
        game.startTurnTimer(currentPlayer.getSeat());
    }

    /**
     * Opens bidding after the dash phase. It clears all calls, seats every non-dashed seat in seat
     * order and gives the first turn to startSeat, or to the next non-dashed seat after it.
     */
    private void startBidding() {
        currentBid = null;
        baseBid = null;

        activeSeats.clear();
        dashPhase = false;

        bidding = true;
        bidsBySeat.clear();
        cardsBySeat.clear();
        playedCards.clear();

        for (int j = 0; j < 4; j++)
            if (!dashes.get(j, false)) {
                activeSeats.add(new Seat(game.getSeat(j), j));
            }

        // Walks startSeat past dashed seats, wrapping from 3 to 0; with seat 3 dashed and seat 0
        // not, the turn goes to seat 0. The loop ends because bidding only starts with at most two
        // dashed seats.
        while (dashes.get(startSeat, false)) {
            startSeat++;

            if (startSeat >= 4)
                startSeat = 0;
        }

        currentIndex = indexOfSeat(startSeat);
        currentPlayer = activeSeats.get(currentIndex);

        // The first request always sets the prompt flag, unlike broadcastRequest, which asks
        // shouldPrompt.
        network.sendTo(currentPlayer.getSeat(), new CallRequestPacket(getPlayableCards(), true,
                false, getOffset(), getCurrentBidIndex()));
        network.broadcastExcept(currentPlayer.getSeat(), new CallPointerPacket(currentPlayer.getSeat()));
        network.broadcastToBindings(new CallPointerPacket(currentPlayer.getSeat()));
        game.startTurnTimer(currentPlayer.getSeat());

        // When isHuman is true, the seat's listener is called at once to choose a card.
        if (currentPlayer.isHuman()) {
            promptSeat(currentPlayer);
        }
    }

    /**
     * Starts the phase after bidding from the winning call in currentBid. The winner's lowest
     * allowed rank becomes its own call's rank, while every other seat may call from 0 up to that
     * rank.
     */
    private void startPlayRound() {
        bidding = false;
        dashPhase = false;

        activeSeats.clear();

        for (int j = 0; j < 4; j++)
            if (!dashes.get(j, false))
                activeSeats.add(new Seat(game.getSeat(j), j));

        for (final Seat seat : activeSeats) {
            if (seat.getSeat() == currentBid.seat) {
                seat.setTricks(currentBid.rank);
            } else {
                seat.setTricks(0);
                seat.setCardsLeft(currentBid.rank);
            }
        }

        // The winning seat leads, and its call's suit becomes trumpSuit, which is broadcast before
        // the first request.
        currentIndex = indexOfSeat(currentBid.seat);
        currentPlayer = activeSeats.get(currentIndex);
        highBidSeat = currentBid.seat;
        trumpSuit = currentBid.suit;

        broadcastSuit(trumpSuit);

        network.sendTo(currentPlayer.getSeat(), new CallRequestPacket(getPlayableCards(), false, false,
                getOffset(), getCurrentBidIndex()));

        network.broadcastExcept(currentPlayer.getSeat(), new CallPointerPacket(currentPlayer.getSeat()));
        network.broadcastToBindings(new CallPointerPacket(currentPlayer.getSeat()));
        game.startTurnTimer(currentPlayer.getSeat());

        if (currentPlayer.isHuman()) {
            promptSeat(currentPlayer);
        }
    }

    /**
     * Gives the prompt flag sent with a request. It is false outside bidding and true with no bid
     * yet. Otherwise it is false when the seat's latest card in the bid suit already has the bid's
     * rank, and true unless the seat's stored card in cardsBySeat matches the standing bid.
     */
    private boolean shouldPrompt() {
        if (!bidding) {
            return false;
        }

        if (currentBid == null) {
            return true;
        }

        final PlayedCard played = findPlayedCard(currentPlayer.getSeat(), currentBid.suit);

        if (played != null && played.rank == currentBid.rank) {
            return false;
        }

        final PlayedCard aiPlay = cardsBySeat.get(currentPlayer.getSeat());
        if (aiPlay == null) {
            return true;
        }

        final PlayedCard prompt = getCurrentBid();
        if (prompt == null) {
            return true;
        }

        return !aiPlay.sameCard(prompt);
    }

    private void advanceTurn() {
        if (bidding) {
            // No seats left and no calls made means every seat passed, so the game advances
            // instead of starting play. One seat left with calls made starts play.
            if (activeSeats.size() == 0 && playedCards.isEmpty()) {
                // With the bonus flag set, advanceRound receives false whatever roundStart held;
                // roundStart is then cleared either way.
                if (BolaCodes.hasBonusFlag(game.getRules().getFlags())) {
                    roundStart = false;
                }
                game.advanceRound(roundStart, roundStart);
                roundStart = false;
            } else if (activeSeats.size() == 1 && !playedCards.isEmpty())
                startPlayRound();
            else if (!activeSeats.isEmpty()) {
                // Otherwise the next seat takes its turn; nextPlayerTurn also sends its request.
                nextPlayerTurn();
                if (currentPlayer.isHuman()) {
                    promptSeat(currentPlayer);
                }
            }
        } else {
            // The first call after bidding fixes baseBid and highBidSeat, records a blank call for
            // every dashed seat, caps the other seats' ranks at the call's rank, and pulls in
            // stored bidding cards of the same suit.
            if (bidsBySeat.size == 0) {
                baseBid = currentBid;
                highBidSeat = baseBid.seat;

                for (final int dash : dashes.keys()) {
                    if (dashes.get(dash, false)) {
                        bidsBySeat.put(dash, new BlankBid(dash));
                    }
                }

                for (final Seat seat : activeSeats) {
                    if (seat.getSeat() != highBidSeat) {
                        seat.setCardsLeft(currentBid.rank);
                    }
                }

                collectPlayedCards(currentBid);
                findFollowingSeats(currentBid);
            }

            // When the high bidder calls a suit other than trumpSuit, trump changes to that suit
            // and is broadcast again.
            if (currentPlayer.getSeat() == highBidSeat && trumpSuit != currentBid.suit) {
                trumpSuit = currentBid.suit;
                broadcastSuit(trumpSuit);
            }

            // The call is recorded before finishTurn removes this seat from rotation.
            bidsBySeat.put(currentPlayer.getSeat(), currentBid);
            finishTurn();
        }
    }

    /**
     * Finds the seats other than the high bidder that called the bid suit during bidding, in order
     * of their first such call. A seat whose call has the bid's rank and that also stored a card
     * in cardsBySeat gets that call recorded as its bid. If any seat follows, the rotation is
     * rebuilt in seat order with the followers moved right after the high bidder: for high bidder
     * 1 and follower 3 with no dashes, the order becomes 0, 1, 3, 2.
     */
    private void findFollowingSeats(PlayedCard bid) {
        followingSeats.clear();

        for (final PlayedCard other : playedCards) {
            final int seat = other.seat;
            if (seat != highBidSeat)
                if (other.suit == bid.suit) {
                    if (!followingSeats.contains(seat)) {
                        followingSeats.add(seat);
                    }
                    if (bid.rank == other.rank && cardsBySeat.containsKey(seat)) {
                        bidsBySeat.put(seat, other);
                    }
                }
        }

        if (followingSeats.isEmpty()) {
            return;
        }

        activeSeats.clear();

        for (int j = 0; j < 4; j++) {
            if (!dashes.get(j, false)) {
                if (!followingSeats.contains(j)) {
                    activeSeats.add(new Seat(game.getSeat(j), j));
                }

                if (j == highBidSeat) {
                    for (final int z : followingSeats) {
                        activeSeats.add(new Seat(game.getSeat(z), z));
                    }
                }
            }
        }

        // The high bidder keeps baseBid's rank as its lowest call, followers start from their own
        // call's rank, and all others start from 0. Every seat but the high bidder is capped at
        // baseBid's rank.
        for (final Seat seat : activeSeats) {
            if (seat.getSeat() == highBidSeat) {
                seat.setTricks(baseBid.rank);
            } else {
                if (followingSeats.contains(seat.getSeat())) {
                    seat.setTricks(findPlayedCard(seat.getSeat(), bid.suit).rank);
                    seat.setCardsLeft(baseBid.rank);
                } else {
                    seat.setTricks(0);
                    seat.setCardsLeft(baseBid.rank);
                }
            }
        }

        // Turn passes to the high bidder's new position; currentIndex stays unchanged if the high
        // bidder is not in the rotation.
        int x = 0;
        for (final Seat seat : activeSeats) {
            if (seat.getSeat() == highBidSeat) {
                currentIndex = x;
                currentPlayer = seat;
                break;
            }
            x++;
        }
    }

    /**
     * Copies into playedCards every card stored in cardsBySeat whose suit matches firstPlayed, so
     * findFollowingSeats can see them.
     */
    private void collectPlayedCards(PlayedCard firstPlayed) {
        if (cardsBySeat.size == 0) {
            return;
        }

        for (final PlayedCard card : cardsBySeat.values()) {
            if (firstPlayed.suit == card.suit) {
                playedCards.add(card);
            }
        }
    }

    /**
     * Calls the seat's listener with this controller, the bidding flag, and the standing bid's
     * suit, or -1 when there is none.
     */
    private void promptSeat(Seat seat) {
        final BaseAiPlayer agent = seat.getPrompt();
        agent.playCard(this, bidding, currentBid != null ? currentBid.suit : -1);
    }

    // Finds the latest card played by the seat in the given suit.
    private PlayedCard findPlayedCard(int seat, int suit) {

        // Reversing in place scans newest first; the second reverse puts the list back in its
        // order for other readers.
        Collections.reverse(playedCards);

        PlayedCard found = null;

        for (final PlayedCard card : playedCards) {
            if (card.seat == seat && card.suit == suit) {
                found = card;
                break;
            }
        }

        Collections.reverse(playedCards);

        return found;
    }

    /**
     * Builds the round result once all four seats hold a call, returning null before that.
     */
    private RoundState buildRoundResult() {
        if (bidsBySeat.size < 4) {
            return null;
        }

        final boolean[] eligibleSeats = new boolean[4];
        final PlayedCard[] bidCards = new PlayedCard[4];

        int bidTricks = 0;

        for (int j = 0; j < 4; j++) {
            bidCards[j] = bidsBySeat.get(j);
            bidTricks += bidCards[j].rank;
            // A seat is eligible when it followed the bid suit or, not being the high bidder,
            // called the same rank as baseBid.
            eligibleSeats[j] = followingSeats.contains(j) || j != highBidSeat && bidCards[j].rank == baseBid.rank;
        }

        int eventType;
        // turnSeat is the high bidder and leaderSeat is whichever seat made the last call.
        final int turnSeat = highBidSeat, leaderSeat = currentPlayer.getSeat();

        int diff = 13 - bidTricks;

        if (diff < 0) {
            diff *= -1;
        }
        // After the decrement, a total of 13 gives -1 and totals of 12 or 14 give 0; both pass
        // through as the event type. Totals of 10, 11, 15 or 16 give eventType 1, totals of 8, 9,
        // 17 or 18 give 2, and anything further out gives 3.
        diff--;

        // Event type depends on how far the total bid is from 13 tricks.
        switch (diff) {
            case 1:
            case 2:
                eventType = 1;
                break;
            case 3:
            case 4:
                eventType = 2;
                break;
            default:
                eventType = diff > 0 ? 3 : diff;
                break;
        }

        return new RoundState(bidCards, eligibleSeats, turnSeat, leaderSeat, eventType);
    }

    /**
     * Total rank of every recorded call, with dashed seats' blank calls counting 0.
     */
    private int sumBidTricks() {
        int value = 0;
        for (final PlayedCard card : bidsBySeat.values()) {
            value += card.rank;
        }

        return value;
    }

    /**
     * Index of the standing bid, or 0 outside bidding or before any call.
     */
    protected int getCurrentBidIndex() {
        PlayedCard card = getCurrentBid();
        return card != null ? card.toIndex() : 0;
    }

    /**
     * Position of the seat in activeSeats, or the list's size when the seat is absent.
     */
    private int indexOfSeat(int seat) {
        int i = 0;
        for (Seat active : activeSeats) {
            if (active.getSeat() == seat) {
                return i;
            }
            i++;
        }
        return i;
    }

    /**
     * Ends the current seat's turn in the phase after bidding. With no seats left, the round is
     * scored. Otherwise the next seat without a recorded call gets the request, and seats already
     * holding a call are removed in turn by recursion.
     */
    private void finishTurn() {
        removeCurrentSeat();
        if (activeSeats.size() <= 0) {
            // The next advanceRound call gets roundStart true only when the bonus flag is unset.
            roundStart = !BolaCodes.hasBonusFlag(game.getRules().getFlags());
            roundOver = true;
            game.applyRound(buildRoundResult());
        } else {
            moveToNextSeat(false);
            final int seat = currentPlayer.getSeat();
            if (bidsBySeat.containsKey(seat)) {
                finishTurn();
            } else {
                broadcastRequest();
                if (currentPlayer.isHuman()) {
                    promptSeat(currentPlayer);
                }
            }
        }

    }

    private Seat nextPlayerTurn() {
        return moveToNextSeat(true);
    }

    /**
     * Advances currentIndex by one, wrapping to 0 past the end; the request is sent only when
     * broadcast is true.
     */
    private Seat moveToNextSeat(boolean broadcast) {
        currentIndex++;

        if (currentIndex >= activeSeats.size()) {
            currentIndex = 0;
        }

        currentPlayer = activeSeats.get(currentIndex);
        if (broadcast) {
            broadcastRequest();
        }
        return currentPlayer;
    }

    /**
     * Opens the dash phase for a round led from startSeat. It clears dashes, passes and bidding
     * cards, asks every client and binding for a dash choice, and starts a timer with seat -1.
     */
    public void startDashRound(int startSeat) {
        this.startSeat = startSeat;
        roundOver = false;
        dashPhase = true;
        playedCards.clear();
        dashes.clear();
        passedSeats.clear();

        network.broadcast(new DashRequestPacket());
        network.broadcastToBindings(new DashRequestPacket());
        game.startTurnTimer(-1);

        // Seats whose player reports isPlaying answer at once from their listener's wantsRedeal.
        // The other seats answer through setDash, or through onSeatSkipped, which records no dash.
        for (int j = 0; j < 4; j++) {
            final Player player = game.getSeat(j);
            if (player.isPlaying()) {
                setDash(player.getIndex(), player.getListener().wantsRedeal());
            }
        }
    }

    /**
     * Handles a call from a seat; round is the seat and must equal the current one, and calls
     * after the round ends are ignored.
     */
    @Override
    public void playCard(int value, int suit, int round) {
        if (!roundOver)
            if (currentPlayer != null && round == currentPlayer.getSeat()) {
                final PlayedCard wantPlayed = new PlayedCard(value, suit, round);
                final PlayedCard currentBid = getCurrentBid();
                // Repeating the standing bid stores the card for the seat, and storing the same
                // card a second time also drops the seat from rotation. getCurrentBid is null
                // after bidding, so this branch runs only during bidding.
                if (currentBid != null && currentBid.sameCard(wantPlayed)) {
                    network.broadcast(new CallPacket(CardUtil.indexOf(value, suit), round));
                    network.broadcastToBindings(new CallPacket(CardUtil.indexOf(value, suit), round));
                    final PlayedCard playedCard = cardsBySeat.put(round, wantPlayed);
                    if (playedCard != null && playedCard.sameCard(wantPlayed)) {
                        removeCurrentSeat();
                    }
                    advanceTurn();
                } else {
                    // Any other allowed call becomes currentBid and is added to playedCards; a
                    // refused one makes the seat's listener choose again.
                    if (isPlayable(value, suit)) {
                        network.broadcast(new CallPacket(CardUtil.indexOf(value, suit), round));
                        network.broadcastToBindings(new CallPacket(CardUtil.indexOf(value, suit), round));
                        this.currentBid = wantPlayed;
                        playedCards.add(this.currentBid);
                        advanceTurn();
                    } else {
                        promptSeat(currentPlayer);
                    }
                }
            }
    }

    @Override
    public boolean isPlayable(int rank, int suit) {
        final Seat player = currentPlayer;

        // A rank is allowed only within the seat's range from tricks to cardsLeft; a fresh Seat
        // allows 4 to 13.
        if (rank > player.cardsLeft || rank < player.tricks) {
            return false;
        }

        if (bidding) {
            // The standing bid blocks any lower rank. On an equal rank, a bid from another seat
            // blocks equal or lower suits, while the seat's own bid blocks only lower ones.
            if (currentBid != null && currentBid.outranks(rank, suit, player.getSeat())) {
                return false;
            }
        } else {
            // After bidding, the winning seat may only equal or raise its call, and an equal rank
            // needs an equal or higher suit. The others must follow baseBid's suit once it is set.
            if (player.getSeat() == currentBid.seat) {
                if (rank < currentBid.rank) {
                    return false;
                } else if (rank == currentBid.rank && currentBid.suit > suit) {
                    return false;
                }
            } else if (baseBid != null && suit != baseBid.suit) {
                return false;
            }
            // The last seat in rotation may not bring the total to exactly 13: with calls summing
            // to 10, rank 3 is refused.
            if ((activeSeats.size() == 1) && ((sumBidTricks() + rank) == 13)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int getTurnSeat() {
        // -1 during the dash phase or before any turn.
        return dashPhase ? -1 : currentPlayer != null ? currentPlayer.getSeat() : -1;
    }

    @Override
    public int getLeader() {
        // Trump suit outside bidding and the dash phase, -1 during them.
        return bidding || dashPhase ? -1 : trumpSuit;
    }


    /**
     * Builds the packets that show seat i the current state of the round.
     */
    @Override
    public Object[] getPackets(int i) {
        final ArrayList<Object> packets = new ArrayList<Object>();

        // During the dash phase, only the dash request and each choice received so far are sent.
        if (dashPhase) {
            packets.add(new DashRequestPacket());

            for (final int j : dashes.keys()) {
                packets.add(new DashPacket(dashes.get(j, false), j));
            }
        } else {
            // Each seat shows its dash, else its recorded call, else its latest bidding card if it
            // has not passed, else a pass as -1.
            for (int j = 0; j < 4; j++) {
                if (dashes.get(j, false)) {
                    packets.add(new DashPacket(true, j));
                } else if (bidsBySeat.containsKey(j)) {
                    packets.add(new CallPacket(bidsBySeat.get(j).toIndex(), j));
                } else if (!passedSeats.contains(j)) {
                    Collections.reverse(playedCards);
                    for (final PlayedCard card : playedCards) {
                        if (card.seat == j) {
                            packets.add(new CallPacket(card.toIndex(), j));
                            break;
                        }
                    }
                    Collections.reverse(playedCards);
                } else {
                    packets.add(new CallPacket(-1, j));
                }
            }

            // Seat i gets a full request if it is the current seat, with the third flag set only
            // after bidding once a call is recorded; other seats get a pointer to the current
            // seat.
            if (currentPlayer.getSeat() == i) {
                final CallRequestPacket request = new CallRequestPacket(getPlayableCards(), bidding, !bidding
                        && bidsBySeat.size > 0, getOffset(), getCurrentBidIndex());
                packets.add(request);
            } else {
                packets.add(new CallPointerPacket(currentPlayer.getSeat()));
            }
        }

        return packets.toArray(new Object[packets.size()]);
    }

    @Override
    protected PlayedCard getCurrentBid() {
        // A copy only during bidding, so callers cannot change the stored bid, and they see null
        // afterwards.
        return bidding && currentBid != null ? currentBid.copy() : null;
    }

    @Override
    public void attachGame(GameRoom game) {
        // Re-binds the game and rebuilds the seat-keyed maps so their keys are Integers; the
        // seats' transient players are restored last.
        super.attachGame(game);

        // Restores integer seat keys that were read back as strings.
        ObjectMap<Integer, Boolean> temp = new ObjectMap<Integer, Boolean>();
        ObjectMap map = dashes;
        // Each value is matched to a key by identity with findKey, and a string key is moved into
        // the new map as an Integer.
        for (final Object obj : map.values().toArray()) {
            final Boolean b = (Boolean) obj;
            final Object key = map.findKey(b, true);
            if (key != null && key instanceof String) {
                temp.put(Integer.valueOf((String) key), b);
                map.remove(map.findKey(b, true));
            }
        }
        dashes = temp;

        ObjectMap<Integer, PlayedCard> tempCards = new ObjectMap<Integer, PlayedCard>();
        ObjectMap<?, PlayedCard> bidMap = bidsBySeat;
        // Only string-keyed calls are copied into the new map.
        for (final PlayedCard card : bidsBySeat.values()) {
            final Object key = bidMap.findKey(card, true);
            if (key != null && key instanceof String) {
                tempCards.put(Integer.valueOf((String) key), card);
            }
        }
        bidsBySeat = tempCards;

        ObjectMap<Integer, PlayedCard> tempPlayed = new ObjectMap<Integer, PlayedCard>();
        ObjectMap<?, PlayedCard> playedMap = cardsBySeat;
        for (final ObjectMap.Entry<?, PlayedCard> entry : playedMap.entries()) {
            final Object key = entry.key;
            if (key instanceof String) {
                tempPlayed.put(Integer.valueOf((String) key), entry.value);
            } else if (key instanceof Integer) {
                tempPlayed.put((Integer) key, entry.value);
            }
        }
        // cardsBySeat is final, so it is cleared and refilled; both string and integer keys carry
        // over.
        cardsBySeat.clear();
        cardsBySeat.putAll(tempPlayed);

        // Player is transient in Seat, so each seat, currentPlayer included, gets its player back
        // from the game.
        for (final Seat seat : activeSeats) {
            seat.setPlayer(game.getSeat(seat.getSeat()));
        }

        if (currentPlayer != null) {
            currentPlayer.setPlayer(game.getSeat(currentPlayer.getSeat()));
        }
    }

    @Override
    public void onSeatSkipped(int i) {
        // In the dash phase a skipped seat is recorded as not dashing; otherwise a skip of the
        // current seat makes its listener choose.
        if (dashPhase) {
            setDash(i, false);
        } else if (currentPlayer == null)
            return;
        else if (i == currentPlayer.getSeat()) {
            promptSeat(currentPlayer);
        }
    }

    @Override
    public void onSeatPassed(int i) {
        // Only the current seat may pass, only during bidding and before the round ends. The pass
        // is kept for getPackets, broadcast as -1, and removes the seat before advanceTurn.
        if (roundOver || i != currentPlayer.getSeat() || !bidding) {
            return;
        }
        passedSeats.add(i);
        network.broadcast(new CallPacket(-1, currentPlayer.getSeat()));
        network.broadcastToBindings(new CallPacket(-1, currentPlayer.getSeat()));
        removeCurrentSeat();
        advanceTurn();
    }

    public void setDash(int i, boolean dash) {
        // Records one dash choice per seat while the dash phase is open, ignoring repeats. Once
        // all four seats have answered, fewer than three dashes start bidding, and three or four
        // advance the round instead.
        if (roundOver || !dashPhase) {
            return;
        }
        if (dashes.size >= 4 || dashes.containsKey(i)) {
            return;
        }
        dashes.put(i, dash);
        network.broadcast(new DashPacket(dash, i));
        network.broadcastToBindings(new DashPacket(dash, i));
        if (dashes.size == 4) {
            int dashCount = 0;
            for (final Boolean dashed : dashes.values()) {
                if (dashed) {
                    dashCount++;
                }
            }

            if (dashCount < 3) {
                startBidding();
            } else {
                if (BolaCodes.hasBonusFlag(game.getRules().getFlags())) {
                    roundStart = false;
                }
                game.advanceRound(roundStart, roundStart);
                roundStart = false;
            }
        }
    }

    /**
     * True while seats compete for the call, false in the phase that follows.
     */
    private boolean bidding;
    private int startSeat, currentIndex;
    /**
     * roundStart starts true and is passed to game.advanceRound; roundOver blocks calls, passes
     * and dashes once the round is scored.
     */
    private boolean dashPhase, roundStart = true, roundOver;
    private Seat currentPlayer;
    private int highBidSeat, trumpSuit;
    private PlayedCard currentBid, baseBid;
    /**
     * Seats still taking turns, in turn order; currentIndex points into this list.
     */
    private final ArrayList<Seat> activeSeats = new ArrayList<Seat>();
    /**
     * Dash choice per seat index; not final because attachGame replaces it.
     */
    private ObjectMap<Integer, Boolean> dashes = new ObjectMap<Integer, Boolean>();
    private final ArrayList<Integer> passedSeats = new ArrayList<Integer>();
    /**
     * Bidding calls in order, newest last; findPlayedCard and getPackets read it newest first.
     */
    private final ArrayList<PlayedCard> playedCards = new ArrayList<PlayedCard>();
    /**
     * Recorded call per seat after bidding; four entries complete a round.
     */
    private ObjectMap<Integer, PlayedCard> bidsBySeat = new ObjectMap<Integer, PlayedCard>();
    /**
     * Card stored by a seat that repeated the standing bid.
     */
    private final ObjectMap<Integer, PlayedCard> cardsBySeat = new ObjectMap<Integer, PlayedCard>();
    /**
     * Seats that followed the bid suit, in order of first call.
     */
    private final ArrayList<Integer> followingSeats = new ArrayList<Integer>();
}
