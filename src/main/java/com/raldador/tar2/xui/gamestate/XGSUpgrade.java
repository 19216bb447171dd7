/*
 * Shows the selected car's values in a CarAttrBox and a label with its upgrade level and next
 * cost. Each tap on the button buys one level, in gold when the part's cost id is -1 and in
 * diamonds otherwise. After a paid level it saves, refills the box and passes the differences in
 * the first three values as the gains. While open, the screen is registered with MessageManager.
 * On the way home it clears that registration and sets UserData.upgradeToHome.
 */
package com.raldador.tar2.xui.gamestate;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.motion.XLabel;

import com.raldador.race.data.CarInfo;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.view.GameStateView;
import com.raldador.tar2.data.MessageManager;
import com.raldador.tar2.xui.components.CarAttrBox;
import com.raldador.tar2.xui.components.CommScendLayer;

/**
 * Car upgrade: the selected car's attribute bars and cards, and one button that buys the next
 * upgrade level.
 */
public class XGSUpgrade extends XGSScreenBase {
	
	private int car = 0;
	private CarAttrBox box = null;
	private XLabel info = null;
	private XButton btn_upgrade = null;
	
	public XGSUpgrade(GameStateView p) {
		super(p, "XGSUpgrade");
	}
	
	@Override
	public void init() {
		car = UserData.instance().getSelectCar();
		super.init();
		MessageManager.instance().xgsupgrade = this;
		box = new CarAttrBox(values(car), car);
		box.setPos(330, 100);
		addChild(box);
		info = new XLabel("", 20);
		info.setColor(0xffffff);
		info.setPos(520, 330);
		addChild(info);
		btn_upgrade = addButton("Upgrade", 640, 400);
		// info now exists, so this call fills the label as well as the counters.
		numUpdate();
	}
	
	/** The car's values in CarAttrBox slot order: attributes 1, 2, 0, then the nitro card. */
	static int[] values(int car) {
		CarInfo c = GameConfig.instance().getCarInfo(car);
		// Six slots: attributes 1, 2 and 0, then attribute 3 three times.
		return new int[] {c.getAttr(1), c.getAttr(2), c.getAttr(0), c.getAttr(3), c.getAttr(3), c.getAttr(3)};
	}
	
	@Override
	public void numUpdate() {
		super.numUpdate();
		// super.init reaches numUpdate through addBackground before info is built, so only the
		// counters update on that first call.
		if (info != null) {
			CarInfo c = GameConfig.instance().getCarInfo(car);
			int part = UserData.instance().getSelectPart(car);
			info.setString("Level " + c.getUpgradeLevel() + (c.isMaxLevel() ? "  max"
					: "  next: " + c.getUpgradeCost(part) + (c.getUpgradeCostID(part) == -1 ? " gold" : " diamonds")));
		}
	}
	
	@Override
	protected void onButton(Object source) {
		if (source == btn_upgrade) {
			upgrade();
		}
	}
	
	/** Pays the next level and raises it by one; too little money offers the matching buy layer. */
	private void upgrade() {
		CarInfo c = GameConfig.instance().getCarInfo(car);
		// At max level a tap does nothing.
		if (c.isMaxLevel()) {
			return;
		}
		int part = UserData.instance().getSelectPart(car);
		boolean gold = c.getUpgradeCostID(part) == -1;
		int cost = c.getUpgradeCost(part);
		// A negative amount spends it; a false result means the player holds too little.
		if (!(gold ? UserData.instance().addGold(-cost) : UserData.instance().addDiam(-cost))) {
			addComponent(new CommScendLayer(gold ? CommScendLayer.STATE_GOLDBUY : CommScendLayer.STATE_DIAMBUY, 0, new XActionListener() {
				@Override
				public void actionPerformed(XActionEvent e) {
					// After the buy layer reports back, the counters and cost label are redrawn.
					numUpdate();
				}
			}));
			return;
		}
		// The old values are read before the level rises: an attribute going from 40 to 45 shows a
		// gain of 5.
		int[] old = values(car);
		c.setUpgradeLevel(c.getUpgradeLevel() + 1);
		UserData.instance().save();
		int[] now = values(car);
		box.setValue(now, car);
		box.setAttrAdd(new int[] {now[0] - old[0], now[1] - old[1], now[2] - old[2]});
		numUpdate();
	}
	
	@Override
	protected void goHome() {
		UserData.upgradeToHome = true;
		MessageManager.instance().xgsupgrade = null;
		super.goHome();
	}
}
