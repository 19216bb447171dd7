/*
 * Asset paths are held as static final constants, one nested class per screen or area, most of
 * them literal strings under img/<dir>/. Generated arrays come from two private helpers: roles
 * numbers a prefix from 0 to n-1, and names joins bare names with a directory and extension. Each
 * nested class is initialised on its own first use, so its helper calls run then, and inside a
 * class the fields are set in textual order. The keys in GameModel and the ids in STORE are not
 * paths.
 */
package com.raldador.tar2.data;

/** Asset paths and ids, one nested class per screen. */
public class ResDefine {
	/**
	 * Builds n paths prefix + i + ".png" for i from 0 to n-1, so the array index equals the number
	 * in the file name; roles("img/homeview/jidi_grade", 4) yields jidi_grade0.png to
	 * jidi_grade3.png. An n of 0 gives an empty array, and a negative n throws
	 * NegativeArraySizeException.
	 */
	private static String[] roles(String prefix, int n) {
		String[] s = new String[n];
		// The number goes straight after the prefix with no separator, so a prefix that already
		// ends in a digit gets a second one: "img/new_teach/ren_renming0" with i = 7 becomes
		// ren_renming07.png.
		for (int i = 0; i < n; i++)
			s[i] = prefix + i + ".png";
		return s;
	}

	/**
	 * Maps each bare name to dir + name + ext in the same order, so index i of the result matches
	 * index i of the names. Nothing is inserted between the parts, so dir must end with "/" and
	 * ext must include its dot.
	 */
	private static String[] names(String[] names, String dir, String ext) {
		String[] s = new String[names.length];
		for (int i = 0; i < names.length; i++)
			s[i] = dir + names[i] + ext;
		return s;
	}

	/**
	 * The three arrays here each hold ten generated paths, indexed 0 to 9, the same count as
	 * RemindView's driver list.
	 */
	public static class ChooseView {
		public static final String BTN = "img/chooseview/btn.png";
		public static final String BTN1 = "img/chooseview/btn1.png";
		public static final String CHANGE_BTN = "img/chooseview/change_btn.png";
		public static final String CHANGE_TEXT = "img/chooseview/change_text.png";
		public static final String NAME_BG = "img/chooseview/name_bg.png";
		public static final String[] CARDS = roles("img/new_teach/ren_kapai", 10);
		/**
		 * The prefix ends in 0, so these run from ren_renming00.png to ren_renming09.png.
		 */
		public static final String[] NAMES = roles("img/new_teach/ren_renming0", 10);
		/**
		 * These paths run from seleect_ren0.png to seleect_ren9.png.
		 */
		public static final String[] AOYUNSAI_REN = roles("img/first_driver/seleect_ren", 10);
	}

	/**
	 * All plain strings, each a file in img/combatview/ named as its constant in lower case with
	 * .png added.
	 */
	public static class COMBATVIEW {
		public static final String AOYUN_BAOMING = "img/combatview/aoyun_baoming.png";
		public static final String AOYUN_BAOMING2 = "img/combatview/aoyun_baoming2.png";
		public static final String AOYUN_BG = "img/combatview/aoyun_bg.png";
		public static final String AOYUN_BG2 = "img/combatview/aoyun_bg2.png";
		public static final String AOYUN_BG6 = "img/combatview/aoyun_bg6.png";
		public static final String AOYUN_BG_BLUE = "img/combatview/aoyun_bg_blue.png";
		public static final String AOYUN_CHONGXIN = "img/combatview/aoyun_chongxin.png";
		public static final String AOYUN_DABIAO = "img/combatview/aoyun_dabiao.png";
		public static final String AOYUN_DAOJISHI = "img/combatview/aoyun_daojishi.png";
		public static final String AOYUN_GUIZE = "img/combatview/aoyun_guize.png";
		public static final String AOYUN_JIANGLI = "img/combatview/aoyun_jiangli.png";
		public static final String AOYUN_MINGCI = "img/combatview/aoyun_mingci.png";
		public static final String AOYUN_RENSHU = "img/combatview/aoyun_renshu.png";
		public static final String AOYUN_XIAOBIAO02 = "img/combatview/aoyun_xiaobiao02.png";
		public static final String AOYUN_XIAOBIAO03 = "img/combatview/aoyun_xiaobiao03.png";
		public static final String AOYUN_YIDENGJIANG = "img/combatview/aoyun_yidengjiang.png";
		public static final String COMM_AOYUN_GUIZE = "img/combatview/comm_aoyun_guize.png";
		public static final String COMM_AOYUN_ZHENGBA = "img/combatview/comm_aoyun_zhengba.png";
	}

