/*
 * Quit prompt. For type 0 only, the Quit button closes the layer and then finishes the activity.
 * The owner, parent and text arguments are not used.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XButton;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.view.GameStateView;
import com.raldador.race.xui.gamestate.XGSGameStateBase;

/**
 * Back confirmation. Type 0 (from home) asks whether to quit; confirming ends the activity.
 */
public class CommonBack extends PanelLayer {
	
	private int type;
	private XButton btn_yes = null;
	
	public CommonBack(XGSGameStateBase owner, GameStateView parent, int type, String text) {
		super(null, "CommonBack");
		this.type = type;
		init();
	}
	
	@Override
	public void init() {
		super.init();
		addLabel("Quit the game?", 22, 0, -30);
		btn_yes = addButton("Quit", 0, 60);
	}
	
	@Override
	protected void onButton(Object source) {
		// For any type other than 0, Quit does nothing.
		if (source == btn_yes && type == 0) {
			close();
			RaceActivity.getInstance().finish();
		}
	}
}
