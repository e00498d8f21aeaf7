package sockets;

import net.elvilio.NeoWebSocketClient;

/** Makes the web socket client of an address (ws:// or wss://). */
public final class WebSocketFactory {

    private WebSocketFactory() {
    }

    public static WebSocket create(String url) {
        NeoWebSocketClient socket = new NeoWebSocketClient(url);
        socket.setSecure(url.startsWith("wss://"));
        return socket;
    }
}
