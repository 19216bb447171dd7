// Stand-in for the a5game 2D engine, written for this project (not the original).
package a5game.motion;

public class XRepeatForever extends XMotion {
	private final XFiniteTimeMotion inner;

	public XRepeatForever(XFiniteTimeMotion inner) {
		this.inner = inner;
	}

	@Override
	void start(XMotionNode n) {
		super.start(n);
		inner.start(n);
	}

	@Override
	float update(float dt) {
		float left = inner.update(dt);
		// at most a few passes per tick, so a zero-length body cannot spin
		for (int i = 0; left >= 0 && i < 8; i++) {
			inner.finish();
			inner.start(target);
			left = left > 0 ? inner.update(left) : -1;
		}
		return -1;
	}
}
