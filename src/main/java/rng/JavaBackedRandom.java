/*
 * Adapts a java.util.Random supplied by subclasses to Kotlin's Random, forwarding each integer
 * draw to that delegate.
 */
package rng;

import kotlin.random.Random;

public abstract class JavaBackedRandom extends Random {
	public abstract java.util.Random delegate();

	@Override
	public int nextBits(int numBits) {
		return RandomBits.upperBits(delegate().nextInt(), numBits);
	}

	@Override
	public int nextInt() {
		return delegate().nextInt();
	}

	@Override
	public int nextInt(int until) {
		return delegate().nextInt(until);
	}
}
