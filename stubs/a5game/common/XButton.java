// Stand-in for the a5game 2D engine, written for this project (not the original).
package a5game.common;

import a5game.motion.XSprite;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;

/** Image button, top-left anchor. Hit-tested in screen (design) units from its current world transform, or as it stood at the first touch after its last setUpTouchRage; clicks on up inside after a down inside. */
public class XButton extends XSprite {
	private static final byte STATUS_INACTIVE = 3;
	private static final Paint DARK = new Paint();
	static {
		DARK.setColorFilter(new LightingColorFilter(0xff999999, 0));
	}
	private XActionListener listener;
	private byte status;
	private boolean pressed, pressedInside;
	private int pointer;
	private RectF range, custom, setUp;
	private int customW = -1, customH;
	private boolean setUpPending;
	private float touchScale = 1;

	private XButton() {
		setAnchorPoint(0, 0);
	}

	public static XButton createImgsButton(String path) {
		XButton b = new XButton();
		b.setTexture(path);
		return b;
	}

	/** An invisible w x h hit area at (x, y). */
	public static XButton createNoImgButton(int x, int y, int w, int h) {
		XButton b = new XButton();
		b.setPos(x, y);
		b.setContentSize(w, h);
		return b;
	}

	public void setActionListener(XActionListener l) {
		listener = l;
	}

	/** Fixes the hit rect where the button is at the next touch; until the first call it follows the button. */
	public void setUpTouchRage() {
		setUpPending = true;
	}

	/** Hit rect as an offset from the button's screen position, ignoring scale and rotation. */
	public void setTouchRange(int x, int y, int w, int h) {
		range = new RectF(x, y, x + w, y + h);
	}

	/** Hit rect in absolute screen (design) coordinates. */
	public void setCustomTouchRage(int x, int y, int w, int h) {
		custom = new RectF(x, y, x + w, y + h);
	}

	/** Hit size replacing the image size; the origin still follows the button. */
	public void setCustomTouchSize(int w, int h) {
		customW = w;
		customH = h;
	}

	/** Enlarges the hit rect about its centre. */
	public void setTouchRangeScale(float s) {
		touchScale = s;
	}

	/** 3 = inactive (ignores touches); anything else is normal. */
	public void setStatus(byte s) {
		status = s;
		if (s == STATUS_INACTIVE) {
			pressed = false;
		}
	}

	private RectF touchRect() {
		if (setUpPending) {
			setUp = liveTouchRect();
			setUpPending = false;
		}
		return setUp != null ? new RectF(setUp) : liveTouchRect();
	}

	private RectF liveTouchRect() {
		RectF r;
		if (custom != null) {
			r = new RectF(custom);
		} else if (range != null) {
			RectF o = worldBounds(new RectF());
			r = new RectF(range);
			r.offset(o.left, o.top);
		} else {
			RectF l = localBounds();
			if (customW >= 0) {
				l.right = l.left + customW;
				l.bottom = l.top + customH;
			}
			r = worldBounds(l);
		}
		r.inset(-(touchScale - 1) * r.width() / 2, -(touchScale - 1) * r.height() / 2);
		return r;
	}

	public boolean handleEvent(XMotionEvent e) {
		boolean inside = false;
		if (status != STATUS_INACTIVE && shownInTree()) {
			RectF r = touchRect();
			inside = XTool.isPointInRect(e.getX(), e.getY(), r.left, r.top, r.width(), r.height());
		}
		boolean mine = pressed && pointer == e.getID();
		switch (e.getAction()) {
		case 0:
			if (inside && !pressed) {
				pressed = pressedInside = true;
				pointer = e.getID();
				return true;
			}
			return false;
		case 2:
			if (mine) {
				pressedInside = inside;
			}
			return mine;
		case 1:
			if (mine) {
				pressed = false;
				if (inside && listener != null) {
					listener.actionPerformed(new XActionEvent(this));
				}
			}
			return mine;
		default:
			pressed = false;
			return false;
		}
	}

	@Override
	protected void drawSelf(Canvas c, Paint p) {
		if (pressed && pressedInside) {
			int saved = c.saveLayer(null, DARK);
			super.drawSelf(c, p);
			c.restoreToCount(saved);
		} else {
			super.drawSelf(c, p);
		}
	}
}
