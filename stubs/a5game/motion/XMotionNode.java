// Stand-in for the a5game 2D engine, written for this project (not the original).
package a5game.motion;

import java.util.ArrayList;

public abstract class XMotionNode {
	private static final ArrayList<XMotion> running = new ArrayList<XMotion>();

	/** Starts m on this node; it first advances at the next updateAll. */
	public void runMotion(XMotion m) {
		if (m == null) {
			return;
		}
		if (m.running) {
			running.remove(m);
		}
		m.start(this);
		m.running = true;
		running.add(m);
	}

	/** Advances every running motion by dt seconds; delegates fire from here. */
	public static void updateAll(float dt) {
		for (XMotion m : running.toArray(new XMotion[0])) {
			if (m.running && m.update(dt) >= 0) {
				m.running = false;
				running.remove(m);
				m.finish();
			}
		}
	}

	/** Drops every running motion (a new app context starts clean). */
	public static void stopAll() {
		for (XMotion m : running) {
			m.running = false;
		}
		running.clear();
	}

	static void stopMotionsOf(XMotionNode n) {
		for (XMotion m : running.toArray(new XMotion[0])) {
			if (m.target == n) {
				m.running = false;
				running.remove(m);
			}
		}
	}
}
