package common;

/**
 * Reads a player's privilege bits (PlayerInfo.getPrivileges).
 */
public final class HistoryUtils {
	public static final int ADMIN = 1;
	public static final int DOUBLE_REWARDS = 2;
	public static final int RESTRICTED = 4;
	public static final int KICK_BANNED = 8;

	private HistoryUtils() {
	}

	public static boolean isAdmin(int privileges) {
		return (privileges & ADMIN) != 0;
	}

	public static boolean isRestricted(int privileges) {
		return (privileges & RESTRICTED) != 0;
	}

	/** Everyone may ask for a kick vote but a player banned from it; an admin always may. */
	public static boolean canKick(int privileges) {
		return isAdmin(privileges) || (privileges & KICK_BANNED) == 0;
	}

	public static boolean hasDoubleRewards(int privileges) {
		return (privileges & DOUBLE_REWARDS) != 0;
	}
}
