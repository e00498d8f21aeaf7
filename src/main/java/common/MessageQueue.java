package common;

import com.badlogic.gdx.utils.Array;

/**
 * Packets waiting for the room's next update. Network threads add; the room drains on its own
 * thread, so both sides lock the queue.
 */
public class MessageQueue {
	private final Array<Object> items = new Array<>();

	public synchronized void add(Object item) {
		items.add(item);
	}

	public synchronized int size() {
		return items.size;
	}

	/** Takes every queued item out, in arrival order. */
	public synchronized Array<Object> drain() {
		Array<Object> out = new Array<>(items);
		items.clear();
		return out;
	}
}
