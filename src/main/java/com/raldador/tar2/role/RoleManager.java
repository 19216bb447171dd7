/*
 * Loads role level, skill, production and role records from four data files into shared lists and
 * answers lookups against them by list index. One lazily created instance holds all the lists.
 * init() must run before any lookup, because every getter indexes lists that init fills in record
 * order, so an id is the record's position in its file. The selected main and second role ids come
 * from RoleData.
 */
package com.raldador.tar2.role;

import com.raldador.tools.XDReader;

import java.util.Vector;

/** 人物管理类 */
public class RoleManager {
	/** 实例 */
	private static RoleManager instance = null;
	/** 返回实例 */
	public static RoleManager instance() {
		// The instance is created on the first call, and later calls return that same object.
		if (instance == null) {
			instance = new RoleManager();
		}
		return instance;
	}
	/** 等级列表 */
	Vector<RoleLevel> role_level = new Vector<RoleLevel>();
	/** 技能列表 */
	Vector<RoleSkill> role_skill = new Vector<RoleSkill>();
	/** 人物列表 */
	public Vector<Role> roles = new Vector<Role>();
	/** 人物成长列表 */
	Vector<RoleGrowUp> role_growup = new Vector<RoleGrowUp>();
	/** 人物生产列表 */
	public Vector<RoleProduce> role_produce = new Vector<RoleProduce>();

	/** 通过根据经验获得等级（二分查找） */
	protected int getLevel(int exp) {
		// Binary search over levels ordered by start exp, where each level covers [levelExp,
		// levelExp+expToNext). At least one level must be loaded, because the first probe reads
		// index 0. Example: start exps 0,100,300,600 with gaps 100,200,300 and exp 350. Middle 1
		// covers [100,300), so start becomes 2. Middle 2 covers [300,600), which is a hit, so the
		// method returns 2.
		int end = role_level.size() - 1;
		int start = 0;
		do {
			int middle = (end + start) / 2;
			int ExpNow = role_level.get(middle).getLevelExp();
			int ExpNext = role_level.get(middle).getExpToNext() + ExpNow;
			if (exp >= ExpNext) {
				start = middle + 1;
			} else if (exp < ExpNow) {
				end = middle - 1;
			} else {
				// 找到
				end = middle;
				start = middle;
			}
		} while (end > start);
		return start;
	}

	/** 获取主推者ID */
	public int getMainDriver() {
		return RoleData.instance().getSelectRoleID()[0];
	}

	/** 获得指定id的人物 */
	public Role getRole(int id) {
		// Ids outside the loaded list give null rather than an exception.
		if (id < 0 || id >= roles.size())
			return null;
		return roles.get(id);
	}

	/** 获得人物数量 */
	public int getRoleCount() {
		return roles.size();
	}

	/** 获得等级 */
	protected RoleLevel getRoleLevel(int level) {
		return role_level.elementAt(level);
	}

	/** 获得指定id的生产 */
	public RoleProduce getRoleProduce(int id) {
		if (id < 0 || id >= roles.size())
			return null;
		return role_produce.get(id);
	}

	/** 获取副推者ID */
	public int getSecondDriver() {
		return RoleData.instance().getSelectRoleID()[1];
	}

	/** 根据id获得技能 */
	protected RoleSkill getSkill(int ID) {
		// Returns copy() of the stored skill rather than the list element itself.
		return role_skill.get(ID).copy();
	}

	/** 获得已解锁的人物个数 */
	public int getUnLockedRoleCount() {
		int count = 0;
		// Counts roles whose isUnlocked() is true, giving 0 when no roles were loaded.
		for (int i = 0; i < roles.size(); i++) {
			if (roles.elementAt(i).isUnlocked())
				count++;
		}
		return count;
	}

	/** 初始化 */
	public void init() {
		// 读人物等级数据文件
		XDReader xd = XDReader.create("data/role_grow_data.xd");
		// A null reader leaves this list empty. Each record becomes one object, so list index
		// equals record order; the same holds for the three files below.
		if (xd != null) {
			int count = xd.getRecordCount();
			for (int i = 0; i < count; i++) {
				role_level.add(RoleLevel.create(xd));
			}
		}

		// 读技能数据文件
		XDReader xd_skill = XDReader.create("data/role_skill_data.xd");
		if (xd_skill != null) {
			int count = xd_skill.getRecordCount();
			for (int i = 0; i < count; i++) {
				role_skill.add(new RoleSkill(xd_skill));
			}
		}
		// 读生产数据文件
		XDReader xd_produce = XDReader.create("data/role_produce_data.xd");
		if (xd_produce != null) {
			int count = xd_produce.getRecordCount();
			for (int i = 0; i < count; i++) {
				role_produce.add(new RoleProduce(xd_produce));
			}
		}

		// 读人物数据文件
		XDReader xd_role = XDReader.create("data/role_data.xd");
		if (xd_role != null) {
			int count = xd_role.getRecordCount();
			for (int i = 0; i < count; i++) {
				roles.add(new Role(xd_role));
			}
		}
	}
}
