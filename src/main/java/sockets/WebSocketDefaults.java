package sockets;

import codec.PayloadCodec;

/** Defaults of the web socket clients. */
public final class WebSocketDefaults {

    /** Text payloads pass as they are. */
    public static final PayloadCodec DEFAULT_CODEC = new PayloadCodec() {
        @Override
        public String encode(String payload) {
            return payload;
        }
    };

    /** The close code sent when a socket is closed before connecting again: normal closure. */
    public static final int CLOSE_FRAME = 1000;

    private WebSocketDefaults() {
    }
}
