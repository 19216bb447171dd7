package com.raldador.tools;

/**
 * The design screen every layout is written for: 854x480 units, scaled to the device by the view.
 */
public class ScreenManager {
	
	private static ScreenManager instance = null;
	
	public static ScreenManager sharedScreenManager() {
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}
	
	public float getWidth() {
		return 854;
	}
	
	public float getHeight() {
		return 480;
	}
	
	public float getCenterX() {
		return 427;
	}
	
	public float getCenterY() {
		return 240;
	}
}
