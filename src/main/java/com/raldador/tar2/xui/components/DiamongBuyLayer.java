/*
 * Shows one button per OFFERS row. Tapping a button starts a payment with that row's pay id and
 * registers this layer as the callback. onSuccess looks the returned pay id up in OFFERS, then
 * adds the matching diamonds and saves; a failure changes nothing.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionListener;
import a5game.common.XButton;

import com.raldador.race.data.UserData;
import com.raldador.race.pay.RaldaDorPayCallback;
import com.raldador.race.pay.RaldadorPay;

/**
 * Buys diamonds through the billing service; the diamonds are added only on a paid answer.
 */
public class DiamongBuyLayer extends PanelLayer implements RaldaDorPayCallback {
	
	public static int move_state = 0;
	
	/** {pay id, diamonds} per offer. */
	static final int[][] OFFERS = {{1, 100}, {2, 600}};
	private XButton[] offer_btns = new XButton[OFFERS.length];
	
	public DiamongBuyLayer(XActionListener listener) {
		super(listener, "DiamongBuyLayer");
		init();
	}
	
	@Override
	public void init() {
		super.init();
		for (int i = 0; i < OFFERS.length; i++) {
			// Buttons are spaced 220 apart from -110, so the two offers sit at -110 and 110.
			offer_btns[i] = addButton(OFFERS[i][1] + " diamonds", -110 + 220 * i, 40);
		}
	}
	
	@Override
	protected void onButton(Object source) {
		for (int i = 0; i < OFFERS.length; i++) {
			if (source == offer_btns[i]) {
				RaldadorPay.getInstance().pay(OFFERS[i][0], this);
			}
		}
	}
	
	@Override
	public void onSuccess(int payId) {
		// Matching by pay id means an unknown id adds nothing; for example, pay id 2 adds 600
		// diamonds.
		for (int[] offer : OFFERS) {
			if (offer[0] == payId) {
				UserData.instance().addDiam(offer[1]);
				UserData.instance().save();
			}
		}
	}
	
	@Override
	public void onFaild(int code) {
	}
}
