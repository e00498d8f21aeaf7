package closing;

/** The close codes a client may send when it closes a web socket (RFC 6455, section 7.4). */
public final class CloseCodes {

    private CloseCodes() {
    }

    /**
     * Throws for a code that may not be sent: outside 1000-4999, reserved (1004) or one that only
     * reports a state (1005 no code, 1006 abnormal, 1015 TLS failure).
     */
    public static void validate(int code) {
        if (code < 1000 || code > 4999 || code == 1004 || code == 1005 || code == 1006 || code == 1015
                || (code > 1015 && code < 3000)) {
            throw new IllegalArgumentException("Invalid close code: " + code);
        }
    }
}
