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
}
