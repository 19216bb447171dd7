package com.raldador.tar2.xui.components;

import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.motion.XLabel;
import a5game.motion.XSprite;

import com.raldador.tar2.data.ResDefine;

/**
 * Shows a locked driver. Its "go" button leaves with go == 2 (the caller then opens the star
 * screen); closing leaves go == 0.
 */
public class StarLockedLayer extends PanelLayer {
	
	public static int go = 0;
	
	private XSprite card = null;
	private XLabel text = null;
	private XButton btn_go = null;
	
	public StarLockedLayer(XActionListener listener) {
		super(listener, "StarLockedLayer");
		go = 0;
		init();
	}
	
	@Override
	public void init() {
		super.init();
		card = new XSprite();
		card.setPos(-150, 10);
		panel.addChild(card);
		text = addLabel("", 20, 60, -20);
		btn_go = addButton("Go", 60, 70);
	}
	
	/** Shows the locked role roleId. */
	public void change(int roleId) {
		card.setTexture(ResDefine.ChooseView.CARDS[roleId]);
		text.setString("Driver " + roleId + " is locked");
	}
	
	@Override
	protected void onButton(Object source) {
		if (source == btn_go) {
			go = 2;
			close();
		}
	}
}
