package com.raldador.race.view;

import a5game.common.XMotionEvent;
import a5game.motion.XNode;

import com.raldador.race.xui.gamestate.XGSGameStateBase;

/**
 * Base of the modal layers a game state hosts. The constructor does not call init(): each
 * subclass calls it at the end of its own constructor. cycle and handleEvent hold nothing
 * essential and do not reach child components; the hosting state drives them.
 */
public class ComponentBase extends XNode {
	
	/** The state that hosts this layer; kept after closing, for late payment callbacks. */
	private XGSGameStateBase xgs = null;
	
	public void cycle(float dt) {
	}
	
	public boolean handleEvent(XMotionEvent event) {
		return false;
	}
	
	public XGSGameStateBase getXGS() {
		return xgs;
	}
	
	/** Called by XGSGameStateBase.addComponent. */
	public void setXGS(XGSGameStateBase xgs) {
		this.xgs = xgs;
	}
	
	/** Default close (the back key on the top layer); layers with a listener override it. */
	public void close() {
		removeFromParent();
	}
	
	/** Leaving the tree also leaves the host's list of open layers. */
	@Override
	public void removeFromParent() {
		super.removeFromParent();
		if (xgs != null) {
			xgs.removeComponent(this);
		}
	}
}
