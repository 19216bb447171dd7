package com.raldador.tar2.xui.components;

import a5game.common.XActionListener;

import com.raldador.race.data.UserData;
import com.raldador.tar2.data.ResDefine;

/**
 * The online activity panel, in its smallest form. Opening it marks it entered, so the home screen
 * stops opening it by itself.
 */
public class ActivityBaseLayer extends PanelLayer {
	public static int move_state = 0;

	public ActivityBaseLayer(XActionListener listener) {
		super(listener, "ActivityBaseLayer");
		init();
	}
	
	@Override
	public void init() {
		super.init();
		UserData.instance().setBtnGeted(ResDefine.STORE.COMEIN_ACTIVITYLAYER);
	}
}
