// Stand-in for the a5game 2D engine, written for this project (not the original).
package a5game.motion;

import java.util.ArrayList;

import android.graphics.Canvas;
import android.graphics.Paint;

/** System-font text, top-left anchor; wraps at the max width. */
public class XLabel extends XNode {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final ArrayList<String> lines = new ArrayList<String>();
	private String text;
	private int color = 0xffffffff, maxWidth, lineSpace;

	public XLabel(String text, int fontSize) {
		this(text, fontSize, 0);
	}

	/** The third argument is the line spacing in pixels. */
	public XLabel(String text, int fontSize, int lineSpace) {
		paint.setTextSize(fontSize);
		this.lineSpace = lineSpace;
		setString(text);
	}

	public void setString(String s) {
		text = s == null ? "" : s;
		layout();
	}

	/** RGB colour; the alpha byte is ignored (opacity comes from setAlpha). */
	public void setColor(int rgb) {
		color = rgb | 0xff000000;
	}

	public void setMaxWidth(int w) {
		maxWidth = w;
		layout();
	}

	public void setLineSpace(int px) {
		lineSpace = px;
		layout();
	}

	private void layout() {
		lines.clear();
		float widest = 0;
		for (String para : text.split("\n", -1)) {
			int start = 0;
			for (int i = 1; i <= para.length(); i++) {
				if (maxWidth > 0 && i - start > 1 && paint.measureText(para, start, i) > maxWidth) {
					lines.add(para.substring(start, i - 1));
					start = i - 1;
				}
			}
			lines.add(para.substring(start));
		}
		for (String l : lines) {
			widest = Math.max(widest, paint.measureText(l));
		}
		width = text.length() == 0 ? 0 : (int) Math.ceil(widest);
		height = text.length() == 0 ? 0 : Math.round(lines.size() * paint.getTextSize() + (lines.size() - 1) * lineSpace);
	}

	@Override
	protected void drawSelf(Canvas c, Paint p) {
		paint.setColor(color);
		paint.setAlpha(opaque(alpha));
		float size = paint.getTextSize(), left = -anchorX * width, top = -anchorY * height;
		for (int i = 0; i < lines.size(); i++) {
			c.drawText(lines.get(i), left, top + i * (size + lineSpace) + size * 0.85f, paint);
		}
	}
}
