package app.navbar;

import com.badlogic.gdx.utils.Align;

import app.championship.LiveBadge;
import app.device.DisplayInfo;
import app.nav.NavButton;
import app.ui.linked.LinkedGroup;
import app.ui.widget.ScaledActorGroup;
import core.AppContext;
import navigation.NavScreen;

/**
 * The championship screens' nav: the previous championship, the current one (with its live badge)
 * and the next one, one above the other at the scale of the shown screen's side nav.
 */
public class ChampionshipNavBar extends LinkedGroup {

    private static final float SPACE = 10;

    private final float scale;

    public ChampionshipNavBar() {
        NavScreen screen = AppContext.getInstance().getNavigator().getCurrent();
        scale = screen != null ? screen.getNavScale() : 0.5f;
        NavButton sample = new NavButton(0, false);
        setSize(sample.getWidth() * scale, 3 * sample.getHeight() * scale + 2 * SPACE);
    }

    @Override
    protected void buildContent() {
        boolean smooth = !new DisplayInfo().isLowEnd();
        NavButton[] buttons = {new NavButton(0, smooth), new LiveBadge(smooth), new NavButton(2, smooth)};
        float top = getHeight();
        for (NavButton button : buttons) {
            ScaledActorGroup scaled = new ScaledActorGroup(button, scale);
            scaled.setPosition(getWidth() / 2, top, Align.top);
            addActor(scaled);
            top -= scaled.getHeight() + SPACE;
        }
    }
}
