package com.raldador.race.componements;

import com.raldador.race.data.UICV;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.TextureCache3D;

/**
 * Countdown of a timed race. It shows the last ten seconds in large digits and tells the game
 * when the time is up.
 */
public class GoldRaceCountDown extends SAnimPanel {
	private final SAnimLabel label;
	private JPCTGameView3D game = null;
	private float left = -1;

	public GoldRaceCountDown() {
		this(1);
	}

	/** type 0 is the Olympic variant; both count the same way. */
	public GoldRaceCountDown(int type) {
		super(0, 0);
		label = new SAnimLabel("", 70, 0, 202,
				TextureCache3D.getTexture(ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG),
				SAnimLabel.digitFont("game_mingci", 58), 100);
		addChild(label);
	}

	public void autoPlay(float duration, JPCTGameView3D m_game) {
		game = m_game;
		left = duration;
	}

	@Override
	public boolean update(float dt) {
		if (left > 0) {
			left -= dt;
			// Rounded as the HUD's TIME label rounds the same seconds.
			label.setText(UICV.formatLevelBest(left));
			label.setVisible(left <= 10);
			if (left <= 0) {
				setVisible(false);
				if (game != null)
					game.onTimeUp();
			}
		}
		return super.update(dt);
	}
}
