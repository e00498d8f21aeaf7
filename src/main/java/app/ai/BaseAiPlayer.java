/*
 * Gives computer-controlled seats a shared base. Subclasses supply the card and bid choices
 * through the abstract methods. playCard and scheduleMove wrap those choices in Runnables passed
 * to the room's queueOutgoing, so each decision runs when the room runs that queue rather than
 * inside the caller. The Deck helpers below work together: filterPlayable keeps the cards the room
 * accepts for this seat, and chooseFromHand, pickMiddle and chooseLastResort pick from the lower
 * half of a hand sorted by power. The random source, room and seat are fixed at construction and
 * shared by every helper.
 */
package app.ai;

import app.game.AuctionController;
import app.game.BiddingController;
import app.game.PlayedCard;

import bola.Card;
import bola.Deck;
import bola.GameRoom;
import bola.Player;

import java.util.Random;

public abstract class BaseAiPlayer {

    protected final transient Random random = new Random();
    protected final transient GameRoom game;
    protected final transient Player player;

    public BaseAiPlayer(GameRoom game, Player player) {
        this.game = game;
        this.player = player;
    }

    public void playCard(BiddingController controller, boolean istarget, int suit) {
        game.queueOutgoing(new Runnable() {
            @Override
            public void run() {
                // An AuctionController gets a winning choice, where null makes this seat pass; any
                // other controller gets a losing choice, which is played without a null check.
                if (controller instanceof AuctionController) {
                    PlayedCard best = findWinningCard(controller, istarget, suit);
                    if (best == null) {
                        controller.onSeatPassed(player.getIndex());
                    } else {
                        controller.playCard(best.rank, best.suit, player.getIndex());
                    }
                } else {
                    PlayedCard best = findLosingCard(controller, suit);
                    controller.playCard(best.rank, best.suit, player.getIndex());
                }
            }
        });
    }

    protected Card chooseFromHand(Deck hand, boolean iswinning) {
        if (hand.size() == 1)
            return hand.getCard(0);

        if (iswinning) {
            hand.sortByPower();
            return pickMiddle(hand);
        }

        return chooseLastResort(hand);
    }

    protected Card pickMiddle(Deck hand) {
        try {
            // With two cards, index 0 is taken; otherwise an index is drawn from 0 to (size-1)/2,
            // e.g. 5 cards gives 0 to 2, so only the lower half of the sorted deck can come out.
            // Any exception falls back to the first card.
            return hand.size() == 2 ? hand.getCard(0) : hand.getCard(randomBetween(0, (hand.size() - 1) / 2));
        } catch (Exception e) {
            return hand.getCard(0);
        }
    }

    protected Card chooseLastResort(Deck hand) {
        hand.sortByPower();
        hand.reset();
        return pickMiddle(hand);
    }

    public abstract boolean wantsRedeal();

    public abstract Card pickCard();

    public void scheduleMove() {
        game.queueOutgoing(new Runnable() {
            @Override
            public void run() {
                Card card = pickCard();
                // A null pick sends no move.
                if (card != null)
                    game.playCard(player.getIndex(), card.getCode(), false, true);
            }
        });
    }

    public abstract PlayedCard findWinningCard(BiddingController controller, boolean lead, int suit);

    public abstract PlayedCard findLosingCard(BiddingController controller, int suit);

    protected int randomUpTo(int max) {
        // The bound is inclusive: randomUpTo(2) yields 0, 1 or 2, and randomBetween is inclusive
        // at both ends in the same way.
        return random.nextInt(max + 1);
    }

    protected int randomBetween(int min, int max) {
        return random.nextInt(max - min + 1) + min;
    }

    protected boolean rollPercent(int chance) {
        // The draw covers 0 to 100 inclusive, so rollPercent(85) is true for 86 of the 101
        // outcomes.
        return chance >= randomUpTo(100);
    }

    protected Deck filterPlayable(Deck hand) {
        Deck playable = new Deck();
        // Cards are copied in hand order into a new Deck; the hand is only read.
        for (int i = 0; i < hand.getCards().size; i++) {
            Card card = hand.getCard(i);
            if (game.isCardPlayable(card, player.getIndex()))
                playable.addCard(card);
        }
        return playable;
    }

}
