package com.raldador.tar2.xui.components;

import a5game.common.XActionListener;

/**
 * The daily treasure hunt panel, in its smallest form.
 */
public class TreasureHunt extends PanelLayer {

	public TreasureHunt(XActionListener listener) {
		super(listener, "TreasureHunt");
		init();
	}
}
