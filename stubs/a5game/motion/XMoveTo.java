// Stand-in for the a5game 2D engine, written for this project (not the original).
package a5game.motion;

public class XMoveTo extends XFiniteTimeMotion {
	private final float toX, toY;
	private float fromX, fromY;

	public XMoveTo(float duration, float x, float y) {
		super(duration);
		toX = x;
		toY = y;
	}

	@Override
	void begin(XNode n) {
		fromX = n.getPosX();
		fromY = n.getPosY();
	}

	@Override
	void apply(XNode n, float t) {
		n.setPos(fromX + (toX - fromX) * t, fromY + (toY - fromY) * t);
	}
}
