package events;

import net.Connection2;

/**
 * Receives the messages that arrive on network links and hears when a link closes.
 */
public interface MessageListener {
  void onReceived(Connection2 connection, Object object);

  void onDisconnected(Connection2 connection);
}
