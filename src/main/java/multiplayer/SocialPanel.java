package multiplayer;

/**
 * Which game the social screen shows its players for: the screen supports the one game it was
 * opened for; selecting null shows every player again.
 */
public class SocialPanel {

    private final String gameId;
    private String selectedGame;

    public SocialPanel(String gameId) {
        this.gameId = gameId;
        this.selectedGame = gameId;
    }

    public boolean supportsGame(String id) {
        return id != null && id.equals(gameId);
    }

    public String getSelectedGame() {
        return selectedGame;
    }

    public void selectGame(String id) {
        selectedGame = id;
    }
}
