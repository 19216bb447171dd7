/*
 * Builds the game's home screen and runs it frame by frame. The screen has a top bar with power,
 * gold and diamond counters and their buy buttons, a bottom bar with the start, star and upgrade
 * buttons, two driver panels that slide past each other, a column of offer buttons and a scrolling
 * news ticker. init lays everything out and starts slide-in motions; i_motion counts the
 * unfinished intro steps, and actionPerformed ignores clicks until it drops back to zero. A click
 * either opens a popup layer through addComponent, whose close listener refreshes counters, red
 * dots or offer slots, or sends a numeric message to the parent view. cycle advances animations,
 * regenerates power from a stored timestamp and runs the hourly message timer that fills the news
 * array the ticker reads.
 */
package com.raldador.tar2.xui.gamestate;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.lucidanimation.AnimationElement;
import a5game.motion.XAnimationSprite;
import a5game.motion.XDelayTime;
import a5game.motion.XFadeTo;
import a5game.motion.XFiniteTimeMotion;
import a5game.motion.XLabel;
import a5game.motion.XLabelAtlas;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XScaleTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;
import a5game.motion.XTeachLayer;

import android.graphics.Color;
import android.graphics.Rect;

import com.raldador.lib.opevents1.tournament1.LibTournament;
import com.raldador.race.data.ConfigUtils;
import com.raldador.race.data.DailyTasksGiftInfo;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.pay.RaldaDorPayCallback;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.race.service.SoundManager;
import com.raldador.race.view.GameStateView;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.data.DailyLoginLayer;
import com.raldador.tar2.data.MessageManager;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.Role;
import com.raldador.tar2.role.RoleData;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.service.AwardInfo;
import com.raldador.tar2.service.GetDialog;
import com.raldador.tar2.xui.components.AchieveLayer;
import com.raldador.tar2.xui.components.ActivityBaseLayer;
import com.raldador.tar2.xui.components.CommonBack;
import com.raldador.tar2.xui.components.DiamongBuyLayer;
import com.raldador.tar2.xui.components.GameModeLayer;
import com.raldador.tar2.xui.components.GoldBuyLayer;
import com.raldador.tar2.xui.components.HomeChangeRoleBox;
import com.raldador.tar2.xui.components.MessageNoticeLayer;
import com.raldador.tar2.xui.components.MineLayer;
import com.raldador.tar2.xui.components.PowerBuyLayer;
import com.raldador.tar2.xui.components.PrivilegeBuyLayer;
import com.raldador.tar2.xui.components.PrivilegeGiftLayer;
import com.raldador.tar2.xui.components.ShoppingLayer;
import com.raldador.tar2.xui.components.StarLockedLayer;
import com.raldador.tar2.xui.components.SummaryGiftManager;
import com.raldador.tools.Debug;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Home game state. It is the action listener for every button it creates, and handleEvent routes
 * touches to the button group and then to the role box.
 */
public class XGSHome extends XGSGameStateBase {
	
	/**
	 * Only passes the view to the base state. Nothing is built until init runs, so every field
	 * that init sets stays null before then.
	 */
	public XGSHome(GameStateView p) {
		super(p);
	}

	public static boolean is_Teach_into_Role_Upgrade = false;
	
	/**
	 * Message ids posted to the parent view through sendMessage: freshGift sends MSG_CHANGE_CAR
	 * with the selected car as its first argument, and a role switch sends MSG_CHANGE_ROLE.
	 */
	static public final int MSG_CHANGE_CAR = 11;
	static public final int MSG_CHANGE_ROLE = 12;
	
	
	//体力的增长时间
	public static long Power_Grow_Time = 5 * 60 * 1000;
	
	
	/**
	 * Epoch milliseconds from which regen is counted. init loads it from UserData and Count_Power
	 * writes it back whenever it resets it, so time spent away from this screen still counts on
	 * the next visit.
	 */
	private long power_start_time = 0;
	
	/**
	 * Holds every button built in init; cycle ticks the group and handleEvent offers it touches
	 * before the role box.
	 */
	private XButtonGroup buttons = new XButtonGroup();
	
	/**
	 * Refers to the list object UserData holds, read when this state is constructed.
	 */
	ArrayList<DailyTasksGiftInfo> taskgift_lists = UserData.instance().taskgift_lists;
	
	
	/**
	 * Adds one power point per whole Power_Grow_Time elapsed since power_start_time, and only
	 * while power is below the ceiling. For example, 11 minutes is 660000 ms: the loop subtracts
	 * 300000 twice and adds 2. The start time then resets to now, so the leftover 60000 ms does
	 * not carry into the next count. The comparison is strict, so exactly 300000 ms elapsed adds
	 * nothing yet. At the ceiling the start time follows now, so time spent full is not counted.
	 */
	public void Count_Power(){
		if(UserData.instance().getPower() < UserData.instance().getPower_Ceil()){
			long current_time = System.currentTimeMillis();
			long delta_time = current_time - power_start_time;
			
			int add_power = 0;
			while(delta_time > Power_Grow_Time){
				delta_time = delta_time - Power_Grow_Time;
				add_power++;
			}
			if(add_power>0)
			{
				UserData.instance().addPower(add_power);
				power_start_time = System.currentTimeMillis();
				UserData.instance().setPowerCountTime(power_start_time);
				power_num.setString(UserData.instance().getPower() + "");
			}
		} else {
			power_start_time = System.currentTimeMillis();
			UserData.instance().setPowerCountTime(power_start_time);
		}
	}
	
	//底部
	private XNode node_bottom_btn = null;
	private XNode node_top_btn = null;
	private XNode node = null;
	private XNode btn_node = null;
	private XNode btn_node1 = null;
	
	private XSprite top_bg = null;
	private XButton btn_back = null;
	private XButton btn_mine = null;
	private XButton btn_message = null;
	private XSprite mine_text = null;
	private XButton btn_achievements = null;
	private XSprite achi_text = null;
	private XButton btn_shop = null;
	private XSprite shop_text = null;
	private XButton btn_power_plus = null;
	private XSprite power_icon = null;
	private XSprite power_frame = null;
	private XLabelAtlas power_num = null;
	private XButton btn_gold_plus = null;
	private XSprite gold_icon = null;
	private XSprite gold_frame = null;
	private XLabelAtlas gold_num = null;
	private XButton btn_diam_plus = null;
	private XSprite diam_icon = null;
	private XSprite diam_frame = null;
	private XLabelAtlas diam_num = null;
	
	private XSprite news_frame = null;
	private XNode node_news_spr = null;
	private XLabel news_label = null;
	/**
	 * Ticker strings. The array has a fixed 100 slots and message_num indexes it directly, so
	 * entries at or past message_num must not be read. init empties the first two slots so the
	 * ticker has strings before any message exists.
	 */
	String news[] = new String[100];
	/**
	 * Number of live entries in news. cycle also uses it as a switch: at zero the message button
	 * and ticker are hidden and their animations stop advancing.
	 */
	public int message_num = 0;
	/**
	 * Measured once in init, while the label is still empty.
	 */
	private int news_label_w = 0;
	
	/*消息*/
	XAnimationSprite message_btn_ani1 = null;
	XAnimationSprite message_btn_ani2 = null;
	
	private XSprite driverBg = null;
	private XSprite driverBg1 = null;
	private XButton btn_star = null;
	public XButton btn_car_upgrade = null;
	public XButton btn_car_upgrade_transparent = null;
	
	
	
	/*
	 * 增加的按钮
	 */
	private XAnimationSprite libao_am = null;
	private XButton btn_libao = null;
	
	private XButton btn_shandian = null;
	private XAnimationSprite shandian_am = null;
	private XButton btn_baizuan = null;
	private XAnimationSprite baizuan_am = null;
	
	private XButton btn_aoyun = null;
	private XAnimationSprite aoyun_am = null;
	
	
	private XButton btn_activity = null;
	private XAnimationSprite activity_am = null;
	
	private XButton btn_change = null;
	private XSprite change = null;
	private XSprite jiantou = null;
	private XSprite renming1 = null;
	private XSprite renming2 = null;
	
	
	private XButton btn_change1 = null;
	private XSprite change1 = null;
	private XSprite jiantou1 = null;
	
	
	public XButton btn_go = null;
	public XSprite star = null;
	XSprite star1;
	
	XMotion car_name_in = null;
	XMotion bottom_bg_in = null;
	XMotion top_bg_in = null;
	XMotion btn_back_in = null;
	XMotion left_role_in = null;
	
	/**
	 * Non-null only while the driver-switch tutorial is on screen; while it is set, handleEvent
	 * sends every touch to it and onBackPressed does nothing.
	 */
	XTeachLayer teach = null;
	
	/**
	 * Unlocked roles collected once in init. Message_System polls the produce timer of each one,
	 * so a role unlocked later is not polled until the screen is built again.
	 */
	LinkedList<Role> drivers_list = new LinkedList<Role>();
	
	XSprite info_yes = null;
	XSprite shop_info_yes = null;
	
	private XAnimationSprite role_am = null;
	/**
	 * Role picker on the left panel; cycle ticks it and handleEvent gives it only the touches the
	 * button group did not take.
	 */
	private HomeChangeRoleBox roleBox = null;
	
	/**
	 * Entry i here pairs with entry i of ROLE_TEXS; the role sprite built in init and on a role
	 * switch reads the arrays in ResDefine.RemindView.
	 */
	private String[] ROLE_AMS = {"img/new_teach/dachuan.am", "img/new_teach/tingting.am", "img/new_teach/liuxiang.am",
			"img/new_teach/jinxing.am", "img/new_teach/jingjing.am", "img/new_teach/sunrui.am",
			"img/new_teach/hansi.am", "img/new_teach/wujianhao.am", "img/new_teach/jingjiefu.am",
			"img/new_teach/changge.am"};
	private String[] ROLE_TEXS = {"img/new_teach/dachuan.png", "img/new_teach/tingting.png",
			"img/new_teach/liuxiang.png", "img/new_teach/jinxing.png", "img/new_teach/jingjing.png",
			"img/new_teach/sunrui.png", "img/new_teach/hansi.png", "img/new_teach/wujianhao.png",
			"img/new_teach/jingjiefu.png", "img/new_teach/changge.png"};
	/**
	 * The three vertical slots, relative to diam_num, that setGiftstPos hands out to offer buttons
	 * from top to bottom.
	 */
	private float[] gift_posYs = {73.0f, 175.0f, 277.0f};
	boolean isHided = true;
	
