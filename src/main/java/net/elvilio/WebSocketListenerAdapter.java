/*
 * Bridges nv-websocket-client callbacks to the client's notify methods. Frame, connect and send
 * errors all go through onError to notifyError, so listeners see a single error path. Connections,
 * non-empty text and binary messages, and disconnects are forwarded one to one.
 */
package net.elvilio;

import app.socket.SocketEventAdapter;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketCloseCode;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFrame;
import java.util.List;
import java.util.Map;

/** Forwards NV WebSocket events to a {@link NeoWebSocketClient}. */
public class WebSocketListenerAdapter extends SocketEventAdapter {
    private final NeoWebSocketClient client;

    public WebSocketListenerAdapter(NeoWebSocketClient client) {
        this.client = client;
    }

    private void dispatchClose(int closeCode, String description) {
        // The client tries its listeners in registration order until one of them returns true.
        client.notifyClosed(closeCode, description);
    }

    @Override
    public void onFrameError(WebSocket websocket, WebSocketException cause, byte[] frame) {
        // The raw frame is not passed on; only the cause reaches the listeners.
        onError(websocket, cause);
    }

    @Override
    public void onConnectError(WebSocket websocket, WebSocketException exception) {
        onError(websocket, exception);
    }

    @Override
    public void onConnected(WebSocket websocket, Map<String, List<String>> headers) {
        // notifyConnected also applies the stored TCP_NODELAY setting to the now existing socket
        // before the listeners run.
        client.notifyConnected();
    }

    @Override
    public void onSendError(WebSocket websocket, WebSocketException cause) {
        onError(websocket, cause);
    }

    @Override
    public void onBinaryMessage(WebSocket websocket, byte[] message) {
        // Null or empty payloads are dropped, so listeners never receive a zero-length message.
        if (message != null && message.length > 0) {
            client.notifyBinary(message);
        }
    }

    @Override
    public void onError(WebSocket websocket, WebSocketException exception) {
        client.notifyError(exception);
    }

    @Override
    public void onTextMessage(WebSocket websocket, String message) {
        if (message != null && message.length() > 0) {
            client.notifyMessage(message);
        }
    }

    @Override
    public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame,
                               boolean closedByServer) {
        // The close code and description come from the server's frame when the server closed the
        // connection, otherwise from the client's frame. Without a frame the closure is abnormal.
        WebSocketFrame frame = closedByServer ? serverCloseFrame : clientCloseFrame;
        if (frame != null) {
            dispatchClose(frame.getCloseCode(), frame.getCloseReason());
        } else {
            // ABNORMAL is the standard WebSocket close code 1006, used for connections lost
            // without a close frame.
            dispatchClose(WebSocketCloseCode.ABNORMAL, null);
        }
    }
}
