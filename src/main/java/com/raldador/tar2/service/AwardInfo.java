/*
 * Holds a reward as a list of Info entries, each an item type code with a count, and then builds
 * image paths and applies the whole list to player data. Type codes fall into ranges: 0–99 items,
 * 100–199 roles, 200–299 cars, 300–399 cards, and -1, -2, -3 for gold, diamonds and stamina. The
 * index inside a range is the code minus its base. The int constructor and addAwardInfo turn a
 * role or car the player already owns into currency and mark the entry with showZheSuan, and
 * saveAward later credits each entry by its final type. Image paths follow only the object's own
 * item_type, not entries added later.
 */
package com.raldador.tar2.service;

import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.Role;
import com.raldador.tar2.role.RoleData;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tools.XDReader;

import java.util.ArrayList;

/** 奖励信息 */
public class AwardInfo {
	/** 奖品对象 */
	public class Info {
		/** 物品ID */
		public int item_type;
		/** 名称 */
		public String name;
		/** 物品数量 */
		public int count;
		/** 显示折算 */
		public boolean showZheSuan;
	}
	/** 物品ID */
	public int item_type;
	/** 物品数量 */
	public int count;
	/** 图片路径 */
	public String img_path;
	/** 显示大图路径 */
	public String img_path2;

	/** 奖品信息 */
	private ArrayList<Info> info_list = null;

	/**
	 * Object-level flag. The constructors below only ever set it to false, while each entry
	 * carries its own flag.
	 */
	public boolean showZheSuan = false;

	/** 构造函数 */
	public AwardInfo(XDReader xd) {
		info_list = new ArrayList<Info>();
		Info info = new Info();
		// 跳过记录id
		xd.readInt();
		item_type = xd.readInt();
		info.item_type = item_type;
		count = xd.readInt();
		info.count = count;
		info.name = xd.readString();
		info_list.add(info);
		initImgPath();
	}

	/** 构造函数 */
	public AwardInfo(int item_type, int count) {
		info_list = new ArrayList<Info>();
		Info info = new Info();
		this.item_type = item_type;
		info.item_type = item_type;
		this.count = count;
		info.count = count;
		info.showZheSuan = false;
		// Role rewards need item_type-100 to be a loaded role index, since getRole returns null
		// otherwise.
		if (info.item_type >= 100
				&& info.item_type <= 199) {
			Role role = RoleManager.instance().getRole(
					info.item_type - 100);
			// An owned role becomes currency by pay_type: 0 becomes gold (-1), and 1 or 2 become
			// diamonds (-2). The object's own type changes as well, so initImgPath shows the
			// currency image.
			if (role.isUnlocked()) {
				info.showZheSuan = true;
				if (role.pay_type == 0) {
					this.item_type = -1;
					info.item_type = -1;
				} else if (role.pay_type == 1 || role.pay_type == 2) {
					this.item_type = -2;
					info.item_type = -2;
				}
			} else {
				showZheSuan = false;
			}
			// For every role reward, owned or not, count becomes 70% of the role price, truncated;
			// for example, price 1000 gives 700. A pay_type of 2 then forces the count to 200.
			info.count = (int) (role.getRolePrice() * 0.7f);
			if (role.pay_type == 2) {
				info.count = 200;
			}
		} else if (info.item_type >= 200
				&& info.item_type <= 299) {
			// For codes 200–299 the modulo equals code minus 200. Only info.item_type is replaced
			// here, so the object keeps the car image while the entry pays out currency.
			int car_id = item_type % 200;
			if (UserData.instance().isCarUnlocked(car_id)) {
				info.showZheSuan = true;
				// Owned cars 1–6 get fixed payouts. Any other owned car id keeps its car type and
				// count but still shows the conversion mark.
				if (car_id == 6) {
					info.item_type = -2;
					info.count = 700;
				} else if (car_id == 5) {
					info.item_type = -2;
					info.count = 700;
				} else if (car_id == 4) {
					info.item_type = -2;
					info.count = 680;
				} else if (car_id == 3) {
					info.item_type = -2;
					info.count = 380;
				} else if (car_id == 2) {
					info.item_type = -2;
					info.count = 180;
				} else if (car_id == 1) {
					info.item_type = -1;
					info.count = 70000;
				}
			} else {
				showZheSuan = false;
			}
		}
		info.name = "";
		info_list.add(info);
		initImgPath();
	}

