package coroutines.callback;

import kotlin.coroutines.CoroutineContext;

/**
 * Callback that receives results within a coroutine context.
 */
public interface ContinuationCallback<R> {

    CoroutineContext getContext();

    /**
     * Takes Object rather than R, so implementations must check or cast.
     */
    void deliver(Object result);

    boolean accept(Object result, Object error);
}
