package screen;

import com.badlogic.gdx.scenes.scene2d.Actor;

import navigation.NavScreen;

/** The screen that opens popups over itself and pushes the screens reached from it. */
public interface DialogHost {

    /** Shows the actor centred over the screen, behind a dimming backdrop when it is modal. */
    void showPopup(Actor popup);

    /** Opens the screen on top of this one; Back returns here. */
    void push(NavScreen screen);
}
