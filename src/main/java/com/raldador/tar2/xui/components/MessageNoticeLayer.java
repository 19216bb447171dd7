package com.raldador.tar2.xui.components;

import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.motion.XLabel;
import a5game.motion.XNode;

import com.raldador.race.data.UserData;
import com.raldador.tar2.xui.gamestate.XGSHome;

/**
 * The inbox: one row per filled message slot. Tapping a row reads it: its text shows below the
 * list and the slot is emptied, so the home screen's message timer can run again.
 */
public class MessageNoticeLayer extends PanelLayer {
	
	public static final int SLOTS = 17;
	private static final int ROWS = 4;
	
	public XGSHome xgshome = null;
	
	private XNode list = null;
	private XButton[] rows = new XButton[ROWS];
	private int[] row_slot = new int[ROWS];
	private XLabel content = null;
	
	public MessageNoticeLayer(XActionListener listener) {
		super(listener, "MessageNoticeLayer");
		init();
	}
	
	@Override
	public void init() {
		super.init();
		list = new XNode();
		list.init();
		panel.addChild(list);
		content = addLabel("", 16, 0, 120);
		content.setMaxWidth(panel.getWidth() - 40);
		freshList();
	}
	
	/** Rebuilds the rows from the filled slots, first slot first. */
	private void freshList() {
		list.removeAllChild();
		int n = 0;
		for (int i = 0; i < SLOTS && n < ROWS; i++) {
			String msg = UserData.instance().getMsg(i);
			if (msg != "") {
				rows[n] = XButton.createImgsButton(com.raldador.tar2.data.ResDefine.HOMEVIEW.JIDI_BUTTON_LVSE);
				rows[n].setPos(-rows[n].getWidth() / 2, -80 + 45 * n);
				XLabel l = new XLabel(msg.length() > 12 ? msg.substring(0, 12) + "..." : msg, 16);
				l.setPos(rows[n].getWidth() / 2 - l.getWidth() / 2, rows[n].getHeight() / 2 - l.getHeight() / 2);
				rows[n].addChild(l);
				addButton(rows[n], list);
				row_slot[n++] = i;
			}
		}
		for (int i = n; i < ROWS; i++) {
			rows[i] = null;
		}
	}
	
	@Override
	protected void onButton(Object source) {
		for (int i = 0; i < ROWS; i++) {
			if (rows[i] != null && source == rows[i]) {
				content.setString(UserData.instance().getMsg(row_slot[i]));
				UserData.instance().setMsg("", row_slot[i]);
				rows[i].setVisible(false);
				rows[i] = null;
			}
		}
	}
}