	/**
	 * This class mixes .png textures, one .am file and one array; HUODE_XING is the only array, so
	 * code reading it must index [0] or pass it whole.
	 */
	public static class DailyLanding {
		public static final String BTN = "img/dailylanding/btn.png";
		public static final String JINBI = "img/dailylanding/jinbi.png";
		public static final String SHUZI = "img/dailylanding/shuzi.png";
		public static final String TEXT1 = "img/dailylanding/text1.png";
		public static final String XINGXING_AM = "img/dailylanding/xingxing_am.am";
		public static final String ZUANSHI = "img/dailylanding/zuanshi.png";
		public static final String[] HUODE_XING = { "img/dailylanding/huode_xing.png" };
	}

	public static class DRIVERINFORNEWVIEW {
		public static final String INFOR_HONGDIAN = "img/driverinfornewview/infor_hongdian.png";
	}

	public static class DRIVERNEWVIEW {
		public static final String GUIDE_0_BG = "img/drivernewview/guide_0_bg.png";
		public static final String GUIDE_2_BG = "img/drivernewview/guide_2_bg.png";
		public static final String GUIDE_3_BG = "img/drivernewview/guide_3_bg.png";
	}

	public static class FastmallView {
		public static final String BG1 = "img/fastmallview/bg1.png";
		public static final String BG2 = "img/fastmallview/bg2.png";
		public static final String LINE = "img/fastmallview/line.png";
		public static final String SHADOW = "img/fastmallview/shadow.png";
		public static final String TIAOFU = "img/fastmallview/tiaofu.png";
	}

	/** 3D car part keys (CarModelCache) and the car texture prefix. */
	public static class GameModel {
		/**
		 * These three are lookup keys with no directory or extension, not file paths.
		 */
		public static final String CAR_BODY = "car_body";
		public static final String CAR_FRONT_WHEEL = "car_wheel_f";
		public static final String CAR_BACK_WHEEL = "car_wheel_b";
		/**
		 * PATH ends with "/", so a file name is appended directly to form a car texture path.
		 */
		public static final String PATH = "img/car3d/";
	}

	public static class GameTeachRes {
		/**
		 * This is the same path that RemindView.ROLE_AMS[1] builds from its name list.
		 */
		public static final String TEACH_TINGTING_AM = "img/new_teach/tingting.am";
		public static final String[] TEACH_TINGTING_PNG = { "img/new_teach/tingting.png" };
	}

	/** HUD texture atlases (frames in BlitDataCache's data). */
	public static class GAMEVIEW {
		/**
		 * The countdown's GO frame and its digit font are cut from TAR3_GAME_UI_PNG, and the mini
		 * map's driver icons from TAR3_GAME_MAP_PNG. Only these atlas paths go through
		 * TextureCache3D; the frames inside are named separately in BlitDataCache.
		 */
		public static final String TAR3_GAME_UI_PNG = "img/game/tar3_game_ui.png";
		public static final String TAR3_GAME_MAP_PNG = "img/game/tar3_game_map.png";
		public static final String TAR3_GAME_UI2_PNG = "img/game/tar3_game_ui2.png";
	}

