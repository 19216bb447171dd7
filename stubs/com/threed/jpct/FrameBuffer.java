// Stand-in for the jPCT-AE 3D engine (not the original): a frame backed by an Android Bitmap; blit copies texture regions into it.
package com.threed.jpct;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;

public class FrameBuffer {
	private final Bitmap bitmap;
	private final Canvas canvas;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public FrameBuffer(int width, int height) {
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/** For placeholder drawing of what the 3D scene would show. */
	public Canvas getCanvas() {
		return canvas;
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	public void clear(int argb) {
		canvas.drawColor(argb, PorterDuff.Mode.SRC);
	}

	public void blit(Texture src, int srcX, int srcY, int destX, int destY,
			int sourceWidth, int sourceHeight, int destWidth, int destHeight,
			int transValue, boolean additive) {
		blit(src, srcX, srcY, destX, destY, sourceWidth, sourceHeight,
				destWidth, destHeight, transValue, additive, 0);
	}

	/**
	 * transValue 0..255 is the opacity (-1 = opaque); a negative destWidth or destHeight mirrors
	 * the region within its box; tint (ARGB, 0 = none) recolours the region; additive is not
	 * supported (no caller asks for it).
	 */
	public void blit(Texture src, int srcX, int srcY, int destX, int destY,
			int sourceWidth, int sourceHeight, int destWidth, int destHeight,
			int transValue, boolean additive, int tint) {
		if (src == null || src.getBitmap() == null || destWidth == 0
				|| destHeight == 0)
			return;
		paint.setAlpha(transValue < 0 ? 255 : Math.min(255, transValue));
		paint.setColorFilter(tint == 0 ? null : new PorterDuffColorFilter(tint,
				PorterDuff.Mode.SRC_ATOP));
		int w = Math.abs(destWidth), h = Math.abs(destHeight);
		canvas.save();
		canvas.translate(destX + (destWidth < 0 ? w : 0), destY
				+ (destHeight < 0 ? h : 0));
		canvas.scale(destWidth < 0 ? -1 : 1, destHeight < 0 ? -1 : 1);
		canvas.drawBitmap(src.getBitmap(), new Rect(srcX, srcY, srcX
				+ sourceWidth, srcY + sourceHeight), new Rect(0, 0, w, h), paint);
		canvas.restore();
	}
}
