package com.raldador.tar2.xui.gamestate;

import a5game.common.XActionEvent;
import a5game.common.XButton;
import a5game.motion.XSprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.UserData;
import com.raldador.race.view.GameStateView;
import com.raldador.race.view.GameView;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.xui.components.CommScendLayer;
import com.raldador.tar2.xui.components.OlympicRuleAndSignUpLayer;
import com.raldador.tar2.xui.components.PanelLayer;

/**
 * Olympic event screen. It opens the rule and sign-up layer on entry; below it are a back button
 * to home and, once signed up, the button that starts the event race.
 */
public class XGSCombat extends XGSScreenBase {
	private XButton btn_race = null;

	public XGSCombat(GameStateView p) {
		super(p, "XGSCombat");
	}

	/**
	 * Draws d into a w by h bitmap; a null drawable (missing or undecodable file) gives an empty
	 * one.
	 */
	public static Bitmap drawableToBitmap(Drawable d, int w, int h) {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		if (d != null) {
			d.setBounds(0, 0, w, h);
			d.draw(new Canvas(bitmap));
		}
		return bitmap;
	}

	@Override
	protected void addBackground() {
		XSprite bg = new XSprite(ResDefine.COMBATVIEW.AOYUN_BG_BLUE);
		bg.setPos(screen.getCenterX(), screen.getCenterY());
		addChild(bg);
	}

	@Override
	public void init() {
		super.init();
		btn_race = PanelLayer.textButton("开始比赛", 20, 0, 0);
		btn_race.setPos(screen.getCenterX() - btn_race.getWidth() / 2,
				screen.getHeight() - btn_race.getHeight() - 40);
		addButton(btn_race, this);

		fresh();
		addComponent(new OlympicRuleAndSignUpLayer(this));
	}

	/** The race button shows only once signed up. */
	private void fresh() {
		btn_race.setVisible(UserData.instance().getIsSignedUp() == 1);
	}

	/** A null event is the rule layer closing. */
	@Override
	public void actionPerformed(XActionEvent e) {
		if (e == null) {
			fresh();
		} else {
			super.actionPerformed(e);
		}
	}

	/**
	 * The race starts as the summary's retry starts an Olympic race: 9 power, the signed star as
	 * main driver, level 1000, come-from 4.
	 */
	@Override
	protected void onButton(Object source) {
		if (source == btn_race) {
			if (UserData.instance().addPower(-9)) {
				UserData.instance().save();
				RoleManager.instance().getRole(UserData.instance().getSignedStarId()).selectAsMain();
				UserData.instance().setCurrentLevel(1000);
				UserData.instance().setComeFromFlag(4);
				UserData.instance().selectCar(UserData.instance().getSelectCar());
				RaceActivity.getInstance().changeGameState(new GameView());
			} else {
				addComponent(new CommScendLayer(CommScendLayer.STATE_POWERLESS, 0, null));
			}
		}
	}
}
