package thirdtab;

import com.badlogic.gdx.utils.Align;

import app.screen.round.ProfileGamesScreen;
import app.ui.linked.LinkedGroup;
import app.ui.widget.ScaledActorGroup;

/**
 * The profile page's fourth tab (index 3): the player's past games, recent and favourite
 * (ProfileGamesScreen), scaled to fit the tab; its back row leaves the page.
 */
public class ThirdTabPanel extends LinkedGroup {

    public ThirdTabPanel(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void buildContent() {
        // In the tab the list's back row goes back a page, as the page's back button does.
        ProfileGamesScreen games = new ProfileGamesScreen() {
            @Override
            public void dismiss(boolean animated) {
                app.getNavigator().back();
            }
        };
        games.setOrigin(Align.center);
        // The games' tabs hang 150 past the list's right edge.
        float scale = Math.min(getWidth() / (games.getWidth() + 300), getHeight() / games.getHeight());
        ScaledActorGroup scaled = new ScaledActorGroup(games, scale);
        scaled.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(scaled);
    }
}
