/*
 * Ties the tab keyed "requests" to a new requests page, built whenever the inactive tab is
 * clicked.
 */
package tabs;

import social.panel.RequestsPage;
import pages.SocialPage;

/** The social panel's "requests" tab. */
public class RequestsTab extends SocialTab {

    public RequestsTab(float width, float height, boolean active) {
        super(width, height, active, "requests");
    }

    @Override
    protected SocialPage createPage() {
        return new RequestsPage();
    }
}
