package local;

import bola.GameRoom;

import com.badlogic.gdx.utils.Array;
import com.melbeno.lordalor.packet.TableConfigurationPacket;

import common.MessageQueue;
import net.Connection2;

/**
 * Links a seat to a room in the same process (the offline game): what the room sends is handed
 * to the seat's receiver (or kept until {@link #receive()} when there is none), and what the seat
 * sends goes into the room's queue for its next update. The slot is the seat the room gave.
 */
public class LocalConnection implements Connection2 {

	/** The seat's side: takes the packets that the room sends. */
	public interface Receiver {
		void received(Object packet);
	}

	private final GameRoom room;
	private final MessageQueue inbox = new MessageQueue();
	private Receiver receiver;
	private int slot = -1;
	private int kickReason;
	private boolean connected = true;

	public LocalConnection(GameRoom room) {
		this(room, null);
	}

	public LocalConnection(GameRoom room, Receiver receiver) {
		this.room = room;
		this.receiver = receiver;
	}

	public void setReceiver(Receiver receiver) {
		this.receiver = receiver;
	}

	/** Room to seat. */
	@Override
	public void sendMessage(Object packet) {
		if (!connected || packet == null) return;
		if (packet instanceof TableConfigurationPacket) {
			slot = ((TableConfigurationPacket) packet).cameraIndex;
		}
		if (receiver != null) receiver.received(packet);
		else inbox.add(packet);
	}

	/** Seat to room: handled at the room's next update. */
	public void sendToRoom(Object packet) {
		if (connected && packet != null) room.queueOutgoing(packet);
	}

	/** The packets the room sent since the last call, for a seat without a receiver. */
	public Array<Object> receive() {
		return inbox.drain();
	}

	public GameRoom getRoom() {
		return room;
	}

	public boolean isConnected() {
		return connected;
	}

	/** Cuts the link: nothing more is carried either way. */
	public void disconnect() {
		connected = false;
	}

	@Override
	public int getSlot() {
		return slot;
	}

	@Override
	public void setSlot(int slot) {
		this.slot = slot;
	}

	@Override
	public int getKickReason() {
		return kickReason;
	}

	@Override
	public void setKickReason(int reason) {
		kickReason = reason;
	}
}
