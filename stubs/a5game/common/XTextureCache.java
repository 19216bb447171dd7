// Stand-in for the a5game 2D engine, written for this project (not the original).
package a5game.common;

import java.util.HashMap;

import android.graphics.Bitmap;

/** Loads images once (assets or absolute files); a missing or empty path gives null. */
public class XTextureCache {
	private static XTextureCache instance = new XTextureCache();
	private final HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>();

	public static XTextureCache getInstance() {
		return instance;
	}

	static void reset() {
		instance = new XTextureCache();
	}

	public Bitmap getBitmap(String path) {
		if (path == null || path.length() == 0) {
			return null;
		}
		if (!cache.containsKey(path)) {
			cache.put(path, XTool.createImage(path));
		}
		return cache.get(path);
	}

	public void removeTexture(String path) {
		cache.remove(path);
	}
}
