package replay;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.kryonet.FrameworkMessage;
import com.melbeno.lordalor.packet.ChatPacket;
import com.melbeno.lordalor.packet.KickReasonPacket;
import com.melbeno.lordalor.packet.PlayerIdentityPacket;
import com.melbeno.lordalor.packet.TableConfigurationPacket;

import account.ChatService;
import app.game2.GameScreen;
import app.lifecycle.ScreenListener;
import bola.DefaultPlayer;
import common.MessageQueue;
import core.AppContext;
import endpoint.HostEndpoint;
import events.MessageListener;
import game.session.GameSession;
import i18n.Strings;
import log.Log2;
import model.ModeInfo;
import net.Connection2;
import network.ConnectListener;
import network.NetworkClient;
import popups.ReasonPopup;
import screen.DialogHost;

/**
 * A game played in a room that runs elsewhere, over a connection: the player's moves are sent to
 * the host, and what the host sends is applied at the next update, on the game's thread. Given an
 * endpoint without a link, the session connects to it (kryonet) and identifies its player first.
 * When the link closes, the game ends with the reason the host gave.
 */
public class ReplaySession extends GameSession {

    /** Shown when the host cannot be reached or the link is lost without a reason. */
    public static final int ERROR_CONNECTION = 10;
    /** A locked host refused the join: no password or a wrong one was sent. */
    public static final int ERROR_PASSWORD = 7;

    protected final Connection2 connection;
    /** The player of this device, as the host will seat them. */
    protected final DefaultPlayer player;
    /** For a replay: the recorded game, whether it was played on this device, its format version. */
    protected final String replayId;
    protected final boolean local;
    protected final int version;

    private final MessageQueue inbox = new MessageQueue();
    private boolean connecting;
    private boolean loading;
    private volatile boolean closing;
    private volatile boolean lost;
    private volatile int kickReason;
    /** Asks the player for the password when a locked host refuses a join sent without one. */
    private Runnable passwordPrompt;

    public ReplaySession(AppContext context, Connection2 connection, ModeInfo mode, String gameId, String stream, boolean aiAllowed,
            String replayId, boolean local) {
        this(context, connection, mode, gameId, stream, aiAllowed, replayId, local, 0);
    }

    public ReplaySession(AppContext context, Connection2 connection, ModeInfo mode, String gameId, String stream, boolean aiAllowed,
            String replayId, boolean local, int version) {
        super(context, mode, gameId, stream, aiAllowed);
        this.connection = connection;
        this.replayId = replayId;
        this.local = local;
        this.version = version;
        this.player = createPlayer(context);
        registerListeners();
        setInitialized(true);
    }

    /**
     * The signed-in user, or a guest. A guest's id (0) is replaced by one for this game, since
     * the host tells its players apart by id.
     */
    private static DefaultPlayer createPlayer(AppContext context) {
        ChatService user = context.getHud().getChat();
        DefaultPlayer player = new DefaultPlayer();
        player.setId(user.getUserId() != 0 ? user.getUserId() : MathUtils.random(1, Integer.MAX_VALUE - 1));
        player.setName(user.getName() != null ? user.getName() : Strings.get("guest"));
        player.setAvatar(user.getAvatar());
        player.setAvatarFrame(user.getAvatarFrame());
        return player;
    }

    public DefaultPlayer getLocalPlayer() {
        return player;
    }

    // ---- the link ------------------------------------------------------------------------------

