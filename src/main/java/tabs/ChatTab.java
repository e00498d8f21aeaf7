/*
 * Ties the tab keyed "chat" to a new conversations page, built whenever the inactive tab is
 * clicked.
 */
package tabs;

import chat.ConversationsPage;
import pages.SocialPage;

/** The social panel's "chat" tab. */
public class ChatTab extends SocialTab {

    public ChatTab(float width, float height, boolean active) {
        super(width, height, active, "chat");
    }

    @Override
    protected SocialPage createPage() {
        return new ConversationsPage();
    }
}
