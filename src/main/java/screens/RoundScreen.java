package screens;

/**
 * How a player's rating is shown: by rank points (RANK_POINTS) or by online wins (WINS). The mode
 * is the app's current one; UserProfile.getRating reads it on each call.
 */
public final class RoundScreen {

    public static final int RANK_POINTS = 0;
    public static final int WINS = 1;

    private static int ratingMode = RANK_POINTS;

    private RoundScreen() {
    }

    public static int getRatingMode() {
        return ratingMode;
    }

    public static void setRatingMode(int mode) {
        ratingMode = mode;
    }

    public static int computeRating(int rankPoints, int onlineWins, int mode) {
        return mode == WINS ? onlineWins : rankPoints;
    }
}
