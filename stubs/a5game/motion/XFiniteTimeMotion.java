// Stand-in for the a5game 2D engine, written for this project (not the original).
package a5game.motion;

public abstract class XFiniteTimeMotion extends XMotion {
	final float duration;
	private float elapsed;
	private boolean begun;

	XFiniteTimeMotion(float duration) {
		this.duration = duration;
	}

	@Override
	void start(XMotionNode n) {
		super.start(n);
		elapsed = 0;
		begun = false;
	}

	@Override
	float update(float dt) {
		if (!begun) {
			begun = true;
			begin((XNode) target);
		}
		elapsed += dt;
		apply((XNode) target, duration <= 0 ? 1 : Math.min(1, elapsed / duration));
		return elapsed >= duration ? elapsed - duration : -1;
	}

	/** Captures start values when this step begins. */
	void begin(XNode n) {
	}

	/** Sets the node for progress t in 0..1. */
	void apply(XNode n, float t) {
	}
}
