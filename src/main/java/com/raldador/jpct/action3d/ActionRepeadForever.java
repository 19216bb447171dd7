package com.raldador.jpct.action3d;

import com.threed.jpct.Object3D;

/**
 * Restarts its action each time it ends, forever.
 */
public class ActionRepeadForever extends Action3D {
	private Action3D action;

	public static ActionRepeadForever create(Action3D action) {
		ActionRepeadForever r = new ActionRepeadForever();
		r.action = action;
		return r;
	}

	@Override
	public void start(Object3D target) {
		super.start(target);
		action.start(target);
	}

	@Override
	public float step(float dt) {
		float left = action.step(dt);
		// A pass that takes no time would loop without end; one restart per step is enough then.
		while (left >= 0) {
			action.start(target);
			if (left == 0 || left >= dt)
				break;
			dt = left;
			left = action.step(dt);
		}
		return -1;
	}
}