	public static class GetView {
		public static final String BG = "img/getview/bg.png";
		public static final String TEXT = "img/getview/text.png";
		public static final String ZHESUAN = "img/getview/zhesuan.png";
	}

	/**
	 * Plain strings are grouped before the arrays, and each array here holds a single .png path.
	 */
	public static class GiftView {
		public static final String ACTIVITY_AM = "img/giftview/activity_am.am";
		public static final String AM = "img/giftview/am.am";
		public static final String AOYUN1 = "img/giftview/aoyun1.png";
		public static final String AOYUN_AM = "img/giftview/aoyun_am.am";
		public static final String BAIZUAN1 = "img/giftview/baizuan1.png";
		public static final String BTN_AM = "img/giftview/btn_am.am";
		public static final String BUY = "img/giftview/buy.png";
		public static final String CAR = "img/giftview/car.png";
		public static final String CAR2 = "img/giftview/car2.png";
		public static final String CAR_AM = "img/giftview/car_am.am";
		public static final String CAR_AM_CAR = "img/giftview/car_am_car.png";
		public static final String CHAOZHI = "img/giftview/chaozhi.png";
		public static final String CHE = "img/giftview/che.png";
		public static final String CHE_AM = "img/giftview/che_am.am";
		public static final String CHE_BG = "img/giftview/che_bg.png";
		public static final String CHE_BTN = "img/giftview/che_btn.png";
		public static final String CHE_TEXT = "img/giftview/che_text.png";
		public static final String CHE_TEXT_2 = "img/giftview/che_text_2.png";
		public static final String DISCOUNT = "img/giftview/discount.png";
		public static final String GIFT_AM = "img/giftview/gift_am.am";
		public static final String GIFT_BG2 = "img/giftview/gift_bg2.png";
		public static final String GIFT_CHANGE_TEXT = "img/giftview/gift_change_text.png";
		public static final String GIFT_JIDI_AM = "img/giftview/gift_jidi_am.am";
		public static final String GIFT_TEXT = "img/giftview/gift_text.png";
		public static final String GUANG = "img/giftview/guang.png";
		public static final String GUANJUN_AM = "img/giftview/guanjun_am.am";
		public static final String GUANJUN_CHE = "img/giftview/guanjun_che.png";
		public static final String NO_BTN_TEXT = "img/giftview/no_btn_text.png";
		public static final String RENCHE1 = "img/giftview/renche1.png";
		public static final String RENCHE_AM = "img/giftview/renche_am.am";
		public static final String SHANDIAN1 = "img/giftview/shandian1.png";
		public static final String SOLD_OUT = "img/giftview/sold_out.png";
		public static final String TIYAN_BTN = "img/giftview/tiyan_btn.png";
		public static final String TRY_AM = "img/giftview/try_am.am";
		public static final String TRY_TITLE_TEXT = "img/giftview/try_title_text.png";
		public static final String[] ACTIVITY_PNG = { "img/giftview/activity_png.png" };
		public static final String[] AOYUN = { "img/giftview/aoyun.png" };
		public static final String[] BAIZUAN = { "img/giftview/baizuan.png" };
		public static final String[] BTN_PNG = { "img/giftview/btn_png.png" };
		public static final String[] CHE_PNG = { "img/giftview/che_png.png" };
		public static final String[] GIFT_JIDI_PNG = { "img/giftview/gift_jidi_png.png" };
		public static final String[] GIFT_PNG = { "img/giftview/gift_png.png" };
		public static final String[] GUANJUN_PNG = { "img/giftview/guanjun_png.png" };
		public static final String[] RENCHE = { "img/giftview/renche.png" };
		public static final String[] TRY_BTN_PNG = { "img/giftview/try_btn_png.png" };
	}

