package sockets;

/**
 * A web socket client: connects to its address, sends text and tells its listeners what arrives
 * (net.elvilio.NeoWebSocketClient over nv-websocket-client; made by WebSocketFactory).
 */
public interface WebSocket {

    /** Starts connecting; the listeners hear when it opens or fails (a bad address throws). */
    void connect();

    boolean isOpen();

    /** Sends a text message (null is ignored). */
    void send(String text);

    /** Closes with the normal closure code. */
    void close();

    /** Closes with the code (see closing.CloseCodes) and an optional reason. */
    void closeSocket(int code, String reason);

    /** Listeners are told in the order added, until one of them returns true. */
    void addListener(SocketListener listener);

    /** True: failures are thrown to the caller; false: they go to the listeners' onError. */
    void setThrowOnError(boolean throwOnError);

    void setSecure(boolean secure);

    void setTcpNoDelay(boolean tcpNoDelay);
}
