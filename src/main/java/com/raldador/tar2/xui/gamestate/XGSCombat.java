package com.raldador.tar2.xui.gamestate;

import a5game.common.XActionEvent;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XLabel;
import a5game.motion.XSprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.UserData;
import com.raldador.race.view.GameStateView;
import com.raldador.race.view.GameView;
import com.raldador.race.view.HomeView;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.xui.components.CommScendLayer;
import com.raldador.tar2.xui.components.OlympicRuleAndSignUpLayer;

/**
 * Olympic event screen. It opens the rule and sign-up layer on entry; below it are a back button
 * to home and, once signed up, the button that starts the event race.
 */
public class XGSCombat extends XGSGameStateBase {
	private XButtonGroup buttons = new XButtonGroup();
	private XButton btn_back = null;
	private XButton btn_race = null;

	public XGSCombat(GameStateView p) {
		super(p);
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
	public void init() {
		super.init();
		XSprite bg = new XSprite(ResDefine.COMBATVIEW.AOYUN_BG_BLUE);
		bg.setPos(screen.getCenterX(), screen.getCenterY());
		addChild(bg);

		btn_back = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BACK);
		btn_back.setActionListener(this);
		buttons.addButton(btn_back);
		addChild(btn_back);

		btn_race = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BUTTON_LVSE);
		btn_race.setPos(screen.getCenterX() - btn_race.getWidth() / 2,
				screen.getHeight() - btn_race.getHeight() - 40);
		btn_race.setActionListener(this);
		buttons.addButton(btn_race);
		addChild(btn_race);
		XLabel race_text = new XLabel("开始比赛", 20);
		race_text.setPos(btn_race.getWidth() / 2 - race_text.getWidth() / 2,
				btn_race.getHeight() / 2 - race_text.getHeight() / 2);
		btn_race.addChild(race_text);

		fresh();
		addComponent(new OlympicRuleAndSignUpLayer(this));
	}

	/** The race button shows only once signed up. */
	private void fresh() {
		btn_race.setVisible(UserData.instance().getIsSignedUp() == 1);
	}

	/**
	 * A null event is the rule layer closing. The race starts as the summary's retry starts an
	 * Olympic race: 9 power, the signed star as main driver, level 1000, come-from 4.
	 */
	@Override
	public void actionPerformed(XActionEvent e) {
		if (e == null) {
			fresh();
		} else if (e.getSource() == btn_back) {
			RaceActivity.getInstance().changeGameState(new HomeView());
		} else if (e.getSource() == btn_race) {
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

	@Override
	public void cycle(float dt) {
		super.cycle(dt);
		buttons.cycle();
	}

	@Override
	public boolean handleEvent(XMotionEvent event) {
		if (super.handleEvent(event)) {
			return true;
		}
		return buttons.handleEvent(event);
	}

	/** With no layer open, back goes home. */
	@Override
	public void onBackPressed() {
		if (components.isEmpty()) {
			RaceActivity.getInstance().changeGameState(new HomeView());
		} else {
			super.onBackPressed();
		}
	}
}
