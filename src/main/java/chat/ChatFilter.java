package chat;

import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.LongArray;
import com.badlogic.gdx.utils.TimeUtils;

/**
 * Keeps table chat readable: refuses empty or overlong messages, the same message sent twice in a
 * row, and more than {@link #MAX_MESSAGES} messages from one player within {@link #WINDOW_MILLIS}.
 */
public class ChatFilter {
	public static final int MAX_LENGTH = 150;
	public static final int MAX_MESSAGES = 5;
	public static final long WINDOW_MILLIS = 10000L;

	private final IntMap<LongArray> sent = new IntMap<>();
	private final IntMap<String> last = new IntMap<>();

	public static class RejectedException extends Exception {
		public RejectedException(String reason) {
			super(reason);
		}
	}

	public synchronized void check(int playerId, String message) throws RejectedException {
		if (message == null || message.trim().isEmpty()) throw new RejectedException("empty");
		String text = message.trim();
		if (text.length() > MAX_LENGTH) throw new RejectedException("too long");
		if (text.equalsIgnoreCase(last.get(playerId))) throw new RejectedException("repeated");

		long now = TimeUtils.millis();
		LongArray times = sent.get(playerId);
		if (times == null) sent.put(playerId, times = new LongArray());
		while (times.size > 0 && now - times.first() >= WINDOW_MILLIS) times.removeIndex(0);
		if (times.size >= MAX_MESSAGES) throw new RejectedException("flood");

		times.add(now);
		last.put(playerId, text);
	}

	public synchronized void reset() {
		sent.clear();
		last.clear();
	}
}
