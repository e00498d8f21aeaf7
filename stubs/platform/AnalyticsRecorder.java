// Stand-in for the platform's analytics SDK: it records the events the program logs, in memory.
package platform;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

public class AnalyticsRecorder {

  public final Array<String> names = new Array<>();
  public final Array<ObjectMap<String, Object>> params = new Array<>();

  public void logEvent(String name, ObjectMap<String, Object> values) {
    names.add(name);
    params.add(values);
  }
}
