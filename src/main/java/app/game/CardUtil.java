package app.game;

public class CardUtil {

    /**
     * Example: rank 5, suit 2 gives 33. rankOf and suitOf reverse this only for ranks 0 to 13.
     */
    public static int indexOf(int rank, int suit) {
        return rank + (suit * 14);
    }

    public static int rankOf(int card) {
        return card % 14;
    }

    public static int suitOf(int card) {
        return card / 14;
    }

    /**
     * Card code of a playing card (rank 2 to 14, suit 0 to 3): 0 to 51, 13 codes a suit. Unlike
     * the call index above, every rank of a suit stays inside the suit.
     */
    public static int encode(int rank, int suit) {
        return suit * 13 + (rank - 2);
    }

    /** The rank (2 to 14) of a card code. */
    public static int getRank(int code) {
        return code % 13 + 2;
    }

    /** The suit (0 to 3) of a card code. */
    public static int getColor(int code) {
        return code / 13;
    }

    /** Suit names in suit order (the order calls rank in); 4 is the no-trump call. */
    public static final String[] SUIT_NAMES = {"club", "diamond", "heart", "spade", "suns"};

    /** The name of a suit (0 to 4), as its images are named, or null outside that range. */
    public static String suitName(int suit) {
        return suit >= 0 && suit < SUIT_NAMES.length ? SUIT_NAMES[suit] : null;
    }

    /**
     * A copy of the card codes grouped by suit, the suits in suit order (reversed when invert),
     * and within a suit by rank, ascending or descending.
     */
    public static int[] sortCards(int[] cards, boolean ascending, boolean invert) {
        Integer[] sorted = new Integer[cards.length];
        for (int i = 0; i < cards.length; i++) sorted[i] = cards[i];
        java.util.Arrays.sort(sorted, (a, b) -> {
            int bySuit = Integer.compare(getColor(a), getColor(b));
            if (bySuit != 0) return invert ? -bySuit : bySuit;
            int byRank = Integer.compare(getRank(a), getRank(b));
            return ascending ? byRank : -byRank;
        });
        int[] out = new int[cards.length];
        for (int i = 0; i < out.length; i++) out[i] = sorted[i];
        return out;
    }
}
