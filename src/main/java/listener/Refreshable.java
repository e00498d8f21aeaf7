package listener;

/** A part of the screen that can load again what it shows. */
public interface Refreshable {

    void refresh();
}
