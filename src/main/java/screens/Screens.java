package screens;

import app.ui.linked.LinkedGroup;
import navigation.NavScreen;

/** Frame helpers for the menu screens. */
public final class Screens {

    private Screens() {
    }

    /**
     * A group filling the screen that passes the app's assets and the screen to what is added to
     * it; the screen's content is built into it.
     */
    public static LinkedGroup createContainer(NavScreen screen) {
        LinkedGroup group = new LinkedGroup();
        group.setAssets(screen.getAppContext().getAssets());
        group.attachTo(screen);
        group.setSize(screen.getWidth(), screen.getHeight());
        screen.addActor(group);
        return group;
    }

    /**
     * The frame of a menu screen: the side nav at the left when frame.enabled (a frames.RoundScreen
     * named "sideNavBar", which the screen fills with its tab buttons), a top bar with the back
     * button, the title (frame.title's text, none when null) and a button that runs
     * frame.headerAction (none when null), and below the bar the card for the screen's content,
     * which is returned.
     */
    public static LinkedGroup createFrame(final NavScreen screen, final frames.CardView frame) {
        LinkedGroup root = createContainer(screen);
        float navWidth = frame.enabled ? 200 * screen.getNavScale() + 20 : 0;
        if (frame.enabled) {
            frames.RoundScreen sideNav = new frames.RoundScreen(screen);
            sideNav.setName("sideNavBar");
            sideNav.setBounds(0, 0, navWidth, root.getHeight());
            sideNav.center().space(10);
            root.addActor(sideNav);
        }
        float barHeight = 80;
        float barY = root.getHeight() - barHeight / 2;
        menu.widgets.BackButton back = new menu.widgets.BackButton() {
            @Override
            protected void onBackPressed() {
                screen.getAppContext().getNavigator().back();
            }
        };
        back.setPosition(navWidth + 10, barY, com.badlogic.gdx.utils.Align.left);
        root.addActor(back);
        if (frame.title != null) {
            app.ui.ScaledLabel title = new app.ui.ScaledLabel(i18n.Strings.get(frame.title),
                    new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(
                            screen.getAppContext().getAssets().getFont("font/menu/exo-bold-outline"), style.Palette.text), 0.8f);
            title.setSize(root.getWidth() - navWidth - 500, barHeight);
            title.setAlignment(com.badlogic.gdx.utils.Align.center);
            title.setPosition(navWidth + (root.getWidth() - navWidth) / 2, barY, com.badlogic.gdx.utils.Align.center);
            root.addActor(title);
        }
        if (frame.headerAction != null) {
            app.ui.widget.MenuItem action = new app.ui.widget.MenuItem(260, 66, 1, "reset",
                    "profile/sign-in-register-popup/reset", 0.6f) {
                @Override
                protected void onPressed() {
                    frame.headerAction.run();
                }
            };
            action.setName("headerAction");
            action.setPosition(root.getWidth() - 10, barY, com.badlogic.gdx.utils.Align.right);
            root.addActor(action);
        }
        LinkedGroup card = new LinkedGroup();
        card.setBounds(navWidth + 10, 10, root.getWidth() - navWidth - 20, root.getHeight() - barHeight - 10);
        root.addActor(card);
        return card;
    }

    /**
     * The frame of a menu screen as a ScreenConfig gives it (see createFrame): the side nav when
     * full screen, the screen's title when the header shows, the config's actions at the bar's
     * right before the "reset" button that runs onClose. Returns the card for the content, which
     * scrolls when the config is scrollable.
     */
    public static LinkedGroup show(NavScreen screen, ScreenConfig config) {
        frames.CardView frame = new frames.CardView();
        frame.enabled = config.fullScreen;
        frame.title = config.showHeader ? screen.getTitleKey() : null;
        frame.headerAction = config.onClose;
        LinkedGroup card = createFrame(screen, frame);
        LinkedGroup root = (LinkedGroup) card.getParent();
        float x = root.getWidth() - (config.onClose != null ? 280 : 10);
        if (config.actions != null) {
            for (com.badlogic.gdx.scenes.scene2d.Actor action : config.actions) {
                action.setPosition(x, root.getHeight() - 40, com.badlogic.gdx.utils.Align.right);
                root.addActor(action);
                x -= action.getWidth() + 10;
            }
        }
        if (!config.scrollable) return card;
        LinkedGroup content = new LinkedGroup();
        content.setSize(card.getWidth(), card.getHeight());
        com.badlogic.gdx.scenes.scene2d.ui.ScrollPane scroll = new com.badlogic.gdx.scenes.scene2d.ui.ScrollPane(content);
        scroll.setSize(card.getWidth(), card.getHeight());
        scroll.setScrollingDisabled(true, false);
        card.addActor(scroll);
        content.setAssets(screen.getAppContext().getAssets());
        content.attachTo(screen);
        return content;
    }
}
