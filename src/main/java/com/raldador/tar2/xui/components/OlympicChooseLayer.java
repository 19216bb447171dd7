package com.raldador.tar2.xui.components;

import a5game.common.XActionListener;
import a5game.common.XButton;

import com.raldador.race.data.UserData;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.xui.gamestate.XGSCombat;

/**
 * Sign-up chooser: tapping one of the two stars pays the fee (20 diamonds the first time, 100 to
 * sign up again) and signs up for that star. A star id of -1 (no star list) shows no button.
 */
public class OlympicChooseLayer extends PanelLayer {
	public XGSCombat xgscombat = null;
	private XButton btn_left = null;
	private XButton btn_right = null;
	private int left_star_id = -1;
	private int right_star_id = -1;

	/** The star ids are 0-based role ids. */
	public OlympicChooseLayer(XActionListener listener, int leftStarId, int rightStarId) {
		super(listener, "选择支持的明星  " + getPrice(), ResDefine.COMBATVIEW.AOYUN_BG);
		this.left_star_id = leftStarId;
		this.right_star_id = rightStarId;
		init();
	}

	/** 20 diamonds for a first sign-up, 100 to sign up again. */
	private static int getPrice() {
		return UserData.instance().getIsSignedUp() == 0 ? 20 : 100;
	}

	@Override
	protected void onButton(Object source) {
		if (source == btn_left) {
			signUp(left_star_id);
		} else if (source == btn_right) {
			signUp(right_star_id);
		}
	}

	/** Too few diamonds take nothing and open the diamond purchase layer. */
	private void signUp(int starId) {
		if (UserData.instance().addDiam(-getPrice())) {
			UserData.instance().setIsSignedUp(1);
			UserData.instance().setSignedStarId(starId);
			UserData.instance().save();
			close();
		} else {
			getXGS().addComponent(new CommScendLayer(CommScendLayer.STATE_DIAMBUY, 0, null));
		}
	}

	@Override
	public void init() {
		super.init();
		btn_left = starButton(left_star_id, -120);
		btn_right = starButton(right_star_id, 120);
	}

	private XButton starButton(int starId, float x) {
		XButton btn = XButton.createImgsButton(starId < 0 ? ResDefine.ChooseView.AOYUNSAI_REN[0]
				: ResDefine.ChooseView.AOYUNSAI_REN[starId]);
		btn.setPos(x - btn.getWidth() / 2, -btn.getHeight() / 2);
		btn.setVisible(starId >= 0);
		addButton(btn, panel);
		return btn;
	}
}
