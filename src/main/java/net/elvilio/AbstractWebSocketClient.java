package net.elvilio;

import codec.PayloadCodec;
import com.badlogic.gdx.utils.Array;
import com.github.czyzby.websocket.data.WebSocketException;
import sockets.SocketListener;
import sockets.WebSocket;
import sockets.WebSocketDefaults;

/**
 * Base WebSocket client. Stores the server address and the registered
 * {@link SocketListener}s, routes send failures and notifies listeners of
 * socket events. Listeners are notified in registration order until one of
 * them returns true.
 */
abstract public class AbstractWebSocketClient implements WebSocket {
    private final String url;
    private final Array<SocketListener> listeners = new Array<SocketListener>(2);
    /**
     * Defaults to false, so failures reach listeners instead of being thrown to the caller.
     */
    private boolean throwOnError;
    /**
     * Kept even while unconnected and re-applied in notifyConnected.
     */
    protected boolean tcpNoDelay = true;
    protected boolean secure = false;
    private PayloadCodec payloadCodec = WebSocketDefaults.DEFAULT_CODEC;

    /**
     * Should be called in child's constructor.
     *
     * @param url server address.
     */
    public AbstractWebSocketClient(String url) {
        this.url = url;
    }

    /**
     * Null text is ignored. The WebSocketException catch must come before the general one so
     * connection failures are not handled as send failures.
     */
    @Override
    public void send(String text) {
        try {
            if (text != null) {
                sendText(text);
            }
        } catch (final WebSocketException exception) {
            handleConnectionError(exception);
        } catch (Exception exception) {
            handleSendError(exception);
        }
    }

    @Override
    public void addListener(SocketListener listener) {
        listeners.add(listener);
    }

    @Override
    public void close() {
        // 1000 is the normal-closure code of the WebSocket protocol.
        closeSocket(1000, null);
    }

    @Override
    public void setThrowOnError(boolean throwOnError) {
        this.throwOnError = throwOnError;
    }

    @Override
    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    /**
     * @return server address.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Sends a text message through the WebSocket.
     *
     * @param text message to send.
     */
    abstract protected void sendText(String text);

    /**
     * Should be called to handle connection failure. If the throwOnError flag is set to true, the exception will be thrown. If it is set to false, listeners will be notified instead.
     *
     * @param exception cause of failure.
     */
    protected void handleConnectionError(WebSocketException exception) {
        // Rethrows the same exception object without wrapping it.
        if (throwOnError)
            throw exception;
        notifyError(exception);
    }

    /**
     * Should be called to handle issues with sending messages. If the throwOnError flag is set to true, the exception is wrapped and thrown; otherwise listeners are notified.
     *
     * @param exception cause of failure.
     */
    protected void handleSendError(Exception exception) {
        // The original exception is kept as the cause of the wrapper.
        if (throwOnError)
            throw new WebSocketException("Unable to send packet.", exception);
        notifyError(exception);
    }

    /**
     * Should be called when connection was closed. Notifies listeners.
     *
     * @param code code of closing.
     * @param description    may be null.
     */
    protected void notifyClosed(int code, String description) {
        // Notification stops at the first listener that returns true, so later listeners miss the
        // event. The same applies to every notify method.
        for (SocketListener listener : listeners) {
            if (listener.onClosed(this, code, description))
                break;
        }
    }

    /**
     * Should be called when errors occur. Notifies listeners.
     *
     * @param error cause or a WebSocket error.
     */
    protected void notifyError(Throwable error) {
        for (SocketListener listener : listeners) {
            if (listener.onError(this, error))
                break;
        }
    }

    /**
     * Should be called when a text message arrives. Notifies listeners.
     *
     * @param packet arrived text message.
     */
    protected void notifyMessage(String packet) {
        for (SocketListener listener : listeners) {
            if (listener.onTextMessage(this, packet))
                break;
        }
    }

    /**
     * Should be called when a binary message arrives. Notifies listeners.
     *
     * @param data arrived data.
     */
    protected void notifyBinary(byte[] data) {
        for (SocketListener listener : listeners) {
            if (listener.onBinaryMessage(this, data))
                break;
        }
    }

    /**
     * Should be called after client has connected. Notifies listeners.
     */
    protected void notifyConnected() {
        // Runs before listeners so a subclass override can apply the stored flag to the socket
        // that is now open.
        setTcpNoDelay(tcpNoDelay);
        for (SocketListener listener : listeners) {
            if (listener.onConnected(this))
                break;
        }
    }

    public void setTcpNoDelay(boolean tcpNoDelayEnabled) {
        this.tcpNoDelay = tcpNoDelayEnabled;
    }
}
