/*
 * Function type with no parameters whose invoke call produces a result of type R.
 */
package app.function;

import support.ResultFunction;

public interface Function0<R> extends ResultFunction<R> {
    R invoke();
}
