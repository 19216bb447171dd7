/*
 * Shows one card per role in a grid of five columns, each with a label built from the role's
 * unlock state, level and card count, the main driver's label in yellow. The card button opens the
 * quick shop set to the main driver. The shop's callback redraws both the counters and the labels,
 * so a change in money or cards shows at once.
 */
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
	private XSprite[] cards = null;
	private XLabel[] labels = null;
	
	public XGSDriverNewSelect(GameStateView p) {
		super(p, "XGSDriverNewSelect");
	}
	
	@Override
	public void init() {
		super.init();
		// Both arrays are sized from the role count, so freshLabels can index cards and labels by
		// role id.
		cards = new XSprite[RoleManager.instance().getRoleCount()];
		labels = new XLabel[cards.length];
		for (int i = 0; i < RoleManager.instance().getRoleCount(); i++) {
			XSprite card = new XSprite(ResDefine.ChooseView.CARDS[i]);
			card.setScale(0.6f);
			// Five cards a row, 150 units apart: role 7 is column 2, row 1, so it sits at (427,
			// 260).
			card.setPos(127 + 150 * (i % 5), 110 + 150 * (i / 5));
			addChild(card);
			cards[i] = card;
			labels[i] = new XLabel("", 16);
			addChild(labels[i]);
		}
		freshLabels();
		btn_cards = addButton("Cards", 730, 440);
	}
	
	/** Each role's level and card count, or "Locked", centred under its card. */
	private void freshLabels() {
		for (int i = 0; i < labels.length; i++) {
			Role role = RoleManager.instance().getRole(i);
			XLabel l = labels[i];
			// The level is shown one higher than getLevel, so a role at level 0 reads "Lv 1".
			l.setString(role.isUnlocked() ? "Lv " + (role.getLevel() + 1) + "  cards " + RoleData.instance().getCardNum(i) : "Locked");
			l.setColor(i == RoleManager.instance().getMainDriver() ? 0xffff00 : 0xffffff);
			// The label is centred on the card's x and placed 50 units below it. This runs after
			// setString so that getWidth measures the new text.
			l.setPos(cards[i].getPosX() - l.getWidth() / 2, cards[i].getPosY() + 50);
		}
	}
	
	@Override
	protected void onButton(Object source) {
		if (source == btn_cards) {
			FastMallLayer layer = new FastMallLayer(new XActionListener() {
				@Override
				public void actionPerformed(XActionEvent e) {
					numUpdate();
					freshLabels();
				}
			});
			addComponent(layer);
			// roleId is set before changeState, which uses it.
			layer.roleId = RoleManager.instance().getMainDriver();
			layer.changeState();
		}
	}
}
