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
}
