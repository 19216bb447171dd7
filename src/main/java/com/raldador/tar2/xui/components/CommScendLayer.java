package com.raldador.tar2.xui.components;

import a5game.common.XActionListener;
import a5game.common.XButton;

/**
 * "Not enough diamonds / power / gold": offers the matching buy layer. The listener (null allowed)
 * hears this layer close and is handed on to the buy layer, so it hears the buy layer close too.
 */
public class CommScendLayer extends PanelLayer {
	
	public static int STATE_DIAMBUY = 0;
	public static int STATE_POWERLESS = 1;
	public static int STATE_GOLDBUY = 2;
	
	private static final String[] TEXTS = {"Not enough diamonds", "Not enough power", "Not enough gold"};
	
	private int state;
	private XButton btn_buy = null;
	
	public CommScendLayer(int state, int x, XActionListener listener) {
		super(listener, "CommScendLayer");
		this.state = state;
		init();
	}
	
	@Override
	public void init() {
		super.init();
		addLabel(TEXTS[state], 22, 0, -30);
		btn_buy = addButton("Buy", 0, 60);
	}
	
	@Override
	protected void onButton(Object source) {
		if (source == btn_buy) {
			PanelLayer layer;
			if (state == STATE_POWERLESS) {
				layer = new PowerBuyLayer(listener);
			} else if (state == STATE_GOLDBUY) {
				layer = new GoldBuyLayer(listener);
			} else {
				layer = new DiamongBuyLayer(listener);
			}
			getXGS().addComponent(layer);
			close();
		}
	}
}