	/**
	 * Main driver id read in init; actionPerformed reads current values from RoleManager instead
	 * of this field.
	 */
	int main_driver ;
	
	/*
	 * 监听消息
	 */
	private void Message_System(float dt)
	{
		// Any role whose produce timer has run out gets its state queried again on every frame
		// until the timer changes.
		for(int i = 0;i<drivers_list.size();i++)
		{
			Role role = drivers_list.get(i);
			if(role.getProduce().leftTime() <= 0)
			{
				RoleData.instance().getXunbaoState(role.getRoleId());
			}
		}
		
		// Fires once per accumulated passed_time_count of home-screen time, only while message
		// slot 0 is empty and getShowMsg() is 1, which firstShowMsg sets. Otherwise time
		// accumulates only while slot 0 is empty, so a stored message in that slot pauses the
		// clock.
		if((MessageManager.instance().passed_time>=passed_time_count) && (UserData.instance().getMsg(0) == "")
				&& UserData.instance().getShowMsg() == 1){
			MessageManager.instance().passed_time = 0;
			SoundManager.instance().playSound("tar2_sound/voice_24.ogg");
			news[message_num++] = "您刚刚收到了一条短信息，请注意查收。";
			news_label.setString("您刚刚收到了一条短信息，请注意查收。");
			// Picks a uniform random entry of star_amazing: with 5 entries, Math.random()*5 floors
			// to 0 through 4. The chosen text goes into slot 0, which also blocks further triggers
			// until that slot is emptied.
			UserData.instance().setMsg(MessageManager.instance().star_amazing.get(((int) Math.floor(Math.random() * MessageManager.instance().star_amazing.size()))).star_word,0);
			// Random id from 0 to 7, since Math.random() stays below 1 and the cast truncates.
			UserData.instance().setAmazingStarId((int) (Math.random()*8));
			UserData.instance().setPassed_Time(MessageManager.instance().passed_time);
			messageShow();
		}
		else{
			
			if(UserData.instance().getMsg(0) == ""){
				// dt is in seconds and passed_time in milliseconds; at 60 frames per second each
				// frame adds about 16.7.
				MessageManager.instance().passed_time += dt * 1000;
				UserData.instance().setPassed_Time(MessageManager.instance().passed_time);
			}
			
		}
	}
	
	/**
	 * True once the stored free-luck time has passed, or when the luck counter is zero.
	 */
	private boolean isFreeLuck(){
		return System.currentTimeMillis() >= UserData.instance().getTimeCount(ResDefine.STORE.TIME_FREE_LUCK_ID)
				|| UserData.instance().getCountValue(ResDefine.STORE.LUCK_TIME) == 0;
	}

	@Override
	public void actionPerformed(XActionEvent e){
		
	// Ignores every click while intro motions are still running; init raises i_motion once per
	// step and the finish delegate of each step lowers it.
	if(i_motion<=0){
		if (e.getSource() == btn_back) {
			addComponent(new CommonBack(this, parent, 0, ""));
		}
		else if (e.getSource()==btn_change1)
		{
				// The right panel slides out to x -92, then the left one slides in to x 78. Only
				// when the second slide ends is the role box refreshed, so it fills once it is on
				// screen.
				if(e.getSource() != null)
				{
					XMoveTo hide = new XMoveTo(0.2f,-92,250);
					// show is a field so that the first motion's delegate can start it. Each
					// click assigns a fresh instance before either motion runs.
					show = new XMoveTo(0.2f,78,250);
					
					hide.setDelegate(new XMotionDelegate(){

						@Override
						public void onMotionFinish(XMotion arg0, XMotionNode arg1) {
							driverBg.runMotion(show);
							
						}
						
					});
					
					show.setDelegate(new XMotionDelegate(){

						@Override
						public void onMotionFinish(XMotion arg0, XMotionNode arg1) {
							roleBox.fresh();
							roleBox.firstShow();
						}
					});
					
					driverBg1.runMotion(hide);
					// Only the switch button on the panel now arriving stays visible, so each
					// click flips between the two states.
					btn_change.setVisible(true);
					btn_change1.setVisible(false);
					
					// The tutorial points at this button, so opening the panel also removes it.
					if(teach != null){
						teach.removeFromParent();
						teach = null;
					}
				}
				
		}
		else if (e.getSource()==btn_change)
		{
				if(e.getSource() != null)
				{
					// Mirror of the branch above: the left panel leaves to x -92, then the right
					// one returns to x 78 and the role box is refreshed.
					XMoveTo hide = new XMoveTo(0.2f,-92,250);
					show = new XMoveTo(0.2f,78,250);
					
					hide.setDelegate(new XMotionDelegate(){

						@Override
						public void onMotionFinish(XMotion arg0, XMotionNode arg1) {
							driverBg1.runMotion(show);
						}
						
					});
					
					show.setDelegate(new XMotionDelegate(){

						@Override
						public void onMotionFinish(XMotion arg0, XMotionNode arg1) {
							
							roleBox.fresh();
							roleBox.firstShow();
							
						}
					});
					
					driverBg.runMotion(hide);
					btn_change.setVisible(false);
					btn_change1.setVisible(true);
					
				}
				
		}
		else if(e.getSource() == btn_shop){
			// The shop dot is hidden while the layer is open; on close it reappears only if the
			// shopping flag is still unset.
			shop_info_yes.setVisible(false);
			PrivilegeGiftLayer.move_state = 0;
			addComponent(new PrivilegeGiftLayer(new XActionListener() {
				
				@Override
				public void actionPerformed(XActionEvent arg0) {
					
					shop_info_yes.setVisible(!UserData.instance().isBtnGeted(ResDefine.STORE.SHOPPING_BTN));
				}
			}));
		}
		else if(e.getSource() == btn_mine){
			addComponent(new MineLayer(new XActionListener() {
					@Override
					public void actionPerformed(XActionEvent arg0) {
				}}));
		}
		else if(e.getSource() == btn_power_plus){
			
			// Each buy layer reads its static move_state, so it is reset to 0 before every open.
			PowerBuyLayer.move_state = 0;
			addComponent(new PowerBuyLayer(new XActionListener() {	
					@Override
					public void actionPerformed(XActionEvent arg0) {
					showRedPoint();
				}}));
		}else if(e.getSource() == btn_libao){
			if(e.getSource() != null){
				// buy_state selects which offer the shared PrivilegeBuyLayer shows: 3 here, 4 for
				// shandian, 2 for aoyun and 0 for baizuan. Each close listener sets it back to -1.
				PrivilegeBuyLayer.buy_state = 3;
					PrivilegeBuyLayer buy_layer = new PrivilegeBuyLayer(new XActionListener() {
						
						@Override
						public void actionPerformed(XActionEvent arg0) {
							PrivilegeBuyLayer.buy_state = -1;
							// A flag of -1 means the offer is gone: the button is hidden and its
							// field nulled so freshGift and setGiftstPos skip it, then the
							// remaining offers are packed up.
							if(UserData.instance().getButtonTiYan() == -1){
								if(btn_libao != null){
									btn_libao.setVisible(false);
									btn_libao = null;
								}
								setGiftstPos();
							}
							showRedPoint();
						}
					});
					// Only this offer passes the home state to the buy layer.
					buy_layer.parentlayer = this;
					addComponent(buy_layer);
			}
		}
		else if(e.getSource() == btn_message){
			if(e.getSource() != null){
				MessageNoticeLayer messagenoticelayer = new MessageNoticeLayer(new XActionListener() {
					@Override
					public void actionPerformed(XActionEvent arg0) {
						msg_fresh();
						showRedPoint();
					}
				});
				addComponent(messagenoticelayer);
				// The layer gets its back reference to this state after it has been added. On
				// close, msg_fresh rebuilds the ticker list from the stored messages.
				messagenoticelayer.xgshome = this;
				
			}
		}
		else if(e.getSource() == btn_achievements){
			addComponent(new AchieveLayer(new XActionListener() {
				@Override
				public void actionPerformed(XActionEvent arg0) {
					showRedPoint();
				}
			}));
		}
		else if(e.getSource() == btn_shandian){
			if(e.getSource() != null){
				PrivilegeBuyLayer.buy_state = 4;
					PrivilegeBuyLayer buy_layer = new PrivilegeBuyLayer(new XActionListener() {
						
						@Override
						public void actionPerformed(XActionEvent arg0) {
							PrivilegeBuyLayer.buy_state = -1;
							if(UserData.instance().getButtonShanDian() == -1){
								if(btn_shandian != null){
									btn_shandian.setVisible(false);
									btn_shandian = null;
								}
								setGiftstPos();
							}
							
							showRedPoint();
						}
					});
					addComponent(buy_layer);
			}
		}
		else if(e.getSource() == btn_aoyun){
			if(e.getSource() != null){
				PrivilegeBuyLayer.buy_state = 2;
					PrivilegeBuyLayer buy_layer = new PrivilegeBuyLayer(new XActionListener() {
						
						@Override
						public void actionPerformed(XActionEvent arg0) {
							PrivilegeBuyLayer.buy_state = -1;
							if(UserData.instance().getButtonAoYun() == -1){
								if(btn_aoyun != null){
									btn_aoyun.setVisible(false);
									btn_aoyun = null;
								}
								setGiftstPos();
							}
							showRedPoint();
						}
					});
					addComponent(buy_layer);
			}
		}
		else if(e.getSource() == btn_baizuan){
			if(e.getSource() != null){
				PrivilegeBuyLayer.buy_state = 0;
					PrivilegeBuyLayer buy_layer = new PrivilegeBuyLayer(new XActionListener() {
						
						@Override
						public void actionPerformed(XActionEvent arg0) {
							PrivilegeBuyLayer.buy_state = -1;
							if(UserData.instance().getButtonBaiZuan() == -1){
								if(btn_baizuan != null){
									btn_baizuan.setVisible(false);
									btn_baizuan = null;
								}
								setGiftstPos();
							}
							showRedPoint();
						}
					});
					addComponent(buy_layer);
			}
		}
		else if(e.getSource() == btn_activity){
			if(e.getSource() != null){
				ActivityBaseLayer.move_state = 0;
				ActivityBaseLayer activityBaseLayer = new ActivityBaseLayer(new XActionListener() {
					
					@Override
					public void actionPerformed(XActionEvent arg0) {
						muchRoleTeach();
						numUpdate();
						setGiftstPos();
					}
				});
				// Registered with LibTournament as its activity layer; tanlian and showPopUp do
				// the same before opening one.
				LibTournament.getInstance().activity_layer = activityBaseLayer;
				addComponent(activityBaseLayer);
			}
		}
		
		else if(e.getSource() == btn_go){
			Debug.logd("tar2_homebtn", "btn_go");
			addComponent(new GameModeLayer(parent));
			// The static back reference is set after the layer has been built and added.
			GameModeLayer.parentlayer4  = this;
		}
		else if(e.getSource() == btn_star){	
			Debug.logd("tar2_homebtn", "btn_star_team");
			// Same raw message id that the StarLockedLayer close listener sends when its go flag
			// is 2.
			parent.sendMessage(16777222, -1, 0, null);
		}
		else if(e.getSource() == btn_car_upgrade){
			parent.sendMessage(16777217, -1, 0, null);
		}
		else if(e.getSource() == btn_car_upgrade_transparent){
			parent.sendMessage(16777217, -1, 0, null);
		}
		else if(e.getSource() == btn_gold_plus){
			GoldBuyLayer.move_state = 0;
			addComponent(new GoldBuyLayer(new XActionListener() {
				@Override
				public void actionPerformed(XActionEvent arg0) {
					showRedPoint();
				}
			}));
		}
		else if(e.getSource() == btn_diam_plus){
			DiamongBuyLayer.move_state = 0;
			addComponent(new DiamongBuyLayer(new XActionListener() {
				@Override
				public void actionPerformed(XActionEvent arg0) {
					showRedPoint();
				}
			}));
		}
		else if(e.getId() >= 0)
		{
			// An event that matched no button above and has a non-negative id is taken as a role
			// index for RoleManager, and the same id goes back to roleBox.beclick. A negative id
			// falls through and does nothing.
			if (RoleManager.instance().getRole(e.getId()).isUnlocked()){
				
				// Picking the current main driver again skips the rebuild and only updates the
				// role box.
				if(RoleManager.instance().getMainDriver() != e.getId())
				{
					RoleManager.instance().getRole(e.getId()).selectAsMain();
					parent.sendMessage(MSG_CHANGE_ROLE, -1, 0, null);
					int driver_id = RoleManager.instance().getMainDriver();
					// The old sprite is removed and a new one is built for the new driver, because
					// the sprite takes its animation and texture when it is constructed.
					role_am.removeFromParent();
					
					role_am = new XAnimationSprite(
							ResDefine.RemindView.ROLE_AMS[driver_id],
							ResDefine.RemindView.ROLE_TEXS[driver_id]);
					// Drivers 6 and 8 get their own offsets, (3, 210) and (3, 230); every other
					// driver sits at (0, 205). init uses the same table.
					if(driver_id == 6 || driver_id == 8){
						role_am.setPos(3, driver_id == 6 ? 210 : 230);
					}else{
						role_am.setPos(0, 205);
					}
					driverBg1.addChild(role_am);
					role_am.getAnimationElement().startAnimation(0, false);
					int dis = 20;
					// Clips from y = -height to height/2 - 20. With a 300-pixel background that is
					// -300 to 130, so anything of the figure below y 130 is hidden.
					role_am.setClipRect(new Rect(-100,-driverBg.getHeight(),100,driverBg.getHeight()/2-dis));
					// Restarts the idle timer; cycle replays the animation once per 3 to 6
					// seconds.
					role_am_time = XTool.getNextFloat(3, 6);
					
					// Keeps the name plate on the right panel in step with the new driver.
					renming2.setTexture(ResDefine.ChooseView.NAMES[e.getId()]);
					
				}
				
				roleBox.beclick(e.getId());
				
			}
			else{
				// Locked role: the lock layer is told which role only after it has been added.
				StarLockedLayer starlockedlayer = new StarLockedLayer(new XActionListener() {
					@Override
					public void actionPerformed(XActionEvent arg0) {
						// go is static on StarLockedLayer and is read when the layer closes.
						if(StarLockedLayer.go == 2){
							parent.sendMessage(16777222, -1, 0, null);
						}
					}
				});
				addComponent(starlockedlayer);
				starlockedlayer.change(e.getId());
			}
		}
	}
	}
	
