package sort;

/**
 * Where one player is, as the server reports it: the rank orders the friends list (1 available,
 * 2 playing, 3 spectating, anything else offline) and the label names the game, if any.
 */
public class SortEntry {

    private final int rank;
    private final String label;

    public SortEntry(int rank, String label) {
        this.rank = rank;
        this.label = label;
    }

    public int getRank() {
        return rank;
    }

    public String getLabel() {
        return label;
    }
}
