package app.dialog;

/**
 * A dialog shown over a screen. A modal dialog has a dimming backdrop behind it; a dismissible one
 * closes when the backdrop is touched. dismiss(true) plays the closing animation and then removes
 * the dialog, dismiss(false) removes it at once.
 */
public interface Closable {

    boolean isModal();

    boolean isDismissible();

    void dismiss(boolean animated);
}
