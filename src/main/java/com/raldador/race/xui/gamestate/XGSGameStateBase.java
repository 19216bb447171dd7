package com.raldador.race.xui.gamestate;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XMotionEvent;
import a5game.motion.XAnimationSprite;
import a5game.motion.XAnimationSpriteDelegate;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XNode;

import com.raldador.race.view.ComponentBase;
import com.raldador.race.view.GameStateView;
import com.raldador.tools.ScreenManager;

import java.util.ArrayList;

/**
 * Base of every screen. The owning view calls init() after construction (never the constructor,
 * so subclass field initializers have run), then cycle(dt) each frame and handleEvent per touch.
 * Open layers sit in components: they are cycled, and offered events top-most first; while any is
 * open the screen below gets no events. Layers may be added or closed while the list is walked.
 */
public class XGSGameStateBase extends XNode implements XActionListener, XMotionDelegate, XAnimationSpriteDelegate {
	
	/** Layers stay above the screen's own nodes. */
	private static final int COMPONENT_Z = 100;
	
	protected GameStateView parent;
	protected ScreenManager screen;
	protected ArrayList<ComponentBase> components = new ArrayList<ComponentBase>();
	
	public XGSGameStateBase(GameStateView p) {
		parent = p;
		screen = ScreenManager.sharedScreenManager();
	}
	
	public void addComponent(ComponentBase c) {
		c.setXGS(this);
		addChild(c, COMPONENT_Z);
		components.add(c);
	}
	
	public void removeComponent(ComponentBase c) {
		components.remove(c);
	}
	
	public void cycle(float dt) {
		for (ComponentBase c : new ArrayList<ComponentBase>(components)) {
			if (components.contains(c)) {
				c.cycle(dt);
			}
		}
	}
	
	public boolean handleEvent(XMotionEvent event) {
		ArrayList<ComponentBase> open = new ArrayList<ComponentBase>(components);
		for (int i = open.size() - 1; i >= 0; i--) {
			if (components.contains(open.get(i)) && open.get(i).handleEvent(event)) {
				return true;
			}
		}
		return !open.isEmpty();
	}
	
	/** The back key closes the top layer. */
	public void onBackPressed() {
		if (!components.isEmpty()) {
			components.get(components.size() - 1).close();
		}
	}
	
	@Override
	public void actionPerformed(XActionEvent e) {
	}
	
	@Override
	public void onMotionFinish(XMotion m, XMotionNode n) {
	}
	
	@Override
	public void onAnimationFinish(XAnimationSprite s) {
	}
}
