package com.raldador.race.service;

import java.util.Random;

/**
 * Small numeric helpers of the race.
 */
public class Utils {
	static Random random = new Random();

	/** Note the argument order: (min, max, value). */
	public static float clamp(float min, float max, float v) {
		return Math.max(min, Math.min(max, v));
	}

	/** Uniform in [lo, hi]. */
	public static float randomInRange(float lo, float hi) {
		return lo + (hi - lo) * random.nextFloat();
	}
}
