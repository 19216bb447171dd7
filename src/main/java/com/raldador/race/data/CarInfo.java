package com.raldador.race.data;

import com.raldador.tools.XDReader;

/**
 * A car from data/cars.xd (record: id, name, carName, carImg, texture, grade, cost, maxSpeed,
 * attr0, attr1, attr2, step0, step1, step2, maxLevel, costId, costBase, costStep, OpenDanqiLv,
 * OpenSkillLv, OpenSkill2Lv, SkillID, Skill2ID, SkillInfo, SkillInfo2). The upgrade level is the
 * player's, kept in UserData.
 */
public class CarInfo {
	public int id;
	public String name;
	/** Name picture. */
	public String carName;
	public String carImg;
	/** 3D texture base name. */
	public String texture;
	public int grade;
	/** Diamond price. */
	public int cost;
	public float maxSpeed;
	/** Attributes 0..2 at level 0, and their gain per upgrade level. */
	public int[] attr = new int[3];
	public int[] attrStep = new int[3];
	public int maxLevel;
	/** -1 gold, else diamonds. */
	public int costId;
	public int costBase;
	public int costStep;
	/** Upgrade levels unlocking the nitro, skill and skill-2 cards; negative: never. */
	public int OpenDanqiLv;
	public int OpenSkillLv;
	public int OpenSkill2Lv;
	public int SkillID;
	public int Skill2ID;
	public String SkillInfo;
	public String SkillInfo2;

	public CarInfo(XDReader xd) {
		id = xd.readInt();
		name = xd.readString();
		carName = xd.readString();
		carImg = xd.readString();
		texture = xd.readString();
		grade = xd.readInt();
		cost = xd.readInt();
		maxSpeed = xd.readFloat();
		for (int i = 0; i < 3; i++)
			attr[i] = xd.readInt();
		for (int i = 0; i < 3; i++)
			attrStep[i] = xd.readInt();
		maxLevel = xd.readInt();
		costId = xd.readInt();
		costBase = xd.readInt();
		costStep = xd.readInt();
		OpenDanqiLv = xd.readInt();
		OpenSkillLv = xd.readInt();
		OpenSkill2Lv = xd.readInt();
		SkillID = xd.readInt();
		Skill2ID = xd.readInt();
		SkillInfo = xd.readString();
		SkillInfo2 = xd.readString();
	}

	public int getCarGrade() {
		return grade;
	}

	public String getCarImgPic() {
		return carImg;
	}

	public String getCarNamePic() {
		return carName;
	}

	public int getUpgradeLevel() {
		return UserData.instance().getCarLevel(id);
	}

	public void setUpgradeLevel(int level) {
		UserData.instance().setCarLevel(id, level);
	}

	public boolean isMaxLevel() {
		return getUpgradeLevel() >= maxLevel;
	}

	/** At the current level: attributes 0..2 (bars), 3 the nitro card value 0..500. */
	public int getAttr(int attrId) {
		int lv = getUpgradeLevel();
		if (attrId == 3)
			return lv * 500 / Math.max(1, maxLevel);
		return attr[attrId] + attrStep[attrId] * lv;
	}

	/** Price of the next upgrade. */
	public int getUpgradeCost(int part) {
		return costBase + costStep * getUpgradeLevel();
	}

	/** -1 gold, else diamonds. */
	public int getUpgradeCostID(int part) {
		return costId;
	}
}
