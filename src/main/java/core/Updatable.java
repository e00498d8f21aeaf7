package core;

/** Something ticked once a frame. */
public interface Updatable {
    void update();
}