    /** Opens the link to the host (once) and identifies the player on it. */
    protected void connect() {
        if (connecting || connection == null) return;
        connecting = true;
        closing = false;
        lost = false;

        MessageListener listener = new MessageListener() {
            @Override
            public void onReceived(Connection2 link, Object object) {
                if (object instanceof FrameworkMessage) return;
                if (object instanceof KickReasonPacket) {
                    // Kept for the close that follows.
                    kickReason = ((KickReasonPacket) object).reason;
                    return;
                }
                if (object instanceof TableConfigurationPacket) {
                    connection.setSlot(((TableConfigurationPacket) object).cameraIndex);
                }
                inbox.add(object);
            }

            @Override
            public void onDisconnected(Connection2 link) {
                if (!closing) lost = true;
            }
        };

        if (connection instanceof HostEndpoint && ((HostEndpoint) connection).getLink() == null) {
            final HostEndpoint endpoint = (HostEndpoint) connection;
            final NetworkClient client = new NetworkClient();
            client.addMessageListener(listener);
            endpoint.setLink(client);
            client.connect(endpoint.getHost(), endpoint.getPort(), new ConnectListener() {
                @Override
                public void onConnected() {
                    client.sendMessage(createIdentity());
                }

                @Override
                public void onFailure(Throwable t) {
                    Log2.error(t);
                    if (!closing) lost = true;
                }
            });
        } else {
            Connection2 link = connection instanceof HostEndpoint ? ((HostEndpoint) connection).getLink() : connection;
            if (link instanceof NetworkClient) ((NetworkClient) link).addMessageListener(listener);
            connection.send(createIdentity());
        }
    }

    /** The first packet on the link: who the player is. */
    protected PlayerIdentityPacket createIdentity() {
        PlayerIdentityPacket identity = new PlayerIdentityPacket();
        String token = app.getProfile() != null ? app.getProfile().getToken() : null;
        // A guest has no sign-in token; the host does not ask for one.
        identity.token = token != null ? token : "";
        identity.gameId = gameId != null ? gameId : "";
        identity.metadata = player.toMetadata();
        identity.team = 0;
        identity.password = getOptions().getPassword();
        return identity;
    }

    @Override
    public void send(Object packet) {
        if (connection != null) connection.send(packet);
    }

    /** A line goes to the room under the id the host seats this player by (a guest's is made here). */
    @Override
    public void sendChat(String message, boolean quick) {
        send(new ChatPacket(player.getId(), message, quick));
    }

    // ---- the session ---------------------------------------------------------------------------

    /** The table is shown: the link to the host is opened. */
    public void onShow() {
        showLoading();
        connect();
    }

    /** The table is hidden or the application paused. */
    protected void onPause() {
    }

    @Override
    public void setScreen(GameScreen screen) {
        super.setScreen(screen);
        if (screen == null) return;
        screen.addScreenListener(new ScreenListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
                onPause();
            }
        });
    }

    /** Opens the link, then applies what the host sent since the last update; a lost link ends the game. */
    @Override
    public void update() {
        super.update();
        connect();
        if (lost) {
            lost = false;
            showError(kickReason > 0 ? kickReason : ERROR_CONNECTION);
            return;
        }
        // Until the table is shown, what the host sent is kept for it.
        if (screen == null) return;
        Array<Object> packets = inbox.drain();
        if (packets.size > 0) hideLoading();
        for (Object packet : packets) {
            handlePacket(packet);
        }
    }

    public void showLoading() {
        loading = true;
    }

    public void hideLoading() {
        loading = false;
    }

    /** True until the host's first packet arrives. */
    public boolean isLoading() {
        return loading;
    }

    /**
     * Ends the game: the home screen is shown with the message of the error ("reason-error-"
     * and the code).
     */
    public void showError(int code) {
        Log2.warn("Game session ended with error %d", code);
        hideLoading();
        // A table made for this session afterwards goes back home instead of showing.
        setInitialized(false);
        showScreen(8);
        if (code == ERROR_PASSWORD && getOptions().getPassword() == null && passwordPrompt != null) {
            passwordPrompt.run();
            return;
        }
        if (app.getScreen() instanceof DialogHost) {
            ((DialogHost) app.getScreen()).showPopup(new ReasonPopup("error-" + code));
        }
    }

    /** Set before the join: what asks for the password if the host turns out to be locked. */
    public void setPasswordPrompt(Runnable passwordPrompt) {
        this.passwordPrompt = passwordPrompt;
    }

    @Override
    public void dispose() {
        closing = true;
        super.dispose();
        final Connection2 link = connection instanceof HostEndpoint ? ((HostEndpoint) connection).getLink() : connection;
        if (link instanceof NetworkClient) {
            // Stopping waits for kryonet's thread, so it is done on a thread of its own.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ((NetworkClient) link).disconnect();
                }
            }).start();
        }
    }
}
