package com.raldador.tar2.xui.components;

import a5game.common.XActionListener;

import com.raldador.race.data.UserData;
import com.raldador.tar2.data.ResDefine;

/**
 * The achievements panel, in its smallest form. Opening it marks it entered, which lets the
 * home screen show the driver-switch tutorial.
 */
public class AchieveLayer extends PanelLayer {

	public AchieveLayer(XActionListener listener) {
		super(listener, "AchieveLayer");
		init();
	}
	
	@Override
	public void init() {
		super.init();
		UserData.instance().setBtnGeted(ResDefine.STORE.COMEIN_ACHIEVELAYER);
	}
}
