package rng;

/** Bit helpers for random sources. */
public final class RandomBits {
	private RandomBits() {
	}

	/**
	 * The highest bitCount bits of bits, moved down to the low end; 0 when bitCount is 0.
	 */
	public static int upperBits(int bits, int bitCount) {
		return (bits >>> (32 - bitCount)) & (-bitCount >> 31);
	}
}
