/*
 * Keeps one WebSocket session to the game server and routes its JSON text messages to handlers
 * registered by message type. connect builds the URL from the profile's socket host, the secure
 * flag and the token. Its listener tracks the connecting flag and, after a failed secure
 * handshake, may switch to plain ws for the next attempt. Incoming text is parsed on the libGDX
 * application thread via postRunnable and passed to handleMessage, which filters by min_version
 * and looks up the handler. update must be called regularly; while isConnected is true it sends
 * PING every ten seconds, and PONG replies are discarded.
 */
package app.network;

import core.AppContext;
import core.Updatable;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.TimeUtils;

import data.ProfileData;

import config.Config;

import javax.net.ssl.SSLHandshakeException;

import com.neovisionaries.ws.client.OpeningHandshakeException;

import qc.MessageHandler;

import sockets.WebSocket;
import sockets.WebSocketFactory;
import sockets.SocketListener;

import log.Log2;

public class WebSocketClient implements Updatable {

    private final ProfileData session;
    /**
     * Keyed by the message "type" field; register overwrites an earlier handler stored under the
     * same key.
     */
    private final ObjectMap<String, MessageHandler> handlers = new ObjectMap<>();
    /**
     * Starts false on iOS and true elsewhere; onError can clear it, after which every later
     * connect uses ws and ws_port.
     */
    private boolean secure;

    private WebSocket socket;
    /**
     * Set just before socket.connect and cleared by the connected, closed or error callback or by
     * a thrown exception; while true it blocks a second connect and keeps isConnected false.
     */
    private boolean connecting;

    /**
     * Starts at 0, so the first update after a connection opens sends PING at once.
     */
    private long lastPingTime;

    public WebSocketClient(ProfileData session) {
        this.session = session;
        this.secure = !Gdx.app.getType().equals(Application.ApplicationType.iOS);
    }

    private void handleMessage(JsonValue value) {
        // A missing min_version counts as 0, so only messages naming a version above this build's
        // are skipped.
        if (AppContext.getVersionCode() >= value.getInt("min_version", 0)) {
            String type = value.getString("type");
            if (type == null) {
                return;
            }

            MessageHandler handler = this.handlers.get(type);
            if (handler != null) {
                handler.handle(value);
            }
        }
    }

    @Override
    public void update() {
        if (!isConnected()) {
            return;
        }

        // keep-alive ping every 10 seconds
        if (TimeUtils.timeSinceMillis(lastPingTime) >= 10_000) {
            lastPingTime = TimeUtils.millis();
            socket.send("PING");
        }
    }

    public void register(String route, MessageHandler handler) {
        handlers.put(route, handler);
    }

    public void disconnect() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (Throwable e) {
            Log2.error(e);
        } finally {
            // Cleared even when close throws, so the next connect always builds a fresh socket.
            socket = null;
        }
    }

    public void connect() {
        if (connecting || isConnected()) {
            return;
        }

        String url = session.getSocketHost();
        if (url == null || url.isEmpty()) {
            return;
        }
        // A guest (signed out) has no session socket.
        if (!session.isLoggedIn()) {
            return;
        }

        // Drops any leftover socket, such as one that has closed, before a new one replaces it.
        disconnect();

        String format = "%s://%s:%s/connect?token=%s";
        url = String.format(format, secure ? "wss" : "ws", url.replace("ws://", "").replace("wss://", ""),
                Config.getInt(secure ? "wss_port" : "ws_port", secure ? 443 : 800), session.getToken());
        connecting = true;
        // Logs only the part before the token query, so the token is not written to the log.
        Log2.info("Connecting to websocket %s", url.substring(0, url.indexOf("?token=")));

        socket = WebSocketFactory.create(url);
        socket.setThrowOnError(false);
        socket.setTcpNoDelay(true);
        socket.addListener(new SocketListener() {
            @Override
            public boolean onClosed(WebSocket websocket, int code, String reason) {
                Log2.info("Connection to websocket closed [%s]", reason);
                connecting = false;
                return true;
            }

            @Override
            public boolean onConnected(WebSocket websocket) {
                Log2.debug("Connected to websocket!");
                session.getConnectionListener().onConnected();
                connecting = false;
                return true;
            }

            @Override
            public boolean onTextMessage(WebSocket websocket, String message) {
                if (message == null) {
                    return false;
                }

                if (message.equals("PONG")) {
                    return true;
                }

                // Parsing and dispatch move to the application thread, so handlers run there; a
                // parse or handler exception is logged and the message dropped.
                Gdx.app.postRunnable(new Runnable() {
                    public void run() {
                        try {
                            JsonReader reader = new JsonReader();
                            handleMessage(reader.parse(message));
                        } catch (Throwable e) {
                            Log2.error(e);
                        }
                    }
                });

                return true;
            }

            @Override
            public boolean onError(WebSocket websocket, Throwable throwable) {
                // Errors arriving once connecting is false return false without logging or
                // changing any state.
                if (!connecting) {
                    return false;
                }

                Log2.error(throwable);
                connecting = false;

                // The server no longer knows the token: the player is signed out, a guest again.
                if (throwable instanceof OpeningHandshakeException && ((OpeningHandshakeException) throwable).getStatusLine().getStatusCode() == 401) {
                    Gdx.app.postRunnable(() -> AppContext.getInstance().getService(social.SocialModule.class).signOut());
                }

                // A certificate-path failure in the message, or an SSLHandshakeException cause,
                // turns secure off unless allow_ws_connection is false; this attempt still fails,
                // and the next connect uses ws.
                if (((throwable.getMessage() != null && throwable.getMessage().contains("certification path not found")) || throwable.getCause() instanceof SSLHandshakeException) && Config.getBoolean("allow_ws_connection", true)) {
                    secure = false;
                }

                return true;
            }
        });

        try {
            socket.connect();
        } catch (Throwable e) {
            Log2.error(e);
            connecting = false;
        }
    }

    public boolean isConnected() {
        // An open socket still counts as not connected while connecting is true.
        return socket != null && !connecting && socket.isOpen();
    }

}
