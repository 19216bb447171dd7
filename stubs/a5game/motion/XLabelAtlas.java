// Stand-in for the a5game 2D engine, written for this project (not the original).
package a5game.motion;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/** Bitmap-font label: the image holds glyphCount equal cells for startChar, startChar+1, ... */
public class XLabelAtlas extends XSprite {
	private final int startChar, glyphCount;
	private String text = "";

	public XLabelAtlas(int startChar, String image, String text, int glyphCount) {
		super(image);
		this.startChar = startChar;
		this.glyphCount = Math.max(1, glyphCount);
		setString(text);
	}

	public void setString(String s) {
		text = s == null ? "" : s;
		int n = 0;
		for (int i = 0; i < text.length(); i++) {
			if (inRange(text.charAt(i))) {
				n++;
			}
		}
		width = texture == null ? 0 : n * cellWidth();
		height = texture == null ? 0 : texture.getHeight();
	}

	private boolean inRange(char ch) {
		return ch >= startChar && ch < startChar + glyphCount;
	}

	private int cellWidth() {
		return texture.getWidth() / glyphCount;
	}

	@Override
	protected void drawSelf(Canvas c, Paint p) {
		if (texture == null) {
			return;
		}
		PAINT.setAlpha(opaque(alpha));
		int cw = cellWidth(), left = Math.round(-anchorX * width), top = Math.round(-anchorY * height);
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			if (inRange(ch)) {
				int g = ch - startChar;
				c.drawBitmap(texture, new Rect(g * cw, 0, g * cw + cw, height), new Rect(left, top, left + cw, top + height), PAINT);
				left += cw;
			}
		}
	}
}
