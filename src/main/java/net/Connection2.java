package net;

/**
 * One end of a link to a seat: the room sends packets through it. The slot is the seat the link
 * plays; the kick reason is kept so that the side closing the link can read why.
 */
public interface Connection2 {
	void sendMessage(Object object);

	default void send(Object object) {
		sendMessage(object);
	}

	int getSlot();

	void setSlot(int slot);

	/** Links that can be kicked keep the reason; the others have none (0). */
	default int getKickReason() {
		return 0;
	}

	default void setKickReason(int reason) {
		throw new UnsupportedOperationException("This connection cannot be kicked");
	}
}