	/**
	 * JIDI_GRADE below has four generated entries, jidi_grade0.png to jidi_grade3.png, so a grade
	 * outside 0 to 3 used as its index throws ArrayIndexOutOfBoundsException.
	 */
	public static class HOMEVIEW {
		public static final String AM_CHUFA = "img/homeview/am_chufa.am";
		public static final String COMM_WUQIONGDA = "img/homeview/comm_wuqiongda.png";
		public static final String GIFT_BAIZUAN3 = "img/homeview/gift_baizuan3.png";
		public static final String JIDI_ACHI = "img/homeview/jidi_achi.png";
		public static final String JIDI_AOYUN_AM = "img/homeview/jidi_aoyun_am.am";
		public static final String JIDI_AOYUN_LOCK_TEXT = "img/homeview/jidi_aoyun_lock_text.png";
		public static final String JIDI_BACK = "img/homeview/jidi_back.png";
		public static final String JIDI_BUTTON_BLUE = "img/homeview/jidi_button_blue.png";
		public static final String JIDI_BUTTON_HUANGSE = "img/homeview/jidi_button_huangse.png";
		public static final String JIDI_BUTTON_LVSE = "img/homeview/jidi_button_lvse.png";
		public static final String JIDI_DIAMOND = "img/homeview/jidi_diamond.png";
		public static final String JIDI_DRIVER = "img/homeview/jidi_driver.png";
		public static final String JIDI_GIFT_BG = "img/homeview/jidi_gift_bg.png";
		public static final String JIDI_GO = "img/homeview/jidi_go.png";
		public static final String JIDI_GOLD = "img/homeview/jidi_gold.png";
		public static final String JIDI_GOLDBG = "img/homeview/jidi_goldbg.png";
		public static final String JIDI_MINE = "img/homeview/jidi_mine.png";
		public static final String JIDI_NEWSBG = "img/homeview/jidi_newsbg.png";
		public static final String JIDI_NUM_WHITE = "img/homeview/jidi_num_white.png";
		public static final String JIDI_PLUS = "img/homeview/jidi_plus.png";
		public static final String JIDI_POWER = "img/homeview/jidi_power.png";
		public static final String JIDI_POWERBG = "img/homeview/jidi_powerbg.png";
		public static final String JIDI_SHOP = "img/homeview/jidi_shop.png";
		public static final String JIDI_STAR = "img/homeview/jidi_star.png";
		public static final String JIDI_UPGRADE = "img/homeview/jidi_upgrade.png";
		public static final String JIDI_UPTITLE = "img/homeview/jidi_uptitle.png";
		/**
		 * JIDI_AOYUN_TEX and PNG_CHUFA are one-element arrays, unlike the plain strings above
		 * them.
		 */
		public static final String[] JIDI_AOYUN_TEX = { "img/homeview/jidi_aoyun_tex.png" };
		public static final String[] PNG_CHUFA = { "img/homeview/png_chufa.png" };
		/** Indexed by CarInfo.getCarGrade(). */
		public static final String[] JIDI_GRADE = roles("img/homeview/jidi_grade", 4);
	}

	/**
	 * AM is an .am file and UI a one-element array holding one .png path.
	 */
	public static class MessageNoticeView {
		public static final String AM = "img/messagenoticeview/am.am";
		public static final String[] UI = { "img/messagenoticeview/ui.png" };
	}

	public static class MineMessageView {
		public static final String CLOSE = "img/minemessageview/close.png";
	}

