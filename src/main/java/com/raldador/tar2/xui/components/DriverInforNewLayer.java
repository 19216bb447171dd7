package com.raldador.tar2.xui.components;

import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.role.Role;
import com.raldador.tar2.role.RoleData;

/**
 * Driver card rules. Only the card count of the next star-up is used.
 */
public class DriverInforNewLayer extends ComponentBase {
	
	/** Cards needed to raise the role's item level from index to index+1; the last repeats. */
	private static final int[] CARDS_TO_NEXT = {10, 20, 40, 80, 120};
	
	public static int getCardUpgradeNum(Role role) {
		int lv = RoleData.instance().getRoleItemLv(role.getRoleId());
		return CARDS_TO_NEXT[Math.max(0, Math.min(lv, CARDS_TO_NEXT.length - 1))];
	}
}
