/*
 * Screen for one tab of the profile section. The constructor fixes the tab index, and buildLayout
 * fills a card frame with that tab's panel and rebuilds the side navigation with five tab buttons.
 * onShow subscribes to profile_load events so that a finished profile load rebuilds the page, and
 * onHide removes that listener under the same key. A static block registers the chart factories
 * that the stats panel builds by key.
 */
package screens.profile;

import app.store.StoreContent;
import app.ui.linked.LinkedGroup;
import app.ui.widget.ScaledActorGroup;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;
import events.EventData;
import events.EventListener;
import fourthtab.FourthTabPanel;
import frames.CardView;
import frames.RoundScreen;
import screens.Screens;
import nav.NavTabButton;
import nav.NavTabTitles;
import popups.ReasonPopup;
import reset.ResetChartDialog;
import screen.DialogHost;
import navigation.NavScreen;
import state.ProfileState;
import subscription.HistoryUtils;
import thirdtab.ThirdTabPanel;
import ui.content.ContentPanel;
import ui.profile.ProfileChartsPanel;
import app.profile.HandStats;
import data.ProfileData;

public class ProfilePage extends NavScreen {
    private final int tabIndex;

    // The stats tab's three charts (ui.profile.ProfileChartsPanel makes them by these keys).
    static {
        // Each key is "profile-" + kind + "-chart". The factory reads width and height from the
        // first two arguments as numbers, so callers must pass at least two numeric values.
        for (final String kind : new String[] {"positioning", "length", "mode"}) {
            core.AppContext.register("profile-" + kind + "-chart", new core.AppContext.Factory() {
                @Override
                public Object create(Object... args) {
                    return new ui.profile.HandChartPanel(((Number) args[0]).floatValue(), ((Number) args[1]).floatValue(), kind);
                }
            });
        }
    }

    public ProfilePage(int tabIndex) {
        super(NavTabTitles.titleFor(tabIndex));
        this.tabIndex = tabIndex;
    }

    /**
     * Tab 0 and any index outside 1 to 4 fall through to the default content panel.
     */
    private Actor createTabContent(float width, float height) {
        switch (tabIndex) {
            case 1:
                return new ProfileChartsPanel(width, height);
            case 2:
                return new StoreContent(width, height);
            case 3:
                return new ThirdTabPanel(width, height);
            case 4:
                return new FourthTabPanel(width, height);
            default:
                return new ContentPanel(width, height);
        }
    }

    private void handleSubscriptionTap() {
        ProfileData profile = context.getProfile();
        int subscriptionType = profile.getUser().getSubscriptionType();

        // Only golden subscribers reach the reset dialog; everyone else gets a popup explaining
        // why it is unavailable.
        if (!HistoryUtils.isGolden(subscriptionType)) {
            ((DialogHost) host).showPopup(new ReasonPopup("reset-chart"));
        } else {
            ((DialogHost) host).showPopup(new ResetChartDialog());
        }
    }

    @Override
    protected void onShow() {
        super.onShow();

        final ProfileData profile = context.getProfile();
        // Milliseconds elapsed since the profile was last loaded.
        long serverTimeMs = TimeUtils.timeSinceMillis(profile.getLastLoadTime());
        // Only the first tab drops a cached profile, and only when that cache is more than 30
        // seconds old. For example, 45000 ms since the last load clears the cache, while 20000 ms
        // keeps it.
        boolean needsRefresh = (tabIndex == 0)
                && profile.hasProfileCache()
                && serverTimeMs > 30000L;

        if (needsRefresh) {
            profile.setProfileCache(null);
        }

        profile.addListener("ProfilePage", new EventListener() {
            @Override
            public void onEvent(EventData event) {
                // The event may arrive after the page has left the stage, and in that case no
                // rebuild happens.
                if (ProfilePage.this.hasParent()) {
                    rebuild();
                }
            }
        }, "profile_load");
    }

    @Override
    protected void onHide() {
        // Returns early when there is no context, before any profile lookup.
        if (context == null) return;
        context.getProfile().removeListener("ProfilePage");
        ProfileState.visible = false;
    }

    @Override
    protected void buildLayout() {
        CardView frame = new CardView();
        frame.enabled = true;

        String titleKey = getTitleKey();
        // A missing key, or any key starting with "profile", leaves the card without a title.
        frame.title = titleKey == null || titleKey.startsWith("profile") ? null : titleKey;

        HandStats sub = (HandStats) context.getProfile().getChatService().getStats();
        // The header action that opens the reset flow appears only on the stats tab, and only when
        // there are stats to reset.
        if (tabIndex == 1 && !sub.isEmpty()) {
            frame.headerAction = new Runnable() {
                @Override
                public void run() {
                    handleSubscriptionTap();
                }
            };
        }

        LinkedGroup card = Screens.createFrame(this, frame);

        // Content is laid out at a fixed width of 1520 and then scaled to fit the card. With a
        // card 760 wide and 600 high, scale is 0.5 and maxHeight is 600 - 7.5 = 592.5. The content
        // is built 1185 high and shows 592.5 high after scaling.
        float targetWidth = 1520f;
        float maxHeight = card.getHeight() - (15f * (card.getWidth() / targetWidth));
        float scale = card.getWidth() / targetWidth;

        Actor content = createTabContent(targetWidth, maxHeight * (1f / scale));
        ScaledActorGroup scaled = new ScaledActorGroup(content, scale);
        scaled.setPosition(card.getWidth() / 2f, card.getHeight() / 2f,
                Align.center);
        card.addActor(scaled);

        RoundScreen sideNav = (RoundScreen) findActor("sideNavBar");
        // Clearing first keeps repeated rebuilds from stacking duplicate buttons. Only the button
        // whose index equals tabIndex gets true, so exactly one tab is marked when tabIndex is
        // between 0 and 4.
        sideNav.clearChildren();

        sideNav.addActor(new ScaledActorGroup(new NavTabButton(0, tabIndex == 0), getNavScale()));
        sideNav.addActor(new ScaledActorGroup(new NavTabButton(1, tabIndex == 1), getNavScale()));
        sideNav.addActor(new ScaledActorGroup(new NavTabButton(2, tabIndex == 2), getNavScale()));
        sideNav.addActor(new ScaledActorGroup(new NavTabButton(3, tabIndex == 3), getNavScale()));
        sideNav.addActor(new ScaledActorGroup(new NavTabButton(4, tabIndex == 4), getNavScale()));
    }
}
