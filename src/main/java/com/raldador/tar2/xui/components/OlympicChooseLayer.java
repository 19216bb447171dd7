package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XLabel;
import a5game.motion.XSprite;

import com.raldador.race.data.UserData;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.xui.gamestate.XGSCombat;
import com.raldador.tools.ScreenManager;

/**
 * Sign-up chooser: tapping one of the two stars pays the fee (20 diamonds the first time, 100 to
 * sign up again) and signs up for that star. A star id of -1 (no star list) shows no button.
 */
public class OlympicChooseLayer extends ComponentBase implements XActionListener {
	public XGSCombat xgscombat = null;
	XActionListener listener = null;
	private XButtonGroup buttons = new XButtonGroup();
	private XButton btn_close = null;
	private XButton btn_left = null;
	private XButton btn_right = null;
	private int left_star_id = -1;
	private int right_star_id = -1;

	/** The star ids are 0-based role ids. */
	public OlympicChooseLayer(XActionListener listener, int leftStarId, int rightStarId) {
		this.listener = listener;
		this.left_star_id = leftStarId;
		this.right_star_id = rightStarId;
		init();
	}

	/** 20 diamonds for a first sign-up, 100 to sign up again. */
	private static int getPrice() {
		return UserData.instance().getIsSignedUp() == 0 ? 20 : 100;
	}

	@Override
	public void actionPerformed(XActionEvent event) {
		if (event.getSource() == btn_close) {
			close();
		} else if (event.getSource() == btn_left) {
			signUp(left_star_id);
		} else if (event.getSource() == btn_right) {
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

	public void close() {
		listener.actionPerformed(null);
		removeFromParent();
	}

	@Override
	public void cycle(float delta) {
		buttons.cycle();
	}

	@Override
	public boolean handleEvent(XMotionEvent event) {
		buttons.handleEvent(event);
		return true;
	}

	@Override
	public void init() {
		super.init();
		ScreenManager screen = ScreenManager.sharedScreenManager();
		XColorRect rect = new XColorRect(0, 0, (int) screen.getWidth(),
				(int) screen.getHeight(), 0xFF000000);
		rect.setAlpha(0.6f);
		addChild(rect);

		XSprite bg = new XSprite(ResDefine.COMBATVIEW.AOYUN_BG);
		bg.setPos(screen.getCenterX(), screen.getCenterY());
		addChild(bg);

		XLabel title = new XLabel("选择支持的明星  " + getPrice(), 20);
		title.setPos(-title.getWidth() / 2, bg.getHeight() / 2 - 40);
		bg.addChild(title);

		btn_left = starButton(left_star_id, -120);
		bg.addChild(btn_left);
		btn_right = starButton(right_star_id, 120);
		bg.addChild(btn_right);

		btn_close = XButton.createImgsButton(ResDefine.MineMessageView.CLOSE);
		btn_close.setPos(bg.getWidth() / 2 - btn_close.getWidth() / 2, -bg.getHeight() / 2 - btn_close.getHeight());
		btn_close.setActionListener(this);
		buttons.addButton(btn_close);
		bg.addChild(btn_close);
	}

	private XButton starButton(int starId, float x) {
		XButton btn = XButton.createImgsButton(starId < 0 ? ResDefine.ChooseView.AOYUNSAI_REN[0]
				: ResDefine.ChooseView.AOYUNSAI_REN[starId]);
		btn.setPos(x - btn.getWidth() / 2, -btn.getHeight() / 2);
		btn.setVisible(starId >= 0);
		btn.setActionListener(this);
		buttons.addButton(btn);
		return btn;
	}
}
