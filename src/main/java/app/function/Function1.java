/*
 * Function type taking one argument of type P1 and returning a result of type R.
 */
package app.function;

import support.ResultFunction;

public interface Function1<P1, R> extends ResultFunction<R> {
    R invoke(final P1 p1);
}
