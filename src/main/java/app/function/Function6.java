/*
 * Function type with six argument type parameters, P1 to P6, and a result type R.
 */
package app.function;

import support.ResultFunction;

public interface Function6<P1, P2, P3, P4, P5, P6, R> extends ResultFunction<R> {
}
