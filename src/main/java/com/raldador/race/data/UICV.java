package com.raldador.race.data;

/**
 * Number formats of the race screens.
 */
public class UICV {
	/** "MM:SS:cc" (minutes, seconds, hundredths). */
	public static String formatTime(float seconds) {
		int cs = Math.max(0, Math.round(seconds * 100));
		return String.format("%02d:%02d:%02d", cs / 6000, cs / 100 % 60, cs % 100);
	}

	/** Whole seconds. */
	public static String formatLevelBest(float seconds) {
		return String.valueOf((int) Math.max(0, seconds));
	}
}
