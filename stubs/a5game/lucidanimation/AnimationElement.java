// Stand-in for the a5game 2D engine, written for this project (not the original).
package a5game.lucidanimation;

import a5game.common.XTextureCache;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/** Animation player without .am parsing: draws its first texture centred; a non-looping run ends after a fixed time. */
public class AnimationElement {
	private static final float RUN_TIME = 1f;
	private static final Paint PAINT = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final String[] textures;
	private float x, y, time;
	private boolean loop, playing;

	public AnimationElement(String am, String[] textures) {
		this.textures = textures;
	}

	/** Starts animation index on a loop. */
	public void startAnimation(int index) {
		startAnimation(index, true);
	}

	public void startAnimation(int index, boolean loop) {
		this.loop = loop;
		playing = true;
		time = 0;
	}

	public void setPosX(float x) {
		this.x = x;
	}

	public void setPosY(float y) {
		this.y = y;
	}

	/** Advances by dt seconds; true once when a non-looping run ends. */
	public boolean advance(float dt) {
		if (!playing) {
			return false;
		}
		time += dt;
		if (!loop && time >= RUN_TIME) {
			playing = false;
			return true;
		}
		return false;
	}

	/** Draws the first texture centred at (cx + x, cy + y). */
	public void draw(Canvas c, float cx, float cy, float alpha) {
		Bitmap b = textures == null || textures.length == 0 ? null : XTextureCache.getInstance().getBitmap(textures[0]);
		if (b != null) {
			PAINT.setAlpha(Math.round(Math.max(0, Math.min(1, alpha)) * 255));
			c.drawBitmap(b, cx + x - b.getWidth() / 2f, cy + y - b.getHeight() / 2f, PAINT);
		}
	}
}
