package app.discovery;

import com.badlogic.gdx.utils.Disposable;
import com.esotericsoftware.kryonet.ClientDiscoveryHandler;

public interface DiscoveryHandler extends ClientDiscoveryHandler, Disposable {

  void startDiscovery();

  void setListener(Listener2 listener);

  /**
   * Receives each discovery result, then the end of discovery.
   */
  interface Listener2 {

    void onHostDiscovered(DiscoveredHost result);

    void onDiscoveryFinished();
  }
}
