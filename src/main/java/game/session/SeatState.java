package game.session;

/**
 * A seat's part of the current round, as the round properties give it: its call (-1 after a dash),
 * whether it is the caller (the auction winner), the risker or a "with" seat, the risk level, and
 * the tricks won so far.
 */
public class SeatState {
    /** The seat's call; -1 means the seat dashed. */
    public int call;
    /** The call shown on the seat's badge: the call, or 0 after a dash. */
    public int bid;
    public boolean caller;
    public boolean risker;
    /** The risk level (1 to 3) when the seat is the risker, else 0. */
    public int risk;
    public boolean with;
    public boolean dash;
    /** Tricks won so far this round. */
    public int tricks;
    /** The same as bid: the tricks the seat must take. */
    public int tricksCalled;

    public void setCall(int call) {
        this.call = call;
        dash = call == -1;
        bid = Math.max(call, 0);
        tricksCalled = bid;
        // A call starts the seat's round: no tricks yet.
        tricks = 0;
    }

    /** Clears the round: a new round starts with nothing called and no tricks. */
    public void reset() {
        call = bid = risk = tricks = tricksCalled = 0;
        caller = risker = with = dash = false;
    }
}
