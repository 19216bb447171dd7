package com.raldador.race.componements;

import com.threed.jpct.FrameBuffer;

import java.util.ArrayList;

/**
 * A group of HUD elements placed relative to the panel; hiding the panel hides them all.
 */
public class SAnimPanel extends SAnimComponent {
	private final ArrayList<SAnimComponent> children = new ArrayList<SAnimComponent>();

	public SAnimPanel(int x, int y) {
		super(x, y);
	}

	public void addChild(SAnimComponent c) {
		children.add(c);
	}

	@Override
	protected void draw(FrameBuffer fb, int ox, int oy) {
		if (!visible)
			return;
		for (SAnimComponent c : children) {
			c.draw(fb, ox + x, oy + y);
		}
	}

	@Override
	public boolean update(float dt) {
		for (SAnimComponent c : children) {
			c.update(dt);
		}
		return super.update(dt);
	}
}
