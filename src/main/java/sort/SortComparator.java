package sort;

import java.util.Comparator;

import social.profile.UserProfile;

/**
 * Orders friends by presence: available (1), playing (2), spectating (3), then offline (any other
 * rank, or no entry). Ascending puts the available first.
 */
public class SortComparator implements Comparator<UserProfile> {

    private final SortOrder order;
    private final boolean ascending;

    public SortComparator(SortOrder order, boolean ascending) {
        this.order = order;
        this.ascending = ascending;
    }

    private int weight(UserProfile user) {
        SortEntry entry = order.getEntry(user.getId());
        int rank = entry == null ? 0 : entry.getRank();
        return rank >= 1 && rank <= 3 ? rank : 4;
    }

    @Override
    public int compare(UserProfile a, UserProfile b) {
        int result = Integer.compare(weight(a), weight(b));
        return ascending ? result : -result;
    }
}
