package bola;

import java.util.ArrayList;

/**
 * A queue of slots built from a game mode code.
 * Each slot instance can either be an empty slot or a valued slot.
 */

public class SlotQueue {
	
	private final 
	ArrayList <Slot> queue = new ArrayList <> ();
	
	private Slot
	current;

	private int
	total;
	
	public Slot
	getCurrent () {
		return current;
	}
	
	public int
	getRemaining () {
		// Counts slots taken so far, since advance removes from the queue.
		return total - queue.size ();
	}
	
	public Slot
	advance () {
		// Returns null when empty and leaves current unchanged.
		return queue.isEmpty () ? 
		null : (current = queue.remove (0));
	}
	
	public boolean
	isEmpty () {
		return queue.isEmpty ();
	}
	
	public void
	putBack () {
		// Appends current again and raises total, so getRemaining stays the same. current is not
		// cleared.
		if (current == null) return;
		queue.add (current);
		total ++;
	}
	
	public
	SlotQueue () {
		
	}
	
	public
	SlotQueue (int mode) {
		int length = BolaCodes.lengthCode (BolaCodes.lengthName (mode));
		// Length 1 gives 13 empty slots and then value slots 4 down to 0, 18 in all. Length 2
		// gives 5 and 5. Length 3 gives only 5 empty slots.
		if (length == 1) {
			for (int i = 0; i < 13; i ++) {
				queue.add (new EmptySlot ());
			}
			for (int i = 4; i >= 0; i --) {
				queue.add (new ValueSlot (i));
			}
		} else if (length == 2) {
			for (int i = 0; i < 5; i ++) {
				queue.add (new EmptySlot ());
			}
			for (int i = 4; i >= 0; i --) {
				queue.add (new ValueSlot (i));
			}
		} else if (length == 3) {
			for (int i = 0; i < 5; i ++) {
				queue.add (new EmptySlot ());
			}
		}
		total = queue.size ();
	}
	
	protected abstract static class Slot {
		protected boolean 
		faceUp;
		protected int
		value;
		private Slot (boolean faceUp, int value) {
			this.faceUp = faceUp;
			this.value  = value;
		}
		public Slot () {
			
		}
		
	}
	
	/**
	 * A slot that has a value.
	 */
	
	private static class ValueSlot extends Slot {
		private ValueSlot (int value) {
			super (true, value);
		}
		public ValueSlot () {
			
		}
	}
	
	/**
	 * A slot that doesn't have a value.
	 */
	
	private static class EmptySlot extends Slot {
		private EmptySlot () {
			super (false, 0);
		}
	}
}
