package network2;

import com.badlogic.gdx.Gdx;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.kryonet.Server;
import session.ListenerAdapter;
import events.MessageListener;

public class GameServer extends Server {
    /**
     * The listener hears its links on the application's thread (the thread that updates the
     * game), in arrival order; without a running application, on the server's thread.
     */
    public void addGameListener(MessageListener listener) {
        addListener(new Listener.QueuedListener(new ListenerAdapter(listener)) {
            @Override
            public void idle(Connection connection) {
                // Nothing listens to idle links; not posting them saves a task per server update.
            }

            @Override
            protected void queue(Runnable event) {
                if (Gdx.app != null) Gdx.app.postRunnable(event);
                else event.run();
            }
        });
    }

    @Override
    protected Connection newConnection() {
         return new PlayerConnection();
    }
}
