/*
 * Implements the base client on the nv-websocket-client library. connect() disconnects any open
 * socket and creates a new one for the stored URL. It attaches a WebSocketListenerAdapter that
 * turns library callbacks into the base class's notify calls, then starts the handshake in the
 * background. Success or failure therefore arrives through those listeners, not from connect().
 * Sending, closing and the TCP_NODELAY option all act on the current socket.
 */
package net.elvilio;

import closing.CloseCodes;
import com.github.czyzby.websocket.data.WebSocketException;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketFactory;
import java.net.SocketException;
import sockets.WebSocketDefaults;

public class NeoWebSocketClient extends AbstractWebSocketClient {
    private final WebSocketFactory socketFactory;
    private WebSocket socket;

    public NeoWebSocketClient(String url) {
        super(url);
        socketFactory = new WebSocketFactory();
        socketFactory.setVerifyHostname(secure);
    }

    @Override
    public void connect() {
        try {
            // Disconnecting, if already connected:
            disconnectQuietly();
            socket = socketFactory.createSocket(getUrl());
            socket.addListener(new WebSocketListenerAdapter(this));
            socket.connectAsynchronously();
        } catch (Throwable exception) {
            // Only failures while creating or starting the socket land here; handshake errors
            // arrive later through the adapter.
            throw new WebSocketException("Unable to connect.", exception);
        }
    }

    @Override
    public void closeSocket(int code, String description) {
        // The code is checked before anything else, so an invalid code fails even when no socket
        // exists.
        CloseCodes.validate(code);
        if (socket != null) {
            try {
                socket.disconnect(code, description);
            } catch (Throwable exception) {
                throw new WebSocketException("Unable to close the web socket.", exception);
            }
        }
    }

    @Override
    public boolean isOpen() {
        return socket != null && socket.isOpen();
    }

    @Override
    protected void sendText(String packet) {
        // Before connect() the socket is null; the resulting exception is caught by send() and
        // passed to handleSendError.
        socket.sendText(packet);
    }

    @Override
    public void setTcpNoDelay(boolean tcpNoDelayEnabled) {
        super.setTcpNoDelay(tcpNoDelayEnabled);
        // Until a connection exists, the value is only stored; notifyConnected applies it again
        // once the socket is open.
        if (socket != null && socket.getSocket() != null) {
            // Failing to apply the socket option is ignored.
            try {
                socket.getSocket().setTcpNoDelay(tcpNoDelayEnabled);
            } catch (final SocketException ignored) {
            }
        }
    }

    /**
     * Disconnects an open socket; failures are passed to the listeners instead of being thrown.
     */
    protected void disconnectQuietly() {
        if (socket != null && socket.isOpen()) {
            try {
                socket.disconnect(WebSocketDefaults.CLOSE_FRAME);
            } catch (Exception exception) {
                notifyError(exception);
            }
        }
    }
}
