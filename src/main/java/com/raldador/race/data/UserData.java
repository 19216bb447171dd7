/*
 * Keeps the player's progress in one lazily created singleton backed by the "userdata"
 * SharedPreferences file. load() fills each field from its key, falling back to new-player
 * defaults, and save() writes the same keys back; both then hand off to RoleData. Int arrays are
 * stored as comma-joined strings through arr() and readArr(), and bit sets as plain ints or longs.
 * The getters and setters only touch memory, so a change persists only once save() runs, which
 * RaceActivity calls from onPause. load() needs RaceActivity.onCreate to have set its instance
 * first, since prefs() goes through it.
 */
package com.raldador.race.data;

import java.util.ArrayList;

import android.content.SharedPreferences;

import com.raldador.race.app.RaceActivity;
import com.raldador.tar2.role.Role;
import com.raldador.tar2.role.RoleData;

/** The player's saved state; load() reads every field (defaults for a new player), save() writes them. */
public class UserData {
	/**
	 * These static navigation flags are outside load() and save(): they are never written to
	 * preferences and start as false whenever the class is loaded again.
	 */
	public static boolean summaryToSelectGift = false;
	public static boolean homeToSelectGift = false;
	public static boolean upgradeToHome = false;

	private static UserData instance = null;

	public static UserData instance() {
		if (instance == null)
			instance = new UserData();
		return instance;
	}

	/**
	 * Sizes of the stored arrays. Ids used as indexes must stay below them (car ids 0..6, item ids
	 * 0..99), or the access throws ArrayIndexOutOfBoundsException; level indexes are guarded by
	 * slot() instead.
	 */
	public static final int CAR_COUNT = 7;
	public static final int ITEM_COUNT = 100;
	public static final int LEVEL_SLOTS = 200;
	public static final int MSG_COUNT = 17;
	public static final int CHAPTER_LEVELS = 3;

	public ArrayList<DailyTasksGiftInfo> taskgift_lists = new ArrayList<DailyTasksGiftInfo>();

	private int gold, diam, power, powerCeil;
	private long powerCountTime;
	private int[] items = new int[ITEM_COUNT];
	private int[] itemLv = new int[ITEM_COUNT];
	private int takeItemID;
	/**
	 * These per-car arrays are indexed by car id, the same index that GameConfig.getCarInfo uses
	 * for the selected car.
	 */
	private int[] carUnlocked = new int[CAR_COUNT];
	private int[] carLevel = new int[CAR_COUNT];
	private int[] selectPart = new int[CAR_COUNT];
	private int selectCar;
	private boolean partID;
	private int currentLevel, comeFromFlag;
	/**
	 * One bit per earned star index, so the star count is the number of set bits rather than a
	 * counter; 0b101 means stars 0 and 2, two stars.
	 */
	private int[] levelStarBits = new int[LEVEL_SLOTS];
	private int[] levelScore = new int[LEVEL_SLOTS];
	private int[] stagePlayCount = new int[LEVEL_SLOTS];
	private int[] achiStatistics = new int[32];
	private int dailyTaskFirstRankNum, goldRaceCount, qiangHua;
	/**
	 * Bit n marks tutorial n as done; a long gives room for ids 0..63.
	 */
	private long gameTeach;
	private int btnGeted;
	/**
	 * timeCount is read and written as eight separate long keys "time0".."time7", while countValue
	 * goes through the comma string like the other int arrays.
	 */
	private long[] timeCount = new long[8];
	private int[] countValue = new int[8];
	private int buttonBaiZuan, buttonRenChe, buttonAoYun, buttonTiYan, buttonShanDian, buttonGuanJun;
	private int button1, button2, days7GainNum, days30GainNum;
	private long dailyLastTime;
	private int welfareRedNode, guanJun, tryFlag, tryCount, unLockOlympic, isSignedUp, signedStarId;
	private String[] msg = new String[MSG_COUNT];
	private int showMsg, amazingStarId;
	private long passedTime;

	/**
	 * Goes through the static RaceActivity instance, so it fails until onCreate has set it; mode 0
	 * is Context.MODE_PRIVATE.
	 */
	private static SharedPreferences prefs() {
		return RaceActivity.getInstance().getSharedPreferences("userdata", 0);
	}