	@Override
	public void init(){
		// Base init runs first, before any node is added here.
		super.init();
		
		// Gives MessageManager a back reference to this screen.
		MessageManager.instance().xgshome = this;
		
		PrivilegeGiftLayer.move_state = 0;
		
		// Role ids run from 0 to getRoleCount()-1, and only unlocked ones are kept.
		for(int i = 0;i<RoleManager.instance().getRoleCount();i++){
			Role temp_role = RoleManager.instance().getRole(i);
			if(temp_role.isUnlocked())
				drivers_list.add(temp_role);
		}
			
		
		news[0] = "";
		news[1] = "";
		main_driver = RoleManager.instance().getMainDriver();
		int second_driver = RoleManager.instance().getSecondDriver();
		
		//驾驶员区
		
		//当前
		driverBg = new XSprite(ResDefine.HOMEVIEW.JIDI_DRIVER);
		// The left panel starts parked at x -92, the spot the switch motions send a panel away to;
		// the right panel starts at x 78, the shown spot.
		driverBg.setPos(-92,250);
		addChild(driverBg);
		btn_node = new XNode();
		btn_node.init();
		btn_node.setContentSize(162, 316);
		// The panel's position is its centre, so this puts the 162 by 316 button node 11 px in
		// from the panel's left edge and 38 px down from its top.
		btn_node.setPos(-driverBg.getWidth()/2+11, -driverBg.getHeight()/2+38);
		driverBg.addChild(btn_node);
		
		roleBox = new HomeChangeRoleBox(this,RoleManager.instance().getMainDriver());
		btn_node.addChild(roleBox);
		
		/*切换车底图*/
		driverBg1 = new XSprite(ResDefine.HOMEVIEW.JIDI_DRIVER);
		driverBg1.setPos(78, 250);
		addChild(driverBg1);
		// Clips everything on the right panel, its role sprite included, to y at most 200.
		driverBg1.setClipRect(new Rect(-500,-500,500,200));
		/*切换车按钮*/
		btn_change = XButton.createImgsButton(ResDefine.ChooseView.CHANGE_BTN);
		btn_change.setPos(driverBg.getWidth()/2-4, -45);
		btn_change.setActionListener(this);
		buttons.addButton(btn_change);
		driverBg.addChild(btn_change);
		// Starts hidden because the right panel is the one shown first.
		btn_change.setVisible(false);
		jiantou = new XSprite(ResDefine.SUMMARY.SUMMARY_SHIJIA_FANHUI);
		jiantou.setPos(19, 30+jiantou.getHeight()/2);
		// Negative x and y scale mirrors the arrow both ways.
		jiantou.setScale(-1);
		jiantou.setScaleY(-1);
		btn_change.addChild(jiantou);
		renming2 = new XSprite(ResDefine.ChooseView.NAMES[RoleManager.instance().getMainDriver()]);
		renming2.setPos(-driverBg1.getWidth()/2+renming2.getWidth()/2+14, -driverBg1.getHeight()/2+25);
		renming2.setRotation(3);
		driverBg1.addChild(renming2);
		
		btn_change1 = XButton.createImgsButton(ResDefine.ChooseView.CHANGE_BTN);
		btn_change1.setPos(driverBg1.getWidth()/2-4, -45);
		btn_change1.setActionListener(this);
		// Gives the switch button on the shown panel a custom touch area.
		btn_change1.setCustomTouchRage(0, 50, 200, 350);
		buttons.addButton(btn_change1);
		driverBg1.addChild(btn_change1);
		change1 = new XSprite(ResDefine.ChooseView.CHANGE_TEXT);
		change1.setPos(change1.getWidth()/2+3, change1.getHeight()/2+11);
		btn_change1.addChild(change1);
		/*主驾驶员图片*/
		String main_role_pic = "";
		// A negative main driver leaves the picture path empty.
		if(main_driver>=0)
		{
			Debug.logd("tar2_home", "main_driver:" + main_driver );
			main_role_pic = RoleManager.instance().getRole(main_driver).getRolePic();
		}
		star1 = new XSprite(main_role_pic);
		star1.setPos(0, 45);
		
		// Local copy read again from RoleManager; it shadows the field for the rest of init.
		int main_driver = RoleManager.instance().getMainDriver();
		role_am = new XAnimationSprite(ResDefine.RemindView.ROLE_AMS[main_driver],
				ResDefine.RemindView.ROLE_TEXS[main_driver]);
		if(main_driver == 6 || main_driver == 8){
			role_am.setPos(3, main_driver == 6 ? 210 : 230);
		}else{
			role_am.setPos(0, 205);
		}
		driverBg1.addChild(role_am);
		role_am.getAnimationElement().startAnimation(0, false);
		// Same clip and idle-timer setup as on a role switch in actionPerformed.
		int dis = 20;
		role_am.setClipRect(new Rect(-100,-driverBg.getHeight(),100,driverBg.getHeight()/2-dis));
		role_am_time = XTool.getNextFloat(3, 6);
		
		
		node = new XNode();
		node.init();
		node.setContentSize((int)screen.getWidth(), (int)screen.getHeight());
		node.setPos(0,0);
		addChild(node);	
		
		left_role_in = new XMoveTo(0.2f,driverBg.getWidth(),0);
		//底部
		node_bottom_btn = new XNode();
		node_bottom_btn.init();
		node_bottom_btn.setContentSize(854, 84);
		// Starts half its height below the bottom edge, fully off screen, and bottom_bg_in brings
		// it up to 8 px above that edge. On a 480-pixel screen its centre moves from y 522 to 430.
		node_bottom_btn.setPos(screen.getCenterX(),screen.getHeight()+node_bottom_btn.getHeight()*0.5f);
		addChild(node_bottom_btn);
		// One increment per intro step: bottom bar, top bar, start delay, back button and slide
		// start, five in all. Each is matched by one decrement in the finish delegate of that
		// step.
		i_motion++;
		
		bottom_bg_in = new XMoveTo(0.2f, node_bottom_btn.getPosX(), screen.getHeight()-node_bottom_btn.getHeight()*0.5f-8);
		bottom_bg_in.setDelegate(new XMotionDelegate() {
			
			@Override
			public void onMotionFinish(XMotion arg0, XMotionNode arg1) {
				i_motion--;
				// Touch areas are refreshed only once the bar has reached its final place.
				btn_go.setUpTouchRage();
				btn_star.setUpTouchRage();
				btn_car_upgrade.setUpTouchRage();
				// The transparent upgrade button is created with status 3 and switched to 0 only
				// here, after the bottom bar has arrived.
				btn_car_upgrade_transparent.setStatus((byte)0);
				btn_car_upgrade_transparent.setUpTouchRage();
			}
		});
		
		//btn
		btn_go = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_GO);
		btn_go.setPos((int)(node_bottom_btn.getWidth()*0.5f)-btn_go.getWidth(),-btn_go.getHeight()/2+12);
		btn_go.setActionListener(this);
		buttons.addButton(btn_go);
		node_bottom_btn.addChild(btn_go);
		
