package app.socket;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFrame;

/**
 * An nv-websocket-client listener that passes a failed frame on as its payload and a failed send
 * without the frame, so a subclass overrides only the events it needs.
 */
public class SocketEventAdapter extends WebSocketAdapter {

    @Override
    public void onFrameError(WebSocket websocket, WebSocketException cause, WebSocketFrame frame) {
        onFrameError(websocket, cause, frame == null ? null : frame.getPayload());
    }

    @Override
    public void onSendError(WebSocket websocket, WebSocketException cause, WebSocketFrame frame) {
        onSendError(websocket, cause);
    }

    public void onFrameError(WebSocket websocket, WebSocketException cause, byte[] frame) {
    }

    public void onSendError(WebSocket websocket, WebSocketException cause) {
    }
}
