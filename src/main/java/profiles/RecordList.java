package profiles;

/**
 * The codes of a player's recorded entries, as the server sends them (e.g. the hands played).
 * A null array is kept as an empty one.
 */
public class RecordList {
	protected final int[] records;

	public RecordList(int[] records) {
		this.records = records != null ? records : new int[0];
	}

	public int size() {
		return records.length;
	}

	public boolean isEmpty() {
		return records.length == 0;
	}
}
