/*
 * Ties the tab keyed "more" to a new more page, built whenever the inactive tab is clicked.
 */
package tabs;

import pages.MorePage;
import pages.SocialPage;

/** The social panel's "more" tab. */
public class MoreTab extends SocialTab {

    public MoreTab(float width, float height, boolean active) {
        super(width, height, active, "more");
    }

    @Override
    protected SocialPage createPage() {
        return new MorePage();
    }
}
