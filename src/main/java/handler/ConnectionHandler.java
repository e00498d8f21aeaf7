package handler;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import events.MessageListener;
import net.Connection2;
import timing.Ticker;

/**
 * What a server does with the messages of its links: a message goes to the handler registered for
 * its class; observers are run at each tick of the tickers the handler is added to (periodic
 * checks). A subclass may clear both and handle the links itself.
 */
public class ConnectionHandler implements MessageListener {

    /** By message class, the listener a message of that class is handed to. */
    protected final ObjectMap<Class<?>, MessageListener> handlers = new ObjectMap<>();

    /** Run at each tick. */
    protected final Array<Runnable> observers = new Array<>();

    /** Runs the observers at each of the ticker's ticks. */
    public void addTicker(Ticker ticker) {
        ticker.add(new Runnable() {
            @Override
            public void run() {
                for (Runnable observer : observers) {
                    observer.run();
                }
            }
        });
    }

    @Override
    public void onReceived(Connection2 connection, Object object) {
        MessageListener handler = handlers.get(object.getClass());
        if (handler != null) handler.onReceived(connection, object);
    }

    @Override
    public void onDisconnected(Connection2 connection) {
        for (MessageListener handler : handlers.values()) {
            handler.onDisconnected(connection);
        }
    }
}
