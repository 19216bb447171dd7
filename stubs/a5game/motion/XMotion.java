// Stand-in for the a5game 2D engine, written for this project (not the original).
package a5game.motion;

public abstract class XMotion {
	XMotionDelegate delegate;
	XMotionNode target;
	boolean running;

	public void setDelegate(XMotionDelegate d) {
		delegate = d;
	}

	void start(XMotionNode n) {
		target = n;
	}

	/** Advances by dt; returns the time left over once finished, or -1 while running. */
	abstract float update(float dt);

	void finish() {
		if (delegate != null) {
			delegate.onMotionFinish(this, target);
		}
	}
}
