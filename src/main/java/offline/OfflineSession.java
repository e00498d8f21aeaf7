package offline;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;
import com.melbeno.pocket.game.InvalidPlayerJoinException;

import account.ChatService;
import app.game2.GameScreen;
import app.lifecycle.ScreenListener;
import bola.DefaultPlayer;
import bola.GameRoom;
import core.AppContext;
import game.session.GameSession;
import i18n.Strings;
import local.LocalConnection;
import log.Log2;
import model.ModeInfo;

/**
 * A game on this device against three bots: the session runs the room itself and takes the
 * first seat through a link in the same process. The room moves on each update (every frame),
 * and the packets it sends to the seat are handled then, on the same thread. A started, unfinished
 * game is kept in the preferences ("offline_game") when the table closes or the program pauses, and
 * the next offline session resumes it.
 */
public class OfflineSession extends GameSession {

    /** The seat the player takes. */
    public static final int PLAYER_SEAT = 0;

    private final GameRoom room;
    private final LocalConnection link;
    /** Who plays here: a game is kept only while this player is still the one signed in. */
    private final int playerId;

    public OfflineSession(AppContext context, ModeInfo info, String gameId, String stream, boolean aiAllowed) {
        this(context, loadSavedGame(context, info), gameId, stream, aiAllowed);
    }

    /** The session of the room, in the room's mode (a resumed game keeps the mode it was saved in). */
    private OfflineSession(AppContext context, GameRoom room, String gameId, String stream, boolean aiAllowed) {
        super(context, room.getRuleset(), gameId, stream, aiAllowed);
        this.room = room;
        link = new LocalConnection(room);
        registerListeners();
        try {
            if (room.isGameStarted()) room.setWaiting(PLAYER_SEAT, 60);
            DefaultPlayer player = createPlayer(context);
            playerId = player.getId();
            room.joinPlayer(link, player, PLAYER_SEAT);
        } catch (InvalidPlayerJoinException e) {
            // An empty room takes any player; a refusal here is a fault of the room.
            throw new IllegalStateException("The offline room refused its player", e);
        }
        room.fillWithBots();
        setInitialized(true);
    }

    /** The player as the room shows them: the signed-in user, or a guest. */
    private static DefaultPlayer createPlayer(AppContext context) {
        ChatService user = context.getHud().getChat();
        DefaultPlayer player = new DefaultPlayer();
        player.setId(user.getUserId());
        player.setName(user.getName() != null ? user.getName() : Strings.get("guest"));
        player.setAvatar(user.getAvatar());
        player.setAvatarFrame(user.getAvatarFrame());
        return player;
    }

    /** The saved offline game, else a new room for the mode; a save that fails to load is dropped. */
    private static GameRoom loadSavedGame(AppContext context, ModeInfo info) {
        String json = context.getPreferences().getString("offline_game", null);
        if (json != null) {
            try {
                GameRoom saved = new Json().fromJson(GameRoom.class, Base64Coder.decodeString(json));
                saved.initialize();
                return saved;
            } catch (Exception e) {
                Log2.error(e);
            }
            context.getPreferences().remove("offline_game");
        }
        return new GameRoom(info);
    }

    /**
     * Keeps a started, unfinished game for the next offline session; otherwise, or when its player
     * has signed out meanwhile, drops the save.
     */
    public void saveGame() {
        String json = room.isGameStarted() && playerId == app.getHud().getChat().getUserId() ? room.toJson() : null;
        if (json == null) {
            app.getPreferences().remove("offline_game");
        } else {
            app.getPreferences().putString("offline_game", Base64Coder.encodeString(json));
        }
    }

    @Override
    public void setScreen(GameScreen screen) {
        super.setScreen(screen);
        if (screen != null) {
            screen.addScreenListener(new ScreenListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onStop() {
                    saveGame();
                }
            });
        }
    }

    public GameRoom getRoom() {
        return room;
    }

    @Override
    public void send(Object packet) {
        link.sendToRoom(packet);
    }

    /**
     * Moves the room on and handles what it sent to the player's seat. Until the table is shown
     * the room waits, and what it sent at the start is kept for the table.
     */
    @Override
    public void update() {
        super.update();
        if (screen == null) return;
        room.update();
        Array<Object> packets = link.receive();
        for (Object packet : packets) {
            handlePacket(packet);
        }
    }

    @Override
    public boolean isGameOver() {
        return super.isGameOver() || room.isGameOver();
    }

    @Override
    public void dispose() {
        saveGame();
        super.dispose();
        link.disconnect();
        room.dispose();
    }
}
