package multiplayer;

import app.lobby.popup.LobbyScreen;
import navigation.NavScreen;
import screens.Screens;

/** A screen that shows the social panel for one game (see SocialPanel); Back leaves it. */
public class SocialScreen extends NavScreen {

    private final SocialPanel panel;

    public SocialScreen(String gameId) {
        super("social");
        panel = new SocialPanel(gameId);
    }

    public SocialPanel getPanel() {
        return panel;
    }

    @Override
    protected void buildScreen() {
        Screens.createContainer(this);
        showPopup(new LobbyScreen(null));
    }
}
