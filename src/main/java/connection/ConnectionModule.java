package connection;

import core.AppContext;
import events.EventData;
import feature.Feature;

/**
 * Knows whether the program is connected to the game's server, and tells the rest of the program
 * when that changes (event "connection_changed", with "connected").
 */
public class ConnectionModule extends Feature {

  private AppContext context;
  private boolean connected;

  public ConnectionModule() {
    super("connection");
  }

  @Override
  public void init(AppContext context) {
    this.context = context;
    context.registerService(this);
  }

  @Override
  public void setup(AppContext context) {
  }

  public boolean isConnected() {
    return connected;
  }

  public void setConnected(boolean connected) {
    if (this.connected == connected) return;
    this.connected = connected;
    EventData data = new EventData(this);
    data.putBoolean("connected", connected);
    context.getEventBus().post("connection_changed", data);
  }
}
