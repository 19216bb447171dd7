// Stand-in for the a5game 2D engine, written for this project (not the original).
package a5game.motion;

public class XMoveBy extends XFiniteTimeMotion {
	private final float dx, dy;
	private float fromX, fromY;

	public XMoveBy(float duration, float dx, float dy) {
		super(duration);
		this.dx = dx;
		this.dy = dy;
	}

	@Override
	void begin(XNode n) {
		fromX = n.getPosX();
		fromY = n.getPosY();
	}

	@Override
	void apply(XNode n, float t) {
		n.setPos(fromX + dx * t, fromY + dy * t);
	}
}
