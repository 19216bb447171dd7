/*
 * Each button offers one OFFERS row, labelled like "1000 gold: 10 dia". A tap deducts the diamonds
 * through addDiam with a negative amount. If that call returns true, the gold is added and saved;
 * if it returns false, a diamond-shortage layer opens.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionListener;
import a5game.common.XButton;

import com.raldador.race.data.UserData;

/**
 * Buys gold for diamonds; too few diamonds opens the diamond offer.
 */
public class GoldBuyLayer extends PanelLayer {
	
	public static int move_state = 0;
	
	/** {diamonds, gold} per offer. */
	static final int[][] OFFERS = {{10, 1000}, {50, 6000}};
	private XButton[] offer_btns = new XButton[OFFERS.length];
	
	public GoldBuyLayer(XActionListener listener) {
		super(listener, "GoldBuyLayer");
		init();
	}
	
	@Override
	public void init() {
		super.init();
		for (int i = 0; i < OFFERS.length; i++) {
			offer_btns[i] = addButton(OFFERS[i][1] + " gold: " + OFFERS[i][0] + " dia", -110 + 220 * i, 40);
		}
	}
	
	@Override
	protected void onButton(Object source) {
		for (int i = 0; i < OFFERS.length; i++) {
			if (source == offer_btns[i]) {
				// For the second offer, this passes -50, and a true result then adds 6000 gold.
				if (UserData.instance().addDiam(-OFFERS[i][0])) {
					UserData.instance().addGold(OFFERS[i][1]);
					UserData.instance().save();
				} else {
					// The shortage layer gets a null listener, so nothing is told when it closes.
					getXGS().addComponent(new CommScendLayer(CommScendLayer.STATE_DIAMBUY, 0, null));
				}
			}
		}
	}
}
