package cards;

/** Whether a player may see the hands of past rounds: golden subscribers only. */
public final class HistoryUtils {

    private HistoryUtils() {
    }

    /** The subscription type (see subscription.HistoryUtils) that allows the card history. */
    public static boolean hasHistory(int subscriptionType) {
        return subscription.HistoryUtils.isGolden(subscriptionType);
    }
}
