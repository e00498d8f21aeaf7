package common;

/**
 * How a room is opened besides its mode: when a scheduled (ranked) game starts, sent to the seats
 * that join before it.
 */
public class RoomOptions {
	private long startTime;

	public RoomOptions() {
	}

	public RoomOptions(long startTime) {
		this.startTime = startTime;
	}

	public long getStartTime() {
		return startTime;
	}

	/** Whether the table has a chat (off for a game against bots). */
	private boolean chatEnabled;
	/** Coins paid to sit at the table (0: free). */
	private int entryFee;

	public boolean isChatEnabled() {
		return chatEnabled;
	}

	public void setChatEnabled(boolean chatEnabled) {
		this.chatEnabled = chatEnabled;
	}

	public int getEntryFee() {
		return entryFee;
	}

	public void setEntryFee(int entryFee) {
		this.entryFee = entryFee;
	}

	/** The table's password (null: open): the host's for its room, a joining player's for the join. */
	private String password;

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
