package network2;

import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Server;
import session.ListenerAdapter;
import events.MessageListener;

public class GameServer extends Server {
    public void addGameListener(MessageListener listener) {
        addListener(new ListenerAdapter(listener));
    }

    @Override
    protected Connection newConnection() {
         return new PlayerConnection();
    }
}
