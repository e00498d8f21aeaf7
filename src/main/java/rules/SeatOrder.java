package rules;

/** The places of the seats of a finished game. */
public final class SeatOrder {

    private SeatOrder() {
    }

    /**
     * Each seat's place (0 first) by its score, highest first; equal scores keep the seat order.
     * E.g. scores {10, 30, -5, 30} give places {2, 0, 3, 1}.
     */
    public static int[] orderSeats(int[] scores) {
        int[] places = new int[scores.length];
        for (int i = 0; i < scores.length; i++) {
            for (int j = 0; j < scores.length; j++) {
                if (scores[j] > scores[i] || (scores[j] == scores[i] && j < i)) places[i]++;
            }
        }
        return places;
    }
}
