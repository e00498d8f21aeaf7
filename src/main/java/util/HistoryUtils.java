package util;

/** Whether a player has games kept on the server (a signed-in player, id above 0; not a guest). */
public final class HistoryUtils {

    private HistoryUtils() {
    }

    public static boolean hasEntries(int userId) {
        return userId > 0;
    }
}
