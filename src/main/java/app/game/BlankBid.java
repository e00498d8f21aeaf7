/*
 * Zero-rank, zero-suit call recorded for a dashed seat.
 */
package app.game;

public class BlankBid extends PlayedCard {
    public BlankBid() {

    }

    public BlankBid(int seat) {
        super(0, 0, seat);
    }
}
