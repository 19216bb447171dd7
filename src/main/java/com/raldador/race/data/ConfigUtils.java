package com.raldador.race.data;

/** Channel switches. */
public class ConfigUtils {
	/** Enables the pay pop-ups on home and after a race. */
	public static boolean isBlackAndWhite = true;
	/** Pay directly instead of opening the bundle panel first. */
	public static boolean firstShowSDK = false;
}
