package frames;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;

import inject.AssetAware;
import navigation.NavScreen;
import theme.ThemeTarget;

/**
 * The side nav of a framed menu screen (found by the name "sideNavBar"): a column of the screen's
 * tab buttons. What is added to it draws from the app's assets and reaches the screen as its
 * parent, as in the screen's other containers.
 */
public class RoundScreen extends VerticalGroup {

    private final NavScreen screen;

    public RoundScreen(NavScreen screen) {
        this.screen = screen;
    }

    @Override
    public void addActor(Actor actor) {
        if (actor instanceof AssetAware) ((AssetAware) actor).setAssets(screen.getAppContext().getAssets());
        if (actor instanceof ThemeTarget) ((ThemeTarget) actor).attachTo(screen);
        super.addActor(actor);
    }
}
