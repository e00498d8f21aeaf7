/*
 * Implements the computer seat's choices from its own hand and the room state. Bids come from hand
 * scores divided by 65: countHighPoints and findStrongestSuit when leading, scoreForSuit
 * otherwise. When the computed rank isn't playable, findNearestCard searches outward from it. Card
 * play goes through pickCard, which filters the hand to playable cards and passes a copy of the
 * trick to chooseCardToPlay. That method branches on whether the trick is empty, whether the
 * seat's target is unmet with a non-negative bid gap, and the round's trickNumber.
 */
package app.ai;

import app.game.BiddingController;
import app.game.PlayedCard;

import bola.Card;
import bola.Deck;
import bola.GameRoom;
import bola.Player;

public class StandardAiPlayer extends BaseAiPlayer {

    public StandardAiPlayer(GameRoom game, Player player) {
        super(game, player);
    }

    private boolean isSafeHighCard(Card toplay) {
        // Scans the other three seats, skipping this player by reference, and returns false as
        // soon as any seat holds a card of the same suit with a higher rank.
        for (int i = 0; i < 4; i++) {
            Player p = game.getSeat(i);
            if (p != player) {
                for (Card card : p.getHand().getCards()) {
                    if (card.getSuit() == toplay.getSuit()) {
                        if (card.getRank() > toplay.getRank()) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    private PlayedCard findNearestCard(BiddingController controller, int best, int suit) {
        // Tries offsets 1 to 13, each below best before above it, e.g. best 4 tries 3, 5, 2, 6 and
        // so on. Returns null if nothing is playable.
        for (int i = 1; i <= 13; i++) {
            if (controller.isPlayable(best - i, suit)) {
                return new PlayedCard(best - i, suit, player.getIndex());
            }
            if (controller.isPlayable(best + i, suit)) {
                return new PlayedCard(best + i, suit, player.getIndex());
            }
        }
        return null;
    }

    private boolean isLosingBadly() {
        // A positive trickNumber returns true at once. Otherwise delta becomes its absolute value
        // and is compared with the summed sizes of every seat's negative bid gap, e.g. trickNumber
        // -3 with gaps -2 and -1 gives 3 >= 3, true.
        int delta = game.getCurrentRound().trickNumber;
        if (delta > 0) {
            return true;
        } else delta *= -1;

        int winning = 0;
        for (int i = 0; i < 4; i++) {
            Player p = game.getSeat(i);
            if (p.getSignedBidGap() < 0) {
                winning += p.getSignedBidGap() * -1;
            }
        }

        return winning >= delta;
    }

    @Override
    public boolean wantsRedeal() {
        return false;
    }

    @Override
    public Card pickCard() {
        return chooseCardToPlay(filterPlayable(player.getHand()), game.getTrickCards().copy());
    }

    @Override
    public PlayedCard findWinningCard(BiddingController controller, boolean leading, int suit) {
        int total;
        if (leading) {
            suit = findStrongestSuit();
            total = countHighPoints();
        } else {
            total = scoreForSuit(suit);
        }

        // Example: a total of 100 gives 1.538, so best is 1, and because it rounds to 2, backup is
        // 2. A total of 90 gives 1.38, which rounds to 1, so backup is 0 and there is no second
        // try.
        float sum = total / 65f;
        int best = (int) Math.floor(sum);
        int backup = Math.round(sum) > best ? best + 1 : 0;

        if (leading) {
            if (controller.isPlayable(best, suit)) {
                return new PlayedCard(best, suit, player.getIndex());
            }
            if (backup != 0 && controller.isPlayable(backup, suit)) {
                return new PlayedCard(backup, suit, player.getIndex());
            }
            // Only a leading bid can come back null, which playCard treats as a pass.
            return null;
        } else {
            if (controller.isPlayable(best, suit)) {
                return new PlayedCard(best, suit, player.getIndex());
            } else {
                return findNearestCard(controller, best, suit);
            }
        }
    }

    @Override
    public PlayedCard findLosingCard(BiddingController controller, int suit) {
        int total = scoreForSuit(suit);
        // Uses the same 65-point scale as the winning bid, floored, with no backup rank.
        int best = (int) Math.floor(total / 65f);

        if (controller.isPlayable(best, suit)) {
            return new PlayedCard(best, suit, player.getIndex());
        } else {
            return findNearestCard(controller, best, suit);
        }
    }

    public int findStrongestSuit() {
        // The comparison is strict, so ties keep the lower suit index, and a hand whose suit
        // totals are all 0 gives suit 0.
        int strongest = 0;
        int highscore = 0;

        for (int i = 0; i < 4; i++) {
            int total = 0;
            for (Card card : player.getHand().getCards()) {
                if (card.getSuit() != i)
                    continue;
                total += card.getRank();
            }
            if (total > highscore) {
                highscore = total;
                strongest = i;
            }
        }

        return strongest;
    }

    public int countHighPoints() {
        int total = 0;
        for (Card card : player.getHand().getCards()) {
            // Ranks 6 to 10 count at face value, ranks 11 and above add 40 more, and ranks 5 and
            // below count nothing; e.g. ranks 4, 7 and 12 total 7 + 52 = 59.
            if (card.getRank() > 5) {
                total += card.getRank() >= 11 ? card.getRank() + 40 : card.getRank();
            }
        }
        return total;
    }

    public int scoreForSuit(int suit) {
        int total = 0;

        for (Card card : player.getHand().getCards()) {
            // A card of the given suit adds rank + 20. If suit is 4, any other card adds rank + 3;
            // otherwise it adds just its rank. Ranks 11 and up then add 20 more, e.g. a rank-12
            // card of the asked suit scores 12 + 20 + 20 = 52.
            total += card.getSuit() == suit ? card.getRank() + 20 : suit == 4 ? card.getRank() + 3 : card.getRank();
            if (card.getRank() >= 11) total += 20;
        }

        return total;
    }

    public Card chooseCardToPlay(Deck playable, Deck trick) {
        if (playable.isEmpty())
            return null;

        if (playable.size() == 1)
            return playable.getCard(0);

        Deck options = new Deck();
        // led is the trick's highest card, and it is only read when the trick isn't empty.
        Card led = trick.getHighest();

        if (trick.isEmpty()) {
            if (!player.isTargetMet() && player.getSignedBidGap() >= 0) {
                if (game.getCurrentRound().trickNumber > 0) {
                    // rollPercent(85) passes on 86 of 101 draws. The cards that aren't maxed then
                    // replace the playable set, if there are any.
                    if (rollPercent(85)) {
                        for (Card ca : playable.getCards())
                            if (!ca.isMaxed()) options.addCard(ca);
                    }
                    if (!options.isEmpty()) playable = options;
                    if (playable.size() == 1) return playable.getCard(0);

                    Card highest = playable.getHighest();
                    // A card of rank 11 or higher is led only if no other seat holds a higher card
                    // of its suit. Otherwise a random playable card is led.
                    if (highest.getRank() >= 11) {
                        if (isSafeHighCard(highest))
                            return highest;
                        return playable.getCard(randomUpTo(playable.size() - 1));
                    } else {
                        return playable.getHighest();
                    }
                }
                // Reached when trickNumber is 0 or below; it takes the sorted lower-half pick
                // through chooseLastResort.
                return chooseFromHand(playable, false);
            } else {
                // A seat whose target is met, or whose bid gap is negative, leads its lowest card.
                return playable.getLowest();
            }
        } else {
            if (!player.isTargetMet() && player.getSignedBidGap() >= 0) {
                // With a negative trickNumber and isLosingBadly false, the seat ducks. It plays
                // its highest card still below led; if it has none, it plays its highest card once
                // three cards are down and its lowest otherwise.
                if (game.getCurrentRound().trickNumber < 0 && !isLosingBadly()) {
                    for (Card ca : playable.getCards()) {
                        if (led.isStrongerThan(ca)) {
                            options.addCard(ca);
                        }
                    }
                    if (!options.isEmpty())
                        return options.getHighest();
                    return trick.size() == 3 ? playable.getHighest() : playable.getLowest();
                } else {
                    for (Card ca : playable.getCards()) {
                        if (ca.isStrongerThan(led)) {
                            if (trick.size() == 3) {
                                options.addCard(ca);
                            } else {
                                if (ca.getRank() >= 11) {
                                    if (isSafeHighCard(ca))
                                        options.addCard(ca);
                                } else {
                                    options.addCard(ca);
                                }
                            }
                        }
                    }
                    if (!options.isEmpty()) {
                        // With more winning options than the bid gap, the choice goes through
                        // chooseFromHand's winning path; otherwise it goes through
                        // chooseLastResort. Both take from the lower half.
                        if (options.size() > player.getSignedBidGap())
                            return chooseFromHand(options, true);
                        return chooseFromHand(options, false);
                    } else {
                        return chooseFromHand(playable, false);
                    }
                }
            }
            // Here the seat's target is met or its gap is negative: it ducks under led when it
            // can, and plays its lowest card otherwise.
            for (Card ca : playable.getCards()) {
                if (led.isStrongerThan(ca)) {
                    options.addCard(ca);
                }
            }
            if (!options.isEmpty()) {
                return options.getHighest();
            } else {
                return playable.getLowest();
            }
        }
    }

}
