package com.raldador.race.componements;

import com.threed.jpct.FrameBuffer;

/**
 * Base of the HUD elements drawn by blits into the FrameBuffer. Positions are the top-left
 * corner in design pixels, relative to the parent panel.
 */
public abstract class SAnimComponent {
	protected int x, y;
	protected boolean visible = true;

	public SAnimComponent(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void draw(FrameBuffer fb) {
		draw(fb, 0, 0);
	}

	/** Draws at (ox + x, oy + y); nothing when hidden. */
	protected void draw(FrameBuffer fb, int ox, int oy) {
	}

	public boolean update(float dt) {
		return visible;
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setPos(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getPosX() {
		return x;
	}

	public int getPosY() {
		return y;
	}
}
