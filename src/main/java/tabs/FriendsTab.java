/*
 * Ties the tab keyed "friends" to a new friends page, built whenever the inactive tab is clicked.
 */
package tabs;

import social.panel.FriendsPage;
import pages.SocialPage;

/** The social panel's "friends" tab. */
public class FriendsTab extends SocialTab {

    public FriendsTab(float width, float height, boolean active) {
        super(width, height, active, "friends");
    }

    @Override
    protected SocialPage createPage() {
        return new FriendsPage();
    }
}
