/*
 * Draws one role as a button with its card, name, a lock icon shown while the role is locked, and
 * a blinking highlight frame. Button presses reach the listener as an event whose id is the role
 * id. setState and freshLockShow update the look from outside.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTextureCache;
import a5game.common.XTool;
import a5game.motion.XFadeTo;
import a5game.motion.XNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.RoleManager;

/**
 * 换车备选车
 */
public class HomeChangeRoleCell extends XNode implements XActionListener {
	private boolean islock = false;
	// 按钮组屏蔽触摸
	private XButtonGroup buttonGroup = null;
	// 角色按钮
	private XButton bg = null;
	private XSprite bg_guang = null;
	private XSprite tip_lock = null;

	/**
	 * Indexes the card and name image arrays, so it must be valid in both.
	 */
	private int roleid = 0;

	private XActionListener listener = null;

	public HomeChangeRoleCell(int id, XActionListener listener) {
		this.roleid = id;
		this.listener = listener;
		init();
	}

	@Override
	public void actionPerformed(XActionEvent e) {
		// Only presses of the role button are forwarded, as a new event carrying roleid.
		if (e.getSource() == bg && listener != null) {
			listener.actionPerformed(new XActionEvent(roleid));
		}
	}

	public void freshLockShow() {
		// Re-reads the unlock state on each call, so unlocking shows without rebuilding the cell.
		tip_lock.setVisible(!RoleManager.instance().getRole(roleid)
				.isUnlocked());
	}

	public boolean handleEvent(XMotionEvent e) {
		switch (e.getAction()) {
		case 0:
			// Only action 0 inside the cell's bounds shows the highlight; nothing here hides it.
			if (inRange(e.getX(), e.getY()) && bg_guang != null) {
				bg_guang.setVisible(true);
			}
			break;
		default:
			break;
		}
		// The button group decides whether the event is consumed.
		return buttonGroup.handleEvent(e);
	}

	public boolean inRange(float x, float y) {
		return XTool.isPointInRect(x, y, this.getPosX(), this.getPosY(),
				this.getWidth(), this.getHeight());
	}

	@Override
	public void init() {
		super.init();
		XSprite s = null;
		buttonGroup = new XButtonGroup();
		bg = XButton.createImgsButton(ResDefine.ChooseView.BTN);
		bg.setActionListener(this);
		bg.setCustomTouchSize(bg.getWidth(), bg.getHeight());

		buttonGroup.addButton(bg);
		addChild(bg);

		s = new XSprite(ResDefine.ChooseView.CARDS[roleid]);
		s.setScale(0.6f);
		s.setPos(bg.getWidth() / 2, bg.getHeight() / 2);
		bg.addChild(s);

		s = new XSprite(ResDefine.ChooseView.NAMES[roleid]);
		s.setScale(0.7f);
		s.setPos(bg.getWidth() / 2, bg.getHeight() - s.getHeight() / 2 - 3);
		bg.addChild(s);

		tip_lock = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_SUO);
		tip_lock.setAnchorPoint(0f, 0f);
		tip_lock.setPos(3, 0);
		tip_lock.setScale(0.7f);
		tip_lock.setVisible(!RoleManager.instance().getRole(roleid)
				.isUnlocked());
		bg.addChild(tip_lock, 1);

		bg_guang = new XSprite("img/shop/daoju_xuanzhong.png");
		bg_guang.setAnchorPoint(0f, 0f);
		bg_guang.setScale(0.75f);
		bg_guang.setPos(-4, -4);
		bg_guang.setVisible(false);
		bg.addChild(bg_guang);
		// 选中框闪烁
		XSequence blink = new XSequence(new XFadeTo(0.3f, 0f),
				new XFadeTo(0.3f, 1f));
		// Fades out over 0.3 s and back in over 0.3 s, repeating as a 0.6 s blink.
		bg_guang.runMotion(new XRepeatForever(blink));
	}

	/**
	 * Only the cell whose roleid equals selected shows the highlight and the selected texture.
	 */
	public void setState(int selected) {
		// An id that matches no cell, such as -1, leaves every cell unselected.
		bg_guang.setVisible(selected == roleid);
		bg.setTexture(XTextureCache.getInstance().getBitmap(
				selected == roleid ? ResDefine.ChooseView.BTN1
						: ResDefine.ChooseView.BTN));
	}

	public void setuptouchRage() {
		if (bg != null) {
			bg.setUpTouchRage();
		}
	}
}