	public static class MoneyBuyView {
		public static final String AM_4 = "img/moneybuyview/am_4.am";
		public static final String BG3 = "img/moneybuyview/bg3.png";
		public static final String BUTTON_BG = "img/moneybuyview/button_bg.png";
		public static final String BUTTON_BG2 = "img/moneybuyview/button_bg2.png";
		public static final String BUTTON_BUY = "img/moneybuyview/button_buy.png";
		public static final String HUOBI = "img/moneybuyview/huobi.png";
		public static final String JINBI_4 = "img/moneybuyview/jinbi_4.png";
		public static final String LIBAO = "img/moneybuyview/libao.png";
		public static final String SHANGCHANG1 = "img/moneybuyview/shangchang1.png";
		public static final String SHUZI = "img/moneybuyview/shuzi.png";
		public static final String SHUZI1 = "img/moneybuyview/shuzi1.png";
		public static final String TILI_1 = "img/moneybuyview/tili_1.png";
		public static final String VIP = "img/moneybuyview/vip.png";
		public static final String XINXI = "img/moneybuyview/xinxi.png";
		public static final String YUAN1 = "img/moneybuyview/yuan1.png";
		public static final String YUAN2 = "img/moneybuyview/yuan2.png";
		public static final String ZUANSHI_3 = "img/moneybuyview/zuanshi_3.png";
		public static final String[] ZUANSHI_AM_4 = { "img/moneybuyview/zuanshi_am_4.png" };
	}

	public static class RemindView {
		/**
		 * This array must stay above ROLE_AMS and ROLE_TEXS, because static fields initialise in
		 * textual order and names() would throw NullPointerException on a null array. It has ten
		 * names, so both derived arrays hold ten paths indexed 0 to 9; index 1 gives
		 * img/new_teach/tingting.am and img/new_teach/tingting.png.
		 */
		private static final String[] ROLES = { "dachuan", "tingting", "liuxiang", "jinxing", "jingjing",
				"sunrui", "hansi", "wujianhao", "jingjiefu", "changge" };
		/** Driver animations, indexed by role id. */
		public static final String[] ROLE_AMS = names(ROLES, "img/new_teach/", ".am");
		/** Driver textures, indexed by role id. */
		public static final String[] ROLE_TEXS = names(ROLES, "img/new_teach/", ".png");
	}

	public static class SelectView {
		/** Item pictures, indexed by item id. */
		public static final String[] SELECT_AWARD = roles("img/select/comm_daoju", 19);
		/**
		 * This is built with the same count as SELECT_AWARD, so one item id from 0 to 18 indexes
		 * both; id 12 gives comm_daoju12.png and daoju_name12.png.
		 */
		public static final String[] SELECT_AWARD_NAME = roles("img/select/daoju_name", 19);
		public static final String SUMMARY_TEXT = "img/selectview/summary_text.png";
	}

	/** Ids of one-time flags, stored times and counts in UserData. */
	public static class STORE {
		/**
		 * Eight consecutive ids from 0 to 7, all distinct; giving two constants the same value
		 * would make them one key.
		 */
		public static final int CHEAP_SHOP_BTN = 0;
		public static final int SHOPPING_BTN = 1;
		public static final int COMEIN_ACHIEVELAYER = 2;
		public static final int COMEIN_ACTIVITYLAYER = 3;
		public static final int UPGRADE_TO_HOME = 4;
		public static final int FIRST_COMEIN_GUANJUNGIFT = 5;
		public static final int TIME_FREE_LUCK_ID = 6;
		public static final int LUCK_TIME = 7;
	}

