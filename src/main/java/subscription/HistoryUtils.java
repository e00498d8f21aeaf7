/*
 * Named codes for subscription types, with checks over them; any code outside 0 to 2 counts as no
 * subscription.
 */
package subscription;

/**
 * The subscription tiers by type code: 0 none, 1 silver, 2 golden.
 */
public final class HistoryUtils {

    public static final int NONE = 0;
    public static final int SILVER = 1;
    public static final int GOLDEN = 2;

    private HistoryUtils() {
    }

    /**
     * True only for 1 or 2, so 0 and unknown codes such as 3 or -1 give false.
     */
    public static boolean isSubscriber(int type) {
        return type == SILVER || type == GOLDEN;
    }

    public static boolean isSilver(int type) {
        return type == SILVER;
    }

    public static boolean isGolden(int type) {
        return type == GOLDEN;
    }
}
