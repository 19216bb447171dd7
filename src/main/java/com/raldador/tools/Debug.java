package com.raldador.tools;

import android.util.Log;

/**
 * Logging helpers. logToServer only writes to the local log: there is no analytics server.
 */
public class Debug {
	
	/** Set on weak devices; layers then hide their dim backdrops. */
	public static boolean LOW_DEVICES = false;
	
	public static void logd(String tag, String msg) {
		Log.d(tag, msg);
	}
	
	public static void loge(String tag, String msg) {
		Log.e(tag, msg);
	}
	
	public static void logToServer(String msg, int type) {
		Log.i("logToServer", type + ":" + msg);
	}
}
