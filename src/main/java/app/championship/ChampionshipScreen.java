/*
 * Hosts a championship rounds panel inside a titled card frame, and adds the championship nav bar
 * when the frame has a side bar. The id passed in is remembered in a static field, so a screen
 * later built with no id reopens the same championship (1 before any id is set).
 */
package app.championship;

import frames.CardView;
import screens.Screens;
import app.navbar.ChampionshipNavBar;
import navigation.NavScreen;
import com.badlogic.gdx.scenes.scene2d.Group;
import app.ui.linked.LinkedGroup;

public class ChampionshipScreen extends NavScreen {

    private final int championshipId;

    /**
     * Shared by all instances and updated by every construction, since the no-argument constructor
     * also passes through the id constructor.
     */
    private static int lastChampionshipId = 1;

    public ChampionshipScreen() {
        this(lastChampionshipId);
    }

    public ChampionshipScreen(int id) {
        super("championship");
        championshipId = id;
        lastChampionshipId = id;
    }

    @Override
    protected void buildLayout() {
        CardView cardView = new CardView();
        cardView.enabled = true;
        cardView.title = getTitleKey();
        LinkedGroup content = Screens.createFrame(this, cardView);

        ChampionshipRoundsPanel roundsPanel = new ChampionshipRoundsPanel(content.getWidth(), content.getHeight(), championshipId);
        content.addActor(roundsPanel);

        Group sideBar = findActor("sideNavBar");
        if (sideBar != null) {
            sideBar.addActor(new ChampionshipNavBar());
        }
    }

    public int getChampionshipId() { return championshipId; }
}
