/*
 * Builds one driver from an XDReader record, reading its fields in a fixed order, and expands the
 * base and step values into a per-level RoleGrowUp table. The table has one entry per level in
 * RoleManager's level list, or one entry if that list is empty, so RoleManager must be loaded
 * before any Role is built. Unlock state, exp and selection are not stored here; they are read and
 * written through the RoleData singleton, keyed by this role's id.
 */
package com.raldador.tar2.role;

import java.util.Vector;

import com.raldador.tools.XDReader;

/**
 * A driver from data/role_data.xd (record: id, name, pay_type, price, star, main_scale_x,
 * sec_scale_x, rolePic, skillId, speed, speedStep, passGold, passGoldStep, lvupNum, lvupNumStep,
 * lvupKind). Progress (unlock, exp) lives in RoleData.
 */
public class Role {
	private int id;
	public String name;
	public int pay_type;
	private int price;
	private int star;
	public int main_scale_x;
	public int sec_scale_x;
	private String rolePic;
	public RoleSkill skill;
	/** Growth per level, one entry for every level of role_grow_data. */
	public Vector<RoleGrowUp> role_growup = new Vector<RoleGrowUp>();

	public Role(XDReader xd) {
		id = xd.readInt();
		name = xd.readString();
		pay_type = xd.readInt();
		price = xd.readInt();
		star = xd.readInt();
		main_scale_x = xd.readInt();
		sec_scale_x = xd.readInt();
		rolePic = xd.readString();
		// The skill id is read at this point in the record and resolved at once, so RoleManager's
		// skills must already be loaded.
		skill = RoleManager.instance().getSkill(xd.readInt());
		float speed = xd.readFloat(), speedStep = xd.readFloat();
		int gold = xd.readInt(), goldStep = xd.readInt();
		int lvup = xd.readInt(), lvupStep = xd.readInt(), kind = xd.readInt();
		// Math.max keeps at least one entry, so grow() never indexes an empty vector.
		int levels = Math.max(1, RoleManager.instance().role_level.size());
		for (int i = 0; i < levels; i++) {
			RoleGrowUp g = new RoleGrowUp();
			// Linear growth: with speed 10, step 0.5 and i = 3, max_speed is 11.5.
			g.max_speed = speed + speedStep * i;
			g.pass_gold = gold + goldStep * i;
			g.lvup_money_num = lvup + lvupStep * i;
			g.lvup_money_kind = kind;
			role_growup.add(g);
		}
	}

	public int getRoleId() {
		return id;
	}

	public boolean isUnlocked() {
		return RoleData.instance().isUnlocked(id);
	}

	public void unlock() {
		RoleData.instance().unlock(id);
	}

	public void selectAsMain() {
		int[] sel = RoleData.instance().getSelectRoleID();
		// If this role is already the second driver, the old main moves into the second slot so
		// one id never fills both. For example, {2,5} becomes {5,2} when role 5 is selected.
		if (sel[1] == id)
			sel[1] = sel[0];
		sel[0] = id;
		// The array edited above is RoleData's own array, so save() persists the change.
		RoleData.instance().save();
	}

	public int getExp() {
		return RoleData.instance().getExp(id);
	}

	public void addExp(int exp) {
		// Only the in-memory value changes; a caller must call RoleData.save() to keep it.
		RoleData.instance().setExp(id, getExp() + exp);
	}

	/** 0-based level from the exp, through RoleManager's level table. */
	public int getLevel() {
		if (RoleManager.instance().role_level.isEmpty())
			return 0;
		// The level is capped at the last table index.
		return Math.min(RoleManager.instance().getLevel(getExp()), RoleManager.instance().role_level.size() - 1);
	}

	private RoleGrowUp grow(int level) {
		// Clamps into the table: with 3 entries, level 7 reads index 2 and level -1 reads index 0.
		return role_growup.get(Math.max(0, Math.min(level, role_growup.size() - 1)));
	}

	public int get_pass_gold(int level) {
		return grow(level).pass_gold;
	}

	public int get_lvup_money_num(int level) {
		return grow(level).lvup_money_num;
	}

	/** 1 = diamonds, anything else gold. */
	public int get_lvup_money_kind(int level) {
		return grow(level).lvup_money_kind;
	}

	public RoleProduce getProduce() {
		return RoleManager.instance().getRoleProduce(id);
	}

	public int getRolePrice() {
		return price;
	}

	public String getRolePic() {
		return rolePic;
	}

	public int getStar() {
		return star;
	}
}
