/*
 * Searches the LAN for hosted games and reports each one to a listener on the libGDX render
 * thread. setListener starts a background thread that runs a five-second kryonet discovery on UDP
 * port 54788. kryonet calls back onRequestNewDatagramPacket for a receive buffer, onDiscoveredHost
 * for each reply and onFinally at the end. The input and listener fields are shared between the
 * discovery thread and the render thread. Each reply becomes a DiscoveredHost aimed at port 54787,
 * LanServer's default game port.
 */
package app.lan;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.StreamUtils;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.melbeno.lordalor.packet.DiscoveryResponsePacket;
import network.NetworkClient;
import app.discovery.DiscoveryHandler;
import app.discovery.DiscoveredHost;
import endpoint.HostEndpoint;
import log.Log2;

import java.net.DatagramPacket;
import java.net.InetAddress;

public class LanDiscoveryClient implements DiscoveryHandler {
    /**
     * Kryo input over the byte array of the most recent receive packet; each
     * onRequestNewDatagramPacket call replaces it.
     */
    private Input input;
    private DiscoveryHandler.Listener2 listener;

    @Override
    public void startDiscovery() {
        // With the listener cleared, onDiscoveredHost drops every reply until setListener sets a
        // listener again.
        listener = null;
    }

    @Override
    public void dispose() {
        if (input != null) {
            StreamUtils.closeQuietly(input);
        }
        listener = null;
    }

    @Override
    public void onDiscoveredHost(final DatagramPacket datagramPacket, Kryo kryo) {
        try {
            if (input == null || listener == null) {
                return;
            }

            InetAddress fromAddress = datagramPacket.getAddress();
            // Replies from link-local addresses are skipped.
            if (fromAddress.isLinkLocalAddress()) {
                return;
            }

            // The input wraps the same array the datagram was received into, so this decodes the
            // reply just received; a null object ends handling.
            final DiscoveryResponsePacket packet = kryo.readObjectOrNull(input, DiscoveryResponsePacket.class);

            if (packet == null) {
                return;
            }

            final HostEndpoint connection = new HostEndpoint(null, fromAddress.getHostAddress(), 54787);
            final DiscoveredHost discoveredHost = new DiscoveredHost(
                packet.version,
                packet.name,
                packet.gameMode,
                packet.timeLimit,
                packet.newGame,
                packet.chat,
                connection
            );
            // The listener is checked again inside the runnable because dispose may clear it
            // before the runnable runs.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onHostDiscovered(discoveredHost);
                    }
                }
            });
        } catch (Exception e) {
            Log2.error(e);
        }
    }

    @Override
    public void onFinally() {
        StreamUtils.closeQuietly(input);
    }

    @Override
    public DatagramPacket onRequestNewDatagramPacket() {
        // Replies longer than 1024 bytes are cut off by the packet; DiscoveryHost writes into a
        // 256-byte buffer.
        byte[] buffer = new byte[1024];
        input = new Input(buffer);
        return new DatagramPacket(buffer, buffer.length);
    }

    @Override
    public void setListener(DiscoveryHandler.Listener2 listener) {
        this.listener = listener;
        // Each call starts a separate discovery thread with its own client.
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetworkClient client = new NetworkClient();
                try {
                    Kryo kryo = client.getKryo();
                    kryo.setAsmEnabled(true);
                    kryo.register(DiscoveryResponsePacket.class);
                    client.setDiscoveryHandler(LanDiscoveryClient.this);
                    // discoverHosts blocks this background thread for up to 5000 ms while replies
                    // arrive through the callbacks above.
                    client.discoverHosts(54788, 5000);
                    client.disconnect();
                } catch (Throwable e) {
                    Log2.error(e);
                    client.disconnect();
                } finally {
                    // The finally block reports onDiscoveryFinished whether discovery succeeded or
                    // threw.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (LanDiscoveryClient.this.listener != null) {
                                LanDiscoveryClient.this.listener.onDiscoveryFinished();
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
