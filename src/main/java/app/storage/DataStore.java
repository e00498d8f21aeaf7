/*
 * Declares a string-keyed store of typed values: put and get pairs for primitives, strings and
 * objects, readers with or without a caller default, a bulk copy from another store, a raw map
 * view and a reset.
 */
package app.storage;

import com.badlogic.gdx.utils.ObjectMap;

/** A key-value bag of typed settings or parameters. */
public interface DataStore {
    void putLong(String key, long value);

    void putObject(String key, Object object);

    void putAll(DataStore prefs);

    void putBoolean(String key, boolean b);

    double getDouble(String key);

    void putDouble(String key, double val);

    /** The entries of the store. */
    ObjectMap<String, Object> get();

    boolean getBoolean(String key, boolean defValue);

    float getFloat(String key, float defValue);

    int getInt(String key, int defValue);

    String getString(String key, String defValue);

    String getString(String key);

    void putString(String k, String v);

    int getIntOrZero(String k);

    <T> T getObject(String key, Class<T> type);

    void reset();
}