	/**
	 * All plain strings under img/summary/ except SUMMARY_FIRST0 and SUMMARY_SECOND0, which are
	 * one-element arrays.
	 */
	public static class SUMMARY {
		public static final String AM_JING = "img/summary/am_jing.am";
		public static final String AM_YING = "img/summary/am_ying.am";
		public static final String JIANGLI_TEXT = "img/summary/jiangli_text.png";
		public static final String KU = "img/summary/ku.png";
		public static final String QIANGHUA = "img/summary/qianghua.png";
		public static final String SHUAI = "img/summary/shuai.png";
		public static final String SUMMARY_3XINGJIANGLI = "img/summary/summary_3xingjiangli.png";
		public static final String SUMMARY_AY_COP = "img/summary/summary_ay_cop.png";
		public static final String SUMMARY_AY_GOLD = "img/summary/summary_ay_gold.png";
		public static final String SUMMARY_AY_GONGLI = "img/summary/summary_ay_gongli.png";
		public static final String SUMMARY_AY_JULI = "img/summary/summary_ay_juli.png";
		public static final String SUMMARY_AY_SIL = "img/summary/summary_ay_sil.png";
		public static final String SUMMARY_AY_TIME = "img/summary/summary_ay_time.png";
		public static final String SUMMARY_BG1 = "img/summary/summary_bg1.png";
		public static final String SUMMARY_BG2 = "img/summary/summary_bg2.png";
		public static final String SUMMARY_EXP0 = "img/summary/summary_exp0.png";
		public static final String SUMMARY_EXP1 = "img/summary/summary_exp1.png";
		public static final String SUMMARY_FAIL0 = "img/summary/summary_fail0.png";
		public static final String SUMMARY_FAIL1 = "img/summary/summary_fail1.png";
		public static final String SUMMARY_FIRST1 = "img/summary/summary_first1.png";
		public static final String SUMMARY_GUANG_COP = "img/summary/summary_guang_cop.png";
		public static final String SUMMARY_GUANG_GOLD = "img/summary/summary_guang_gold.png";
		public static final String SUMMARY_GUANG_SIL = "img/summary/summary_guang_sil.png";
		public static final String SUMMARY_HF = "img/summary/summary_hf.png";
		public static final String SUMMARY_LANCHE = "img/summary/summary_lanche.png";
		public static final String SUMMARY_LUBA = "img/summary/summary_luba.png";
		public static final String SUMMARY_ZIDIAN = "img/summary/summary_zidian.png";
		public static final String SUMMARY_GUANJUN = "img/summary/summary_guanjun.png";
		public static final String SUMMARY_HUOBI = "img/summary/summary_huobi.png";
		public static final String SUMMARY_JIACHENG = "img/summary/summary_jiacheng.png";
		public static final String SUMMARY_RECHALLENGE_TEXT = "img/summary/summary_rechallenge_text.png";
		public static final String SUMMARY_RESUME_TEXT = "img/summary/summary_resume_text.png";
		public static final String SUMMARY_SHIBAI2 = "img/summary/summary_shibai2.png";
		public static final String SUMMARY_SHIJIA_FANHUI = "img/summary/summary_shijia_fanhui.png";
		public static final String SUMMARY_SUC = "img/summary/summary_suc.png";
		public static final String SUMMARY_TIMETEXT = "img/summary/summary_timetext.png";
		public static final String SUMMARY_TONGGUAN = "img/summary/summary_tongguan.png";
		public static final String SUMMARY_TUIJIANCHE = "img/summary/summary_tuijianche.png";
		public static final String[] SUMMARY_FIRST0 = { "img/summary/summary_first0.png" };
		public static final String[] SUMMARY_SECOND0 = { "img/summary/summary_second0.png" };
	}

	public static class TeachView {
		public static final String ITEMBG = "img/teachview/itembg.png";
		public static final String ITEMBG2 = "img/teachview/itembg2.png";
	}

	public static class TreasureHuntView {
		public static final String BTN = "img/treasurehuntview/btn.png";
	}

	/**
	 * ATTR_NAME_PATH below is generated as carport_attr0.png to carport_attr3.png under
	 * img/upgrade/, one per attr_id 0 to 3, while the strings here sit under img/upgradeview/.
	 */
	public static class UPGRADEVIEW {
		public static final String CARPORT_BG_2 = "img/upgradeview/carport_bg_2.png";
		public static final String CARPORT_GOUMAI_BTN = "img/upgradeview/carport_goumai_btn.png";
		public static final String CARPORT_SUO = "img/upgradeview/carport_suo.png";
		public static final String CARPORT_SUOZHU = "img/upgradeview/carport_suozhu.png";
		/** Attribute names, indexed by attr_id 0..3. */
		public static final String[] ATTR_NAME_PATH = roles("img/upgrade/carport_attr", 4);
	}

}
