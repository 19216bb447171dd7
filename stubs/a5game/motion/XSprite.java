// Stand-in for the a5game 2D engine, written for this project (not the original).
package a5game.motion;

import a5game.common.XTextureCache;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/** Image node, centre anchor by default; its size is the texture's. */
public class XSprite extends XNode {
	static final Paint PAINT = new Paint(Paint.FILTER_BITMAP_FLAG);
	Bitmap texture;

	public XSprite() {
		anchorX = anchorY = 0.5f;
	}

	public XSprite(String path) {
		this();
		setTexture(path);
	}

	public void setTexture(String path) {
		setTexture(XTextureCache.getInstance().getBitmap(path));
	}

	public void setTexture(Bitmap b) {
		texture = b;
		width = b == null ? 0 : b.getWidth();
		height = b == null ? 0 : b.getHeight();
	}

	@Override
	protected void drawSelf(Canvas c, Paint p) {
		if (texture != null) {
			PAINT.setAlpha(opaque(alpha));
			c.drawBitmap(texture, -anchorX * width, -anchorY * height, PAINT);
		}
	}
}
