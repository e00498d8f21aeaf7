/*
 * Function type whose invoke takes arguments of types P1, P2 and P3 and returns R.
 */
package app.function;

import support.ResultFunction;

public interface Function3<P1, P2, P3, R> extends ResultFunction<R> {
    R invoke(final P1 p1, final P2 p2, final P3 p3);
}
