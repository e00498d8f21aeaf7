package app.net;

import com.badlogic.gdx.utils.TimeUtils;

import core.AppContext;

/** Times a request from its creation: after the timeout (ms) its answer comes too late. */
public class RequestTimer {

  private final AppContext app;
  private final long start = TimeUtils.millis();
  private int timeout;

  public RequestTimer(AppContext app) {
    this.app = app;
  }

  public void setTimeout(int timeout) {
    this.timeout = timeout;
  }

  public boolean isExpired() {
    return timeout > 0 && TimeUtils.timeSinceMillis(start) > timeout;
  }
}
