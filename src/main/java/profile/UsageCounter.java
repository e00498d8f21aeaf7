package profile;

import com.badlogic.gdx.utils.ObjectIntMap;

/**
 * The uses left of each item of a kind (taunts, memes, movies), by item code. An item with no count
 * recorded is unlimited (-1); a count never drops below 0.
 */
public class UsageCounter {

  private final ObjectIntMap<String> counts = new ObjectIntMap<>();

  /** The uses left of the item, or -1 when it is unlimited. */
  public int getCount(String code) {
    return counts.get(code, -1);
  }

  /** Takes one use of a limited item. */
  public void consume(String code) {
    int count = getCount(code);
    if (count > 0) counts.put(code, count - 1);
  }
}
