/*
 * Admits players to a LAN game room and then passes their traffic to it. A connection's first
 * non-framework message must be its identity packet: it is checked first by class and then by room
 * password, and the player then joins the room. After that, every message is queued on the room.
 * Refused connections are closed, and a reason code may be sent first. On disconnect, an
 * identified player is removed from the room unless the connection's kick reason is 4. A refused
 * join clears the identity so that its disconnect removes nobody.
 */
package app.lan;

import bola.DefaultPlayer;
import bola.GameRoom;
import model.PlayerInfo;
import net.Connection2;
import session.IdentifiedConnection;
import handler.ConnectionHandler;
import network2.PlayerConnection;
import log.Log2;
import replay.ReplaySession;

import com.esotericsoftware.kryonet.FrameworkMessage;
import com.melbeno.pocket.game.InvalidPlayerJoinException;
import com.melbeno.lordalor.network.kryo.InvalidIdentityException;
import com.melbeno.lordalor.packet.KickReasonPacket;
import com.melbeno.lordalor.packet.PlayerIdentityPacket;

public class LanConnectionHandler extends ConnectionHandler {

    private final GameRoom game;
    /** The room's password: a join that does not bring it is refused (null: the room is open). */
    private String password;

    /**
     * The inherited handlers and observers lists are emptied, so this handler starts with nothing
     * registered in them.
     */
    public LanConnectionHandler(GameRoom game) {
        this.game = game;

        handlers.clear();
        observers.clear();
    }

    public LanConnectionHandler(GameRoom game, String password) {
        this(game);
        this.password = password;
    }
    
    /**
     * Reason 0 sends no KickReasonPacket; it only records 0 as the kick reason and closes the
     * connection.
     */
    private void kick(Connection2 connection) {
        kickWithReason(connection, 0);
    }

    /**
     * A null connection does nothing. With a positive reason, the reason packet is sent before the
     * close so the client can receive it. Send or close failures are logged and not rethrown.
     */
    private void kickWithReason(Connection2 connection, int reason) {
        if (connection == null) {
            return;
        }

        try {
            if (reason > 0) {
                connection.send(new KickReasonPacket(reason));
            }
            connection.setKickReason(reason);
            ((PlayerConnection)connection).close();
        } catch (Exception e) {
            Log2.error(e);
        }
    }

    private void verifyIdentity(IdentifiedConnection connection, Object object) throws InvalidIdentityException {
        // The match is on the exact class, so a subclass of the expected packet type is refused as
        // well.
        if (!object.getClass().equals(connection.getPacketType())) {
            throw new InvalidIdentityException("Invalid identity packet");
        }
        connection.setIdentity(object);
    }

    @Override
    public void onDisconnected(Connection2 connection) {
        // A connection that never identified itself never joined, so there is no player to remove.
        if (!((PlayerConnection)connection).hasIdentity()) {
            return;
        }

        PlayerIdentityPacket packet = ((PlayerConnection)connection).getIdentity();
        PlayerInfo player = new DefaultPlayer(packet.metadata);
        int hostId = connection.getKickReason();
        // Kick reason 4 leaves the player in the room. Any other reason, including 0 from a plain
        // kick, removes the player by the id built from the identity metadata.
        if (hostId != 4) {
            game.removePlayer(player.getId());
        }
    }

    @Override
    public void onReceived(Connection2 connection, Object object) {
        // kryonet's own framework messages never count as an identity and are never passed to the
        // room.
        if (object instanceof FrameworkMessage) {
            return;
        }

        IdentifiedConnection cp = (IdentifiedConnection)connection;

        // Once identified, the connection's messages all go to the room's outgoing queue
        // unchanged.
        if (cp.hasIdentity()) {
            game.queueOutgoing(object);
            return;
        }

        try {
            verifyIdentity(cp, object);
        } catch (InvalidIdentityException e) {
            Log2.warn("Failed to identify connection. %s", e.getMessage());
            // A kick reason already set on the connection is sent to the client before the plain
            // kick resets it to 0.
            int hostId = connection.getKickReason();
            if (hostId > 0) {
                connection.send(new KickReasonPacket(hostId));
            }
            kick(connection);
            return;
        }

        if (!cp.hasIdentity()) {
            kick(connection);
            return;
        }

        try {
            PlayerIdentityPacket packet = (PlayerIdentityPacket)cp.getIdentity();
            DefaultPlayer player = new DefaultPlayer(packet.metadata);
            // A null room password admits anyone. Otherwise the packet's password must be equal,
            // and a null password in the packet fails because equals(null) is false.
            if (password != null && !password.equals(packet.password)) {
                throw new InvalidPlayerJoinException(ReplaySession.ERROR_PASSWORD);
            }
            game.joinPlayer(connection, player, packet.team);
        } catch (InvalidPlayerJoinException e) {
            kickWithReason(connection, e.getReason());
            // The refused client never joined, so its disconnect must not remove a player.
            cp.clearIdentity();
        }
    }

}
