/*
 * Parses a championship entry window from JSON; id may be absent, while entry_ends_at is required.
 */
package championship;

import com.badlogic.gdx.utils.JsonValue;

public class EntryChampionship {

  private final String id;

  private final long entryEndsAt;

  public EntryChampionship(JsonValue json) {
    id = json.getString("id", null);
    // Seconds from the server, kept in milliseconds
    entryEndsAt = json.getLong("entry_ends_at") * 1000L;
  }

  /**
   * For example, 1700000000 from the server is returned here as 1700000000000.
   */
  public long getEntryEndsAt() {
    return entryEndsAt;
  }
}
