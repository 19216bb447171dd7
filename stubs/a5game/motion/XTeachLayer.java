// Stand-in for the a5game 2D engine, written for this project (not the original).
package a5game.motion;

import java.util.ArrayList;

import a5game.common.XButton;
import a5game.common.XMotionEvent;
import a5game.lucidanimation.AnimationElement;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/** Tutorial overlay: dims the screen except the target button, shows its animations there and lets only that button be pressed. */
public class XTeachLayer extends XNode {
	private static final Paint DIM = new Paint();
	private final XButton target;
	private final ArrayList<AnimationElement> anims = new ArrayList<AnimationElement>();

	public XTeachLayer(int type, XButton target) {
		this.target = target;
		runMotion(new XMotion() {
			private boolean attached;

			@Override
			float update(float dt) {
				attached |= parent != null;
				for (AnimationElement a : anims) {
					a.advance(dt);
				}
				return attached && parent == null ? 0 : -1;
			}
		});
	}

	public void addAnim(AnimationElement a) {
		anims.add(a);
	}

	/** Offers the event to the target button only; swallows it. */
	public boolean handleEvent(XMotionEvent e) {
		if (target != null) {
			target.handleEvent(e);
		}
		return true;
	}

	@Override
	protected void drawSelf(Canvas c, Paint p) {
		// the hole and the animations use screen coordinates, so undo this layer's offset (it is not scaled in practice)
		RectF me = worldBounds(new RectF(0, 0, 0, 0));
		RectF t = target == null ? new RectF() : target.worldBounds(target.localBounds());
		t.offset(-me.left, -me.top);
		Path dim = new Path();
		dim.setFillType(Path.FillType.EVEN_ODD);
		dim.addRect(-me.left, -me.top, 854 - me.left, 480 - me.top, Path.Direction.CW);
		dim.addRect(t, Path.Direction.CW);
		DIM.setColor(0x80000000);
		c.drawPath(dim, DIM);
		for (AnimationElement a : anims) {
			a.draw(c, t.centerX(), t.centerY(), alpha);
		}
	}
}
