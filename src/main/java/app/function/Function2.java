/*
 * Function type whose invoke takes arguments of types P1 and P2 and returns R.
 */
package app.function;

import support.ResultFunction;

public interface Function2<P1, P2, R> extends ResultFunction<R> {
    R invoke(final P1 p1, final P2 p2);
}
