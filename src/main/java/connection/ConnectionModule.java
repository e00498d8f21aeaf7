package connection;

import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;

import app.network.WebSocketClient;
import core.AppContext;
import events.EventData;
import feature.Feature;

/**
 * Knows whether the program is connected to the game's server, and tells the rest of the program
 * when that changes (event "connection_changed", with "connected"). Once the profile loads it opens
 * the session socket, keeps it pinged, opens it again 5 s after it drops, and closes it when the
 * application ends.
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

  private WebSocketClient socket;
  private long lastAttempt;
  private final Timer.Task tick = new Timer.Task() {
    @Override
    public void run() {
      if (socket == null) return;
      socket.update();
      if (!socket.isConnected() && TimeUtils.timeSinceMillis(lastAttempt) >= 5000) {
        lastAttempt = TimeUtils.millis();
        socket.connect();
      }
      setConnected(socket.isConnected());
    }
  };

  @Override
  public void setup(AppContext context) {
    context.getEventBus().subscribe("ConnectionModule", data -> openSocket(), "profile_load");
    context.getEventBus().subscribe("ConnectionModule.dispose", data -> closeSocket(), "app_dispose");
  }

  private void openSocket() {
    if (socket == null) {
      socket = new WebSocketClient(context.getProfile());
      Timer.schedule(tick, 1, 1);
    }
    lastAttempt = TimeUtils.millis();
    socket.connect();
  }

  private void closeSocket() {
    tick.cancel();
    if (socket != null) socket.disconnect();
    socket = null;
    setConnected(false);
  }

  /** The session socket, where the message handlers are registered by type (null before sign-in). */
  public WebSocketClient getSocket() {
    return socket;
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

  /** The social side of the server: other players' profiles, friend requests, challenges. */
  public social.SocialModule getSocial() {
    return context.getService(social.SocialModule.class);
  }
}
