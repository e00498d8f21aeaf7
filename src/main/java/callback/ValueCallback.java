package callback;

/**
 * Told once the value a request fetched, or why it failed.
 */
public interface ValueCallback<T> {
    void onSuccess(T value);

    void onFailure(Throwable t);
}
