package com.raldador.tar2.role;

import com.raldador.tools.XDReader;

/** One driver level: total exp at its start and exp to the next (record: id, levelExp, expToNext). */
public class RoleLevel {
	private int levelExp;
	private int expToNext;

	public static RoleLevel create(XDReader xd) {
		RoleLevel l = new RoleLevel();
		xd.readInt();
		l.levelExp = xd.readInt();
		l.expToNext = xd.readInt();
		return l;
	}

	public int getLevelExp() {
		return levelExp;
	}

	public int getExpToNext() {
		return expToNext;
	}
}
