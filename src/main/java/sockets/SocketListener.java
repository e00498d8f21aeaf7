package sockets;

/**
 * Told what happens on a web socket. Each method returns true when it handled the event, so the
 * listeners after it are not told.
 */
public interface SocketListener {

    boolean onConnected(WebSocket socket);

    boolean onClosed(WebSocket socket, int code, String reason);

    boolean onError(WebSocket socket, Throwable error);

    boolean onTextMessage(WebSocket socket, String message);

    default boolean onBinaryMessage(WebSocket socket, byte[] message) {
        return false;
    }
}
