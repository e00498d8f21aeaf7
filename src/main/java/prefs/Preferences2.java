/*
 * Wraps a libGDX Preferences store and forwards each call to it. Each write (the putX methods, put
 * of a map, remove and clear) is followed by a flush of the wrapped store, while reads pass
 * straight through without one. The put methods return the wrapper rather than the wrapped store,
 * so chained puts stay on the flushing path.
 */
package prefs;

import java.util.Map;

import com.badlogic.gdx.Preferences;

/**
 * The application's saved settings: a libGDX Preferences store whose every change is written out
 * at once, so nothing is lost when the program stops without a flush.
 */
public class Preferences2 implements Preferences {

  /**
   * The wrapped store holds the values and does the writing; this class keeps no state of its own.
   */
  private final Preferences store;

  public Preferences2(Preferences store) {
    this.store = store;
  }

  @Override
  public Preferences putBoolean(String key, boolean val) {
    store.putBoolean(key, val);
    store.flush();
    // Returning this, not the store's own result, keeps a chain such as
    // putBoolean(...).putString(...) flushing after each step.
    return this;
  }

  @Override
  public Preferences putInteger(String key, int val) {
    store.putInteger(key, val);
    store.flush();
    return this;
  }

  @Override
  public Preferences putLong(String key, long val) {
    store.putLong(key, val);
    store.flush();
    return this;
  }

  @Override
  public Preferences putFloat(String key, float val) {
    store.putFloat(key, val);
    store.flush();
    return this;
  }

  @Override
  public Preferences putString(String key, String val) {
    store.putString(key, val);
    store.flush();
    return this;
  }

  @Override
  public Preferences put(Map<String, ?> vals) {
    // All keys of the map are stored before the single flush that follows.
    store.put(vals);
    store.flush();
    return this;
  }

  @Override
  public boolean getBoolean(String key) {
    // Reads never flush.
    return store.getBoolean(key);
  }

  @Override
  public int getInteger(String key) {
    return store.getInteger(key);
  }

  @Override
  public long getLong(String key) {
    return store.getLong(key);
  }

  @Override
  public float getFloat(String key) {
    return store.getFloat(key);
  }

  @Override
  public String getString(String key) {
    return store.getString(key);
  }

  @Override
  public boolean getBoolean(String key, boolean defValue) {
    return store.getBoolean(key, defValue);
  }

  @Override
  public int getInteger(String key, int defValue) {
    return store.getInteger(key, defValue);
  }

  @Override
  public long getLong(String key, long defValue) {
    return store.getLong(key, defValue);
  }

  @Override
  public float getFloat(String key, float defValue) {
    return store.getFloat(key, defValue);
  }

  @Override
  public String getString(String key, String defValue) {
    return store.getString(key, defValue);
  }

  @Override
  public Map<String, ?> get() {
    return store.get();
  }

  @Override
  public boolean contains(String key) {
    return store.contains(key);
  }

  @Override
  public void clear() {
    store.clear();
    // The flush comes after the clear, so the emptied store is what gets written out.
    store.flush();
  }

  @Override
  public void remove(String key) {
    store.remove(key);
    store.flush();
  }

  @Override
  public void flush() {
    // A caller's own flush is still forwarded, though each change has already been flushed.
    store.flush();
  }
}
