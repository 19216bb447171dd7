package com.raldador.jpct.action3d;

import com.threed.jpct.Object3D;

/**
 * Runs its actions one after the other; time left over by one goes to the next.
 */
public class ActionSequence extends Action3D {
	private Action3D[] actions;
	private int index;

	public static ActionSequence create(Action3D... actions) {
		ActionSequence s = new ActionSequence();
		s.actions = actions;
		return s;
	}

	@Override
	public void start(Object3D target) {
		super.start(target);
		index = 0;
		if (actions.length > 0)
			actions[0].start(target);
	}

	@Override
	public float step(float dt) {
		while (index < actions.length) {
			float left = actions[index].step(dt);
			if (left < 0)
				return -1;
			dt = left;
			if (++index < actions.length)
				actions[index].start(target);
		}
		return dt;
	}
}
