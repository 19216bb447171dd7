package com.raldador.tar2.xui.gamestate;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.motion.XLabel;
import a5game.motion.XSprite;

import com.raldador.race.view.GameStateView;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.Role;
import com.raldador.tar2.role.RoleData;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.xui.components.FastMallLayer;

/**
 * Drivers: every role's card with its level and card count, and a button that opens the quick
 * shop on the main driver's cards.
 */
public class XGSDriverNewSelect extends XGSScreenBase {
	
	private XButton btn_cards = null;
	
	public XGSDriverNewSelect(GameStateView p) {
		super(p, "XGSDriverNewSelect");
	}
	
	@Override
	public void init() {
		super.init();
		for (int i = 0; i < RoleManager.instance().getRoleCount(); i++) {
			Role role = RoleManager.instance().getRole(i);
			XSprite card = new XSprite(ResDefine.ChooseView.CARDS[i]);
			card.setScale(0.6f);
			card.setPos(127 + 150 * (i % 5), 110 + 150 * (i / 5));
			addChild(card);
			XLabel l = new XLabel(role.isUnlocked() ? "Lv " + (role.getLevel() + 1) + "  cards " + RoleData.instance().getCardNum(i) : "Locked", 16);
			l.setColor(i == RoleManager.instance().getMainDriver() ? 0xffff00 : 0xffffff);
			l.setPos(card.getPosX() - l.getWidth() / 2, card.getPosY() + 50);
			addChild(l);
		}
		btn_cards = addButton("Cards", 730, 440);
	}
	
	@Override
	protected void onButton(Object source) {
		if (source == btn_cards) {
			FastMallLayer layer = new FastMallLayer(new XActionListener() {
				@Override
				public void actionPerformed(XActionEvent e) {
					numUpdate();
				}
			});
			addComponent(layer);
			layer.roleId = RoleManager.instance().getMainDriver();
			layer.changeState();
		}
	}
}
