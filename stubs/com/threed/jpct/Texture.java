// Stand-in for the jPCT-AE 3D engine (not the original): a texture wrapping an Android Bitmap.
package com.threed.jpct;

import android.graphics.Bitmap;

public class Texture {
	private final Bitmap bitmap;

	public Texture(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getWidth() {
		return bitmap == null ? 0 : bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap == null ? 0 : bitmap.getHeight();
	}
}
