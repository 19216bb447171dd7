package com.raldador.tar2.xui.components;

import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.motion.XLabel;

import com.raldador.race.data.UserData;
import com.raldador.tar2.xui.gamestate.XGSHome;

/**
 * The inbox: one row per filled message slot. Tapping a row reads it: its text shows below the
 * list and the slot is emptied, so the home screen's message timer can run again.
 */
public class MessageNoticeLayer extends PanelLayer {
	
	private static final int ROWS = 4;
	
	public XGSHome xgshome = null;
	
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
		content = addLabel("", 16, 0, 120);
		content.setMaxWidth(panel.getWidth() - 40);
		freshList();
	}
	
	/** One row per filled slot, first slot first. */
	private void freshList() {
		int n = 0;
		for (int i = 0; i < UserData.MSG_COUNT && n < ROWS; i++) {
			String msg = UserData.instance().getMsg(i);
			if (msg != "") {
				rows[n] = textButton(msg.length() > 12 ? msg.substring(0, 12) + "..." : msg, 16, 0, -55 + 45 * n);
				addButton(rows[n], panel);
				row_slot[n++] = i;
			}
		}
	}
	
	@Override
	protected void onButton(Object source) {
		for (int i = 0; i < ROWS; i++) {
			if (source == rows[i]) {
				content.setString(UserData.instance().getMsg(row_slot[i]));
				UserData.instance().setMsg("", row_slot[i]);
				rows[i].setVisible(false);
				rows[i] = null;
			}
		}
	}
}
