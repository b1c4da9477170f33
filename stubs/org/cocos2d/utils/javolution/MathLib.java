// Stand-in for cocos2d-android's bundled javolution MathLib (not served by any registry).
package org.cocos2d.utils.javolution;

import java.util.Random;

public final class MathLib {
	private static final Random RANDOM = new Random();

	// a random number from min to max, both included
	public static int random(int min, int max) {
		return min + RANDOM.nextInt(max - min + 1);
	}
}
