/*
 * Runs a kryonet server bound to port 54788 for both TCP and UDP, and answers each LAN discovery
 * request with one stored response packet. startHosting stores the packet and registers its class
 * with Kryo. It then installs a proxy discovery handler, and only after that binds and starts. For
 * each request, the handler serializes the stored packet and sends it to the asking address from a
 * newly opened datagram channel.
 */
package app.lan;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryonet.Serialization;
import com.esotericsoftware.kryonet.ServerDiscoveryHandler;
import com.melbeno.lordalor.packet.DiscoveryResponsePacket;
import network2.GameServer;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;

public class DiscoveryHost extends GameServer {
    /**
     * The reply sent to every discovery request; startHosting sets it before the server starts, so
     * the handler never sees it unset.
     */
    private DiscoveryResponsePacket response;

    public void startHosting(DiscoveryResponsePacket packet) throws IOException {
        response =packet;

        final Kryo kryo = getKryo();
        kryo.setAsmEnabled(true);
        // The class is registered here because the discovery handler serializes the response
        // through this server's Kryo.
        kryo.register(DiscoveryResponsePacket.class);

        setDiscoveryHandler(createDiscoveryHandler());

        // LanDiscoveryClient sends its discovery to this UDP port, 54788; game traffic goes
        // through LanServer's port instead.
        bind(54788, 54788);
        start();
    }

    /**
     * kryonet 2.22.0-RC1 hands the handler its package-private UdpConnection, so no class outside
     * kryonet can implement ServerDiscoveryHandler itself; a proxy of the interface takes the call
     * and answers from a channel of its own (the asking client takes a reply from any port).
     */
    private ServerDiscoveryHandler createDiscoveryHandler() {
        return (ServerDiscoveryHandler) Proxy.newProxyInstance(ServerDiscoveryHandler.class.getClassLoader(),
                new Class<?>[] {ServerDiscoveryHandler.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // Any other call, such as equals or hashCode, is passed by reflection to
                        // the enclosing DiscoveryHost.
                        if (!method.getName().equals("onDiscoverHost")) return method.invoke(DiscoveryHost.this, args);
                        // The channel lives only for one reply: try-with-resources closes it after
                        // the send. The address and serialization are taken from the handler
                        // call's second and third arguments.
                        try (DatagramChannel channel = DatagramChannel.open()) {
                            return onDiscoverHost(channel, (InetSocketAddress) args[1], (Serialization) args[2]);
                        }
                    }
                });
    }

    private boolean onDiscoverHost(DatagramChannel datagramChannel, InetSocketAddress fromAddress, Serialization serialization) throws IOException {
        // The serialized response must fit in 256 bytes. flip() sets the limit to the bytes
        // written, so send transmits exactly the packet.
        ByteBuffer out = ByteBuffer.allocate(256);
        serialization.write(null, out, response);
        out.flip();
        datagramChannel.send(out, fromAddress);
        return true;
    }
}
