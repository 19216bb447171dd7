// Stand-in for the a5game 2D engine, written for this project (not the original).
package a5game.common;

import java.io.File;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Random;

import a5game.motion.XMotionNode;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

public class XTool {
	private static final Random RANDOM = new Random();
	private static final HashSet<String> missing = new HashSet<String>();
	private static Context context;

	/** Gives the engine the app context (for assets); starts with no textures or motions. */
	public static void init(Context ctx) {
		context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
		XTextureCache.reset();
		XMotionNode.stopAll();
	}

	/** x, y, w, h rect, edges included. */
	public static boolean isPointInRect(float px, float py, float x, float y, float w, float h) {
		return px >= x && px <= x + w && py >= y && py <= y + h;
	}

	/** Random int in [min, max]; min if max < min. */
	public static int getNextRnd(int min, int max) {
		return max < min ? min : min + RANDOM.nextInt(max - min + 1);
	}

	public static float getNextFloat(float min, float max) {
		return min + RANDOM.nextFloat() * (max - min);
	}

	/** Loads an absolute file or an asset path; null (logged once) if it can't. */
	public static Bitmap createImage(String path) {
		Bitmap b = null;
		if (path != null && path.length() > 0) {
			try {
				if (path.startsWith("/") && new File(path).isFile()) {
					b = BitmapFactory.decodeFile(path);
				} else if (context != null) {
					InputStream in = context.getAssets().open(path);
					try {
						b = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
				}
			} catch (Exception e) {
				b = null;
			}
		}
		if (b == null && missing.add(String.valueOf(path))) {
			Log.w("XTool", "image not loaded: " + path);
		}
		return b;
	}
}
