package com.raldador.tar2.xui.components;

import a5game.common.XActionListener;

/**
 * The privilege (VIP) panel, in its smallest form.
 */
public class VipNewLayer extends PanelLayer {
	public static int vip_state = 0;

	public VipNewLayer(XActionListener listener) {
		super(listener, "VipNewLayer");
		init();
	}
}