	/**
	 * A missing key gives "", which splits to one empty piece, so each slot takes def. A saved
	 * list shorter than dst fills the rest with def, and extra saved values are ignored: "3,0"
	 * into five slots gives 3, 0, def, def, def.
	 */
	private static void readArr(SharedPreferences p, String key, int[] dst, int def) {
		String[] s = p.getString(key, "").split(",");
		for (int i = 0; i < dst.length; i++)
			dst[i] = i < s.length && s[i].length() > 0 ? Integer.parseInt(s[i]) : def;
	}

	/**
	 * Inverse of readArr: {3, 0, 7} becomes "3,0,7", and an empty array becomes "".
	 */
	private static String arr(int[] a) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < a.length; i++)
			b.append(i == 0 ? "" : ",").append(a[i]);
		return b.toString();
	}

	/** Reads every field from the saved data; defaults make a new player. Also loads RoleData. */
	public void load() {
		SharedPreferences p = prefs();
		gold = p.getInt("gold", 5000);
		diam = p.getInt("diam", 50);
		power = p.getInt("power", 30);
		powerCeil = p.getInt("powerCeil", 50);
		// A new player's power timer starts at the moment of the first load.
		powerCountTime = p.getLong("powerCountTime", System.currentTimeMillis());
		readArr(p, "items", items, 0);
		readArr(p, "itemLv", itemLv, 0);
		takeItemID = p.getInt("takeItem", 1);
		readArr(p, "cars", carUnlocked, 0);
		// This is set after reading, so car 0 counts as unlocked whatever the stored list says.
		carUnlocked[0] = 1;
		readArr(p, "carLevel", carLevel, 0);
		readArr(p, "selectPart", selectPart, 0);
		selectCar = p.getInt("selectCar", 0);
		partID = p.getBoolean("partID", false);
		currentLevel = p.getInt("currentLevel", 0);
		comeFromFlag = p.getInt("comeFrom", 0);
		readArr(p, "levelStar", levelStarBits, 0);
		readArr(p, "levelScore", levelScore, 0);
		readArr(p, "playCount", stagePlayCount, 0);
		readArr(p, "achi", achiStatistics, 0);
		dailyTaskFirstRankNum = p.getInt("firstRankNum", 0);
		goldRaceCount = p.getInt("goldRaceCount", 0);
		qiangHua = p.getInt("qiangHua", 0);
		gameTeach = p.getLong("teach", 0);
		btnGeted = p.getInt("btnGeted", 0);
		for (int i = 0; i < timeCount.length; i++)
			timeCount[i] = p.getLong("time" + i, 0);
		readArr(p, "countValue", countValue, 0);
		buttonBaiZuan = p.getInt("baiZuan", 0);
		buttonRenChe = p.getInt("renChe", 0);
		buttonAoYun = p.getInt("aoYun", 0);
		buttonTiYan = p.getInt("tiYan", 0);
		buttonShanDian = p.getInt("shanDian", 0);
		buttonGuanJun = p.getInt("buttonGuanJun", 0);
		button1 = p.getInt("button1", 0);
		button2 = p.getInt("button2", 0);
		days7GainNum = p.getInt("days7", 0);
		days30GainNum = p.getInt("days30", 0);
		dailyLastTime = p.getLong("dailyLastTime", 0);
		welfareRedNode = p.getInt("welfareRed", 0);
		guanJun = p.getInt("guanJun", 0);
		tryFlag = p.getInt("try", 0);
		tryCount = p.getInt("tryCount", 0);
		unLockOlympic = p.getInt("unLockOlympic", 0);
		isSignedUp = p.getInt("signedUp", 0);
		signedStarId = p.getInt("signedStar", 0);
		for (int i = 0; i < MSG_COUNT; i++)
			msg[i] = p.getString("msg" + i, "");
		showMsg = p.getInt("showMsg", 0);
		amazingStarId = p.getInt("amazingStar", 0);
		passedTime = p.getLong("passedTime", 0);
		// RoleData loads only after the fields here, and save() writes it in the same order.
		RoleData.instance().load();
	}

	/** Writes every field, and RoleData. */
	public void save() {
		// Every key must match the one load() reads; renaming a key on one side only makes load()
		// return the default for it.
		SharedPreferences.Editor e = prefs().edit();
		e.putInt("gold", gold).putInt("diam", diam).putInt("power", power).putInt("powerCeil", powerCeil);
		e.putLong("powerCountTime", powerCountTime);
		e.putString("items", arr(items)).putString("itemLv", arr(itemLv)).putInt("takeItem", takeItemID);
		e.putString("cars", arr(carUnlocked)).putString("carLevel", arr(carLevel));
		e.putString("selectPart", arr(selectPart)).putInt("selectCar", selectCar).putBoolean("partID", partID);
		e.putInt("currentLevel", currentLevel).putInt("comeFrom", comeFromFlag);
		e.putString("levelStar", arr(levelStarBits)).putString("levelScore", arr(levelScore));
		e.putString("playCount", arr(stagePlayCount)).putString("achi", arr(achiStatistics));
		e.putInt("firstRankNum", dailyTaskFirstRankNum).putInt("goldRaceCount", goldRaceCount);
		e.putInt("qiangHua", qiangHua).putLong("teach", gameTeach).putInt("btnGeted", btnGeted);
		for (int i = 0; i < timeCount.length; i++)
			e.putLong("time" + i, timeCount[i]);
		e.putString("countValue", arr(countValue));
		e.putInt("baiZuan", buttonBaiZuan).putInt("renChe", buttonRenChe).putInt("aoYun", buttonAoYun);
		e.putInt("tiYan", buttonTiYan).putInt("shanDian", buttonShanDian).putInt("buttonGuanJun", buttonGuanJun);
		e.putInt("button1", button1).putInt("button2", button2).putInt("days7", days7GainNum);
		e.putInt("days30", days30GainNum).putLong("dailyLastTime", dailyLastTime);
		e.putInt("welfareRed", welfareRedNode).putInt("guanJun", guanJun).putInt("try", tryFlag);
		e.putInt("tryCount", tryCount).putInt("unLockOlympic", unLockOlympic);
		e.putInt("signedUp", isSignedUp).putInt("signedStar", signedStarId);
		for (int i = 0; i < MSG_COUNT; i++)
			e.putString("msg" + i, msg[i]);
		e.putInt("showMsg", showMsg).putInt("amazingStar", amazingStarId).putLong("passedTime", passedTime);
		// apply() updates the in-memory preferences at once and writes the file in the background,
		// with no result to check.
		e.apply();
		RoleData.instance().save();
	}

	// ---- currency and power ----
	public int getGold() {
		return gold;
	}

	/** Adds gold; false and nothing taken when a spend is more than the player has. */
	public boolean addGold(int n) {
		// A spend larger than the balance is refused whole: with gold 100, n = -150 would give
		// -50, so the call returns false and gold stays 100.
		if (gold + n < 0)
			return false;
		gold += n;
		return true;
	}

	public int getDiam() {
		return diam;
	}

	/** Adds diamonds; false and nothing taken when a spend is more than the player has. */
	public boolean addDiam(int n) {
		if (diam + n < 0)
			return false;
		diam += n;
		return true;
	}

	/** -1 is infinite power. */
	public int getPower() {
		return power;
	}

	public void setPower(int p) {
		power = p;
	}

	public int getPower_Ceil() {
		return powerCeil;
	}

	/**
	 * Spends (n < 0) or regenerates (n > 0) power. A spend larger than the power is refused with
	 * nothing taken; regen stops at the ceiling and never lowers power above it. Infinite power
	 * (-1) stays and always pays.
	 */
	public boolean addPower(int n) {
		// The -1 check comes first, so infinite power neither spends nor regenerates.
		if (power == -1)
			return true;
		if (n < 0) {
			if (power + n < 0)
				return false;
			power += n;
		} else if (power < powerCeil) {
			// With a ceiling of 50, power 48 plus 5 gives 50. Power 60, reached through
			// addPowerForce, plus 5 stays 60 because this branch is skipped.
			power = Math.min(power + n, powerCeil);
		}
		return true;
	}

	/** Adds power past the ceiling (awards). */
	public void addPowerForce(int n) {
		// There is no ceiling check, so this can lift power above powerCeil; addPower then stops
		// regenerating until spends bring it below.
		if (power != -1)
			power += n;
	}

	public long getPowerCountTime() {
		return powerCountTime;
	}

	public void setPowerCountTime(long t) {
		powerCountTime = t;
	}

	// ---- items ----
	/** Adds (or with a negative count uses) items; never below 0. */
	public void addItem(int itemId, int count) {
		// The item id must be 0..99; adding -3 to a count of 2 gives 0, not -1.
		items[itemId] = Math.max(0, items[itemId] + count);
	}

	public int getItemCount(int itemId) {
		return items[itemId];
	}

	public int getItemLevel(int itemId) {
		return itemLv[itemId];
	}

	public int getTakeItemID() {
		return takeItemID;
	}

	/**
	 * Returns 5 for every role; the argument is not read.
	 */
	public int getItemMAXLV(Role role) {
		return 5;
	}

	// ---- cars ----
	public boolean isCarUnlocked(int carId) {
		// Any non-zero stored value counts as unlocked.
		return carUnlocked[carId] != 0;
	}

	public void unlockCar(int carId) {
		carUnlocked[carId] = 1;
	}

	public int getSelectCar() {
		return selectCar;
	}

	public void selectCar(int carId) {
		selectCar = carId;
	}

	public int getCarLevel(int carId) {
		return carLevel[carId];
	}

	public void setCarLevel(int carId, int lv) {
		carLevel[carId] = lv;
	}

	public int getSelectPart(int carId) {
		return selectPart[carId];
	}

	/** "Can afford the next upgrade". */
	public void setPartID(boolean b) {
		partID = b;
	}

	public boolean getPartID() {
		return partID;
	}

	private int openSkill(int open, int skill) {
		CarInfo c = GameConfig.instance().getCarInfo(selectCar);
		// A negative unlock level keeps the skill locked for good. Otherwise the selected car's
		// upgrade level must reach it: OpenSkillLv 3 unlocks the skill at levels 3 and above.
		return open >= 0 && c.getUpgradeLevel() >= open ? skill : -1;
	}

	/** Item id of the selected car's first skill once unlocked, else -1. */
	public int carSkillID() {
		CarInfo c = GameConfig.instance().getCarInfo(selectCar);
		return openSkill(c.OpenSkillLv, c.SkillID);
	}

	/** Item id of the selected car's second skill once unlocked, else -1. */
	public int carSkillID2() {
		CarInfo c = GameConfig.instance().getCarInfo(selectCar);
		return openSkill(c.OpenSkill2Lv, c.Skill2ID);
	}

	// ---- levels and progress ----
	public int getCurrentLevel() {
		return currentLevel;
	}

	public void setCurrentLevel(int level) {
		currentLevel = level;
	}

	public int getComeFromFlag() {
		return comeFromFlag;
	}

	public void setComeFromFlag(int f) {
		comeFromFlag = f;
	}

	/**
	 * Levels outside 0..199 read as 0 and their writes are dropped instead of throwing.
	 */
	private static boolean slot(int level) {
		return level >= 0 && level < LEVEL_SLOTS;
	}

	public int getLevelScore(int level) {
		return slot(level) ? levelScore[level] : 0;
	}

	/** Keeps the best score of the level. */
	public void setLevelScore(int level, int score) {
		// A worse score leaves the best in place: 300 then 250 keeps 300.
		if (slot(level))
			levelScore[level] = Math.max(levelScore[level], score);
	}

	public int getLevelStar(int level) {
		return slot(level) ? Integer.bitCount(levelStarBits[level]) : 0;
	}

	public void setLevelStarIndex(int level, int starIdx) {
		// Setting the same star twice changes nothing, so replays do not inflate the count.
		if (slot(level))
			levelStarBits[level] |= 1 << starIdx;
	}

	public int getLevelTotalStar() {
		int n = 0;
		for (int i = 0; i < LEVEL_SLOTS; i++)
			n += getLevelStar(i);
		return n;
	}

	/** Stars of the story levels of a chapter (CHAPTER_LEVELS levels each). */
	public int getChapterTotalStar(int chapter) {
		int n = 0;
		// Chapter c covers levels 3c to 3c+2, so chapter 2 sums levels 6, 7 and 8.
		for (int i = 0; i < CHAPTER_LEVELS; i++)
			n += getLevelStar(chapter * CHAPTER_LEVELS + i);
		return n;
	}

	public int getStagePlayCount(int level) {
		return slot(level) ? stagePlayCount[level] : 0;
	}

	public void addStagePlayCount(int level) {
		if (slot(level))
			stagePlayCount[level]++;
	}

	public void setAchiStatistics(int idx, int value) {
		achiStatistics[idx] = value;
	}

	/** No achievement waits to be claimed. */
	public boolean getTotalFinish() {
		return false;
	}

	public void addDailyTaskFirstRankNum(int n) {
		dailyTaskFirstRankNum += n;
	}

	public void addGoldRaceCount(int n) {
		goldRaceCount += n;
	}

	public int getGoldRaceCount() {
		return goldRaceCount;
	}

	public int getQiangHuan() {
		return qiangHua;
	}

	public void setQiangHua(int v) {
		qiangHua = v;
	}

	public boolean isGameTeach(int id) {
		return (gameTeach >> id & 1) != 0;
	}

	public void setGameTeach(int id) {
		gameTeach |= 1L << id;
	}

	public boolean isBtnGeted(int storeId) {
		return (btnGeted >> storeId & 1) != 0;
	}

	public void setBtnGeted(int storeId) {
		// Unlike gameTeach this is an int, so store ids must stay within 0..31 to get a bit of
		// their own.
		btnGeted |= 1 << storeId;
	}

	public long getTimeCount(int storeId) {
		return timeCount[storeId];
	}

	public int getCountValue(int storeId) {
		return countValue[storeId];
	}

	// ---- offers, sign-in, Olympic ----
	public int getButtonBaiZuan() {
		return buttonBaiZuan;
	}

	public void setButtonBaiZuan(int v) {
		buttonBaiZuan = v;
	}

	public int getButtonRenChe() {
		return buttonRenChe;
	}

	public void setButtonRenChe(int v) {
		buttonRenChe = v;
	}

	public int getButtonAoYun() {
		return buttonAoYun;
	}

	public void setButtonAoYun(int v) {
		buttonAoYun = v;
	}

	public int getButtonTiYan() {
		return buttonTiYan;
	}

	public void setButtonTiYan(int v) {
		buttonTiYan = v;
	}

	public int getButtonShanDian() {
		return buttonShanDian;
	}

	public void setButtonShanDian(int v) {
		buttonShanDian = v;
	}

	public int getButtonGuanJun() {
		return buttonGuanJun;
	}

	public void setButtonGuanJun(int v) {
		buttonGuanJun = v;
	}

	public int get7DaysGainNum() {
		return days7GainNum;
	}

	public int get30DaysGainNum() {
		return days30GainNum;
	}

	public void setButton1(int v) {
		button1 = v;
	}

	public void setButton2(int v) {
		button2 = v;
	}

	public long getDailyLastTime() {
		return dailyLastTime;
	}

	public void setDailyLastTime(long t) {
		dailyLastTime = t;
	}

	public int getWelfareGainRewardRedNode() {
		return welfareRedNode;
	}

	public int getGuanJun() {
		return guanJun;
	}

	public void setGuanJun(int v) {
		guanJun = v;
	}

	public int getTry() {
		return tryFlag;
	}

	public void setTry(int v) {
		tryFlag = v;
	}

	public int getTryCount() {
		return tryCount;
	}

	public void setTryCount(int v) {
		tryCount = v;
	}

	public int getUnLockOlympic() {
		return unLockOlympic;
	}

	public void setUnLockOlympic(int v) {
		unLockOlympic = v;
	}

	public int getIsSignedUp() {
		return isSignedUp;
	}

	public void setIsSignedUp(int v) {
		isSignedUp = v;
	}

	/** 0-based role id. */
	public int getSignedStarId() {
		return signedStarId;
	}

	public void setSignedStarId(int id) {
		signedStarId = id;
	}

	// ---- messages ----
	/** The literal "" for an empty slot (callers compare with ==). */
	public String getMsg(int slot) {
		String s = msg[slot];
		// A null slot also maps to the literal, so callers see "" for both.
		return s == null || s.length() == 0 ? "" : s;
	}

	public void setMsg(String m, int slot) {
		// Null is stored as "", so save() never writes a null string.
		msg[slot] = m == null ? "" : m;
	}

	public int getShowMsg() {
		return showMsg;
	}

	public void setShowMsg(int v) {
		showMsg = v;
	}

	public void setAmazingStarId(int id) {
		amazingStarId = id;
	}

	public long getPassed_Time() {
		return passedTime;
	}

	public void setPassed_Time(long t) {
		passedTime = t;
	}
}