	/** 添加奖品信息 */
	public void addAwardInfo(int item_type, int count, String name) {
		// Uses the same conversion rules as the int constructor but appends to the existing list.
		// The object's own item_type, and so its image paths, stay as set before.
		Info info = new Info();
		info.item_type = item_type;
		info.count = count;
		info.showZheSuan = false;
		if (info.item_type >= 100
				&& info.item_type <= 199) {
			Role role = RoleManager.instance().getRole(
					info.item_type - 100);
			if (role.isUnlocked()) {
				info.showZheSuan = true;
				if (role.pay_type == 0) {
					info.item_type = -1;
				} else if (role.pay_type == 1 || role.pay_type == 2) {
					info.item_type = -2;
				}
			}
			info.count = (int) (role.getRolePrice() * 0.7f);
			if (role.pay_type == 2) {
				info.count = 200;
			}
		} else if (info.item_type >= 200
				&& info.item_type <= 299) {
			int car_id = item_type % 200;
			if (UserData.instance().isCarUnlocked(car_id)) {
				info.showZheSuan = true;
				if (car_id == 6) {
					info.item_type = -2;
					info.count = 700;
				}

				if (car_id == 5) {
					info.item_type = -2;
					info.count = 700;
				} else if (car_id == 4) {
					info.item_type = -2;
					info.count = 680;
				} else if (car_id == 3) {
					info.item_type = -2;
					info.count = 380;
				} else if (car_id == 2) {
					info.item_type = -2;
					info.count = 180;
				} else if (car_id == 1) {
					info.item_type = -1;
					info.count = 70000;
				}
			}
		}
		info.name = name;
		if (info_list != null) {
			info_list.add(info);
		}
		initImgPath();
	}

	/** 构造函数 */
	public AwardInfo() {
		info_list = new ArrayList<Info>();
	}

	/** 获取奖品信息 */
	public ArrayList<Info> getAwardList() {
		return info_list;
	}

	/** 初始化图片路径 */
	public void initImgPath() {
		// Codes outside every listed range leave both paths unchanged. Car paths need GameConfig
		// to hold an entry for the car index.
		if (item_type >= 0 && item_type <= 99)// 道具
		{
			img_path = "img/select/comm_daoju" + item_type + ".png";
			img_path2 = "img/select/comm_daoju" + item_type + ".png";
		} else if (item_type >= 100
				&& item_type <= 199)// 人物
		{
			int index = item_type - 100;
			img_path = "img/first_driver/seleect_ren" + index + ".png";
			img_path2 = "img/new_teach/ren_mini" + index + ".png";
		} else if (item_type >= 200
				&& item_type <= 299)// 座驾
		{
			int index = item_type - 200;
			img_path = GameConfig.instance().getCarInfo(index).getCarImgPic();
			img_path2 = GameConfig.instance().getCarInfo(index).getCarImgPic();
		}
		// 推手卡牌
		else if (item_type >= 300
				&& item_type <= 399) {
			int index = item_type - 300;
			img_path = "img/new_teach/ren_kapai" + index + ".png";
			img_path2 = "img/new_teach/ren_kapai" + index + ".png";
		} else if (item_type == -1)// 金币
		{
			img_path = ResDefine.HOMEVIEW.JIDI_GOLD;
			img_path2 = ResDefine.MoneyBuyView.JINBI_4;
		} else if (item_type == -3)// 体力
		{
			img_path = ResDefine.HOMEVIEW.JIDI_POWER;
			img_path2 = ResDefine.MoneyBuyView.TILI_1;
		} else if (item_type == -2)// 钻石
		{
			img_path = ResDefine.HOMEVIEW.JIDI_DIAMOND;
			img_path2 = ResDefine.MoneyBuyView.ZUANSHI_3;
		}
	}

	/** 保存数据 */
	public void saveAward() {
		// Walks the entries in order. Converted entries land in the currency branches, so an owned
		// role or car is credited as gold or diamonds instead of being unlocked again.
		if (info_list.size() >= 0) {
			for (int i = 0; i < info_list.size(); i++) {
				Info info = info_list.get(i);
				if (info.item_type >= 0 && info.item_type <= 99)// 道具
				{
					UserData.instance().addItem(info.item_type, info.count);
				} else if (info.item_type >= 100
						&& info.item_type <= 199)// 人物
				{
					int index = info.item_type - 100;
					// Needs a valid role index, since getRole returns null otherwise.
					RoleManager.instance().getRole(index).unlock();
				} else if (info.item_type >= 200
						&& info.item_type <= 299)// 座驾
				{
					int index = info.item_type - 200;
					UserData.instance().unlockCar(index);
				}
				// 推手卡牌
				else if (info.item_type >= 300
						&& info.item_type <= 399) {
					int index = info.item_type - 300;
					RoleData.instance().addCardNum(index, info.count);
				} else if (info.item_type == -1)// 金币
				{
					UserData.instance().addGold(info.count);
				} else if (info.item_type == -2)// 钻石
				{
					UserData.instance().addDiam(info.count);
				} else if (info.item_type == -3)// 体力
				{
					UserData.instance().addPowerForce(info.count);
				}
			}
		}
	}
}
