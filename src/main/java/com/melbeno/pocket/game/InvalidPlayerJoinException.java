package com.melbeno.pocket.game;

/**
 * Can be thrown in case a player is invalid for joining a game
 */
public class InvalidPlayerJoinException extends Exception {

    // The reason, the player is invalid
    private final int reason;

    public InvalidPlayerJoinException() {
        // A player rejected without a specific reason gets code 0.
        this(0);
    }

    public InvalidPlayerJoinException(int reason) {
        // No message or cause is attached; the reason code is the only detail carried.
        super();
        this.reason = reason;
    }

    /**
     * Get the reason, the player is invalid for joining
     * @return The reason code
     */
    public int getReason() {
        return reason;
    }

}
