package com.raldador.tar2.data;

import java.util.ArrayList;
import java.util.List;

import com.raldador.race.data.UserData;
import com.raldador.tar2.xui.gamestate.XGSHome;
import com.raldador.tar2.xui.gamestate.XGSUpgrade;
import com.raldador.tools.XDReader;

/** Star messages (data/star_message.xd) and the message timer; live home/upgrade screens. */
public class MessageManager {
	private static MessageManager instance = null;

	public static MessageManager instance() {
		if (instance == null)
			instance = new MessageManager();
		return instance;
	}

	/** A message from a star (record: id, roleId, word). */
	public static class StarMessage {
		public int id;
		public int roleId;
		public String star_word;
	}

	public List<StarMessage> star_amazing = new ArrayList<StarMessage>();
	/** Ms counted on the home screen while message slot 0 is empty. */
	public long passed_time = 0;
	public XGSHome xgshome = null;
	public XGSUpgrade xgsupgrade = null;

	/** Reads the star messages and restores the timer from UserData (load UserData first). */
	public void load() {
		star_amazing.clear();
		XDReader xd = XDReader.create("data/star_message.xd");
		if (xd != null) {
			int count = xd.getRecordCount();
			for (int i = 0; i < count; i++) {
				StarMessage m = new StarMessage();
				m.id = xd.readInt();
				m.roleId = xd.readInt();
				m.star_word = xd.readString();
				star_amazing.add(m);
			}
		}
		passed_time = UserData.instance().getPassed_Time();
	}
}
