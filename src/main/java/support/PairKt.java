/*
 * Static helper that builds a kotlin Pair from two values.
 */
package support;

import kotlin.Pair;

public final class PairKt
{
    public static <A, B> Pair<A, B> pairOf(A a, B b)
    {
        return new Pair<A, B>(a, b);
    }
}
