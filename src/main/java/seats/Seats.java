package seats;

/**
 * Maps the table's seats (0 to 3, as the room numbers them) to the places on the screen ("view"
 * slots: 0 bottom, 1 right, 2 top, 3 left) and back. The camera seat, the one this device plays
 * (or watches from), is always drawn at the bottom.
 */
public final class Seats {

	private static int cameraIndex;

	private Seats() {
	}

	public static void setCameraIndex(int seat) {
		cameraIndex = ((seat % 4) + 4) % 4;
	}

	public static int getCameraIndex() {
		return cameraIndex;
	}

	/** The seat this device plays: the camera seat. */
	public static int getLocalIndex() {
		return cameraIndex;
	}

	public static boolean isCamera(int seat) {
		return seat == cameraIndex;
	}

	/** The view slot where a seat is drawn. */
	public static int toViewIndex(int seat) {
		return ((seat - cameraIndex) % 4 + 4) % 4;
	}

	public static int toView(int seat) {
		return toViewIndex(seat);
	}

	/** The board slot of a seat's card: the same as its view slot. */
	public static int toSlot(int seat) {
		return toViewIndex(seat);
	}

	/** The seat drawn at a view slot. */
	public static int toSeat(int view) {
		return ((view + cameraIndex) % 4 + 4) % 4;
	}

	/**
	 * The seat drawn at a view slot, which is also its side: in a couple game seats 0 and 2 play
	 * together against 1 and 3, and otherwise each seat keeps its own colour.
	 */
	public static int teamOf(int view) {
		return toSeat(view);
	}
}
