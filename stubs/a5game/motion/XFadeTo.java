// Stand-in for the a5game 2D engine, written for this project (not the original).
package a5game.motion;

public class XFadeTo extends XFiniteTimeMotion {
	private final float to;
	private float from;

	public XFadeTo(float duration, float alpha) {
		super(duration);
		to = alpha;
	}

	@Override
	void begin(XNode n) {
		from = n.alpha;
	}

	@Override
	void apply(XNode n, float t) {
		n.setAlpha(from + (to - from) * t);
	}
}
