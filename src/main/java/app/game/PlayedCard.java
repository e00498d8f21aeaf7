package app.game;

/**
 * A card or bid held as rank, suit and the seat that made it. A rank of -1 means no card.
 */
public class PlayedCard {
    public PlayedCard() {
    }

    public PlayedCard(int value, int suit, int round) {
        rank = value;
        this.suit = suit;
        seat = round;
    }

    public PlayedCard copy() {
        return new PlayedCard(rank, suit, seat);
    }

    // On equal rank the same seat needs a higher suit, any other seat an equal or higher one.
    public boolean outranks(int rank, int suit, int seat) {
        // Example with this = rank 5, suit 2, seat 1: outranks(5, 2, 1) is false, but outranks(5,
        // 2, 3) is true.
        return this.rank > rank
                || this.rank == rank && (this.seat == seat ? this.suit > suit : this.suit >= suit);
    }


    /**
     * Seat is ignored. A null argument gives false.
     */
    public boolean sameCard(PlayedCard other) {
        return other != null && other.rank == this.rank
                && other.suit == this.suit;
    }

    public int toIndex() {
        // Rank -1 maps to -1 whatever the suit is.
        return rank == -1 ? -1 : CardUtil.indexOf(rank, suit);
    }

    public int rank;
    public int suit;
    public int seat;
}
