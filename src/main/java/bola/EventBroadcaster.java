package bola;

import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.ObjectMap.Entry;

import java.util.Iterator;

import log.Log2;
import net.Connection2;

public class EventBroadcaster {
	
	private final Player [] players;
	private final ObjectMap <Integer, PlayerBinding> bindings;

	/**
	 * Sends events to the controllers of the seated players and of the bindings.
	 */
	
	
	public
	EventBroadcaster (Player [] players, ObjectMap <Integer, PlayerBinding> bindings) {
		// Both are kept by reference, so later changes to the array or map change who receives
		// events.
		this.players = players;
		this.bindings = bindings;
	}

	public void
	sendTo (int seatedId, Object event) {
		// Null events are dropped. Seats with no controller are skipped. Any exception, including
		// a seat index out of range, is logged and not thrown.
		if (event == null) return;
		try {
			Connection2 controller = players [seatedId].getController ();
			if (controller == null) {
				return;
			}
			controller.send (event);
		} catch (Exception e) {
			Log2.error (e);
		}	
	}
	
	public void
	broadcast (Object event) {
		for (int i = 0; i < players.length; i ++) {
			sendTo (i, event);
		}
	}
	
	/**
	 * Broadcasts the given {@param event} to each player except for the given {@param exceptId}.
	 * {@param exceptId} is the seatedId corresponding to the index in {@link #players}
	 */
	
	public void
	broadcastExcept (int exceptId, Object event) {
		for (int i = 0; i < players.length; i ++) {
			// An exceptId outside the seat range sends to every seat.
			if (i != exceptId) {
				sendTo (i, event);
			}
		}
	}
	
	/**
	 * Attempts to send the given {@param event} to the controller of each binding.
	 */
	
	public void
	broadcastToBindings (Object event) {
		if (event == null || bindings.isEmpty ()) return;
		Iterator <Entry <Integer, PlayerBinding>> it = bindings.iterator ();
		while (it.hasNext ()) {
			// The try is inside the loop, so one failing binding does not stop delivery to the
			// rest.
			try {
				PlayerBinding binding = it.next ().value;
				Connection2 controller = binding.getController ();
				if (controller == null) continue;
				controller.send (event);
			} catch (Exception e) {
				Log2.error (e);
			}
		}
	}
}
