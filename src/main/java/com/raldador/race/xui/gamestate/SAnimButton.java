package com.raldador.race.xui.gamestate;

import a5game.common.XMotionEvent;

import com.raldador.race.componements.SAnimComponent;
import com.raldador.race.data.BlitData;
import com.raldador.race.data.BlitDataCache;
import com.raldador.tools.TextureCache3D;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;

/**
 * A HUD button drawn from atlas frames (a pressed frame while held). touchEvent answers the
 * button's id while it takes a down or move, 0 otherwise; the touch area is the frame's box or
 * the range set (x, y, w, h in screen pixels). Hiding does not stop touches, disabling does.
 */
public class SAnimButton extends SAnimComponent {
	private final BlitData normal, pressedBlit;
	private final Texture tex;
	private int id;
	private int[] range = null;
	private float scaleX = 1;
	private boolean touchEnable = true, pressed = false;

	public SAnimButton(String blit, String texture) {
		this(blit, blit, texture);
	}

	public SAnimButton(String normalBlit, String pressedBlit, String texture) {
		super(0, 0);
		normal = BlitDataCache.get(normalBlit);
		this.pressedBlit = BlitDataCache.get(pressedBlit);
		tex = TextureCache3D.getTexture(texture);
	}

	public int getWidth() {
		return normal.sourceWidth;
	}

	public int getHeight() {
		return normal.sourceHeight;
	}

	public void setTouchRange(int x, int y, int w, int h) {
		range = new int[] { x, y, w, h };
	}

	public void setID(int id) {
		this.id = id;
	}

	public int getID() {
		return id;
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public void setTouchEnable(boolean b) {
		touchEnable = b;
		if (!b)
			pressed = false;
	}

	public boolean isTouchEnable() {
		return touchEnable;
	}

	public int touchEvent(XMotionEvent e) {
		int[] r = range != null ? range : new int[] { x, y, getWidth(), getHeight() };
		boolean hit = touchEnable && e.getX() >= r[0] && e.getX() < r[0] + r[2]
				&& e.getY() >= r[1] && e.getY() < r[1] + r[3];
		int a = e.getAction();
		pressed = hit && (a == 0 || a == 2);
		return pressed ? id : 0;
	}

	@Override
	public void draw(FrameBuffer fb) {
		if (!visible)
			return;
		BlitData b = pressed ? pressedBlit : normal;
		fb.blit(tex, b.sourceX, b.sourceY, x, y, b.sourceWidth, b.sourceHeight,
				Math.round(b.sourceWidth * scaleX), b.sourceHeight, -1, false);
	}
}
