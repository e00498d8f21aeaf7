/*
 * Hub screen whose build fills a container with a HomeContent of the same size and asks the
 * championships to refresh; pressing back exits the application.
 */
package app.home;

import com.badlogic.gdx.Gdx;

import app.ui.linked.LinkedGroup;
import navigation.NavScreen;
import screens.Screens;

/**
 * The app's main "hub" screen.
 */
public class HomeScreen extends NavScreen
{
    public HomeScreen() { super("home"); }

    @Override
    protected void onBackPressed()
    {
        Gdx.app.exit();
    }

    @Override
    protected void buildScreen()
    {
        LinkedGroup group =
                Screens.createContainer(this);

        HomeContent homeContent = new HomeContent(group.getWidth(), group.getHeight());
        group.addActor(homeContent);

        Service.getInstance().getChampionships().refresh();
    }
}
