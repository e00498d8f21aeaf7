package screen;

import com.badlogic.gdx.scenes.scene2d.Actor;

import analytics.LogEvent;
import navigation.NavScreen;
import popups.ReasonPopup;

/** The screen that opens popups over itself and pushes the screens reached from it. */
public interface DialogHost {

    /** Shows the actor centred over the screen, behind a dimming backdrop when it is modal. */
    void showPopup(Actor popup);

    /** Opens the screen on top of this one; Back returns here. */
    void push(NavScreen screen);

    /** Opens the page of the feature the player asked for: why it is closed to them (ReasonPopup). */
    default void sendEvent(LogEvent event) {
        showPopup(new ReasonPopup(event.getFeature()));
    }
}
