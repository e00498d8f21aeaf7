/*
 * Builds a 985x1080 side panel that shows one social page at a time, beside a column of four tabs.
 * The current page is the child actor named "page". showPage swaps that child and rebuilds the
 * tabs, each one flagged by whether the new page belongs to it. refresh updates the page and every
 * tab's state.
 */
package app.lobby.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import chat.ChatScreen;
import chat.ConversationsPage;
import app.ui.linked.LinkedTable;
import listener.Refreshable;
import social.panel.FriendsPage;
import pages.MorePage;
import social.panel.PendingPage;
import social.panel.RequestsPage;
import pages.RequestsSubPage;
import pages.SocialPage;
import panel.SidePanel;
import tabs.ChatTab;
import tabs.FriendsTab;
import tabs.MoreTab;
import tabs.RequestsTab;
import tabs.SocialTab;
import menu.widgets.LineSeparator;

public class LobbyScreen extends SidePanel implements Refreshable {
	/**
	 * Holds the same tab objects as pageHolder's cells, so refresh can reach them, and both are
	 * cleared together in buildTabs.
	 */
	private final Array<SocialTab> tabs = new Array<>();
	private final SocialPage initialPage;
	private LinkedTable pageHolder;

	public LobbyScreen(SocialPage page) {
		super(985, 1080);
		initialPage = page;
	}

	private void buildTabs(SocialPage current) {
		pageHolder.clear();
		tabs.clear();

		// Each tab takes the holder's full width and a quarter of its height, so a holder 1040
		// tall gives four 260 tabs.
		float w = pageHolder.getWidth(), h = pageHolder.getHeight() / 4;
		var friendsTab = new FriendsTab(w, h, current instanceof FriendsPage);
		tabs.add(friendsTab);
		pageHolder.add(friendsTab).row();

		// The requests tab counts as selected for any of three page types, and the chat tab for
		// either of two.
		var requestsTab = new RequestsTab(w, h, current instanceof RequestsPage ||
			current instanceof PendingPage || current instanceof RequestsSubPage);
		tabs.add(requestsTab);
		pageHolder.add(requestsTab).row();

		var chatTab = new ChatTab(w, h, current instanceof ConversationsPage ||
			current instanceof ChatScreen);
		tabs.add(chatTab);
		pageHolder.add(chatTab).row();

		var moreTab = new MoreTab(w, h, current instanceof MorePage);
		tabs.add(moreTab);
		pageHolder.add(moreTab).row();
	}

	private void hideKeyboard() {
		var stage = getStage();
		// There is no stage before the panel is added to one, so there is no focus or keyboard to
		// clear.
		if (stage == null) return;
		stage.setKeyboardFocus(null);
		Gdx.input.setOnscreenKeyboardVisible(false);
	}

	@Override protected void build() {
		super.build();

		pageHolder = new LinkedTable();
		pageHolder.align(Align.center);
		// The holder is 985 - 725 - 90 = 170 wide and its right edge sits at 985 - 785 = 200, so
		// it spans x 30 to 200.
		pageHolder.setSize(getWidth() - 725 - 90, getHeight() - 40);
		pageHolder.setPosition(getWidth() - 725 - 60, getHeight() / 2, Align.right);
		addActor(pageHolder);

		var line = new LineSeparator(getHeight() - 40);
		// Rotated 90 degrees to make a vertical divider at x 212, 12 right of the tab column.
		line.setPosition(pageHolder.getX(Align.right) + 12, getHeight() / 2, Align.center);
		line.setRotation(90);
		addActor(line);

		// A null page falls back to the friends page.
		showPage(initialPage != null ? initialPage : new FriendsPage());
	}

	@Override public void refresh() {
		((SocialPage) findActor("page")).update();
		for (var tab : tabs) tab.updateState();
	}

	public void showPage(SocialPage newPage) {
		hideKeyboard();

		var oldPage = findActor("page");
		// Removing the old page by name keeps at most one "page" child.
		if (oldPage != null) oldPage.remove();

		// The page's right edge sits 40 from the panel's right edge, centred vertically.
		newPage.setPosition(getWidth() - 40, getHeight() / 2, Align.right);
		newPage.setName("page");
		addActor(newPage);

		// The tabs are rebuilt because each tab's selected flag is fixed when it is constructed.
		buildTabs(newPage);
	}

	public SocialPage currentPage() { return (SocialPage) findActor("page"); }
}
