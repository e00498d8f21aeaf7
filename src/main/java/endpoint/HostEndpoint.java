package endpoint;

import net.Connection2;

/**
 * Where a hosted game is reached (address and port) and, once joined, the link to it. What is sent
 * before the link is up is dropped.
 */
public class HostEndpoint implements Connection2 {
    private volatile Connection2 link;
    private final String host;
    private final int port;
    private int slot = -1;

    /**
     * @param link the link when it is already open, else null
     */
    public HostEndpoint(Connection2 link, String host, int port) {
        this.link = link;
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public Connection2 getLink() {
        return link;
    }

    public void setLink(Connection2 link) {
        this.link = link;
    }

    @Override
    public void sendMessage(Object object) {
        Connection2 current = link;
        if (current != null) current.sendMessage(object);
    }

    @Override
    public int getSlot() {
        return slot;
    }

    @Override
    public void setSlot(int slot) {
        this.slot = slot;
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
