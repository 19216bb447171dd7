package com.raldador.tar2.gameteach;

import a5game.common.XMotionEvent;
import a5game.motion.XDelayTime;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XNode;

/**
 * Base of the in-race tutorial overlays. The host adds one over the HUD, cycles it each frame and
 * offers it every touch first. Taps count (bTouch) once the 0.4 s slide-in is over.
 */
public abstract class GameTeachBase extends XNode {
	protected boolean bTouch = false;

	@Override
	public void init() {
		super.init();
		XDelayTime wait = new XDelayTime(0.4f);
		runMotion(wait);
		wait.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion m, XMotionNode n) {
				bTouch = true;
			}
		});
	}

	public void cycle(float delta) {
	}

	public boolean handleEvent(XMotionEvent event) {
		return false;
	}
}
