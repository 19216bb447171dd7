/*
 * Builds a full-screen tournament screen with five parts: a dimmed backdrop, a top bar of diamond,
 * gold and power counters that slides in, a rules panel with drag-scrolled text, a clipped reward
 * strip, and a countdown with a sign-up button. The caption and price on that button depend on
 * whether the user is already signed up. init builds the whole tree, registers the layer on the
 * LibTournament singleton and asks it for tournament info; fresh(json) then fills in the rules,
 * countdown, star portraits and the StarRankBox. Touches go first to the base class, then the
 * button group, then two drag regions, and only then to the StarRankBox. The sign-up button opens
 * either a diamond purchase layer or a star choice layer, and their callbacks re-read UserData
 * through numUpdate or sign_up_fresh.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.motion.XColorRect;
import a5game.motion.XDelayTime;
import a5game.motion.XLabel;
import a5game.motion.XLabelAtlas;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.raldador.lib.opevents1.tournament1.LibTournament;
import com.raldador.race.data.UserData;
import com.raldador.race.pay.RaldaDorPayCallback;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.Role;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.xui.gamestate.XGSCombat;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OlympicRuleAndSignUpLayer extends ComponentBase implements
		XActionListener, RaldaDorPayCallback {
	String rule;
	public static int combat_state = 1;
	public static int contribute_star_id = -1;
	public int CombatRoleId = 0;// 选择角色
	int going_rank_page = 2;// 当前页数
	private XSprite bg = null;// 主界面背景
	private XSprite aoyun_bg = null;
	private XSprite aoyun_bg_yellow = null;
	private XSprite aoyun_bg_guize = null;
	private XSprite aoyun_bg_jiangli = null;
	/**
	 * Each button added here is cycled every frame in cycle and gets the first chance at touches
	 * in handleEvent, ahead of the drag handling.
	 */
	private XButtonGroup buttons = new XButtonGroup(); // 按钮组
	private XButton btn_close = null; // 关闭按钮
	private XButton guize_btn = null;
	private XButton star_btn = null;

	// 主界面顶部类
	private XSprite top_title = null; // 顶部文字图标
	/**
	 * Holds the top bar; it starts one bar-height above the screen and is moved to y 0 by
	 * top_bg_in.
	 */
	private XNode node_top_btn = null; // 顶部按钮放入noad部分
	/**
	 * A 0.2-second move to y 0; when it finishes, setUpTouchRage is called on the three plus
	 * buttons, which by then sit at their final place.
	 */
	XMotion top_bg_in = null;
	// 顶部补充最底部
	private XSprite top_bg = null;

	// 体力
	private XButton btn_power_plus = null;
	private XSprite power_icon = null;// 体力
	private XSprite power_frame = null;
	private XLabelAtlas power_num = null;// 体力数量

	// 金币
	private XButton btn_gold_plus = null;
	private XSprite gold_icon = null;// 金币
	private XSprite gold_frame = null;
	private XLabelAtlas gold_num = null;// 金币数量

	// 钻石
	private XButton btn_diam_plus = null;
	private XSprite diam_icon = null;// 钻石
	private XSprite diam_frame = null;
	private XLabelAtlas diam_num = null;// 钻石数量

	// 竞赛界面
	StarRankBox star_rank_box = null;

	LinkedList<Role> drivers_list = new LinkedList<Role>(); // 超级明星人物列表
	XSprite ren = null;// 报名赛会后的主角
	private XButton btn_signup = null;
	XSprite mingci = null;
	XSprite baoming = null;
	XSprite renshu = null;
	XSprite xiaobiao_02 = null;
	XSprite xiaobiao_03 = null;// 右边初始化的小飘带
	XSprite daojishi_bg = null;
	XSprite wuhuan_bg = null;

	/**
	 * Scrollable content inside the clipped rank_node; handleEvent drags it vertically, moving it
	 * up only while its y is above -450 and down only while its y is below 0.
	 */
	XNode rule_node = null;// 规则右边layer
	XSprite yidengjiang_pic = null;// 给分割而写
	XSprite erdengjiang_pic = null;
	XSprite sandengjiang_pic = null;
	XSprite yidengjiang_item_pic01 = null;
	XSprite yidengjiang_item_pic02 = null;
	XSprite yidengjiang_item_pic03 = null;
	XSprite erdengjiang_item_pic01 = null;
	XSprite erdengjiang_item_pic02 = null;
	XSprite sandengjiang_item_pic01 = null;
	XButton shejisai_btn = null;
	XButton qianqiusai_btn = null;
	XButton wudisai_btn = null;
	XButton mingxing_btn = null;
	XButton jiangli_btn = null;
	XButton baomingrenshu_btn = null;
	XButton daoju_btn = null;
	XLabel guize_text = null;

	XLabel remain_num = null; // 剩余时间
	/**
	 * Milliseconds until the start, taken from limitTime in fresh and shown through getTime.
	 */
	long left_time = 0;// 剩余时间

	// 排名奖励这一块的
	XLabel reward_nickname = null;// 奖励昵称
	XLabelAtlas reward_rank_text = null;// 奖励排名
	XButton reward_gain_btn = null;// 领取按钮
	XLabelAtlas reward_gold_num_text = null;// 显示黄金数量
	XLabelAtlas reward_sil_num_text = null;
	XLabelAtlas reward_cop_num_text = null;
	XLabelAtlas reward_score_text = null;
	XSprite reward_player_rolepic = null;
	XSprite reward_jiangli_pic_1 = null;
	XLabelAtlas reward_jiangli1_num_text = null;// 碎片数量
	XSprite reward_jiangli_pic_2 = null;
	XLabelAtlas reward_jiangli2_num_text = null;
	XSprite reward_jiangli_pic_3 = null;
	XLabelAtlas reward_jiangli3_num_text = null;
	XSprite reward_jiangli_pic_4 = null;
	XLabelAtlas reward_jiangli4_num_text = null;

	protected ScreenManager screen = null;

	/**
	 * Called with a null event by close, before the layer detaches itself.
	 */
	XActionListener listener = null;

	XSprite sign_pic = null;// 报名文字图片
	XLabelAtlas sign_pirce_num = null;// 报名价格

	// ----------------
	XSprite new_sign_bg_pic = null;// 报名界面里的背景
	XSprite new_sign_xuanchuan_pic = null;// 我们主打赛的标题
	XSprite new_sign_leftstar_pic = null;// 左边的超级明星图片
	XSprite new_sign_rightstar_pic = null;

	/**
	 * Zero-based star indexes (starId - 1) of the first and second starList entries, kept at -1
	 * until fresh sets them and handed to OlympicChooseLayer on sign-up.
	 */
	int left_star_id = -1;
	int right_star_id = -1;

	/**
	 * b_move tracks a drag of rule_node and b_move2 a drag of guize_text; now_point_y holds the
	 * last y seen, so each move applies only the change since the previous event.
	 */
	private boolean b_move = false;
	private boolean b_move2 = false;
	private float now_point_y = 0;
	private float start_point_y = 0;
	private float end_point_y = 0;
	private int q = 0;

	/**
	 * Builds the whole UI and sends the tournament info request during construction.
	 */
	public OlympicRuleAndSignUpLayer(XActionListener listener) {
		super();
		this.listener = listener;
		init();
	}

	int choose_star_id = -1;

	/**
	 * Splits milliseconds into h:mm:ss; for example 3725000 gives mhour 1, mmin 62 - 60 = 2 and
	 * sec 3725 - 120 - 3600 = 5, so the result is "1:02:05".
	 */
	private String getTime(long time) {
		int mhour = 0;
		int rhour = 0;
		int mmin = 0;
		int rmin = 0;
		int sec = 0;

		Debug.logd("GOLD_TICKET_TIPS", "time = " + time);
		mhour = (int) (time / 3600000);
		mmin = (int) (time / 60000 - mhour * 60);
		sec = (int) (time / 1000 - mmin * 60 - mhour * 60 * 60);

		// A positive time below one minute is rounded up to one minute: 45000 gives 0 h, 0 min, 45
		// s, which is shown as "0:01:00".
		if (sec < 60 && mmin == 0 && mhour == 0) {
			rmin = 1;
			sec = 0;
		} else {
			rmin = mmin;
		}

		// Zero or negative time overrides the rounding above, so the result is "0:00:00".
		if (time <= 0) {
			rhour = 0;
			rmin = 0;
			sec = 0;
		} else {
			rhour = mhour;
		}
		return String.format("%d:%02d:%02d", rhour, rmin, sec);
	}

	/**
	 * 不同事件处理
	 */
	@Override
	public void actionPerformed(XActionEvent event) {
		if (event.getSource() == btn_close) {
			close();
		} else if (event.getSource() == btn_signup) {

			// Signing up costs 20 diamonds the first time and 100 once already signed up, matching
			// the price labels set in init and sign_up_fresh; with too few diamonds a purchase
			// layer opens instead and refreshes the counters when it calls back.
			if ((UserData.instance().getIsSignedUp() == 0 && UserData
					.instance().getDiam() < 20)
					|| (UserData.instance().getIsSignedUp() == 1 && UserData
							.instance().getDiam() < 100)) {
				CommScendLayer diam_buy_layer = new CommScendLayer(CommScendLayer.STATE_DIAMBUY, 0,
						new XActionListener() {
							@Override
							public void actionPerformed(XActionEvent event) {
								numUpdate();
							}
						});
				getXGS().addComponent(diam_buy_layer);
			} else {
				// Enough diamonds opens the choice layer for the two stars read in fresh; its
				// callback refreshes the sign-up caption, price, portrait and counters.
				OlympicChooseLayer wuhuan_layer = new OlympicChooseLayer(
						new XActionListener() {
							@Override
							public void actionPerformed(XActionEvent event) {
								sign_up_fresh();
							}
						}, left_star_id, right_star_id);
				// The cast throws ClassCastException unless the owning game state is an XGSCombat.
				wuhuan_layer.xgscombat = (XGSCombat) (getXGS());
				getXGS().addComponent(wuhuan_layer);
			}
		} else if (event.getSource() == star_btn) {
			// star_btn and guize_btn share a position and swap visibility, switching between the
			// star sign-up panel and the rules panel; the rule text is reset and repositioned from
			// its current height.
			star_btn.setVisible(false);
			aoyun_bg_guize.setVisible(false);
			guize_btn.setVisible(true);
			new_sign_bg_pic.setVisible(true);
			guize_text.setString(rule);
			guize_text.setPos(0, guize_text.getHeight() / 2 - 15 - 41);
		} else if (event.getSource() == guize_btn) {
			guize_btn.setVisible(false);
			star_btn.setVisible(true);
			aoyun_bg_guize.setVisible(true);
			new_sign_bg_pic.setVisible(false);
		}

	}

	/**
	 * 关闭此窗口
	 */
	public void close() {
		// The listener is told first, while this layer is still attached.
		listener.actionPerformed(null);
		removeFromParent();
	}

	@Override
	public void cycle(float delta) {
		super.cycle(delta);

		if (buttons != null)
			buttons.cycle();
	}

	/**
	 * Fills the layer from the tournament info JSON; any JSONException stops processing at that
	 * point and is only printed, leaving later fields unchanged.
	 */
	public void fresh(JSONObject json) {
		try {
			// A missing activityPicture becomes an empty string before it is passed to the
			// download call.
			String activityPicture = json.has("activityPicture") ? json
					.getString("activityPicture") : "";
			LibTournament.getInstance().DownLoadPic(activityPicture, 2);

			// These values are read and discarded, but a missing or non-numeric key still throws
			// and skips everything below.
			json.getInt("activityId");
			json.getInt("totalScore");
			json.getInt("starId");
			json.getInt("activityType");
			rule = json.getString("rule");

			long limitTime = json.getLong("limitTime");

			JSONArray starList = null;

			// Only the first two entries are used; starId is 1-based, so starId 3 gives index 2
			// into AOYUN_REN and into left_star_id or right_star_id. Without starList, the star
			// fields keep their values and a null list goes to StarRankBox.
			if (json.has("starList")) {
				starList = json.getJSONArray("starList");
				for (int i = 0; i < starList.length(); i++) {
					JSONObject starItem = starList.getJSONObject(i);
					starItem.getInt("signNum");
					int starId = starItem.getInt("starId");
					if (i == 0) {
						left_star_id = starId - 1;
						new_sign_leftstar_pic
								.setTexture(ResDefine.ChooseView.AOYUNSAI_REN[starId - 1]);
					} else if (i == 1) {
						right_star_id = starId - 1;
						new_sign_rightstar_pic
								.setTexture(ResDefine.ChooseView.AOYUNSAI_REN[starId - 1]);
					}
				}

			}
			JSONArray rewardsList = null;
			if (json.has("rewardsList")) {
				rewardsList = json.getJSONArray("rewardsList");
				// Reward items are read and discarded; a malformed item throws and ends fresh
				// here.
				for (int i = 0; i < rewardsList.length(); i++) {
					JSONObject rewardsItem = rewardsList.getJSONObject(i);
					rewardsItem.getInt("itemNum");
					rewardsItem.getInt("type");
					rewardsItem.getInt("itemId");
				}
			}

			// The label's y is derived from its new height, height/2 - 56, so a 300-pixel-tall
			// text sits at 94.
			guize_text.setString(rule);
			guize_text.setPos(0, guize_text.getHeight() / 2 - 15 - 41);

			left_time = limitTime;
			remain_num.setString(getTime(left_time));

			// The signed-up user's star portrait path is built from the signed star id.
			if (UserData.instance().getIsSignedUp() == 1) {
				ren.setTexture("img/first_driver/seleect_ren"
						+ UserData.instance().getSignedStarId() + ".png");
			}
			// Copies every role from RoleManager in index order into drivers_list for the ranking
			// box.
			for (int i = 0; i < RoleManager.instance().getRoleCount(); ++i) {
				Role role = RoleManager.instance().getRole(i);
				drivers_list.add(role);
			}
			// StarRankBox gets this layer, the role list, 0 and the raw starList, and is shifted
			// 205 pixels left; it receives touches only through the last branch of handleEvent.
			star_rank_box = new StarRankBox(this, drivers_list, 0, starList);
			star_rank_box.setPos(-205, 0);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean handleEvent(XMotionEvent event) {
		// Returns true in every case, so touches are not passed on past this layer. The else-if
		// chain means only the first matching branch runs for an event.
		if (!super.handleEvent(event)) {
			if (buttons == null || !buttons.handleEvent(event)) {
				// 动作: 0 按下, 2 移动, 1 抬起
				if (event.getAction() == 0
						&& XTool.isPointInRect(event.getX(), event.getY(), 500,
								0, 300, 370)) {
					// A press inside the area given by 500, 0, 300, 370 starts a drag of the
					// reward strip; it is tested before the rule-text area, so a press where the
					// two overlap drags the strip.
					start_point_y = event.getY();
					now_point_y = event.getY();
					b_move = true;
				} else if (event.getAction() == 2
						&& b_move == true)
				{
					float delta_y = event.getY() - now_point_y;
					now_point_y = event.getY();
					// Bounds are checked before applying a step, so a single large step can carry
					// the node past -450 or 0 by up to that step's size.
					if ((rule_node.getPosY() > -450 && delta_y < 0)
							|| (rule_node.getPosY() < 0 && delta_y > 0)) {
						rule_node.setPosY(delta_y + rule_node.getPosY());
					}
				} else if (event.getAction() == 1
						&& b_move == true) {
					// Releasing ends the drag; later move events no longer scroll until a new
					// press.
					end_point_y = event.getY();// 移动最后那个点
					b_move = false;
				} else if (event.getAction() == 0
						&& XTool.isPointInRect(event.getX(), event.getY(), 77,
								118, 473, 227)) {
					// A press inside the area given by 77, 118, 473, 227 starts scrolling the rule
					// text instead.
					start_point_y = event.getY();
					now_point_y = event.getY();
					b_move2 = true;
				} else if (event.getAction() == 2
						&& b_move2 == true)
				{
					float delta_y = event.getY() - now_point_y;
					now_point_y = event.getY();
					// The limits scale with the text height: at height 300, moving up is allowed
					// while y > -150 + 155 = 5 and moving down while y < 150 - 60 = 90.
					if ((guize_text.getPosY() > -guize_text.getHeight() / 2 + 155 && delta_y < 0)
							|| (guize_text.getPosY() < guize_text.getHeight()
									/ 2 - 60 && delta_y > 0)) {
						guize_text.setPosY(delta_y + guize_text.getPosY());
					}
				} else if (event.getAction() == 1
						&& b_move2 == true) {
					end_point_y = event.getY();// 移动最后那个点
					b_move2 = false;
				} else if (star_rank_box != null
						&& star_rank_box.handleEvent(event)) {

				}

			}
		}
		return true;
	}

	@Override
	public void init() {
		super.init();
		screen = ScreenManager.sharedScreenManager();
		ScreenManager.sharedScreenManager().getCenterX();
		ScreenManager.sharedScreenManager().getCenterY();
		// A black full-screen rectangle at 60% alpha dims what lies underneath; low-end devices
		// hide it.
		XColorRect rect = new XColorRect(0, 0,
				(int) ScreenManager.sharedScreenManager().getWidth(),
				(int) ScreenManager.sharedScreenManager().getHeight(),
				0xFF000000);
		addChild(rect);
		rect.setAlpha(0.6f);
		if (Debug.LOW_DEVICES)
			rect.setVisible(false);
		this.bg = new XSprite(ResDefine.COMBATVIEW.AOYUN_BG_BLUE);
		this.bg.setPos(screen.getCenterX(), screen.getCenterY());// 设置背景坐标
		addChild(this.bg);

		// ----------------------------顶部
		node_top_btn = new XNode();
		node_top_btn.init();
		// The bar is 854 wide and starts at y = -50, fully above the screen, until top_bg_in runs.
		node_top_btn.setContentSize(854, 50);
		node_top_btn.setPos(screen.getCenterX(), -node_top_btn.getHeight());
		this.addChild(node_top_btn);

		top_bg_in = new XMoveTo(0.2f, node_top_btn.getPosX(), 0);
		top_bg_in.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				btn_diam_plus.setUpTouchRage();
				btn_gold_plus.setUpTouchRage();
				btn_power_plus.setUpTouchRage();
			}
		});

		// -------------顶部背景
		this.top_bg = new XSprite(ResDefine.HOMEVIEW.JIDI_UPTITLE);
		this.top_bg.setPos(0, this.top_bg.getHeight() / 2);
		node_top_btn.addChild(this.top_bg);

		// -----------------------各种图标
		this.top_title = new XSprite(ResDefine.COMBATVIEW.AOYUN_DABIAO);
		this.top_title.setPos(-100, this.top_bg.getHeight() / 2);
		node_top_btn.addChild(this.top_title);
		// -------------钻石
		this.diam_frame = new XSprite(ResDefine.HOMEVIEW.JIDI_GOLDBG);
		// Right-aligns the diamond frame in the bar: x = 427 - width/2 relative to the bar centre.
		this.diam_frame.setPos(
				node_top_btn.getWidth() * 0.5f
						- this.diam_frame.getWidth() * 0.5f, 23);
		node_top_btn.addChild(this.diam_frame);

		this.diam_icon = new XSprite(ResDefine.HOMEVIEW.JIDI_DIAMOND);
		this.diam_icon.setPos(-this.diam_frame.getWidth() * 0.5f, -5);
		this.diam_frame.addChild(this.diam_icon);

		btn_diam_plus = XButton
				.createImgsButton(ResDefine.HOMEVIEW.JIDI_PLUS);
		btn_diam_plus.setPos(this.diam_icon.getPosX(),
				this.diam_icon.getPosY());
		btn_diam_plus.setActionListener(this);
		// The touch range spans the whole frame, so a tap anywhere on the counter hits its plus
		// button.
		btn_diam_plus.setTouchRange(0, 0, this.diam_frame.getWidth(),
				this.diam_frame.getHeight());
		buttons.addButton(btn_diam_plus);
		this.diam_frame.addChild(btn_diam_plus);

		diam_num = new XLabelAtlas(48, ResDefine.HOMEVIEW.JIDI_NUM_WHITE,
				"123456789", 11);
		diam_num.setString("" + UserData.instance().getDiam());
		diam_num.setPos(this.diam_icon.getPosX() + this.diam_icon.getWidth()
				+ 30, this.diam_icon.getPosY() + 2);
		this.diam_frame.addChild(diam_num);

		// -------------金币
		this.gold_frame = new XSprite(ResDefine.HOMEVIEW.JIDI_GOLDBG);
		// Gold sits left of diamond with a 20-pixel gap; power is placed one gold-frame width
		// further left.
		this.gold_frame.setPos(
				this.diam_frame.getPosX() - this.gold_frame.getWidth() - 20,
				this.diam_frame.getPosY());
		node_top_btn.addChild(this.gold_frame);

		this.gold_icon = new XSprite(ResDefine.HOMEVIEW.JIDI_GOLD);
		this.gold_icon.setPos(-this.gold_frame.getWidth() * 0.5f, -5);
		this.gold_frame.addChild(this.gold_icon);
		btn_gold_plus = XButton
				.createImgsButton(ResDefine.HOMEVIEW.JIDI_PLUS);
		btn_gold_plus.setPos(this.gold_icon.getPosX(), this.gold_icon
				.getPosY());
		btn_gold_plus.setActionListener(this);
		btn_gold_plus.setTouchRange(0, 0, this.gold_frame.getWidth(),
				this.gold_frame.getHeight());
		buttons.addButton(btn_gold_plus);
		this.gold_frame.addChild(btn_gold_plus);

		gold_num = new XLabelAtlas(48, ResDefine.HOMEVIEW.JIDI_NUM_WHITE,
				"1234567", 11);
		gold_num.setPos(this.gold_icon.getPosX() + this.gold_icon.getWidth()
				+ 30, this.gold_icon.getPosY() + 2);
		gold_num.setString("" + UserData.instance().getGold());
		this.gold_frame.addChild(gold_num);
		// -------------体力
		this.power_frame = new XSprite(ResDefine.HOMEVIEW.JIDI_POWERBG);
		this.power_frame.setPos(this.gold_frame.getPosX()
				- this.gold_frame.getWidth(), this.diam_frame.getPosY());
		node_top_btn.addChild(power_frame);

		this.power_icon = new XSprite(ResDefine.HOMEVIEW.JIDI_POWER);
		this.power_icon.setPos(-this.power_frame.getWidth() * 0.5f + 5, -5);
		this.power_frame.addChild(power_icon);
		btn_power_plus = XButton
				.createImgsButton(ResDefine.HOMEVIEW.JIDI_PLUS);
		btn_power_plus.setPos(this.power_icon.getPosX() - 10,
				this.power_icon.getPosY());
		btn_power_plus.setActionListener(this);
		btn_power_plus.setTouchRange(0, 0, this.power_frame.getWidth(),
				this.power_frame.getHeight());
		buttons.addButton(btn_power_plus);
		this.power_frame.addChild(btn_power_plus);

		power_num = new XLabelAtlas(48, ResDefine.HOMEVIEW.JIDI_NUM_WHITE,
				"1234567", 11);
		power_num.setPos(this.power_icon.getPosX() + this.power_icon.getWidth()
				+ 7, this.power_icon.getPosY() + 2);
		// A power value of -1 shows the COMM_WUQIONGDA sprite instead of a number, and power_num
		// is then not added to the frame.
		if (UserData.instance().getPower() == -1) {
			XSprite wuqionghuaxian = new XSprite(
					ResDefine.HOMEVIEW.COMM_WUQIONGDA);
			wuqionghuaxian.setPos(this.power_icon.getPosX()
					+ this.power_icon.getWidth() + 7,
					this.power_icon.getPosY() + 2);
			power_frame.addChild(wuqionghuaxian);
		} else {
			power_num.setString("" + UserData.instance().getPower());
			power_frame.addChild(power_num);
		}
		this.btn_close = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BACK); // 关闭按钮
		this.btn_close.setActionListener(this);
		buttons.addButton(this.btn_close);
		this.addChild(this.btn_close);

		wuhuan_bg = new XSprite(ResDefine.COMBATVIEW.AOYUN_BG);
		wuhuan_bg.setPos(bg.getWidth() / 2 - 130, 0);

		// ----------------赛事介绍
		aoyun_bg = new XSprite(ResDefine.COMBATVIEW.AOYUN_BG2);
		aoyun_bg.setPos(0, 7);
		this.bg.addChild(aoyun_bg);

		aoyun_bg_yellow = new XSprite(ResDefine.COMBATVIEW.AOYUN_BG6);
		aoyun_bg_yellow.setPos(235, -30);
		aoyun_bg.addChild(aoyun_bg_yellow);

		aoyun_bg_guize = new XSprite(ResDefine.COMBATVIEW.AOYUN_GUIZE);
		aoyun_bg_guize.setPos(-117, -30);
		aoyun_bg.addChild(aoyun_bg_guize);

		XNode guize_node = new XNode();
		guize_node.init();
		guize_node.setPos(-aoyun_bg_guize.getWidth() / 2 + 30,
				-aoyun_bg_guize.getHeight() / 4 + 35);
		// Clips the rule text so only a window of it shows while handleEvent scrolls guize_text
		// under it.
		guize_node.setClipRect(new Rect(-95, -68, 536, 157));// 设置遮罩区域

		aoyun_bg_guize.addChild(guize_node);

		guize_text = new XLabel("", 20, 4);
		guize_text.setPos(0, -guize_text.getHeight() / 2 - 41);
		guize_text.setMaxWidth(400);
		guize_node.addChild(guize_text);

		aoyun_bg_jiangli = new XSprite(ResDefine.COMBATVIEW.AOYUN_JIANGLI);
		aoyun_bg_jiangli.setPos(240, -142);
		aoyun_bg.addChild(aoyun_bg_jiangli);

		XNode rank_node = new XNode();
		rank_node.init();
		rank_node.setPos(228, -108);
		// rank_node clips the reward strip; rule_node inside it is what the drag moves.
		rank_node.setClipRect(new Rect(-95, -10, 236, 168 + 29));// 设置遮罩区域

		aoyun_bg.addChild(rank_node);

		rule_node = new XNode();
		rule_node.init();
		rule_node.setPos(0, 0);
		rank_node.addChild(rule_node);

		yidengjiang_pic = new XSprite(ResDefine.COMBATVIEW.AOYUN_YIDENGJIANG);
		// First-prize image placed 323 below the strip origin; setPic later replaces its texture
		// with the downloaded picture.
		yidengjiang_pic.setPos(0, 323);
		rule_node.addChild(yidengjiang_pic);

		ren = new XSprite();
		ren.setPos(bg.getWidth() - 110, bg.getHeight() / 2 + 100);
		addChild(ren);

		xiaobiao_03 = new XSprite(ResDefine.COMBATVIEW.AOYUN_XIAOBIAO03);
		xiaobiao_03.setPos(bg.getWidth() - 130, bg.getHeight() / 2 - 170);

		daojishi_bg = new XSprite(ResDefine.COMBATVIEW.AOYUN_DAOJISHI);
		daojishi_bg.setPos(bg.getWidth() - 120 - 70, bg.getHeight() / 2 + 125);
		addChild(daojishi_bg);

		XLabel daojishi_label = new XLabel("开赛倒计时", 18, 4);
		daojishi_label.setPos(-85, 5);
		daojishi_bg.addChild(daojishi_label);

		// 剩余时间
		remain_num = new XLabel("", 18, 4);
		remain_num.setPos(10, 5);
		daojishi_bg.addChild(remain_num);

		// 报名按钮
		btn_signup = XButton.createImgsButton(ResDefine.TreasureHuntView.BTN);
		btn_signup.setActionListener(this);
		btn_signup.setPos(bg.getWidth() - 200 - 77 - 40,
				bg.getHeight() / 2 + 150 - 10 - 13);
		buttons.addButton(btn_signup);
		addChild(btn_signup);

		sign_pic = null;
		// Caption and price are chosen by sign-up state here and again in sign_up_fresh: BAOMING2
		// with 20 before signing up, CHONGXIN with 100 after.
		if (UserData.instance().getIsSignedUp() == 0) {
			sign_pic = new XSprite(ResDefine.COMBATVIEW.AOYUN_BAOMING2);
		} else {
			sign_pic = new XSprite(ResDefine.COMBATVIEW.AOYUN_CHONGXIN);
		}
		sign_pic.setPos(btn_signup.getWidth() / 2 + 25,
				btn_signup.getHeight() / 2);
		btn_signup.addChild(sign_pic);

		XSprite ZuanshiPic = new XSprite(ResDefine.HOMEVIEW.JIDI_DIAMOND);
		ZuanshiPic.setPos(btn_signup.getWidth() / 2 - 50,
				btn_signup.getHeight() / 2 - 10);
		btn_signup.addChild(ZuanshiPic);

		sign_pirce_num = null;
		if (UserData.instance().getIsSignedUp() == 0) {
			sign_pirce_num = new XLabelAtlas(48,
					ResDefine.MoneyBuyView.SHUZI, "20", 12);
		} else {
			sign_pirce_num = new XLabelAtlas(48,
					ResDefine.MoneyBuyView.SHUZI, "100", 12);
		}
		sign_pirce_num.setPos(btn_signup.getWidth() / 2 - 50,
				btn_signup.getHeight() / 2 + 10);
		btn_signup.addChild(sign_pirce_num);

		mingci = new XSprite(ResDefine.COMBATVIEW.AOYUN_MINGCI);
		mingci.setPos(30, -150);

		baoming = new XSprite(ResDefine.COMBATVIEW.AOYUN_BAOMING);
		baoming.setPos(120, -150);

		renshu = new XSprite(ResDefine.COMBATVIEW.AOYUN_RENSHU);
		renshu.setPos(210, -150);

		xiaobiao_02 = new XSprite(ResDefine.COMBATVIEW.AOYUN_XIAOBIAO02);
		xiaobiao_02.setPos(120, -190);

		// new_sign
		new_sign_bg_pic = new XSprite(ResDefine.COMBATVIEW.AOYUN_BG);
		new_sign_bg_pic.setPos(bg.getWidth() / 2 - 543, -23);
		bg.addChild(new_sign_bg_pic);

		new_sign_leftstar_pic = new XSprite();
		new_sign_leftstar_pic.setPos(-120.0f, 0);
		new_sign_bg_pic.addChild(new_sign_leftstar_pic);

		new_sign_rightstar_pic = new XSprite();
		// Scale -1 mirrors the right star so the two portraits face each other.
		new_sign_rightstar_pic.setScaleX(-1.0f);
		new_sign_rightstar_pic.setPos(120.0f, 0);
		new_sign_bg_pic.addChild(new_sign_rightstar_pic);

		new_sign_xuanchuan_pic = new XSprite(ResDefine.COMBATVIEW.AOYUN_RENSHU);
		new_sign_xuanchuan_pic.setPos(0, 80);
		new_sign_bg_pic.addChild(new_sign_xuanchuan_pic);

		// star_btn starts hidden and guize_btn visible at the same spot; actionPerformed swaps
		// them.
		star_btn = XButton.createImgsButton(ResDefine.DailyLanding.BTN);
		star_btn.setScaleX(-1);
		star_btn.setPos(-355, 128);
		star_btn.setVisible(false);
		star_btn.setActionListener(this);
		buttons.addButton(star_btn);
		bg.addChild(star_btn);

		XSprite star_text = new XSprite(ResDefine.COMBATVIEW.COMM_AOYUN_ZHENGBA);
		star_text.setPos(star_btn.getWidth() / 2, star_btn.getHeight() / 2);
		star_btn.addChild(star_text);

		guize_btn = XButton
				.createImgsButton(ResDefine.HOMEVIEW.JIDI_BUTTON_LVSE);
		guize_btn.setScaleX(-1);;
		guize_btn.setPos(-355, 128);
		guize_btn.setActionListener(this);
		buttons.addButton(guize_btn);
		bg.addChild(guize_btn);

		XSprite guize_btn_text = new XSprite(ResDefine.COMBATVIEW.COMM_AOYUN_GUIZE);
		guize_btn_text.setPos(guize_btn.getWidth() / 2, guize_btn.getHeight() / 2);
		guize_btn.addChild(guize_btn_text);

		// After a 0.1-second delay run on btn_close, the top bar starts sliding in.
		XDelayTime inDelay = new XDelayTime(0.1f);
		inDelay.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				node_top_btn.runMotion(top_bg_in);
			}
		});
		btn_close.runMotion(inDelay);

		// The layer is stored on the singleton and the flag set before the info request is sent.
		LibTournament.getInstance().rule_and_signup_layer = this; 
		LibTournament.getInstance().OlympicRuleAndSignUpTag = true;
		LibTournament.getInstance().httpRequestOlympicInfo();
	}

	/**
	 * Re-reads gold, diamonds and power from UserData; power -1 adds the COMM_WUQIONGDA sprite and
	 * hides the numeric label, any other value updates the number.
	 */
	public void numUpdate() {
		gold_num.setString("" + UserData.instance().getGold());
		diam_num.setString("" + UserData.instance().getDiam());		
		if (UserData.instance().getPower() == -1) {
			XSprite wuqionghuaxian = new XSprite(
					ResDefine.HOMEVIEW.COMM_WUQIONGDA);
			wuqionghuaxian.setPos(this.power_icon.getPosX()
					+ this.power_icon.getWidth() + 7,
					this.power_icon.getPosY() + 2);
			power_frame.addChild(wuqionghuaxian);
			power_num.setVisible(false);
		} else {
			power_num.setString("" + UserData.instance().getPower());
		}
	}

	/**
	 * Payment callbacks are accepted but do nothing in this layer.
	 */
	@Override
	public void onFaild(int tag) {

	}

	@Override
	public void onSuccess(int tag) {

	}

	/**
	 * Loads the image file at the given path, converts it with the sizes 221 and 688 and sets it
	 * on the first-prize sprite inside the scrolling strip.
	 */
	public void setPic(String url) {
		yidengjiang_pic.setTexture(XGSCombat.drawableToBitmap(
				Drawable.createFromPath(url), 221, 688));
	}

	/**
	 * Runs after the choice layer calls back; it reapplies the portrait, caption and price for the
	 * current sign-up state and then refreshes the counters.
	 */
	public void sign_up_fresh() {
		if (UserData.instance().getIsSignedUp() == 1) {
			ren.setTexture("img/first_driver/seleect_ren"
					+ UserData.instance().getSignedStarId() + ".png");
		}
		if (UserData.instance().getIsSignedUp() == 0) {
			sign_pic.setTexture(XTool
					.createImage(ResDefine.COMBATVIEW.AOYUN_BAOMING2));
		} else {
			sign_pic.setTexture(XTool
					.createImage(ResDefine.COMBATVIEW.AOYUN_CHONGXIN));
		}

		if (UserData.instance().getIsSignedUp() == 0) {
			sign_pirce_num.setString("20");
		} else {
			sign_pirce_num.setString("100");
		}

		numUpdate();
	}
}
