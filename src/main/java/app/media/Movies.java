package app.media;

/** The movies a player can send to a seat: how long each one plays, in seconds. */
public final class Movies {

    /** The length of each movie, by id. */
    private static final float[] DURATIONS = {2.5f, 3f, 2f, 3.5f, 2.5f, 3f, 2f, 4f};

    private Movies() {
    }

    public static float durationOf(int movie) {
        return movie >= 0 && movie < DURATIONS.length ? DURATIONS[movie] : 2.5f;
    }

    public static int count() {
        return DURATIONS.length;
    }
}
