package com.raldador.tar2.xui.gamestate;

import a5game.common.XActionEvent;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XLabel;
import a5game.motion.XNode;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.UserData;
import com.raldador.race.view.GameStateView;
import com.raldador.race.view.HomeView;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.xui.components.PanelLayer;

/**
 * Common frame of the screens reached from home: a backdrop with the screen's name, the
 * player's counters, and a back button (also the back key, with no layer open) to the home screen.
 */
public class XGSScreenBase extends XGSGameStateBase {
	
	protected XButtonGroup buttons = new XButtonGroup();
	protected XButton btn_back = null;
	private XLabel counters = null;
	private String name;
	
	public XGSScreenBase(GameStateView p, String name) {
		super(p);
		this.name = name;
	}
	
	@Override
	public void init() {
		super.init();
		addBackground();
		btn_back = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BACK);
		btn_back.setPos(7, 2);
		addButton(btn_back, this);
	}
	
	/** What lies under the back button: a backdrop with the screen's name and the counters. */
	protected void addBackground() {
		addChild(new XColorRect(0, 0, (int) screen.getWidth(), (int) screen.getHeight(), 0xff203040));
		XLabel title = new XLabel(name, 26);
		title.setColor(0xffffff);
		title.setPos(screen.getCenterX() - title.getWidth() / 2, 12);
		addChild(title);
		counters = new XLabel("", 18);
		counters.setColor(0xffff00);
		counters.setPos(560, 16);
		addChild(counters);
		numUpdate();
	}
	
	/** Refreshes the counters. */
	public void numUpdate() {
		int power = UserData.instance().getPower();
		counters.setString("Gold " + UserData.instance().getGold() + "  Dia " + UserData.instance().getDiam()
				+ "  Power " + (power == -1 ? "max" : "" + power));
	}
	
	/** A green button with a text, centred at (x,y) on the screen. */
	protected XButton addButton(String text, float x, float y) {
		XButton b = PanelLayer.textButton(text, 18, x, y);
		addButton(b, this);
		return b;
	}
	
	protected void addButton(XButton b, XNode to) {
		b.setActionListener(this);
		buttons.addButton(b);
		to.addChild(b);
		b.setUpTouchRage();
	}
	
	@Override
	public void actionPerformed(XActionEvent e) {
		if (e.getSource() == btn_back) {
			goHome();
		} else {
			onButton(e.getSource());
		}
	}
	
	protected void onButton(Object source) {
	}
	
	protected void goHome() {
		RaceActivity.getInstance().changeGameState(new HomeView());
	}
	
	@Override
	public void cycle(float dt) {
		super.cycle(dt);
		buttons.cycle();
	}
	
	@Override
	public boolean handleEvent(XMotionEvent event) {
		if (!super.handleEvent(event)) {
			buttons.handleEvent(event);
		}
		return true;
	}
	
	@Override
	public void onBackPressed() {
		if (components.isEmpty()) {
			goHome();
		} else {
			super.onBackPressed();
		}
	}
}
