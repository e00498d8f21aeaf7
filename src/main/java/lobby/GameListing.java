package lobby;

/**
 * One game of the online game list, as the filters read it.
 */
public interface GameListing {
    /** Hosted by the player. */
    boolean isMine();

    /** Has a seat reserved for the player. */
    boolean isReserved();

    boolean isFull();

    boolean isLocked();

    /** The rank index (0 to 5) the game asks for. */
    int getRank();

    /** The turn time in seconds (5, 10 or 20). */
    int getTime();

    boolean hasChat();

    boolean canJoin();

    /** The mode code (see bola.BolaCodes). */
    int getMode();

    String getName();
}
