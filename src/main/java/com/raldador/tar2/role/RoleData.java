/*
 * Process-wide singleton holding parallel per-role arrays indexed by role id 0..MAX_ROLES-1, plus
 * the two selected ids. load() and save() map each field to one SharedPreferences key per role,
 * such as "exp3". Setters only change memory, so save() must follow them for the change to
 * persist. Until load() runs, every value is zero and role 0 is not unlocked. An id outside 0..9
 * throws ArrayIndexOutOfBoundsException.
 */
package com.raldador.tar2.role;

import android.content.SharedPreferences;

import com.raldador.race.app.RaceActivity;

/** The player's drivers: unlocks, exp, cards, item levels, hunts and the two selected drivers. */
public class RoleData {
	public static final int MAX_ROLES = 10;
	private static RoleData instance = null;

	public static RoleData instance() {
		if (instance == null)
			instance = new RoleData();
		return instance;
	}

	private int[] selectRoleID = new int[2];
	private boolean[] unlocked = new boolean[MAX_ROLES];
	private int[] exp = new int[MAX_ROLES];
	private int[] cards = new int[MAX_ROLES];
	private int[] itemLv = new int[MAX_ROLES];
	private long[] xunbaoStart = new long[MAX_ROLES];

	private static SharedPreferences prefs() {
		return RaceActivity.getInstance().getSharedPreferences("roledata", 0);
	}

	/** Reads every field from the saved data; a new player has role 0 unlocked and main. */
	public void load() {
		SharedPreferences p = prefs();
		selectRoleID[0] = p.getInt("main", 0);
		// -1 marks an empty second slot.
		selectRoleID[1] = p.getInt("second", -1);
		for (int i = 0; i < MAX_ROLES; i++) {
			// The default for an absent key is true only for role 0, so a new player starts with
			// role 0 unlocked.
			unlocked[i] = p.getBoolean("unlock" + i, i == 0);
			exp[i] = p.getInt("exp" + i, 0);
			cards[i] = p.getInt("card" + i, 0);
			itemLv[i] = p.getInt("itemlv" + i, 0);
			xunbaoStart[i] = p.getLong("xunbao" + i, 0);
		}
	}

	public void save() {
		SharedPreferences.Editor e = prefs().edit();
		e.putInt("main", selectRoleID[0]);
		e.putInt("second", selectRoleID[1]);
		for (int i = 0; i < MAX_ROLES; i++) {
			e.putBoolean("unlock" + i, unlocked[i]);
			e.putInt("exp" + i, exp[i]);
			e.putInt("card" + i, cards[i]);
			e.putInt("itemlv" + i, itemLv[i]);
			e.putLong("xunbao" + i, xunbaoStart[i]);
		}
		// apply() commits in memory at once and writes to disk in the background.
		e.apply();
	}

	/** [0] main driver, [1] second driver or -1. */
	public int[] getSelectRoleID() {
		// Returns the live array, not a copy; callers such as Role.selectAsMain write into it
		// directly.
		return selectRoleID;
	}

	public boolean isUnlocked(int id) {
		return unlocked[id];
	}

	public void unlock(int id) {
		unlocked[id] = true;
	}

	public int getExp(int id) {
		return exp[id];
	}

	public void setExp(int id, int value) {
		exp[id] = value;
	}

	public int getCardNum(int id) {
		return cards[id];
	}

	public void addCardNum(int id, int count) {
		cards[id] += count;
	}

	public int getRoleItemLv(int id) {
		return itemLv[id];
	}

	public long getXunbaoStart(int id) {
		return xunbaoStart[id];
	}

	/** 0 no hunt, 1 running, 2 finished. */
	public int getXunbaoState(int id) {
		if (xunbaoStart[id] <= 0)
			return 0;
		// A hunt counts as running only while start > 0. It returns 2 once RoleProduce.leftTime()
		// reaches 0 or below, that is, when start + duration has passed.
		return RoleManager.instance().getRoleProduce(id).leftTime() <= 0 ? 2 : 1;
	}
}
