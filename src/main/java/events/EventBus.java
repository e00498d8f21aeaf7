package events;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Named events: each event name has its own listener list (EventBus2), so a fired event reaches
 * only the listeners added for its name. A listener subscribed under an owner key replaces the one
 * that owner subscribed before, so a rebuilt screen does not listen twice.
 */
public class EventBus {
    private final ObjectMap<String, EventBus2> buses = new ObjectMap<>();
    private final ObjectMap<String, Subscription> owners = new ObjectMap<>();

    private static class Subscription {
        final EventListener listener;
        final String[] events;

        Subscription(EventListener listener, String[] events) {
            this.listener = listener;
            this.events = events;
        }
    }

    public void fire(String event, EventData data) {
        EventBus2 bus = buses.get(event);
        if (bus != null) bus.dispatch(data, false);
    }

    public void post(String event, EventData data) {
        fire(event, data);
    }

    public void addListener(String event, EventListener listener) {
        if (listener == null) return;
        EventBus2 bus = buses.get(event);
        if (bus == null) {
            bus = new EventBus2();
            buses.put(event, bus);
        }
        bus.addListener(listener);
    }

    public void on(String event, EventListener listener) {
        addListener(event, listener);
    }

    public void subscribe(String owner, EventListener listener, String... events) {
        unsubscribe(owner);
        owners.put(owner, new Subscription(listener, events));
        for (String event : events) addListener(event, listener);
    }

    public void unsubscribe(String owner) {
        Subscription old = owners.remove(owner);
        if (old == null) return;
        for (String event : old.events) removeListener(event, old.listener);
    }

    public void removeListener(String event, EventListener listener) {
        EventBus2 bus = buses.get(event);
        if (bus == null) return;
        bus.removeListener(listener);
        if (bus.listenerCount() == 0) buses.remove(event);
    }

    public void clear() {
        for (EventBus2 bus : buses.values()) bus.reset();
        buses.clear();
        owners.clear();
    }
}
