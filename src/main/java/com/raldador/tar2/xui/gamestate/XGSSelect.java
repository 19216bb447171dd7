/*
 * Builds up to thirty level buttons in a five-column grid, each labelled with its stars or as
 * locked. Tapping an open level pays that level's power and switches to the race view with
 * come-from flag 0. A failed payment opens the power layer instead.
 */
package com.raldador.tar2.xui.gamestate;

import a5game.common.XButton;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.view.GameStateView;
import com.raldador.race.view.GameView;
import com.raldador.tar2.xui.components.CommScendLayer;

/**
 * Story level list. A level opens once the one before it is cleared; starting it costs the level's
 * power, and too little power offers power.
 */
public class XGSSelect extends XGSScreenBase {
	
	private static final int MAX_SHOWN = 30;
	
	private XButton[] level_btns = null;
	
	public XGSSelect(GameStateView p) {
		super(p, "XGSSelect");
	}
	
	@Override
	public void init() {
		super.init();
		// For example, 42 configured levels give 30 buttons and 12 levels give 12.
		level_btns = new XButton[Math.min(MAX_SHOWN, GameConfig.instance().getLevelCount())];
		for (int i = 0; i < level_btns.length; i++) {
			String text = isOpen(i) ? (i + 1) + ": " + UserData.instance().getLevelStar(i) + " stars" : "Locked";
			// Rows are 65 units apart: button 12 is column 2, row 2, centred at (427, 230).
			level_btns[i] = addButton(text, 127 + 150 * (i % 5), 100 + 65 * (i / 5));
		}
	}
	
	static boolean isOpen(int level) {
		// Level 0 is always open; level n opens once level n-1 has a score above zero.
		return level == 0 || UserData.instance().getLevelScore(level - 1) > 0;
	}
	
	@Override
	protected void onButton(Object source) {
		for (int i = 0; i < level_btns.length; i++) {
			// Locked buttons still take taps, but isOpen makes those taps do nothing.
			if (source == level_btns[i] && isOpen(i)) {
				startLevel(i);
			}
		}
	}
	
	private void startLevel(int level) {
		if (UserData.instance().addPower(-GameConfig.instance().getLevelInfo(level).power)) {
			// The data is saved before the state changes, so the spent power stays spent.
			UserData.instance().save();
			UserData.instance().setCurrentLevel(level);
			UserData.instance().setComeFromFlag(0);
			RaceActivity.getInstance().changeGameState(new GameView());
		} else {
			addComponent(new CommScendLayer(CommScendLayer.STATE_POWERLESS, 0, null));
		}
	}
}
