package dialog;

/**
 * A screen-sized dialog (the settings screen): it keeps a top inset free for the header bar and
 * is told when its host disposes it.
 */
public interface DialogScreen {

    /** The room kept free above the dialog (0: none). */
    float getTopInset();

    void onDispose();
}
