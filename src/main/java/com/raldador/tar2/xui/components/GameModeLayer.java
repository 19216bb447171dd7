/*
 * Three buttons lead away from the home screen. Story closes the layer and then sends a view
 * message. Gold race opens the gold ticket layer in its place. Olympic closes the layer and
 * switches the view's state to a new XGSCombat.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XButton;

import com.raldador.race.view.GameStateView;
import com.raldador.tar2.xui.gamestate.XGSCombat;
import com.raldador.tar2.xui.gamestate.XGSHome;

/**
 * Chooses the game mode: story (the level list), gold race (its ticket) or the Olympic event.
 */
public class GameModeLayer extends PanelLayer {
	
	public static XGSHome parentlayer4 = null;
	
	private GameStateView view;
	private XButton btn_story = null;
	private XButton btn_gold = null;
	private XButton btn_olympic = null;
	
	public GameModeLayer(GameStateView view) {
		super(null, "GameModeLayer");
		this.view = view;
		init();
	}
	
	@Override
	public void init() {
		super.init();
		btn_story = addButton("Story", -150, 40);
		btn_gold = addButton("Gold race", 0, 40);
		btn_olympic = addButton("Olympic", 150, 40);
	}
	
	@Override
	protected void onButton(Object source) {
		if (source == btn_story) {
			close();
			// Sends the fixed message id 16777224 with arguments -1, 0 and null; the view decides
			// what to do with it.
			view.sendMessage(16777224, -1, 0, null);
		} else if (source == btn_gold) {
			// The ticket layer is added through this layer's getXGS() before close() removes this
			// layer.
			getXGS().addComponent(new GoldTicketLayer(null));
			close();
		} else if (source == btn_olympic) {
			close();
			view.setState(new XGSCombat(view));
		}
	}
}
