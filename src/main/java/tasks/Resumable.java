package tasks;

/**
 * A suspended computation that is resumed with a result of type T: the kotlin continuation under
 * the name the mappers take.
 */
public interface Resumable<T> extends kotlin.coroutines.Continuation<T> {
}
