package game.session;

import app.game.countdown.CountdownTicker;

/**
 * The local seat's turn timer: it runs for the mode's turn time while it is this seat's turn (a
 * card, a call or a dash answer) and, when the time is up, has the session's controller move for
 * the seat. Times are in seconds.
 */
public class TurnTimer {

    private final GameSession session;
    private boolean running;
    private float remaining;
    /** The seat countdown that shows this timer while it is the local seat's turn. */
    private CountdownTicker.TimerListener widget;

    public TurnTimer(GameSession session) {
        this.session = session;
    }

    public void start() {
        int seconds = session.getMode().getTurnTime();
        if (seconds <= 0) return;
        remaining = seconds;
        running = true;
        if (widget != null) widget.onTimerStart(seconds);
    }

    /** The turn time of the mode, in seconds (0 or less: no limit). */
    public int getTimeLimit() {
        return session.getMode().getTurnTime();
    }

    /** Shows the timer on a seat countdown (null: on none). */
    public void setActiveWidget(CountdownTicker.TimerListener widget) {
        this.widget = widget;
        if (widget != null && running) widget.onTimerStart((int) Math.ceil(remaining));
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    /** Seconds left of the turn (0 when the timer is not running). */
    public float getRemaining() {
        return running ? remaining : 0;
    }

    public void update(float delta) {
        if (!running) return;
        remaining -= delta;
        if (widget != null) widget.onTimerTick(remaining > 0 ? (int) Math.ceil(remaining) : -1);
        if (remaining <= 0) {
            running = false;
            session.getController().act();
        }
    }
}
