/*
 * A start countdown: showStart zeroes the clock and stores the duration, and each update adds dt,
 * calls startRace once as the clock crosses the duration, and hides the sprite GO_TIME seconds
 * later. Until then draw shows the whole seconds left, and after it the GO frame.
 */
package com.raldador.tar2.componemer;

import com.raldador.race.componements.JPCTGameView3D;
import com.raldador.race.componements.SAnimLabel;
import com.raldador.race.componements.SAnimSprite;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.TextureCache3D;
import com.threed.jpct.FrameBuffer;

/**
 * The start countdown, centred on its position: the seconds left, then GO, at which the race
 * starts.
 */
public class GameStartREADYGO extends SAnimSprite {
	private static final float GO_TIME = 0.8f;
	private final SAnimLabel digits;
	private JPCTGameView3D game = null;
	/**
	 * A time below 0 means idle, and update and draw then do nothing of their own.
	 */
	private float time = -1, duration = 0;

	public GameStartREADYGO(int x, int y) {
		super("game_go.png", ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
		digits = new SAnimLabel("", 0, 0, 202,
				TextureCache3D.getTexture(ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG),
				SAnimLabel.digitFont("game_mingci", 58), 150);
		setPos(x, y);
		setVisible(false);
	}

	public void showStart(int duration, JPCTGameView3D m_game) {
		game = m_game;
		this.duration = duration;
		time = 0;
		setVisible(true);
	}

	@Override
	public boolean update(float dt) {
		if (time >= 0) {
			// This is read before dt is added, so the race starts only on the one frame that
			// crosses the duration.
			boolean before = time < duration;
			time += dt;
			if (before && time >= duration && game != null)
				game.startRace();
			if (time >= duration + GO_TIME) {
				time = -1;
				setVisible(false);
			}
		}
		return super.update(dt);
	}

	@Override
	protected void draw(FrameBuffer fb, int ox, int oy) {
		if (!visible || time < 0)
			return;
		if (time < duration) {
			// With duration 3, time 0.2 shows 3 and time 2.1 shows 1.
			digits.setText((int) Math.ceil(duration - time) + "");
			digits.setPos(getPosX(), getPosY() - 44);
			digits.draw(fb);
		} else {
			super.draw(fb, ox - getSrcWidth() / 2, oy - getSrcHeight() / 2);
		}
	}
}
