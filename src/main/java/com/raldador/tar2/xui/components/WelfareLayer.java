package com.raldador.tar2.xui.components;

import a5game.common.XActionListener;

/**
 * The daily welfare panel, in its smallest form.
 */
public class WelfareLayer extends PanelLayer {
	public static int move_state = 0;

	public WelfareLayer(XActionListener listener) {
		super(listener, "WelfareLayer");
		init();
	}
}
