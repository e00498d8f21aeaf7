/*
 * Reads one day of a season from JSON; "name" is required, while a missing "status" becomes 0.
 */
package league;

import com.badlogic.gdx.utils.JsonValue;

public class DayEntry {
  private final String name;
  private final int status;

  public DayEntry(JsonValue json) {
    name = json.getString("name");
    status = json.getInt("status", 0);
  }

  public String getName() {
    return name;
  }

  public int getStatus() {
    return status;
  }
}
