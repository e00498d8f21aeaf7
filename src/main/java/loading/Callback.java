package loading;

/**
 * Called when a load has finished. A cancelled callback is dropped without being called.
 */
public interface Callback {

    void onLoaded();

    default boolean isCancelled() {
        return false;
    }
}
