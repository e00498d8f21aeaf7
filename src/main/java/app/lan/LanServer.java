/*
 * Game server for LAN play: it applies the shared Kryo setup through KryoSetup, binds to the given
 * port (54787 by default, the port given to discovered hosts) and starts.
 */
package app.lan;

import network2.GameServer;
import network2.KryoSetup;

import java.io.IOException;

public class LanServer extends GameServer {

    public void startServer() throws IOException {
        startServer(54787);
    }

    public void startServer(int port) throws IOException {
        KryoSetup.configure(this);
        bind(port);
        start();
    }

}
