// Stand-in for the a5game 2D engine, written for this project (not the original).
package a5game.motion;

public class XScaleTo extends XFiniteTimeMotion {
	private final float toX, toY;
	private float fromX, fromY;

	public XScaleTo(float duration, float s) {
		this(duration, s, s);
	}

	public XScaleTo(float duration, float sx, float sy) {
		super(duration);
		toX = sx;
		toY = sy;
	}

	@Override
	void begin(XNode n) {
		fromX = n.scaleX;
		fromY = n.scaleY;
	}

	@Override
	void apply(XNode n, float t) {
		n.setScaleX(fromX + (toX - fromX) * t);
		n.setScaleY(fromY + (toY - fromY) * t);
	}
}
