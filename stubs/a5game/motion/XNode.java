// Stand-in for the a5game 2D engine, written for this project (not the original).
package a5game.motion;

import java.util.ArrayList;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/** Scene-graph node: its position is its anchor point and the origin of its children, clip, scale and rotation. */
public class XNode extends XMotionNode {
	XNode parent;
	final ArrayList<XNode> children = new ArrayList<XNode>();
	int z;
	float posX, posY, anchorX, anchorY, scaleX = 1, scaleY = 1, rotation, alpha = 1;
	int width, height;
	boolean visible = true;
	Rect clip;

	public XNode() {
	}

	public void init() {
	}

	/** Stops the motions of this subtree. */
	public void cleanup() {
		for (XNode c : new ArrayList<XNode>(children)) {
			c.cleanup();
		}
		stopMotionsOf(this);
	}

	public void draw(Canvas c, Paint p) {
		if (!visible) {
			return;
		}
		int saved = c.save();
		c.translate(posX, posY);
		if (rotation != 0) {
			c.rotate(rotation);
		}
		if (scaleX != 1 || scaleY != 1) {
			c.scale(scaleX, scaleY);
		}
		if (clip != null) {
			c.clipRect(clip);
		}
		XNode[] list = children.toArray(new XNode[0]);
		int i = 0;
		for (; i < list.length && list[i].z < 0; i++) {
			list[i].draw(c, p);
		}
		drawSelf(c, p);
		for (; i < list.length; i++) {
			list[i].draw(c, p);
		}
		c.restoreToCount(saved);
	}

	/** Draws this node's own content in its local frame. */
	protected void drawSelf(Canvas c, Paint p) {
	}

	public void addChild(XNode n) {
		addChild(n, 0);
	}

	public void addChild(XNode n, int z) {
		n.removeFromParent();
		n.parent = this;
		n.z = z;
		int i = children.size();
		while (i > 0 && children.get(i - 1).z > z) {
			i--;
		}
		children.add(i, n);
	}

	public void removeFromParent() {
		if (parent != null) {
			parent.children.remove(this);
			parent = null;
		}
	}

	public void removeAllChild() {
		for (XNode c : children) {
			c.parent = null;
		}
		children.clear();
	}

	public void setPos(float x, float y) {
		posX = x;
		posY = y;
	}

	public void setPosX(float x) {
		posX = x;
	}

	public void setPosY(float y) {
		posY = y;
	}

	public float getPosX() {
		return posX;
	}

	public float getPosY() {
		return posY;
	}

	/** Unscaled size of the content. */
	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setContentSize(int w, int h) {
		width = w;
		height = h;
	}

	public void setAnchorPoint(float ax, float ay) {
		anchorX = ax;
		anchorY = ay;
	}

	public void setScale(float s) {
		scaleX = s;
		scaleY = s;
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public void setScaleY(float s) {
		scaleY = s;
	}

	public void setRotation(float deg) {
		rotation = deg;
	}

	/** Sets the alpha of this node and of all its current descendants. */
	public void setAlpha(float a) {
		alpha = a;
		for (XNode c : children) {
			c.setAlpha(a);
		}
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setClipRect(Rect r) {
		clip = r;
	}

	/** The node's own content rect in its local frame. */
	protected RectF localBounds() {
		float w = getWidth(), h = getHeight();
		return new RectF(-anchorX * w, -anchorY * h, -anchorX * w + w, -anchorY * h + h);
	}

	/** Axis-aligned screen (design) rect covering the local rect r under this node's world transform. */
	protected RectF worldBounds(RectF r) {
		RectF out = null;
		float[][] pts = {{r.left, r.top}, {r.right, r.top}, {r.left, r.bottom}, {r.right, r.bottom}};
		for (float[] pt : pts) {
			float x = pt[0], y = pt[1];
			for (XNode n = this; n != null; n = n.parent) {
				x *= n.scaleX;
				y *= n.scaleY;
				if (n.rotation != 0) {
					double a = Math.toRadians(n.rotation);
					float cos = (float) Math.cos(a), sin = (float) Math.sin(a);
					float rx = x * cos - y * sin;
					y = x * sin + y * cos;
					x = rx;
				}
				x += n.posX;
				y += n.posY;
			}
			if (out == null) {
				out = new RectF(x, y, x, y);
			} else {
				out.union(x, y);
			}
		}
		return out;
	}

	/** True if this node and all its ancestors are visible. */
	protected boolean shownInTree() {
		for (XNode n = this; n != null; n = n.parent) {
			if (!n.visible) {
				return false;
			}
		}
		return true;
	}

	static int opaque(float a) {
		return Math.max(0, Math.min(255, Math.round(a * 255)));
	}
}
