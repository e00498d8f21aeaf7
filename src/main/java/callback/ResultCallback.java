package callback;

/**
 * Told once whether a request succeeded or failed.
 */
public interface ResultCallback {
    void onSuccess();

    void onFailure(Throwable t);
}
