package com.raldador.jpct.action3d;

import com.threed.jpct.Object3D;

/**
 * Runs one action on an Object3D, advanced by update(dt) in seconds.
 */
public class ActionExecutor {
	private final Object3D target;
	private Action3D action;

	public ActionExecutor(Object3D target) {
		this.target = target;
	}

	public void runAction(Action3D a) {
		action = a;
		a.start(target);
	}

	public void update(float dt) {
		if (action != null && action.step(dt) >= 0)
			action = null;
	}
}
