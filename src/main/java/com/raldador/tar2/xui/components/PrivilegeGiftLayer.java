package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;

import com.raldador.race.data.UserData;
import com.raldador.tar2.data.ResDefine;

/**
 * The shop: one button per gift bundle, each opening PrivilegeBuyLayer in that bundle's
 * buy_state. Opening the shop claims the shop buttons' red dots.
 */
public class PrivilegeGiftLayer extends PanelLayer {
	
	public static int move_state = 0;
	
	/** buy_state of each offered bundle (5 is not a bundle). */
	private static final int[] BUNDLES = {0, 1, 2, 3, 4, 6};
	private XButton[] gift_btns = new XButton[BUNDLES.length];
	
	public PrivilegeGiftLayer(XActionListener listener) {
		super(listener, "PrivilegeGiftLayer");
		init();
	}
	
	@Override
	public void init() {
		super.init();
		UserData.instance().setBtnGeted(ResDefine.STORE.SHOPPING_BTN);
		UserData.instance().setBtnGeted(ResDefine.STORE.CHEAP_SHOP_BTN);
		for (int i = 0; i < BUNDLES.length; i++) {
			gift_btns[i] = addButton("Gift " + BUNDLES[i], -150 + 150 * (i % 3), -30 + 80 * (i / 3));
		}
	}
	
	@Override
	protected void onButton(Object source) {
		for (int i = 0; i < BUNDLES.length; i++) {
			if (source == gift_btns[i]) {
				PrivilegeBuyLayer.buy_state = BUNDLES[i];
				getXGS().addComponent(new PrivilegeBuyLayer(new XActionListener() {
					@Override
					public void actionPerformed(XActionEvent e) {
						PrivilegeBuyLayer.buy_state = -1;
					}
				}));
			}
		}
	}
}
