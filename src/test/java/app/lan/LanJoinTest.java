/*
 * Tests a LAN host end to end over loopback: each test builds a GameRoom, serves it through a
 * LanServer whose listener is a LanConnectionHandler, connects a NetworkClient and sends it a
 * first packet. join puts whatever that client receives on a BlockingQueue, plus the CLOSED marker
 * when the link drops, so next can check the order of replies: a table on success, a kick reason
 * then CLOSED on refusal, or CLOSED alone. The headless application made before each test and the
 * server made by host are both shut down after each test.
 */
package app.lan;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.melbeno.lordalor.packet.CardPacket;
import com.melbeno.lordalor.packet.KickReasonPacket;
import com.melbeno.lordalor.packet.PlayerIdentityPacket;
import com.melbeno.lordalor.packet.TableConfigurationPacket;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;

import bola.DefaultPlayer;
import estimation.app.TestApp;
import bola.GameRoom;
import events.MessageListener;
import model.ModeInfo;
import net.Connection2;
import network.ConnectListener;
import network.NetworkClient;

/** A room hosted by LanServer on loopback, joined by NetworkClients. */
class LanJoinTest {

	/**
	 * Marker added on disconnect and checked with assertSame, so no received packet can ever be
	 * taken for it.
	 */
	static final Object CLOSED = new Object();

	/**
	 * Set only by host; stop tests it for null because a test may fail before it hosts.
	 */
	LanServer server;
	HeadlessApplication app;

	/** The room hears its links on the application's thread. */
	@BeforeEach
	void start() {
		app = new HeadlessApplication(new ApplicationAdapter() {});
	}

	@AfterEach
	void stop() {
		if (server != null) server.stop();
		app.exit();
	}

	/**
	 * Starts the server on a free port, then attaches the room's handler; the server is kept in
	 * the field so stop shuts it down, and the port is returned for join.
	 */
	int host(GameRoom room) throws Exception {
		int port = TestApp.freePort();
		server = new LanServer();
		server.startServer(port);
		server.addGameListener(new LanConnectionHandler(room));
		return port;
	}

	/** Connects a client; what it receives (and CLOSED when the host closes it) goes to the queue. */
	NetworkClient join(int port, BlockingQueue<Object> received) throws Exception {
		NetworkClient client = new NetworkClient();
		client.addMessageListener(new MessageListener() {
			@Override
			public void onReceived(Connection2 connection, Object object) {
				// KryoNet's own FrameworkMessage traffic is dropped so the first item on the queue
				// is the room's reply.
				if (!(object instanceof com.esotericsoftware.kryonet.FrameworkMessage)) received.add(object);
			}

			@Override
			public void onDisconnected(Connection2 connection) {
				received.add(CLOSED);
			}
		});
		// Only onConnected counts the latch down and onFailure does nothing, so a failed connect
		// shows as the 10-second await returning false and assertTrue failing.
		CountDownLatch connected = new CountDownLatch(1);
		client.connect("127.0.0.1", port, new ConnectListener() {
			@Override
			public void onConnected() {
				connected.countDown();
			}

			@Override
			public void onFailure(Throwable t) {
			}
		});
		assertTrue(connected.await(10, TimeUnit.SECONDS));
		return client;
	}

	/**
	 * The first packet a client sends, carrying the player's id and name as metadata; tests change
	 * fields such as password or metadata on the returned packet before sending it.
	 */
	static PlayerIdentityPacket identity(int id, String name) {
		DefaultPlayer player = new DefaultPlayer();
		player.setId(id);
		player.setName(name);
		PlayerIdentityPacket packet = new PlayerIdentityPacket();
		packet.token = "";
		packet.gameId = "lan";
		packet.metadata = player.toMetadata();
		return packet;
	}

	static Object next(BlockingQueue<Object> received) throws InterruptedException {
		// poll gives null when 10 seconds pass with nothing queued, which the next line turns into
		// a failure.
		Object o = received.poll(10, TimeUnit.SECONDS);
		assertNotNull(o, "nothing arrived");
		return o;
	}

	@Test
	void anIdentifiedClientIsSeatedAndGetsTheTable() throws Exception {
		GameRoom room = new GameRoom(new ModeInfo(110, 10));
		int port = host(room);
		BlockingQueue<Object> received = new LinkedBlockingQueue<>();
		NetworkClient client = join(port, received);

		client.sendMessage(identity(42, "Sam"));

		// cameraIndex in the returned table names the seat the client was given, so the room's
		// seat there must hold the id and name that were sent.
		TableConfigurationPacket table = (TableConfigurationPacket) next(received);
		assertEquals(42, room.getSeat(table.cameraIndex).getInfo().getId());
		assertEquals("Sam", room.getSeat(table.cameraIndex).getInfo().getName());
		client.disconnect();
	}

	@Test
	void aFirstPacketThatIsNotTheIdentityClosesTheLinkAndSeatsNobody() throws Exception {
		GameRoom room = new GameRoom(new ModeInfo(110, 10));
		int port = host(room);
		BlockingQueue<Object> received = new LinkedBlockingQueue<>();
		NetworkClient client = join(port, received);

		// A card packet sent before any identity.
		client.sendMessage(new CardPacket(5, 0, false));

		assertSame(CLOSED, next(received));
		// The refused link must not have left any seat with status 1.
		assertEquals(0, room.countSeatsWithStatus(1));
	}

	@Test
	void anIdentityWithoutMetadataClosesTheLink() throws Exception {
		GameRoom room = new GameRoom(new ModeInfo(110, 10));
		int port = host(room);
		BlockingQueue<Object> received = new LinkedBlockingQueue<>();
		NetworkClient client = join(port, received);
		PlayerIdentityPacket packet = identity(7, "Kim");
		packet.metadata = null;

		client.sendMessage(packet);

		assertSame(CLOSED, next(received));
		assertEquals(0, room.countSeatsWithStatus(1));
	}

	@Test
	void aJoinTheRoomRefusesIsKickedWithTheRoomsReason() throws Exception {
		// A ranked room seats only the players it was made for (reason 1).
		GameRoom room = new GameRoom(new ModeInfo(110, 10, false, false, true, 0));
		int port = host(room);
		BlockingQueue<Object> received = new LinkedBlockingQueue<>();
		NetworkClient client = join(port, received);

		client.sendMessage(identity(9, "Lee"));

		// The kick reason has to arrive before the link closes, so the two next calls read it
		// first and CLOSED second.
		assertEquals(1, ((KickReasonPacket) next(received)).reason);
		assertSame(CLOSED, next(received));
	}
}