		am_go = new XAnimationSprite(ResDefine.HOMEVIEW.AM_CHUFA, ResDefine.HOMEVIEW.PNG_CHUFA);
		am_go.setPos(116, 44);
		btn_go.addChild(am_go);
		am_go.getAnimationElement().startAnimation(0, true);
		
		
		btn_star = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_STAR);
		btn_star.setPos(-(int)(node_bottom_btn.getWidth()*0.5f),-19);
		btn_star.setActionListener(this);
		buttons.addButton(btn_star);
		node_bottom_btn.addChild(btn_star);
		
		btn_car_upgrade = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_UPGRADE);
		btn_car_upgrade.setPos(btn_star.getPosX()+btn_star.getWidth()-22,btn_star.getPosY()-9);
		btn_car_upgrade.setActionListener(this);
		buttons.addButton(btn_car_upgrade);
		node_bottom_btn.addChild(btn_car_upgrade);
		
		// A 420 by 250 hit area with no image, placed up and left within the bottom bar; it sends
		// the same message as btn_car_upgrade.
		btn_car_upgrade_transparent = XButton.createNoImgButton(0, 0, 420, 250);
		btn_car_upgrade_transparent.setPos(-200, -300);
		btn_car_upgrade_transparent.setStatus((byte)3);
		btn_car_upgrade_transparent.setActionListener(this);
		buttons.addButton(btn_car_upgrade_transparent);
		node_bottom_btn.addChild(btn_car_upgrade_transparent);
		
		//top
		node_top_btn = new XNode();
		node_top_btn.init();
		node_top_btn.setContentSize(854, 50);
		// Starts one bar height above the top edge, at y -50, and top_bg_in slides it to 0.
		node_top_btn.setPos(screen.getCenterX(),-node_top_btn.getHeight());
		addChild(node_top_btn);
		i_motion++;
		
		
		
		top_bg_in = new XMoveTo(0.2f, node_top_btn.getPosX(), 0);
		top_bg_in.setDelegate(new XMotionDelegate() {
			
			@Override
			public void onMotionFinish(XMotion arg0, XMotionNode arg1) {
					i_motion--;
					
					
					btn_mine.setUpTouchRage();
					btn_achievements.setUpTouchRage();
					btn_shop.setUpTouchRage();
					
					btn_diam_plus.setUpTouchRage();
					btn_gold_plus.setUpTouchRage();
					btn_power_plus.setUpTouchRage();
					
				}
		});
		
		top_bg = new XSprite(ResDefine.HOMEVIEW.JIDI_UPTITLE);
		top_bg.setPos(0,top_bg.getHeight()/2);
		node_top_btn.addChild(top_bg);
		i_motion++;
		// A zero-length delay whose delegate runs the first-entry check from the motion system
		// rather than inside init.
		XDelayTime start_delay = new XDelayTime(0);
		start_delay.setDelegate(new XMotionDelegate() {
			
			@Override
			public void onMotionFinish(XMotion arg0, XMotionNode arg1) {
				i_motion--;
				
				// Opens the achievement layer by itself only when that layer was never entered,
				// tutorial 10 is done and UserData.upgradeToHome is set. In every other case
				// tanlian runs at once; otherwise it runs when that layer closes.
				if(UserData.instance().isBtnGeted(ResDefine.STORE.COMEIN_ACHIEVELAYER) || !UserData.instance().isGameTeach(10) || !UserData.upgradeToHome)
					tanlian();
				else
					addComponent(new AchieveLayer(new XActionListener() {
						@Override
						public void actionPerformed(XActionEvent arg0) {
							numUpdate();
							showRedPoint();
							tanlian();
						}
					}));
			}
		});
		top_bg.runMotion(start_delay);
		
		btn_back = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BACK);
		// Starts just off the left edge, and btn_back_in slides it to (7, 2).
		btn_back.setPos(-btn_back.getWidth(), 9);
		btn_back.setActionListener(this);
		buttons.addButton(btn_back);
		addChild(btn_back);
		i_motion++;
		
		
		// Started from the slide_start delegate, so the back button first waits out that 0.1 s
		// delay on the same node.
		btn_back_in = new XMoveTo(0.2f, 7, 2);
		btn_back_in.setDelegate(new XMotionDelegate() {
			
			@Override
			public void onMotionFinish(XMotion arg0, XMotionNode arg1) {
				i_motion--;
					btn_back.setUpTouchRage();
				}
		});
		
		btn_mine = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BUTTON_BLUE);
		// The top buttons are chained left to right, each placed 38 px short of a full button
		// width after the previous one.
		btn_mine.setPos(-node_top_btn.getWidth() * 0.5f + btn_back.getWidth()+20, -5);
		btn_mine.setScale(0.9f);
		btn_mine.setActionListener(this);
		buttons.addButton(btn_mine);
		node_top_btn.addChild(btn_mine);
		
		
		mine_text = new XSprite(ResDefine.HOMEVIEW.JIDI_MINE);
		mine_text.setPos(btn_mine.getWidth() * 0.5f-4-8, btn_mine.getHeight() * 0.5f-3);
		btn_mine.addChild(mine_text);
		
		
		btn_achievements = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BUTTON_BLUE);
		btn_achievements.setPos(btn_mine.getPosX() + btn_mine.getWidth()-38, btn_mine.getPosY());
		btn_achievements.setScale(0.9f);
		btn_achievements.setActionListener(this);
		buttons.addButton(btn_achievements);
		node_top_btn.addChild(btn_achievements);
		
		
		achi_text = new XSprite(ResDefine.HOMEVIEW.JIDI_ACHI);
		achi_text.setPos(btn_mine.getWidth() * 0.5f-4-8, btn_mine.getHeight() * 0.5f-3);
		btn_achievements.addChild(achi_text);
		
		info_yes = new XSprite(ResDefine.DRIVERINFORNEWVIEW.INFOR_HONGDIAN);
		// Red dot near the top-right of the button; showRedPoint toggles it.
		info_yes.setPos(102+10,5+10);
		info_yes.setVisible(false);
		btn_achievements.addChild(info_yes);
		
		// Pulses between scale 1.1 and 0.9, 0.2 s each way, forever; the shop dot and the message
		// dot use the same loop.
		XScaleTo s1 = new XScaleTo(0.2f, 1.1f);
		XScaleTo s2 = new XScaleTo(0.2f, 0.9f);
		XFiniteTimeMotion[] data_actions = {s1, s2};
		XSequence seq = new XSequence(data_actions);
		XRepeatForever repeat = new XRepeatForever(seq);
		info_yes.runMotion(repeat);
		showRedPoint();
		
		btn_shop = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BUTTON_BLUE);
		btn_shop.setPos(btn_achievements.getPosX() + btn_achievements.getWidth()-38, btn_mine.getPosY());
		btn_shop.setScale(0.9f);
		btn_shop.setActionListener(this);
		buttons.addButton(btn_shop);
		node_top_btn.addChild(btn_shop);
		shop_text = new XSprite(ResDefine.HOMEVIEW.JIDI_SHOP);
		shop_text.setPos(btn_mine.getWidth() * 0.5f-4-8, btn_mine.getHeight() * 0.5f-3);
		btn_shop.addChild(shop_text);
		
		shop_info_yes = new XSprite(ResDefine.DRIVERINFORNEWVIEW.INFOR_HONGDIAN);
		shop_info_yes.setPos(102+10,5+10);
		shop_info_yes.setVisible(false);
		btn_shop.addChild(shop_info_yes);
		XScaleTo s1_shop = new XScaleTo(0.2f, 1.1f);
		XScaleTo s2_shop = new XScaleTo(0.2f, 0.9f);
		XFiniteTimeMotion[] data_actions_shop = {s1_shop, s2_shop};
		XSequence seq_shop = new XSequence(data_actions_shop);
		XRepeatForever repeat_shop = new XRepeatForever(seq_shop);
		shop_info_yes.runMotion(repeat_shop);
		// Stays visible until the shopping flag is set.
		shop_info_yes.setVisible(!UserData.instance().isBtnGeted(ResDefine.STORE.SHOPPING_BTN));
		
		diam_frame = new XSprite(ResDefine.HOMEVIEW.JIDI_GOLDBG);
		// The diamond frame sits flush with the right end of the 854-px top bar; the gold and
		// power frames are placed to its left.
		diam_frame.setPos(node_top_btn.getWidth() * 0.5f - diam_frame.getWidth() * 0.5f, 23);
		node_top_btn.addChild(diam_frame);
		
		diam_icon = new XSprite(ResDefine.HOMEVIEW.JIDI_DIAMOND);
		diam_icon.setPos(-diam_frame.getWidth()*0.5f, -5);
		diam_frame.addChild(diam_icon);
		
		btn_diam_plus = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_PLUS);
		btn_diam_plus.setPos(diam_icon.getPosX(), diam_icon.getPosY());
		btn_diam_plus.setActionListener(this);
		// Touch range covers the whole frame, not only the plus image.
		btn_diam_plus.setTouchRange(0, 0, diam_frame.getWidth(), diam_frame.getHeight());
		buttons.addButton(btn_diam_plus);
		diam_frame.addChild(btn_diam_plus);
		
		// Offer, message and activity buttons are added below as children of this label, so they
		// move with it.
		diam_num = new XLabelAtlas(48, ResDefine.HOMEVIEW.JIDI_NUM_WHITE, "123456789", 11);
		diam_num.setString(UserData.instance().getDiam() + "");
		diam_num.setPos(diam_icon.getPosX() + diam_icon.getWidth() + 30, diam_icon.getPosY() + 2);
		diam_frame.addChild(diam_num);
		
		/*消息系统初始化*/
		btn_message = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_GIFT_BG);
		
		btn_message.setActionListener(this);
		buttons.addButton(btn_message);
		// The message button hangs under diam_num; setGiftstPos puts it at (-150, 73).
		diam_num.addChild(btn_message);
		message_btn_ani1 = new XAnimationSprite(ResDefine.MessageNoticeView.AM,ResDefine.MessageNoticeView.UI);
		message_btn_ani1.setPos(btn_message.getWidth()/2, btn_message.getHeight()/2);
		// Two copies of the same animation, playing tracks 1 and 0; cycle only advances them while
		// message_num is above zero.
		btn_message.addChild(message_btn_ani1, 1);
		
		
		message_btn_ani1.getAnimationElement().startAnimation(1, true);
		
		message_btn_ani2 = new XAnimationSprite(ResDefine.MessageNoticeView.AM,ResDefine.MessageNoticeView.UI);
		message_btn_ani2.setPos(btn_message.getWidth()/2, btn_message.getHeight()/2);
		btn_message.addChild(message_btn_ani2, 1);
		
		message_btn_ani2.getAnimationElement().startAnimation(0, true);
		
		XSprite hd = new XSprite(ResDefine.DRIVERINFORNEWVIEW.INFOR_HONGDIAN);
		hd.setPos(10,3);
		btn_message.addChild(hd);
		
		XScaleTo s11 = new XScaleTo(0.2f, 1.1f);
		XScaleTo s22 = new XScaleTo(0.2f, 0.9f);
		XFiniteTimeMotion[] data_actions1 = {s11, s22};
		XSequence seq1 = new XSequence(data_actions1);
		XRepeatForever repeat1 = new XRepeatForever(seq1);
		hd.runMotion(repeat1);
		
		// Each offer button is created only when its UserData flag is not -1 at init; freshGift
		// nulls it later once the flag turns -1.
		if(UserData.instance().getButtonTiYan() != -1){
			btn_libao = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_GIFT_BG);
			btn_libao.setActionListener(this);
			buttons.addButton(btn_libao);
			
			diam_num.addChild(btn_libao);
			libao_am = new XAnimationSprite(ResDefine.GiftView.GIFT_JIDI_AM,ResDefine.GiftView.GIFT_JIDI_PNG);
			libao_am.setPos(btn_libao.getWidth()/2, btn_libao.getHeight()/2-10);
			btn_libao.addChild(libao_am);
			libao_am.getAnimationElement().startAnimation(0, true);
			XSprite giftText = new XSprite(ResDefine.GiftView.GIFT_TEXT);
			giftText.setPos(btn_libao.getWidth()/2-3, btn_libao.getHeight()/2+5+17);
			btn_libao.addChild(giftText);
			giftText.setScale(0.7f);
			// Hidden here; setGiftstPos shows it only when a slot is still free.
			btn_libao.setVisible(false);
		}
		
		
		// Unlike libao and aoyun, this button is not hidden at creation, and setGiftstPos only
		// moves it.
		if(UserData.instance().getButtonShanDian() != -1){
			btn_shandian = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_GIFT_BG);
			btn_shandian.setActionListener(this);
			buttons.addButton(btn_shandian);
			
			diam_num.addChild(btn_shandian);
			XSprite chaozhi =new XSprite(ResDefine.GiftView.CAR2);
			chaozhi.setScale(0.31f);
			chaozhi.setPos(btn_shandian.getWidth()/2,btn_shandian.getHeight()/2+chaozhi.getHeight()/2-15);
			btn_shandian.addChild(chaozhi);
			XSprite old = new XSprite(ResDefine.GiftView.CAR);
			old.setPos(btn_shandian.getWidth()/2-7,btn_shandian.getHeight()/2-6);
			old.setScaleX(-0.31f);
			old.setScaleY(0.31f);
			btn_shandian.addChild(old);
			shandian_am = new XAnimationSprite(ResDefine.GiftView.CAR_AM,new String[]{ResDefine.GiftView.CAR_AM_CAR,ResDefine.GiftView.CHAOZHI});
			shandian_am.setPos(btn_shandian.getWidth()/2, btn_shandian.getHeight()/2-10);
			btn_shandian.addChild(shandian_am);
			shandian_am.getAnimationElement().startAnimation(0, true);
			shandian_am.setScaleX(-0.31f);
			shandian_am.setScaleY(0.31f);
			
			XSprite shandian = new XSprite(ResDefine.GiftView.SHANDIAN1);
			shandian.setPos(chaozhi.getPosX(),chaozhi.getPosY()+15);
			btn_shandian.addChild(shandian);
			shandian.setScale(0.7f);
			XSprite rw_bg = new XSprite(ResDefine.SUMMARY.SUMMARY_BG2);
			rw_bg.setPos(20,0);
			btn_shandian.addChild(rw_bg);
		}
		
		if(UserData.instance().getButtonBaiZuan() != -1){
			btn_baizuan = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_GIFT_BG);
			btn_baizuan.setActionListener(this);
			buttons.addButton(btn_baizuan);
			
			diam_num.addChild(btn_baizuan);
			XSprite chaozhi =new XSprite(ResDefine.HOMEVIEW.GIFT_BAIZUAN3);
			chaozhi.setPos(btn_baizuan.getWidth()/2,btn_baizuan.getHeight()/2-5);
			btn_baizuan.addChild(chaozhi);
			baizuan_am = new XAnimationSprite(ResDefine.MoneyBuyView.AM_4,ResDefine.MoneyBuyView.ZUANSHI_AM_4);
			baizuan_am.setScale(0.75f);
			baizuan_am.setPos(0, -3);
			chaozhi.addChild(baizuan_am);
			baizuan_am.getAnimationElement().startAnimation(0, true);
			
			XSprite chaozhi1 = new XSprite(ResDefine.GiftView.BAIZUAN1);
			chaozhi1.setPos(chaozhi.getPosX(),chaozhi.getPosY()+22);
			btn_baizuan.addChild(chaozhi1);
			chaozhi1.setScale(0.7f);
			XSprite rw_bg = new XSprite(ResDefine.SUMMARY.SUMMARY_BG2);
			rw_bg.setPos(20,0);
			btn_baizuan.addChild(rw_bg);
		}
		
		if(UserData.instance().getButtonAoYun() != -1){
			btn_aoyun = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_GIFT_BG);
			btn_aoyun.setActionListener(this);
			buttons.addButton(btn_aoyun);
			
			diam_num.addChild(btn_aoyun);
			
			aoyun_am = new XAnimationSprite(ResDefine.HOMEVIEW.JIDI_AOYUN_AM,ResDefine.HOMEVIEW.JIDI_AOYUN_TEX);
			aoyun_am.setPos(btn_aoyun.getWidth()/2, btn_aoyun.getHeight()/2);
			btn_aoyun.addChild(aoyun_am);
			aoyun_am.getAnimationElement().startAnimation(0, true);
			
			XSprite aoyun = new XSprite(ResDefine.GiftView.AOYUN1);
			aoyun.setPos(aoyun_am.getPosX(),btn_aoyun.getHeight()/2+22);
			aoyun.setScale(0.7f);
			btn_aoyun.addChild(aoyun);
			XSprite rw_bg = new XSprite(ResDefine.SUMMARY.SUMMARY_BG2);
			rw_bg.setPos(20,0);
			btn_aoyun.addChild(rw_bg);
			// Hidden until setGiftstPos gives it a slot.
			btn_aoyun.setVisible(false);
		}

		btn_activity = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_GIFT_BG);
		btn_activity.setActionListener(this);
		buttons.addButton(btn_activity);
		
		diam_num.addChild(btn_activity);
		
		activity_am = new XAnimationSprite(ResDefine.GiftView.ACTIVITY_AM,ResDefine.GiftView.ACTIVITY_PNG);
		activity_am.setPos(btn_activity.getWidth()/2, btn_activity.getHeight()/2-10);
		btn_activity.addChild(activity_am);
		activity_am.getAnimationElement().startAnimation(0, true);
		
		// Must come after every offer button and btn_message is built, since it positions them.
		setGiftstPos();
		
		gold_frame = new XSprite(ResDefine.HOMEVIEW.JIDI_GOLDBG);
		gold_frame.setPos(diam_frame.getPosX() - gold_frame.getWidth() - 20, diam_frame.getPosY());
		node_top_btn.addChild(gold_frame);
		
		gold_icon = new XSprite(ResDefine.HOMEVIEW.JIDI_GOLD);
		gold_icon.setPos(-gold_frame.getWidth()*0.5f, -5);
		gold_frame.addChild(gold_icon);
		
		btn_gold_plus = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_PLUS);
		btn_gold_plus.setPos(gold_icon.getPosX(), gold_icon.getPosY());
		btn_gold_plus.setActionListener(this);
		btn_gold_plus.setTouchRange(0, 0, gold_frame.getWidth(), gold_frame.getHeight());
		buttons.addButton(btn_gold_plus);
		gold_frame.addChild(btn_gold_plus);
		
		gold_num = new XLabelAtlas(48, ResDefine.HOMEVIEW.JIDI_NUM_WHITE, "1234567", 11);
		gold_num.setPos(gold_icon.getPosX() + gold_icon.getWidth() + 30, gold_icon.getPosY() + 2);
		gold_num.setString(UserData.instance().getGold() + "");
		gold_frame.addChild(gold_num);
		
		power_frame = new XSprite(ResDefine.HOMEVIEW.JIDI_POWERBG);
		// The power frame sits one gold-frame width left of the gold frame's position.
		power_frame.setPos(gold_frame.getPosX() - gold_frame.getWidth(), diam_frame.getPosY());
		node_top_btn.addChild(power_frame);
		
		power_icon = new XSprite(ResDefine.HOMEVIEW.JIDI_POWER);
		power_icon.setPos(-power_frame.getWidth()*0.5f + 5, -5);
		power_frame.addChild(power_icon);
		
		btn_power_plus = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_PLUS);
		btn_power_plus.setPos(power_icon.getPosX() - 10, power_icon.getPosY());
		btn_power_plus.setActionListener(this);
		btn_power_plus.setTouchRange(0, 0, power_frame.getWidth(), power_frame.getHeight());
		buttons.addButton(btn_power_plus);
		power_frame.addChild(btn_power_plus);
		
		power_num = new XLabelAtlas(48, ResDefine.HOMEVIEW.JIDI_NUM_WHITE, "1234567", 11);
		power_num.setPos(power_icon.getPosX() + power_icon.getWidth() + 7, power_icon.getPosY() + 2);
		// A power of -1 shows the infinite sign instead of the number; power_num is still created
		// but is not attached to the frame.
		if(UserData.instance().getPower() == -1){
			XSprite infinite_power = new XSprite(ResDefine.HOMEVIEW.COMM_WUQIONGDA);
			infinite_power.setPos(power_icon.getPosX() + power_icon.getWidth() + 7, power_icon.getPosY() + 2);
			power_frame.addChild(infinite_power);
		}else{
			power_num.setString(UserData.instance().getPower() + "");
			power_frame.addChild(power_num);
		}
		
		/*广播系统初始化*/
		news_frame = new XSprite(ResDefine.HOMEVIEW.JIDI_NEWSBG);
		news_frame.setPos((int)(screen.getWidth()/2), 53);
		addChild(news_frame);
		
		node_news_spr = new XNode();
		node_news_spr.init();
		node_news_spr.setContentSize(874, 60);
		node_news_spr.setPos((int)(screen.getWidth()/2), 45);
		addChild(node_news_spr);
		// Ticker text, size 16, drawn in yellow.
		news_label = new XLabel("",16);
		news_label.setPos((int)(screen.getWidth()/2)-200, -1);
		news_label.setColor(Color.YELLOW);
		news_label_w = news_label.getWidth();
		XDelayTime ticker_reset = new XDelayTime(0);
		ticker_reset.setDelegate(new XMotionDelegate() {
			
			@Override
			public void onMotionFinish(XMotion arg0, XMotionNode arg1) {
				news_label.setPos((int)(screen.getWidth()/2)-200, -1);
				int news_index;
				// The index is drawn from 0 to message_num-1 before the check; with message_num at
				// 0 it is not used and the old text stays.
				news_index = XTool.getNextRnd(0, message_num-1);
				if(message_num>0)
				{
					news_label.setString(news[news_index]);
				}
				
				
			}
		});
		// The ticker label scrolls from 200 px left of center to x -450 over 9 seconds, then
		// repeats. Before each pass, ticker_reset resets its position and picks a random entry
		// among the first message_num news items.
		XMoveTo move1 = new XMoveTo(9, -450, news_label.getPosY());
		XSequence seq3 = new XSequence(ticker_reset, move1);
		XRepeatForever repeat3 = new XRepeatForever(seq3);
		news_label.runMotion(repeat3);
		node_news_spr.addChild(news_label);
		// Only a 380-px window of the ticker node, x -190 to 190, is drawn.
		node_news_spr.setClipRect(new Rect(-190,0,190,60));
		
		i_motion++;
		// A 0.1 s pause, run on btn_back, before all three slide-ins start together.
		XDelayTime slide_start = new XDelayTime(0.1f);
		slide_start.setDelegate(new XMotionDelegate() {
			
			@Override
			public void onMotionFinish(XMotion arg0, XMotionNode arg1) 
			{
				i_motion--;
					btn_back.runMotion(btn_back_in);
					node_bottom_btn.runMotion(bottom_bg_in);
					node_top_btn.runMotion(top_bg_in);
				}
			});
			
			btn_back.runMotion(slide_start);
			
			
		
		
		// The daily login layer is queued before power and messages are restored.
		showPopUp();
				
				// Restores the saved regen start so Count_Power credits time spent away: 17
				// minutes offline is 1020000 ms, which adds 3 points.
				power_start_time = UserData.instance().getPowerCountTime();
					Count_Power();
				
				
				// Here only a stored message in slot 0 adds the notice line; other slots add
				// nothing, unlike msg_fresh, which copies every non-empty slot.
				for(int i=0;i<UserData.MSG_COUNT;i++)
				{
					if(UserData.instance().getMsg(i) ==""){
					}
					else if(i==0){
						news[message_num++] = "您刚刚收到了一条短信息，请注意查收。";
						
					}
				}
				
				// Achievement statistics 17 to 20 take the total stars of chapters 0 to 3.
				UserData.instance().setAchiStatistics(17, UserData.instance().getChapterTotalStar(0));
				UserData.instance().setAchiStatistics(18, UserData.instance().getChapterTotalStar(1));
				UserData.instance().setAchiStatistics(19, UserData.instance().getChapterTotalStar(2));
				UserData.instance().setAchiStatistics(20, UserData.instance().getChapterTotalStar(3));
						
				// May show the driver-switch tutorial at once if its conditions already hold.
				muchRoleTeach();
	}
	
	/**
	 * Opens the shop; its close listener only refreshes the gold number.
	 */
	public void gotoshop() {
		addComponent(new ShoppingLayer(new XActionListener() {
			
			@Override
			public void actionPerformed(XActionEvent arg0) {
				gold_num.setString(UserData.instance().getGold()+"");
			}
		}, parent,true));
	}
	
	/**
	 * Starts the first message by hand with the same steps as the hourly trigger in
	 * Message_System, then sets the show flag to 1, which that trigger needs. Callers here check
	 * getShowMsg() != 1 first.
	 */
	public void firstShowMsg(){
		
		MessageManager.instance().passed_time = 0;
		SoundManager.instance().playSound("tar2_sound/voice_24.ogg");
		news[message_num++] = "您刚刚收到了一条短信息，请注意查收。";
		news_label.setString("您刚刚收到了一条短信息，请注意查收。");
		UserData.instance().setMsg(MessageManager.instance().star_amazing.get(((int) Math.floor(Math.random() * MessageManager.instance().star_amazing.size()))).star_word,0);
		UserData.instance().setAmazingStarId((int) (Math.random()*8));
		UserData.instance().setPassed_Time(MessageManager.instance().passed_time);
		messageShow();
		UserData.instance().setShowMsg(1);
	}

	/**
	 * Runs once per second from cycle. Each offer whose flag has turned -1 is hidden and its field
	 * nulled; then the slots are recomputed and the selected car is sent to the parent again on
	 * every call.
	 */
	public void freshGift()
	{
		if(btn_libao != null){
			if(UserData.instance().getButtonTiYan() == -1){
				btn_libao.setVisible(false);
				btn_libao = null;
			}
		}
		
		if(btn_baizuan != null){
			if(UserData.instance().getButtonBaiZuan() == -1){
				btn_baizuan.setVisible(false);
				btn_baizuan = null;
			}
		}
		
		if(btn_aoyun != null){
			if(UserData.instance().getButtonAoYun() == -1){
				btn_aoyun.setVisible(false);
				btn_aoyun = null;
			}
		}
		
		if(btn_shandian != null){
			if(UserData.instance().getButtonShanDian() == -1){
				btn_shandian.setVisible(false);
				btn_shandian = null;
			}
		}
		
			
		setGiftstPos();
		
		parent.sendMessage(MSG_CHANGE_CAR, UserData.instance().getSelectCar(), 0, null);
	}
	
	/**
	 * Does nothing without a parent; otherwise it looks up the selected car's info, constructs a
	 * SummaryGiftManager and gets the GameConfig instance, keeping none of the results.
	 */
	public void fresh(){
		if(parent!=null)
		{
			int car_id = UserData.instance().getSelectCar();
			GameConfig.instance().getCarInfo(car_id);
			
			new SummaryGiftManager();
			GameConfig.instance();
		}
	}
	
	/**
	 * Opens the activity layer. Unlike the btn_activity click, it does not reset move_state,
	 * register the layer with LibTournament or repack the offer slots.
	 */
	public void showActivityLayer(boolean status,int msg_id,final int tiyan_id){
		
		addComponent(new ActivityBaseLayer(new XActionListener() {
				@Override
				public void actionPerformed(XActionEvent arg0) {
					muchRoleTeach();
					numUpdate();
				}
			}));
	}
	
	public void gotochooselevel(){
		addComponent(new GameModeLayer(parent));
	}
	
	/**
	 * The game mode layer is added and registered with LibTournament before the olympic info
	 * request is sent.
	 */
	public void gotochooselevel_andolympic_request(){
		GameModeLayer gameModeLayer = new GameModeLayer(parent);
		addComponent(gameModeLayer);
		LibTournament.getInstance().game_mode_layer = gameModeLayer;
		LibTournament.getInstance().httpRequestOlympicInfo();
	}
	
	/**
	 * Seconds until the main role sprite replays; cycle refills it with 3 to 6 s each time it runs
	 * out.
	 */
	private float role_am_time = 0;
	private XAnimationSprite role_am1 = null;
	/**
	 * Same kind of timer for the tutorial's role sprite, refilled with 2 to 6 s; it stays 0 until
	 * muchRoleTeach sets it.
	 */
	private float role_time1 = 0;
	
	/**
	 * Count of unfinished intro motions; any value above zero blocks actionPerformed.
	 */
	private int i_motion= 0;
	XMoveTo show;
	/**
	 * Per frame: gift buttons are refreshed each time fresh_time reaches one second, then power regen
	 * and the top counters update. The message button animations only advance while there are
	 * messages; with none, message() hides the whole message UI. Message_System runs last, so a
	 * message created this frame is shown by its own messageShow call.
	 */
	@Override
	public void cycle(float t){
		super.cycle(t);
		// fresh_time collects seconds: at 60 fps it reaches 1.0 after 60 frames and is reset to 0,
		// dropping any remainder.
		fresh_time += t;
		if(fresh_time >= 1.0f){
			fresh_time = 0;
			freshGift();
		}
		Count_Power();
		numUpdate();
		
		if(roleBox != null)
			roleBox.cycle(t);
		
		// Only counts down while positive, so a timer at zero stays stopped.
		if(role_am_time > 0){
			role_am_time -= t;
			if(role_am_time <= 0){
				role_am_time = XTool.getNextFloat(3, 6);
				if(role_am != null)
					role_am.getAnimationElement().startAnimation(0, false);
			}
		}
		if(role_am != null)
		role_am.cycle(t);
		if(role_am1 != null)
		role_am1.cycle(t);
		// muchRoleTeach sets role_am1 together with role_time1, so a positive timer means the
		// sprite exists.
		if(role_time1 > 0){
			role_time1 -= t;
			if(role_time1 <= 0){
				role_am1.getAnimationElement().startAnimation(0, false);
				role_time1 = XTool.getNextFloat(2, 6);
			}
		}
		
		if(buttons!=null)
		buttons.cycle();
		
		if(message_btn_ani1 != null&& message_num >0)
		message_btn_ani1.cycle(t);
		
		if(message_btn_ani2 != null&& message_num >0)
		message_btn_ani2.cycle(t);
		
		if(libao_am!=null)
		libao_am.cycle(t);
		
		if(aoyun_am!=null)
		aoyun_am.cycle(t);
		
		// Both checks call the same method, so with no messages it runs twice per frame.
		if(message_btn_ani1!=null){
			if(message_num<=0)
			message();
		}
		if(message_btn_ani2!=null){
			if(message_num<=0)
			message();
		}
		
		if(shandian_am!=null)
		shandian_am.cycle(t);
		
		if(am_go!=null)
			am_go.cycle(t);
		
		if(baizuan_am!=null)
		baizuan_am.cycle(t);
		
		if(activity_am!=null){
			activity_am.cycle(t);
		}
		Message_System(t);
		
		// Refreshes the touch range of btn_change on every frame, whichever panel is shown.
		setuptouchRage();
	}
	
	/**
	 * Rebuilds news from the stored slots: the first MSG_COUNT entries are cleared, and each
	 * non-empty slot is copied in order while message_num counts them. With slot 0 empty and slots
	 * 1 and 2 holding text, those texts become news[0] and news[1] and message_num is 2.
	 */
	public void msg_fresh()
	{
		message_num = 0;
		for(int i=0;i<UserData.MSG_COUNT;i++)
		{news[i] = null;
			if(UserData.instance().getMsg(i) ==""){
			}
			else{
				news[message_num++] = UserData.instance().getMsg(i) ;
			}
		}
		
	}
	
	/**
	 * Hides the message button, both of its animations, the ticker frame and the ticker node.
	 */
	public void message(){
		message_btn_ani1.setVisible(false);
		message_btn_ani2.setVisible(false);
		btn_message.setVisible(false);
		news_frame.setVisible(false);
		node_news_spr.setVisible(false);
	}
	
	/**
	 * Opposite of message(): makes the same five nodes visible.
	 */
	public void messageShow(){
		message_btn_ani1.setVisible(true);
		message_btn_ani2.setVisible(true);
		btn_message.setVisible(true);
		news_frame.setVisible(true);
		node_news_spr.setVisible(true);
	}
	
	private XAnimationSprite am_go = null;
	
	public void setuptouchRage()
	{
		if(btn_change!= null)
			btn_change.setUpTouchRage();
	}
	
	/**
	 * Copies gold, diamonds and power from UserData into the labels; the null checks allow calls
	 * before init has built them.
	 */
	public void numUpdate(){
		if(gold_num!=null)
		gold_num.setString(""+UserData.instance().getGold());
		if(diam_num!=null)
		diam_num.setString(""+UserData.instance().getDiam());
		if(power_num!=null){
			if(UserData.instance().getPower() == -1){
				// only add the infinite sign once, while the number is still shown
				if(power_num.isVisible()){
					XSprite infinite_power = new XSprite(ResDefine.HOMEVIEW.COMM_WUQIONGDA);
					infinite_power.setPos(power_icon.getPosX() + power_icon.getWidth() + 7,power_icon.getPosY()+2);
					power_frame.addChild(infinite_power);
					power_num.setVisible(false);
				}
			}else
				power_num.setString(""+UserData.instance().getPower());
		}
	}
	
	/**
	 * Hands out the gift_posYs slots in a fixed order: shandian, then baizuan, then libao and
	 * aoyun only while fewer than two slots are taken. Activity takes the next free slot, so its
	 * index never exceeds 2. With shandian and baizuan both live, they get y 73 and 175, libao and
	 * aoyun are hidden and activity lands at 277; with no offers, activity takes 73.
	 */
	public void setGiftstPos(){
		int i_gift_time = 0;
		
		if(UserData.instance().getButtonShanDian() != -1){
			if(btn_shandian != null){
				btn_shandian.setPos(-50,gift_posYs[i_gift_time++]);
			}
		}
		if(UserData.instance().getButtonBaiZuan() != -1){
			if(btn_baizuan != null){
				btn_baizuan.setVisible(true);
				btn_baizuan.setPos(-50,gift_posYs[i_gift_time++]);
			}
		}
		if(i_gift_time < 2){
			if(i_gift_time < 2){
				if(UserData.instance().getButtonTiYan() != -1){
					if(btn_libao != null){
						btn_libao.setVisible(true);
						btn_libao.setPos(-50,gift_posYs[i_gift_time++]);
					}
				}
				
				if(i_gift_time < 2){
					if(UserData.instance().getButtonAoYun() != -1){
						if(btn_aoyun != null){
							btn_aoyun.setVisible(true);
							btn_aoyun.setPos(-50,gift_posYs[i_gift_time++]);
						}
					}
				}
			}
		}else{
			// When the first two slots are both taken, libao and aoyun are hidden.
			if(btn_libao != null)
				btn_libao.setVisible(false);
			if(btn_aoyun != null)
				btn_aoyun.setVisible(false);
		}
		
		if(btn_activity != null)
			btn_activity.setPos(-50,gift_posYs[i_gift_time]);
		
		// The message button always sits in its own column at x -150 on the first row.
		if(btn_message != null)
			btn_message.setPos(-150,gift_posYs[0]);
	}
	
	/**
	 * The achievement red dot follows getTotalFinish.
	 */
	public void showRedPoint(){
		if(UserData.instance().getTotalFinish())
			info_yes.setVisible(true);
		else
			info_yes.setVisible(false);
	}
	
	/**
	 * The shop dot shows only when the welfare reward node value is 1.
	 */
	public void showShopRedPoint(){
		if(UserData.instance().getWelfareGainRewardRedNode()==1)
			shop_info_yes.setVisible(true);
		else shop_info_yes.setVisible(false);
			
	}
	
	@Override
	public void onAnimationFinish(XAnimationSprite arg0) {
		
	}
	
	/**
	 * Called from the init start delay, or when the auto-opened achievement layer closes. First
	 * case: tutorial 10 done, the black-and-white config flag on and the upgrade-to-home flag
	 * unset. It sets that flag at once, so this path runs only once, then offers shandian if it is
	 * still live. Second case: before the stored daily time, it shows the first message or, once,
	 * the activity layer.
	 */
	public void tanlian(){	
		boolean isBlack = ConfigUtils.isBlackAndWhite;
		if(UserData.instance().isGameTeach(10)&&isBlack&&!UserData.instance().isBtnGeted(ResDefine.STORE.UPGRADE_TO_HOME)){
			UserData.instance().setBtnGeted(ResDefine.STORE.UPGRADE_TO_HOME);
			
			if(UserData.instance().getButtonShanDian() != -1){
				// With firstShowSDK the payment runs directly with code 10; otherwise the shandian
				// buy layer opens with buy_state 4. Both paths show the first message at the end
				// if it was never shown.
				if(ConfigUtils.firstShowSDK){
					RaldadorPay.getInstance().pay(10,new RaldaDorPayCallback() {
						@Override
						public void onFaild(int nErrorCode) {
							if(UserData.instance().getShowMsg() != 1){
								firstShowMsg();
							}
							
						}
						@Override
						public void onSuccess(int code) {
							
							AwardInfo award_info = new AwardInfo();
							// On success, five award entries are saved and shown in a GetDialog
							// before the counters refresh.
							award_info.addAwardInfo(205, 1, "");
							award_info.addAwardInfo(-2, 200, "");
							award_info.addAwardInfo(9, 3, "");
							award_info.addAwardInfo(1, 3, "");
							award_info.addAwardInfo(4, 3, "");
							award_info.saveAward();
							addComponent(new GetDialog(award_info, null));
							fresh();
							numUpdate();
							if(UserData.instance().getShowMsg() != 1){
								firstShowMsg();
							}
							
						}
					});
				}else{
					PrivilegeBuyLayer.buy_state = 4;
					addComponent(new PrivilegeBuyLayer(new XActionListener() {
						
						@Override
						public void actionPerformed(XActionEvent arg0) {
							PrivilegeBuyLayer.buy_state = -1;
							if(UserData.instance().getButtonShanDian() == -1){
								fresh();
								numUpdate();
								// Once the offer is gone, logs the upgrade level of car 5 to the
								// server.
								Debug.logToServer(String.format("car(%d,%d)", 5, GameConfig.instance().getCarInfo(5).getUpgradeLevel()),6);
							}
							
							if(UserData.instance().getShowMsg() != 1){
								firstShowMsg();
							}
							
							
						}
					}));
				}
				
			}
		}else if(System.currentTimeMillis()<UserData.instance().getDailyLastTime()){
			// Before the stored daily time the first message comes first, if tutorial 10 is done.
			// Otherwise the activity layer opens only if it was never entered and the connection
			// check passes.
			if(UserData.instance().getShowMsg() != 1&&UserData.instance().isGameTeach(10)){
				firstShowMsg();
			}else if(!UserData.instance().isBtnGeted(ResDefine.STORE.COMEIN_ACTIVITYLAYER)&&LibTournament.getInstance().checkConnection()){
				ActivityBaseLayer.move_state = 0;
				ActivityBaseLayer activityBaseLayer = new ActivityBaseLayer(new XActionListener() {
					
					@Override
					public void actionPerformed(XActionEvent arg0) {
						muchRoleTeach();
						numUpdate();
					}
				});
				LibTournament.getInstance().activity_layer = activityBaseLayer;
				addComponent(activityBaseLayer);
			}
		}
	}
	/**
	 * Shows the driver-switch tutorial at most once. It needs tutorial 29 not done, at least two
	 * unlocked roles, the achievement layer already entered, and the switch button it points to
	 * shown (the switch panel hides it while open). The tutorial is marked done and
	 * saved before it finishes showing, so an interrupted session does not show it again.
	 */
	private void muchRoleTeach(){
		if(UserData.instance().isGameTeach(29)
				||RoleManager.instance().getUnLockedRoleCount()<2
				||!UserData.instance().isBtnGeted(ResDefine.STORE.COMEIN_ACHIEVELAYER)
				||!btn_change1.isVisible())	return;
		
		// The tutorial layer is built around btn_change1, the button it points at.
		teach = new XTeachLayer(0, btn_change1);
		this.addChild(teach);
		
		AnimationElement bg_anim = new AnimationElement("img/3d_select/jiaoxue.am", 
				new String[]{"img/3d_select/jidi_jiaoxue.png"});
		bg_anim.startAnimation(0);
		bg_anim.setPosX(0);
		bg_anim.setPosY(0);
		teach.addAnim(bg_anim);
		
		AnimationElement anim = new AnimationElement("img/3d_select/jiaoxue.am", 
				new String[]{"img/3d_select/jidi_jiaoxue.png"});
		anim.startAnimation(1);
		anim.setPosX(0);
		anim.setPosY(0);
		teach.addAnim(anim);
		
		XSprite content = new XSprite("img/3d_select/jidi_jiaoxue2.png");
		content.setPos(screen.getCenterX()+20+250, screen.getCenterY()-20);
		teach.addChild(content);
		
		XLabel tip_label = new XLabel("点击这里可以切换驾驶员", 22);
		tip_label.setMaxWidth(198);
		// The label, role sprite and pointer start at alpha 0; only content gets a fade motion
		// here.
		tip_label.setAlpha(0);
		tip_label.setLineSpace(5);
		tip_label.setPos(-tip_label.getWidth()/2, -tip_label.getHeight()/2);
		content.addChild(tip_label);
		
		//role view
		role_am1 = new XAnimationSprite(ResDefine.GameTeachRes.TEACH_TINGTING_AM, 
				ResDefine.GameTeachRes.TEACH_TINGTING_PNG);
		role_am1.setPos(content.getWidth()/2+35, 190);
		role_am1.setAlpha(0);
		content.addChild(role_am1);
		// Starts the idle timer that cycle uses to replay this sprite.
		role_time1 = XTool.getNextFloat(2, 6);
		role_am1.getAnimationElement().startAnimation(0, false);
		
		XSprite jiao = new XSprite("img/3d_select/jidi_jiaoxue3.png");
		jiao.setScaleX(-1);
		jiao.setAlpha(0);
		jiao.setPos(-content.getWidth()/2, content.getHeight()/2+5);
		content.addChild(jiao);
		
		// content slides from 270 px right of centre to 20 px right of centre while it fades in
		// over 0.5 s.
		XMoveTo huan = new XMoveTo(0.5f, screen.getCenterX()+20, content.getPosY());
		XFadeTo show1 = new XFadeTo(0.5f,1);
		
		content.runMotion(show1);
		content.runMotion(huan);
		
		UserData.instance().setGameTeach(29);
		UserData.instance().save();
		
		SoundManager.instance().playSound("tar2_sound/voice_23.ogg");
	}
	
	/**
	 * Runs only when the current time has reached the stored daily time. Before the daily login
	 * layer opens, button 1 or button 2 is set to -1 when its 7-day or 30-day gain count is above
	 * zero.
	 */
	private void showPopUp()//签到层
	{
		if(System.currentTimeMillis()>=UserData.instance().getDailyLastTime())
		{
			if(UserData.instance().get7DaysGainNum()>0)
				UserData.instance().setButton1(-1);
			if(UserData.instance().get30DaysGainNum()>0)
				UserData.instance().setButton2(-1);
			DailyLoginLayer dailyLogin = new DailyLoginLayer(new XActionListener() {
				
				@Override
				public void actionPerformed(XActionEvent arg0) {
					// On close it calls fresh, then opens the activity layer once if that layer
					// was never entered and the connection check passes.
					fresh();
					if(LibTournament.getInstance().checkConnection()
							&&!UserData.instance().isBtnGeted(ResDefine.STORE.COMEIN_ACTIVITYLAYER)){
						ActivityBaseLayer.move_state = 0;
						ActivityBaseLayer activityBaseLayer = new ActivityBaseLayer(new XActionListener() {
							
							@Override
							public void actionPerformed(XActionEvent arg0) {
								muchRoleTeach();
								numUpdate();
							}
						});
						LibTournament.getInstance().activity_layer = activityBaseLayer;
						addComponent(activityBaseLayer);
					}
					
				}
			});
			dailyLogin.parentlayer = this;
			addComponent(dailyLogin);
		}
	}
	
	/**
	 * Only calls the base finalizer.
	 */
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	@Override
	public void onMotionFinish(XMotion m, XMotionNode n) {
	}	
	
	/**
	 * While the tutorial is shown, it gets every event. Otherwise the base state goes first, then
	 * the button group, and the role box only if the group did not take the event. Always returns
	 * true.
	 */
	@Override
	public boolean handleEvent(XMotionEvent event) {
		if(teach != null){
			teach.handleEvent(event);
		}else if(!super.handleEvent(event)){
			if(buttons!=null&&buttons.handleEvent(event));
			else if(roleBox!=null&&roleBox.handleEvent(event));
		}
		
		return true;
		
	}

	
	/**
	 * Scroll limits for btn_node: top_line 0 and bottom_line -70; checkLine pulls the node back
	 * inside them.
	 */
	private float top_line = 0;
	private float f_time = 0;
	private float f_v = 0;
	private float f_s = 0;
	
	/**
	 * Seconds since the last freshGift call from cycle.
	 */
	private float fresh_time = 0.0f;
	
	private float bottom_line = -70;
	private boolean b_move = false;
	private float start_y = 0;
	private float now_y =0;
	/**
	 * One hour in milliseconds: the home-screen time between generated messages.
	 */
	long passed_time_count = 3600*1000;
	
	
	/**
	 * Sets a speed that brings btn_node back within [bottom_line, top_line] in 0.8 s. At y 30, f_s
	 * is -30 and f_v is -37.5 per second; at y -100, f_s is 30. Inside the range, f_s keeps its
	 * last value.
	 */
	public void checkLine(){
		 f_time = 0.8f;
		if(this.btn_node.getPosY()>top_line)
		{
			f_s = top_line - this.btn_node.getPosY();
		}
		if(this.btn_node.getPosY()<bottom_line)
		{
			f_s = bottom_line -this.btn_node.getPosY();
		}
		f_v = f_s/(f_time);
		
	}

	@Override
	public void onBackPressed() {
		// Acts only when no layer is open and no tutorial is shown. It then feeds a btn_back click
		// through actionPerformed, so the intro gate still applies.
		if(components.isEmpty() && teach == null){
			actionPerformed(new XActionEvent(btn_back));
		}
	}
}
