package controller;

import audio.AudioManager;
import core.AppContext;

/**
 * Plays for the local seat of a session when the player does not (e.g. the turn timer ran out):
 * the session asks it to act on its turn.
 */
public abstract class ControllerBase {

    protected final AppContext app;
    protected final AudioManager<?> session;

    protected ControllerBase(AppContext app, AudioManager<?> session) {
        this.app = app;
        this.session = session;
    }

    /** Makes the local seat's move now: a card on its turn, a call or dash when asked. */
    public abstract void act();
}
