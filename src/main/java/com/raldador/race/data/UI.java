package com.raldador.race.data;

/**
 * Layout frames by number (the race-notice banners and heads), kept in the HUD frame table under
 * their numbers.
 */
public class UI {
	public static BlitData getBlit(int id) {
		return BlitDataCache.get(String.valueOf(id));
	}
}
