// Stand-in for the a5game 2D engine, written for this project (not the original).
package a5game.motion;

public class XSequence extends XFiniteTimeMotion {
	private final XFiniteTimeMotion[] steps;
	private int index;

	public XSequence(XFiniteTimeMotion... steps) {
		super(0);
		this.steps = steps;
	}

	@Override
	void start(XMotionNode n) {
		super.start(n);
		index = 0;
		if (steps.length > 0) {
			steps[0].start(n);
		}
	}

	@Override
	float update(float dt) {
		while (index < steps.length) {
			float left = steps[index].update(dt);
			if (left < 0) {
				return -1;
			}
			steps[index].finish();
			if (++index < steps.length) {
				steps[index].start(target);
			}
			dt = left;
		}
		return dt;
	}
}
