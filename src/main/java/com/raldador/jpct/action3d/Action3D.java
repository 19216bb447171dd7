package com.raldador.jpct.action3d;

import com.threed.jpct.Object3D;

/**
 * Base of the timed actions an ActionExecutor runs on an Object3D.
 */
public abstract class Action3D {
	protected Object3D target;

	/** Binds the target and rewinds the action. */
	public void start(Object3D target) {
		this.target = target;
	}

	/** Advances by dt seconds; returns the part of dt left over once done, or -1 while running. */
	public abstract float step(float dt);
}
