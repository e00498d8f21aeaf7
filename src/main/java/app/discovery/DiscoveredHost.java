package app.discovery;

import endpoint.HostEndpoint;

/** A LAN game that answered discovery: what its host advertises and where to join it. */
public class DiscoveredHost {
    private final int version;
    private final String name;
    private final int gameMode;
    private final int timeLimit;
    private final boolean newGame;
    private final boolean chat;
    private final HostEndpoint endpoint;

    public DiscoveredHost(int version, String name, int gameMode, int timeLimit, boolean newGame, boolean chat, HostEndpoint endpoint) {
        this.version = version;
        this.name = name;
        this.gameMode = gameMode;
        this.timeLimit = timeLimit;
        this.newGame = newGame;
        this.chat = chat;
        this.endpoint = endpoint;
    }

    /** The host's version code: only a host of this program's version can be joined. */
    public int getVersion() {
        return version;
    }

    /** The host player's name. */
    public String getName() {
        return name;
    }

    public int getGameMode() {
        return gameMode;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    /** False when the host resumed a saved game. */
    public boolean isNewGame() {
        return newGame;
    }

    /** The host turned the chat on in its room options. */
    public boolean hasChat() {
        return chat;
    }

    public HostEndpoint getEndpoint() {
        return endpoint;
    }
}
