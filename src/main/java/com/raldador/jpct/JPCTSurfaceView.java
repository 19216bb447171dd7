package com.raldador.jpct;

/**
 * Host settings of the 3D view. USE_OPENGLES_2 picks the car texture format (".png" when true,
 * ".jpg" when false).
 */
public class JPCTSurfaceView {
	public static boolean USE_OPENGLES_2 = true;
}
