package session;

import com.melbeno.lordalor.network.kryo.InvalidIdentityException;

/**
 * A network link that must identify itself with a packet of type T before it counts as a player.
 */
public interface IdentifiedConnection<T> {
    int getConnectionId();

    void setConnectionId(int id);

    boolean hasIdentity();

    /** The packet type the identity must arrive as. */
    Class<T> getPacketType();

    /** Closes the link and forgets its identity. */
    void clearIdentity();

    void sendObject(Object object);

    T getIdentity();

    /** Throws when the packet does not identify a player; the earlier identity then stays. */
    void setIdentity(T identity) throws InvalidIdentityException;
}
