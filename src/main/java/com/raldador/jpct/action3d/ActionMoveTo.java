/*
 * Moves the target in a straight line between two points over a set time; start() rewinds it so
 * repeats and sequences can replay it.
 */
package com.raldador.jpct.action3d;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

/**
 * Moves the target's translation from one point to another in a given time, linearly.
 */
public class ActionMoveTo extends Action3D {
	private SimpleVector from, to;
	private float duration, elapsed;

	public static ActionMoveTo create(SimpleVector from, SimpleVector to, float seconds) {
		ActionMoveTo a = new ActionMoveTo();
		a.from = from;
		a.to = to;
		a.duration = seconds;
		return a;
	}

	@Override
	public void start(Object3D target) {
		super.start(target);
		elapsed = 0;
	}

	@Override
	public float step(float dt) {
		elapsed += dt;
		float k = duration <= 0 ? 1 : Math.min(1, elapsed / duration);
		target.clearTranslation();
		target.translate(from.x + (to.x - from.x) * k, from.y + (to.y - from.y) * k,
				from.z + (to.z - from.z) * k);
		// Returns the overshoot for the next action: duration 1 with 0.4 s steps ends on the third
		// step, returning 0.2.
		return k < 1 ? -1 : elapsed - duration;
	}
}
