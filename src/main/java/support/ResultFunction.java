package support;

/**
 * A function returning R: the kotlin function type under the name the app.function interfaces
 * extend.
 */
public interface ResultFunction<R> extends kotlin.Function<R> {
}
