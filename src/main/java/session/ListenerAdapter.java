package session;

import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

import events.MessageListener;
import net.Connection2;

/**
 * A kryonet listener that hands received objects and closed links on to a MessageListener. The
 * endpoints it is added to make their connections Connection2 links.
 */
public class ListenerAdapter extends Listener {
    private final MessageListener listener;

    public ListenerAdapter(MessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void received(Connection connection, Object object) {
        listener.onReceived((Connection2) connection, object);
    }

    @Override
    public void disconnected(Connection connection) {
        listener.onDisconnected((Connection2) connection);
    }
}
