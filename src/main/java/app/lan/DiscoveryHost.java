package app.lan;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryonet.Serialization;
import com.esotericsoftware.kryonet.ServerDiscoveryHandler;
import com.melbeno.lordalor.packet.DiscoveryResponsePacket;
import network2.GameServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;

/**
 * Answers LAN discovery requests with the packet passed to startHosting.
 */
public class DiscoveryHost extends GameServer implements ServerDiscoveryHandler {
    private DiscoveryResponsePacket response;

    public void startHosting(DiscoveryResponsePacket packet) throws IOException {
        response =packet;

        final Kryo kryo = getKryo();
        kryo.getFieldSerializerConfig().setUseAsm(true);
        kryo.register(DiscoveryResponsePacket.class);

        setDiscoveryHandler(this);

        // Binds TCP and UDP to 54788, the port LanDiscoveryClient probes.
        bind(54788, 54788);
        start();
    }

    @Override
    public boolean onDiscoverHost(DatagramChannel datagramChannel, InetSocketAddress fromAddress, Serialization serialization) throws IOException {
        // The serialized response must fit in these 256 bytes.
        ByteBuffer out = ByteBuffer.allocate(256);
        serialization.write(null, out, response);
        out.flip();
        datagramChannel.send(out, fromAddress);
        return true;
    }
}
