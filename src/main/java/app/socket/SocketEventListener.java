/*
 * Callback contract for the events of a WebSocket from the com.neovisionaries client library. It
 * covers state changes, the handshake in both directions, and the worker threads the socket
 * creates, starts and stops. Frames are reported as they are sent, left unsent or received, by
 * frame type, along with whole text and binary messages. The remaining callbacks cover errors
 * while connecting, sending, decoding frames and messages, and disconnecting. Every callback
 * receives the socket that raised the event, so one listener can serve several sockets.
 */
package app.socket;

import com.neovisionaries.ws.client.ThreadType;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.neovisionaries.ws.client.WebSocketState;

import java.util.List;
import java.util.Map;

public interface SocketEventListener
{
    void onStateChanged(WebSocket websocket, WebSocketState newState);
    void onConnectError(WebSocket websocket, WebSocketException cause);
    void onSendError(WebSocket websocket, WebSocketException cause);
    void onDisconnectError(WebSocket websocket, WebSocketException cause);
    void onFrameUnsentByError(WebSocket websocket, WebSocketException cause, WebSocketFrame frame);
    void onUnexpectedError(WebSocket websocket, Throwable cause);
    void onThreadCreated(WebSocket websocket, ThreadType threadType, Thread thread);
    void onThreadStarted(WebSocket websocket, ThreadType threadType, Thread thread);
    void onThreadStopping(WebSocket websocket, ThreadType threadType, Thread thread);
    void onFrameSent(WebSocket websocket, WebSocketFrame frame);
    void onFrameUnsent(WebSocket websocket, WebSocketFrame frame);
    void onHandshakeResponse(WebSocket websocket, Map<String, List<String>> headers);
    /**
     * Passes the request line and the header name and value pairs about to be written for the
     * opening handshake.
     */
    void onSendingHandshake(WebSocket websocket, String requestLine, List<String[]> headers);
    void onSendingFrame(WebSocket websocket, WebSocketFrame frame);
    void onBinaryMessage(WebSocket websocket, byte[] binary);
    void onFrame(WebSocket websocket, WebSocketFrame frame);
    void onTextMessage(WebSocket websocket, String text);
    void onPingFrame(WebSocket websocket, WebSocketFrame frame);
    void onPongFrame(WebSocket websocket, WebSocketFrame frame);
    void onCloseFrame(WebSocket websocket, WebSocketFrame frame);
    void onTextFrame(WebSocket websocket, WebSocketFrame frame);
    void onBinaryFrame(WebSocket websocket, byte[] binary);
    /**
     * The two binary error callbacks pass the exception together with the bytes that were being
     * handled when it occurred.
     */
    void onBinaryFrameError(WebSocket websocket, WebSocketException webSocketException, byte[] bytes);
    void onBinaryMessageError(WebSocket websocket, WebSocketException webSocketException, byte[] bytes);
    void onContinuationFrame(WebSocket websocket, WebSocketFrame frame);
    void onFrameError(WebSocket websocket, WebSocketFrame frame);
    /**
     * Passes the frames that made up the message that failed, together with the cause.
     */
    void onMessageError(WebSocket websocket, WebSocketException cause, List<WebSocketFrame> frames);
    void onFrameSendError(WebSocket websocket, WebSocketException cause, WebSocketFrame frame);
    /**
     * closedByServer tells which side began the close; both close frames are passed so the status
     * codes of each side can be read.
     */
    void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame,
                        boolean closedByServer);
}
