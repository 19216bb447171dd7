// Stand-in for the a5game 2D engine, written for this project (not the original).
package a5game.motion;

public class XRotateTo extends XFiniteTimeMotion {
	private final float to;
	private float from, diff;

	public XRotateTo(float duration, float deg) {
		super(duration);
		to = deg;
	}

	@Override
	void begin(XNode n) {
		from = n.rotation % 360;
		if (from < 0) {
			from += 360;
		}
		diff = (to - from) % 360;
		if (diff > 180) {
			diff -= 360;
		} else if (diff <= -180) {
			diff += 360;
		}
	}

	@Override
	void apply(XNode n, float t) {
		n.setRotation(from + diff * t);
	}
}
