/*
 * Hosts a LAN game on this device. onShow loads a saved room or makes a new one, then starts
 * LanServer on 54787. It also starts a DiscoveryHost on 54788 that advertises the host name, mode,
 * time limit and chat setting. Finally it attaches a LanConnectionHandler carrying the room
 * password and a ticker. The ticker advances on each update and also from a one-second timer that
 * keeps rescheduling itself while a GameScreen is shown. The room is stored in preferences as
 * Base64 JSON under "lan_game" on pause and dispose. dispose stops both servers on their own
 * threads.
 */
package app.lan;

import bola.GameRoom;
import bola.Player;
import core.AppContext;
import replay.ReplaySession;
import model.ModeInfo;
import endpoint.HostEndpoint;
import timing.Ticker;
import handler.ConnectionHandler;
import app.game2.GameScreen;
import events.EventData;
import events.EventListener;
import log.Log2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Timer;
import com.melbeno.lordalor.packet.DiscoveryResponsePacket;

public class LanGameScreen extends ReplaySession {
    private LanServer server;
    private DiscoveryHost discoveryHost;
    private GameRoom game;
    private Ticker tickTimer;
    /**
     * Set true when loading begins and reset to false only after a saved room is restored. It
     * stays true when a fresh room is used, for example when no save exists.
     */
    private boolean restoring;
    private final boolean newGame;

    public LanGameScreen(AppContext context, HostEndpoint connection, ModeInfo mode, String gameId, String name, boolean newGame) {
        super(context, connection, mode, gameId, name, false, null, false);
        this.newGame = newGame;
    }

    private EventListener createCompleteListener() {
        return new EventListener() {
            @Override
            public void onEvent(EventData data) {
                // When the room reports game_over, the save is dropped so the finished game is not
                // restored later.
                clearSavedGame();
                context.getEvents().post("lan_game_complete", null);
            }
        };
    }

    private void scheduleTicks() {
        // The task posts the tick to the render thread and reschedules itself only from there. The
        // chain stops for good the first time the current screen is not a GameScreen.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                if (context.getScreen() instanceof GameScreen) {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            tickTimer.tick();
                            scheduleTicks();
                        }
                    });
                }

            }
        }, 1f);
    }

    @Override
    protected void onPause() {
        saveGame();
    }

    /**
     * The order matters. With no save, a fresh room is returned. A requested new game discards the
     * save first. Otherwise the JSON is decoded and the saved rules are copied into this screen's
     * mode. If decoding fails, the save is removed and a fresh room is returned.
     */
    public GameRoom loadSavedGame() {
        restoring = true;
        String json = context.getPreferences().getString("lan_game", null);
        if (json == null) {
            return new GameRoom(mode);
        }

        if (newGame) {
            clearSavedGame();
            return new GameRoom(mode);
        }

        try {
            GameRoom gameRoom = (GameRoom)(new Json()).fromJson(GameRoom.class, Base64Coder.decodeString(json));
            gameRoom.initialize();

            ModeInfo modeInfo = gameRoom.getRules();
            mode.setTimeLimit(modeInfo.getTimeLimit());
            mode.setGameMode(modeInfo.getGameMode());

            // Seats still bidding on restore are resolved: seat 0 is set waiting with 60, and
            // every other such seat is handed to a bot.
            for (Player player : gameRoom.getSeats()) {
                if (player.isBidding()) {
                    if (player.getIndex() == 0) {
                        gameRoom.setWaiting(player.getIndex(), 60);
                    } else {
                        gameRoom.addBot(player.getIndex());
                    }
                }
            }

            // The waiting seat 0 is the host's: a guest host (whose id is made for each game)
            // takes its saved id back to sit there again.
            if (gameRoom.getSeat(0).isWaiting() && context.getHud().getChat().getUserId() == 0) {
                player.setId(gameRoom.getSeat(0).getInfo().getId());
            }

            restoring = false;
            return gameRoom;
        } catch (Exception e) {
            Log2.error(e);
        }

        clearSavedGame();
        return new GameRoom(mode);
    }

    public void clearSavedGame() {
        context.getPreferences().remove("lan_game");
    }

    public void saveGame() {
        // Only a started game that is not over is kept. Otherwise any older save is removed so
        // loadSavedGame cannot bring it back.
        if (game == null || !game.isGameStarted() || game.isGameOver()) {
            clearSavedGame();
            return;
        }

        try {
            String json = game.toJson();
            // A null JSON string also removes the old save instead of leaving stale data.
            if (json == null) {
                clearSavedGame();
            }
            if (json == null) {
                return;
            }
            context.getPreferences().putString("lan_game", Base64Coder.encodeString(json));
        } catch (Exception e) {
            Log2.error(e);
        }
    }

    @Override
    public void update() {
        // The ticker advances before the room updates in the same frame.
        tickTimer.tick();
        game.update();
        super.update();
    }

    @Override
    public void dispose() {
        // Unsubscribing first stops the app_dispose listener from calling dispose again. The room
        // is saved before it and the screen are disposed.
        context.getEvents().unsubscribe("LanGameScreen");
        saveGame();
        super.dispose();
        game.dispose();

        if (discoveryHost != null) {
            // Each server's stop runs on its own thread, off the thread that called dispose.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    discoveryHost.stop();
                }
            }).start();
        }
        if (server != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    server.stop();
                }
            }).start();
        }
    }

    @Override
    public void onShow() {
        try {
            showLoading();
            game = loadSavedGame();
            game.logEvent("game_over", createCompleteListener());

            server = new LanServer();
            server.startServer();

            discoveryHost = new DiscoveryHost();
            DiscoveryResponsePacket discoveryResponsePacket = new DiscoveryResponsePacket();
            discoveryResponsePacket.version = 900;
            discoveryResponsePacket.name = player.getName();
            discoveryResponsePacket.gameMode = mode.getGameMode();
            discoveryResponsePacket.timeLimit = mode.getTimeLimit();
            // restoring is true here exactly when a fresh room was used, so the advertisement
            // marks it as a new game.
            discoveryResponsePacket.newGame = restoring;
            discoveryResponsePacket.chat = getOptions().isChatEnabled();
            discoveryHost.startHosting(discoveryResponsePacket);

            ConnectionHandler gameHandler = new LanConnectionHandler(game, getOptions().getPassword());
            tickTimer = new Ticker(1000);
            gameHandler.addTicker(tickTimer);
            server.addGameListener(gameHandler);
            // Closing the program ends the hosted game: the room is saved and the servers stop.
            context.getEvents().subscribe("LanGameScreen", new EventListener() {
                @Override
                public void onEvent(EventData data) {
                    dispose();
                }
            }, "app_dispose");

            hideLoading();
            scheduleTicks();
        } catch (Throwable e) {
            showError(11);
            Log2.error(e);
        }
    }

}
