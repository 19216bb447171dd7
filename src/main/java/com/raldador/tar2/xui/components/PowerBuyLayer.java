/*
 * Each button offers one OFFERS row, labelled like "10 power: 10 dia". A tap deducts the diamonds
 * through addDiam. If that call returns true, the power is added with addPowerForce and saved; if
 * it returns false, a diamond-shortage layer opens instead.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionListener;
import a5game.common.XButton;

import com.raldador.race.data.UserData;

/**
 * Buys power for diamonds, past the regen ceiling; too few diamonds opens the diamond offer.
 */
public class PowerBuyLayer extends PanelLayer {
	
	public static int move_state = 0;
	
	/** {diamonds, power} per offer. */
	static final int[][] OFFERS = {{10, 10}, {40, 50}};
	private XButton[] offer_btns = new XButton[OFFERS.length];
	
	public PowerBuyLayer(XActionListener listener) {
		super(listener, "PowerBuyLayer");
		init();
	}
	
	@Override
	public void init() {
		super.init();
		for (int i = 0; i < OFFERS.length; i++) {
			offer_btns[i] = addButton(OFFERS[i][1] + " power: " + OFFERS[i][0] + " dia", -110 + 220 * i, 40);
		}
	}
	
	@Override
	protected void onButton(Object source) {
		for (int i = 0; i < OFFERS.length; i++) {
			if (source == offer_btns[i]) {
				// For the second offer, this deducts 40 diamonds, and a true result gives 50
				// power.
				if (UserData.instance().addDiam(-OFFERS[i][0])) {
					UserData.instance().addPowerForce(OFFERS[i][1]);
					UserData.instance().save();
				} else {
					// The shortage layer is opened with a null listener, so nothing is notified
					// when it closes.
					getXGS().addComponent(new CommScendLayer(CommScendLayer.STATE_DIAMBUY, 0, null));
				}
			}
		}
	}
}
