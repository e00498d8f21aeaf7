package analytics;

import com.badlogic.gdx.utils.ObjectMap;

import app.storage.DefaultDataStore;
import core.AppContext;
import feature.Feature;
import platform.AnalyticsRecorder;

/**
 * The program's analytics (AppContext.getAnalytics()): passes the events the screens log, with
 * their parameters, to the platform's analytics.
 */
public class AnalyticsModule extends Feature {

  private final AnalyticsRecorder platform = new AnalyticsRecorder();

  public AnalyticsModule() {
    super("analytics");
  }

  @Override
  public void init(AppContext context) {
    context.registerService(this);
  }

  @Override
  public void setup(AppContext context) {
  }

  /** Logs an event; params may be null. */
  public void logEvent(String name, DefaultDataStore params) {
    ObjectMap<String, Object> values = new ObjectMap<>();
    if (params != null) values.putAll(params.get());
    platform.logEvent(name, values);
  }

  public AnalyticsRecorder getPlatform() {
    return platform;
  }
}
