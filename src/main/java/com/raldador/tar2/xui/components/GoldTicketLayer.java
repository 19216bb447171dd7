/*
 * Shows the power cost of the gold-race level from GameConfig. Start deducts that cost through
 * addPower. If that call returns true, it saves, sets the current level to the gold race, sets the
 * come-from flag to 0, closes the layer and switches the activity to a new GameView. Otherwise it
 * opens the power-shortage layer.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionListener;
import a5game.common.XButton;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.view.GameView;

/**
 * The gold race ticket: starts the gold race for its power, or offers power when too little.
 */
public class GoldTicketLayer extends PanelLayer {
	
	private XButton btn_start = null;
	
	public GoldTicketLayer(XActionListener listener) {
		super(listener, "GoldTicketLayer");
		init();
	}
	
	@Override
	public void init() {
		super.init();
		// The label is filled once at init, so it does not follow later changes to the cost.
		addLabel("Power: " + GameConfig.instance().getLevelInfo(GameConfig.GOLD_RACE_LEVEL).power, 22, 0, -30);
		btn_start = addButton("Start", 0, 60);
	}
	
	@Override
	protected void onButton(Object source) {
		if (source == btn_start) {
			// The cost is read again here, not taken from the label.
			if (UserData.instance().addPower(-GameConfig.instance().getLevelInfo(GameConfig.GOLD_RACE_LEVEL).power)) {
				UserData.instance().save();
				UserData.instance().setCurrentLevel(GameConfig.GOLD_RACE_LEVEL);
				UserData.instance().setComeFromFlag(0);
				// close() runs before the game state changes, so the listener hears of the close
				// first.
				close();
				RaceActivity.getInstance().changeGameState(new GameView());
			} else {
				getXGS().addComponent(new CommScendLayer(CommScendLayer.STATE_POWERLESS, 0, null));
			}
		}
	}
}
