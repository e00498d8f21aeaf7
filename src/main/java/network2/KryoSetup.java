/*
 * Prepares an endpoint's Kryo serializer: turns on ASM-based field access, then registers each
 * class the packet registry passes to the registrar callback, in the order given.
 */
package network2;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryonet.EndPoint;
import app.network.packets.PacketRegistrar;
import app.network.packets.PacketRegistry;

public final class KryoSetup {
    public static void configure(EndPoint endPoint) {
        Kryo kryo = endPoint.getKryo();
        kryo.setAsmEnabled(true);

        PacketRegistry.registerPackets(new PacketRegistrar() {
            @Override
            public void register(Class aClass) {
                kryo.register(aClass);
            }
        });
    }
}
