package com.raldador.tar2.componemer;

import com.raldador.race.componements.CarModelGame;
import com.raldador.race.componements.JPCTGameView3D;
import com.raldador.race.componements.SAnimPanel;
import com.raldador.race.componements.SAnimSprite;
import com.raldador.tar2.data.ResDefine;

import java.util.ArrayList;

/**
 * Mini map: each car's driver icon on an oval standing for the looped track, placed by how far
 * into the lap the car is; the player's icon is drawn last, over the others.
 */
public class LittleMapPanel extends SAnimPanel {
	private static final int CX = 80, CY = 150, RX = 60, RY = 40;
	private final JPCTGameView3D game;
	private final ArrayList<SAnimSprite> dots = new ArrayList<SAnimSprite>();

	public LittleMapPanel(JPCTGameView3D game) {
		super(0, 0);
		this.game = game;
		if (game == null)
			return;
		for (CarModelGame c : game.getCars()) {
			SAnimSprite s = new SAnimSprite("game_ditu" + c.roleId + ".png",
					ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);
			s.setScale(0.5f);
			dots.add(s);
		}
		for (int i = dots.size() - 1; i >= 0; i--) {
			addChild(dots.get(i));
		}
	}

	public void refreshPoint(CarModelGame player) {
		if (game == null)
			return;
		ArrayList<CarModelGame> cars = game.getCars();
		for (int i = 0; i < cars.size(); i++) {
			double a = 2 * Math.PI * game.getLapFraction(cars.get(i));
			SAnimSprite s = dots.get(i);
			s.setPos((int) (CX + RX * Math.sin(a)) - s.getSrcWidth() / 2,
					(int) (CY + RY * Math.cos(a)) - s.getSrcHeight() / 2);
		}
	}
}
