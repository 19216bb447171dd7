package com.raldador.tar2.xui.components;

import a5game.common.XActionListener;

import com.raldador.race.view.GameStateView;

/**
 * The car shop, in its smallest form.
 */
public class ShoppingLayer extends PanelLayer {
	
	public ShoppingLayer(XActionListener listener, GameStateView parent, boolean fromHome) {
		super(listener, "ShoppingLayer");
		init();
	}
}
