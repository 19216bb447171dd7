// Stand-in for the a5game 2D engine, written for this project (not the original).
package a5game.common;

/** A touch in design units: action 0 down, 1 up, 2 move, 3 cancel; id is the pointer id. */
public class XMotionEvent {
	private final int action, id;
	private final float x, y;

	public XMotionEvent(int action, int id, float x, float y) {
		this.action = action;
		this.id = id;
		this.x = x;
		this.y = y;
	}

	public int getAction() {
		return action;
	}

	public int getID() {
		return id;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
