package game.session;

/**
 * One played round of a game as the score history keeps it: its number, the called suit and
 * whether the call was compulsory. Subclasses add the round's outcome.
 */
public abstract class Round {
    protected final int roundNumber;
    protected final int callColor;
    protected final boolean compulsory;

    protected Round(int roundNumber, int callColor, boolean compulsory) {
        this.roundNumber = roundNumber;
        this.callColor = callColor;
        this.compulsory = compulsory;
    }

    public int getRoundNumber() {
        return roundNumber;
    }

    public int getCallColor() {
        return callColor;
    }

    public boolean isCompulsory() {
        return compulsory;
    }
}
