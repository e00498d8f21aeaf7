/*
 * Keeps key/value pairs in memory in one ObjectMap, storing each value in its boxed type. Most
 * typed getters read a value back by turning it into a string with getString and parsing it, so a
 * Long stored under a key can still be read with getInt if it fits. A parse failure is logged and
 * replaced by the default or zero, while an absent key returns the default without logging.
 */
package app.storage;

import com.badlogic.gdx.utils.ObjectMap;

import log.Log2;

/** Simple non-persistent data store. */
public class DefaultDataStore implements DataStore
{
	/**
	 * Subclasses can reach this map, and so can callers through get(), which returns the live map
	 * itself.
	 */
	protected final ObjectMap<String, Object> values;

	@Override public void putLong(String key, long value)
	{
		values.put(key, value);
	}

	@Override public void putObject(String key, Object object)
	{
		values.put(key, object);
	}

	@Override public void putAll(DataStore prefs)
	{
		// Copies the other store's entries by reference and overwrites any keys that already
		// exist.
		values.putAll(prefs.get());
	}

	@Override public void putBoolean(String key, boolean b)
	{
		values.put(key, b);
	}
	
	@Override public double getDouble(String key)
	{
		try {
			String v = getString(key);
			return v == null ? 0 : Double.parseDouble(v);
		} catch (NumberFormatException e)
		{
			Log2.error(e);
			return 0;
		}
	}

	@Override public void putDouble(String key, double val)
	{
		values.put(key, val);
	}

	@Override public ObjectMap<String, Object> get()
	{
		return values;
	}

	@Override public boolean getBoolean(String key, boolean defValue)
	{
		try
		{
			String v = getString(key);
			// Boolean.parseBoolean does not throw. Any text other than a case-insensitive "true",
			// such as "1", yields false.
			return v == null ? defValue : Boolean.parseBoolean(v);
		} catch ( NumberFormatException e )
		{
			Log2.error(e);
			return defValue;
		}
	}

	@Override public float getFloat(String key, float defValue)
	{
		try
		{
			String v = getString(key);
			return v == null ? defValue : Float.parseFloat(v);
		} catch ( NumberFormatException e )
		{
			Log2.error(e);
			return defValue;
		}
	}

	@Override public int getInt(String key, int defValue)
	{
		try
		{
			String v = getString(key);
			return v == null ? defValue : Integer.parseInt(v);
		} catch ( NumberFormatException e )
		{
			Log2.error(e);
			return defValue;
		}
	}

	@Override public String getString(String key, String defValue)
	{
		// Both an absent key and a key mapped to null yield defValue. Otherwise the result is the
		// stored object's string form.
		final Object o = values.get(key, defValue);
		return o != null ? o + "" : defValue;
	}

	@Override public String getString(String key)
	{
		final Object o = values.get(key, null);
		return o != null ? o + "" : null;
	}
	
	@Override public void putString(String k, String v)
	{
		values.put(k, v);
	}

	@Override public int getIntOrZero(String k)
	{
		try
		{
			String result = getString(k);
			return result == null ? 0 : Integer.parseInt(result);
		} catch ( NumberFormatException e )
		{
			Log2.error(e);
			return 0;
		}
	}
	
	@Override
	public <T> T getObject(String key, Class<T> type)
	{
		try
		{
			Object o = values.get(key, null);
			// Class.cast throws on a type mismatch, and that is logged and returned as null, the
			// same as an absent key.
			return o != null ? type.cast(o) : null;
		} catch (ClassCastException e)
		{
			Log2.error(e);
			return null;
		}
	}

	public DefaultDataStore()
	{
		values = new ObjectMap<>();
	}
	
	public DefaultDataStore(DataStore copy)
	{
		values = new ObjectMap<>();
		// A null source gives an empty store.
		if (copy != null) values.putAll(copy.get());
	}
	
	public boolean contains(String key)
	{
		return values.containsKey(key);
	}
	
	public DataStore copy()
	{
		DefaultDataStore res = new DefaultDataStore();
		res.putAll(this);
		return res;
	}

	public boolean isTrue(String key)
	{
		try
		{
			String result = getString(key);
			// An absent key counts as false.
			return result != null && Boolean.parseBoolean(result);
		} catch ( NumberFormatException e )
		{
			Log2.error(e);
			return false;
		}
	}

	public long getLongOrZero(String key)
	{
		try
		{
			String v = getString(key);
			// A Float stored as 3.0f becomes "3.0", which Long.parseLong rejects, so 0 is returned
			// and the error logged.
			return v == null ? 0l : Long.parseLong(v);
		}
		catch ( NumberFormatException e )
		{
			Log2.error(e);
			return 0;
		}
	}

	public long getLong(String key, long defValue)
	{
		try
		{
			String v = getString(key);
			return v == null ? defValue : Long.parseLong(v);
		}
		catch ( NumberFormatException e )
		{
			Log2.error(e);
			return defValue;
		}
	}
	
	public void putFloat(String key, float value)
	{
		values.put(key, value);
	}

	public void putInt(String key, int value)
	{
		values.put(key, value);
	}

	@Override
	public void reset()
	{
		// Callers that earlier got the map from get() see it emptied too, because it is the same
		// object.
		values.clear();
	}

	@Override
	public String toString()
	{
		return values.toString();
	}
}
