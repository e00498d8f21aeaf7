package social.profile;

import java.util.Comparator;

/** Orders friends by username, ignoring case. */
public class FriendNameComparator implements Comparator<UserProfile> {

    @Override
    public int compare(UserProfile a, UserProfile b) {
        return a.getUsername().compareToIgnoreCase(b.getUsername());
    }
}
