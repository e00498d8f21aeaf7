package events;

import app.storage.DataStore;
import app.storage.DefaultDataStore;

/**
 * The values of one event, with the object that raised it. A copy keeps the source and a shallow
 * copy of the values, so the builder it was copied from can be reset and reused.
 */
public class EventData extends DefaultDataStore {
    private final Object source;

    public EventData(Object source) {
        this.source = source;
    }

    public EventData(EventData copy) {
        super((DataStore) copy);
        this.source = copy != null ? copy.source : null;
    }

    public Object getSource() {
        return source;
    }

    public void put(String key, Object value) {
        putObject(key, value);
    }

    public <T> T get(String key, Class<T> type) {
        return getObject(key, type);
    }

    /** The int under key, or 0 when it is missing. */
    public int getInt(String key) {
        return getIntOrZero(key);
    }

    public boolean has(String key) {
        return contains(key);
    }
}
