package com.raldador.race.componements;

import com.raldador.race.view.GameStateView;
import com.raldador.tar2.data.ResDefine;
import com.threed.jpct.FrameBuffer;

/**
 * The item picked up on the track: its icon slides from the screen centre into the right item
 * slot, which then takes touches; it stays shown there until play(-1).
 */
public class ShowRightBtn extends SAnimComponent {
	private static final float SLIDE = 0.3f;
	private SAnimSprite icon = null;
	private GameViewUI ui = null;
	private float time = -1;

	public ShowRightBtn() {
		super(0, 0);
	}

	public void play(int stage, GameViewUI ui, GameStateView parent) {
		this.ui = ui;
		if (stage < 0) {
			icon = null;
			time = -1;
			return;
		}
		icon = new SAnimSprite("comm_daoju" + stage + ".png", ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
		icon.setScaleX(-1);
		time = 0;
		place(0);
	}

	private void place(float k) {
		int cx = (int) (427 + (711 - 427) * k);
		icon.setPos(cx - icon.getSrcWidth() / 2, 315 - icon.getSrcHeight() / 2);
	}

	@Override
	public boolean update(float dt) {
		if (icon != null && time >= 0 && time < SLIDE) {
			time += dt;
			place(Math.min(1, time / SLIDE));
			if (time >= SLIDE)
				ui.spBtn01.setTouchEnable(true);
		}
		return super.update(dt);
	}

	@Override
	protected void draw(FrameBuffer fb, int ox, int oy) {
		if (visible && icon != null)
			icon.draw(fb, ox + x, oy + y);
	}
}
