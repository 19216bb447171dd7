package com.raldador.tar2.xui.components;

import a5game.common.XActionListener;

/**
 * The "mine" panel, in its smallest form.
 */
public class MineLayer extends PanelLayer {

	public MineLayer(XActionListener listener) {
		super(listener, "MineLayer");
		init();
	}
}
