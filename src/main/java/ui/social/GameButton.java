/*
 * Icon button for a friend's current game. It is visible only when a game id is set. Each frame it
 * checks the social screen, hiding itself for unsupported games and lighting up when its game is
 * selected. A click either opens the social screen for that game or toggles its selection on the
 * screen already open.
 */
package ui.social;

import app.lobby.popup.IconButton;
import multiplayer.SocialPanel;
import multiplayer.SocialScreen;
import screen.DialogHost;
import navigation.NavScreen;

public class GameButton extends IconButton {
    private boolean active = false;
    private String gameId;

    public GameButton() {
        super("game-btn-off");
    }

    private SocialPanel getSocialPanel() {
        NavScreen screen = app.getNavigator().getCurrent();
        return (screen instanceof SocialScreen) ? ((SocialScreen) screen).getPanel() : null;
    }

    private void updateIcon(boolean on) {
        // Skips work when the state is unchanged, so the texture is swapped only on a change
        // rather than every frame. Because active starts false, the initial off icon stays until
        // the game is first selected.
        if (active == on) return;
        active = on;
        String path = "multiplayer/social-panel/game-btn-" + (on ? "on" : "off");
        icon.setDrawable(assets.texture(path, "texture/menu/menu"));
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        setVisible(gameId != null);
        if (gameId == null) {
            return;
        }

        SocialPanel social = getSocialPanel();
        // With no social screen open, support cannot be checked, so the button stays visible with
        // its icon off.
        if (social != null && !social.supportsGame(gameId)) {
            setVisible(false);
            return;
        }

        String currentId = (social != null) ? social.getSelectedGame() : null;
        updateIcon(currentId != null && currentId.equals(gameId));
    }

    @Override
    protected void onClick() {
        SocialPanel social = getSocialPanel();
        if (social == null) {
            ((DialogHost) parent).push(new SocialScreen(gameId));
        } else {
            // Clicking the game that is already selected clears the selection; otherwise this game
            // is selected.
            social.selectGame(active ? null : gameId);
        }
    }

    public void setGameId(String id) {
        gameId = id;
    }

    /**
     * The label of the friend's presence: the game they play or watch, which this button opens
     * (null hides it).
     */
    public void setStatusText(String text) {
        setGameId(text);
    }
}
