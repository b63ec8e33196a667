package miky.android.common.util;

import java.util.Random;

public class RandomUtils {

	private static final Random RANDOM = new Random();

	/**
	 * A random int from 0 (inclusive) to max (exclusive).
	 */
	public static int getRandom(int max) {
		// max must be positive; nextInt throws IllegalArgumentException for zero or less.
		return RANDOM.nextInt(max);
	}
}
