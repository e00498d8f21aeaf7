package app.lifecycle;

/** Told when a screen starts (is shown) and stops (is hidden or paused). */
public interface ScreenListener {

    void onStart();

    void onStop();
}
