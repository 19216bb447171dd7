// Stand-in for the a5game 2D engine, written for this project (not the original).
package a5game.motion;

import android.graphics.Canvas;
import android.graphics.Paint;

/** Filled rectangle placed at (x, y) with size w x h. */
public class XColorRect extends XNode {
	private static final Paint PAINT = new Paint();
	private final int argb;

	public XColorRect(int x, int y, int w, int h, int argb) {
		setPos(x, y);
		setContentSize(w, h);
		this.argb = argb;
	}

	@Override
	protected void drawSelf(Canvas c, Paint p) {
		PAINT.setColor(argb);
		PAINT.setAlpha(opaque(alpha * (argb >>> 24) / 255f));
		c.drawRect(localBounds(), PAINT);
	}
}
