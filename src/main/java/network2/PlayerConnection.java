/*
 * Extends a KryoNet connection with per-player state for a session layer: an identity packet
 * checked for nulls before it is stored, a connection id, a slot and a kick reason. Sending goes
 * through sendTCP, which turns serialization and other failures into a closed link and a return of
 * 0 instead of an exception; sendObject and sendMessage both route there.
 */
package network2;

import com.esotericsoftware.kryo.KryoException;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.minlog.Log;
import com.melbeno.lordalor.network.kryo.InvalidIdentityException;
import com.melbeno.lordalor.packet.PlayerIdentityPacket;
import net.Connection2;
import session.IdentifiedConnection;

public class PlayerConnection extends Connection implements IdentifiedConnection<PlayerIdentityPacket>, Connection2 {
    protected PlayerIdentityPacket identity;
    private int connectionId;
    /**
     * Stays at -1 until setSlot assigns a slot.
     */
    private int slot = -1;
    /**
     * Volatile so a reason set on one thread is seen when another thread reads it.
     */
    private volatile int kickReason;

    @Override
    public int getConnectionId() {
        return connectionId;
    }

    @Override
    public boolean hasIdentity() {
        return identity != null;
    }

    @Override
    public void setConnectionId(int id) {
        connectionId = id;
    }

    @Override
    public Class<PlayerIdentityPacket> getPacketType() {
        return PlayerIdentityPacket.class;
    }

    @Override
    public void clearIdentity() {
        // Closes the link first, then drops the identity, so hasIdentity reports false afterwards.
        close();
        identity = null;
    }

    @Override
    public void sendObject(Object object) {
        sendTCP(object);
    }

    @Override
    public PlayerIdentityPacket getIdentity() {
        return identity;
    }

    @Override
    public void setIdentity(PlayerIdentityPacket identity) throws InvalidIdentityException {
        // A null identity, metadata, token or game id rejects the packet and leaves any earlier
        // identity in place.
        if (identity == null || identity.metadata == null || identity.token == null || identity.gameId == null) {
            throw new InvalidIdentityException("Packet contains null values");
        }

        this.identity = identity;
    }

    @Override
    public int sendTCP(Object object) {
        try {
            return super.sendTCP(object);
        } catch (IllegalArgumentException e) {
            // A null object returns 0 without closing the link; any other object rejected this way
            // closes it.
            if (object == null) {
                return 0;
            }
            close();
            return 0;
        } catch (KryoException e) {
            Log.error("KryoException", e);
            close();
            return 0;
        } catch (Exception e) {
            Log.error("Exception", e);
            close();
            return 0;
        }
    }

    @Override
    public void sendMessage(Object object) {
        sendTCP(object);
    }

    @Override
    public int getSlot() {
        return slot;
    }

    @Override
    public void setSlot(int slot) {
        this.slot = slot;
    }

    /** The reason the host gave when it kicked this link (0: none). */
    @Override
    public int getKickReason() {
        return kickReason;
    }

    @Override
    public void setKickReason(int reason) {
        kickReason = reason;
    }
}
