/*
 * Builds and drives the in-race 2D overlay: the speed readout, rank and lap counters, countdowns,
 * a distance marker, item and skill buttons with cooldown masks, and bouncing tip arrows. The
 * constructor turns the level type into a flag mask, creates every sprite and label inside panels,
 * and registers them in draw, animate and must-draw lists. While racing, update advances
 * animations and timers, refreshRaceInfo copies car and race data into the labels, and render
 * draws everything into the jPCT frame buffer. Touches go through mapTouchToButton, which pins
 * each pointer to the button it first hit. Several sprites and the item button are static, so the
 * static methods act on the most recently built instance.
 */
package com.raldador.race.componements;

import a5game.common.XMotionEvent;

import android.util.SparseArray;

import com.raldador.jpct.action2d.Action2dSequence;
import com.raldador.race.data.BlitData;
import com.raldador.race.data.BlitDataCache;
import com.raldador.race.data.CarType;
import com.raldador.race.data.UI;
import com.raldador.race.data.UICV;
import com.raldador.race.data.UserData;
import com.raldador.race.service.Utils;
import com.raldador.race.view.GameStateView;
import com.raldador.race.view.GameView;
import com.raldador.race.xui.gamestate.SAnimButton;
import com.raldador.tar2.componemer.DriftPowerLine;
import com.raldador.tar2.componemer.GameStartREADYGO;
import com.raldador.tar2.componemer.LittleMapPanel;
import com.raldador.tar2.data.LevelInfo;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.Role;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tools.ScreenManager;
import com.raldador.tools.TextureCache3D;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;

import java.util.ArrayList;

public class GameViewUI {
	/**
	 * Bits of the state mask. The constructor ORs a set of them for each level type, and hasFlag
	 * tests them. Because each is a distinct power of two, every feature can be switched on or off
	 * on its own.
	 */
	public static final int FLAG_RANK_COUNT = 1 << 0;
	public static final int FLAG_CYCLE_COUNT = 1 << 1;
	public static final int FLAG_GOLD_COUNT = 1 << 2;
	public static final int FLAG_COUNT_DOWN_LEFT = 1 << 3;
	public static final int FLAG_COUNT_DOWN_BOTTOM = 1 << 4;
	public static final int FLAG_COUNT_DOWN_CENTER = 1 << 5;

	public static final int FLAG_ITEM_BUTTON = 1 << 6;
	public static final int FLAG_MISSION_TIPS = 1 << 7;
	public static final int FLAG_DRIFT_TIPS = 1 << 8;
	public static final int FLAG_DRIFT_UI = 1 << 9;
	public static final int FLAG_BACKCAR_DISTANCE = 1 << 10;
	public static final int FLAG_DESTROY_UI = 1 << 11;

	/**
	 * Cooldown lengths in milliseconds. They are compared with the difference between the now
	 * values passed to start..CD and update..CD. The two skill slots wait 25 s and the item slots
	 * wait 1 s.
	 */
	public static final long missleCD = 1000;
	public static final long gasCD = 1000;
	public static final long sp00CD = 1000;
	public static final long sp01CD = 1000;
	public static final long sp02CD = 25000;
	public static final long sp03CD = 25000;
	/**
	 * Start times of running cooldowns. -1 marks an idle slot, and the update..CD methods treat
	 * only a value above 0 as running.
	 */
	public long missleStartTime = -1;
	public long gasStartTime = -1;
	public long sp00StartTime = -1;
	public long sp01StartTime = -1;
	public long sp02StartTime = -1;
	public long sp03StartTime = -1;

	public final static long PERFECT_SHIELD_TIME = 2;
	public final static long PERFECT_DRIFT_TIME = 2;

	/**
	 * Static, so it is shared by every instance. While it is true, startItemTips plays nothing.
	 */
	public static boolean hasRedTop = false;

	private GameStateView parent = null;
	private LevelInfo level = null;
	private JPCTGameView3D game = null;

	/**
	 * Last rank shown. refreshRaceInfo compares the car's new rank with it to detect an overtake,
	 * where a lower number counts as a gain.
	 */
	private int now_rank = 0;
	/**
	 * Overtakes counted in the current window. Each overtake resets overtake_time to 4 seconds,
	 * and update clears the count when that time runs out.
	 */
	private int overtake_count = 0;
	private float overtake_time = 0;
	private float overtake_show_time = 0;
	/**
	 * -1 while no delayed drift notice is pending. showHideDriftNotify sets it to 1 when the
	 * notice is asked to close, and back to -1 when it is shown.
	 */
	private float driftNotifyDelayTick = -1;
	public float olympic_count_time = 0;
	public int gold_axe_num = 0;
	public int sil_axe_num = 0;
	public int copper_axe_num = 0;

	/**
	 * drawables are drawn only while gameUIVisible is true, animators get update each frame, and
	 * mustDrawables are drawn even when the UI is hidden. One component can sit in several lists.
	 */
	private ArrayList<SAnimComponent> drawables;
	private ArrayList<SAnimComponent> animators;
	private ArrayList<SAnimComponent> mustDrawables;

	/**
	 * Buttons are kept out of drawables so they are drawn first. mapTouchToButton searches them in
	 * insertion order.
	 */
	private ArrayList<SAnimButton> buttonlist;
	private SAnimButton spBtnStarBg[] = new SAnimButton[3];

	Texture tar3TexUI = null;
	private SAnimSprite spStar[] = new SAnimSprite[3];
	private SAnimSprite spStarLight[] = new SAnimSprite[3];
	public boolean hasleftTip1 = false;
	public boolean hasleftTip2 = false;
	public boolean hasrightTip = false;
	/**
	 * tipTime drives the left tip bounce and starts at 0, so update advances it from the first
	 * frame. righttipTime drives one bounce of the right tip, and rightTipTotalTime drives the 10
	 * second wait before that tip first shows.
	 */
	public float tipTime = 0.0f;
	private float righttipTime = 0.0f;
	private float rightTipTotalTime = 0;
	/**
	 * When false, render draws only mustDrawables.
	 */
	private boolean gameUIVisible = true;
	/**
	 * When false, a request to show the drift notice does nothing.
	 */
	boolean hasDriftCountPanel = true;

	/** 多点触控映射表，格式如：Map<MotionEvent.getID(), 事件影响的按键> */
	SparseArray<SAnimButton> multi_touch_map = new SparseArray<SAnimButton>();

	private int olytimelimit = 0;
	private int olytimelimit2 = 0;
	public boolean breakTime = false;
	/**
	 * Time in milliseconds of the last speed jitter. updateSpeedUI jitters the value only once
	 * SPEED_UPDATE_DELAY has passed since this time.
	 */
	private long speedUIUpdateDelay = 0;
	/**
	 * spJump bounces a sprite between these two y lines at speed v, and symbol holds the current
	 * direction.
	 */
	private int top_line = 0;
	private int bottom_line = 0;
	private float v = 0;
	private float symbol = -1;

	private SAnimPanel speedPanel;
	private SAnimPanel distPanel;
	private SAnimPanel infoPanel;
	private SAnimPanel progressPanel;
	private SAnimPanel actionPanelDown;
	private SAnimPanel goldPanel;
	private SAnimSprite spMainHead;
	private SAnimSprite spRaceNotify;
	private SAnimSprite spViceHead;
	private SAnimSprite spRaceNotify1;
	private SAnimSprite distBg;
	private SAnimLabel distNum;
	private SAnimSprite disMi;
	private SAnimSprite disPic;

	private SAnimSprite spGoldTime;
	private SAnimSprite spGolddaojishi;
	private SAnimSprite spGoldS;
	private SAnimLabel textTime;
	private SAnimSprite spGoldCoin;
	private SAnimSprite lap_bg;
	private SAnimLabel textGold;
	private SAnimLabel goldCurSpeed;

	private LittleMapPanel little_map;

	private SAnimSprite spInfoMission;
	private SAnimSprite spInfoMission1;
	private SAnimLabel lblInfoMission;
	private SAnimLabel lblInfoMission1;
	private SAnimLabel lblCurSpeed;
	public static SAnimButton spBtn00;
	private SAnimButton spBtnPause;
	private SAnimSprite spRoundAnimSprite;
	private SAnimSprite lap;
	private SAnimLabel spRoundTextAnimLabel;
	private SAnimLabel spRoundTextAnimLabel1;
	private SAnimLabel lblInfoTime;
	private SAnimButton spBtnLeft, spBtnRight, spBtnCamera;
	private SAnimSprite sp01bg, sp01bg1;
	public SAnimButton spBtn01;
	private SAnimSprite sp01AnimSprite;
	private SAnimButton spBtn02, spBtn03;
	private SAnimSprite sp02bg, sp02bg1, sp02AnimSprite;
	private SAnimSprite sp03bg, sp03bg1, sp03AnimSprite;
	private SAnimSprite sp02lv, sp03lv;
	private HitTips hittips = null;
	private GoldRaceCountDown gold_countDown;
	private GoldRaceCountDown oly_countDown;
	ShowRightBtn showright = null;

	private static SAnimSprite sp00AnimSprite, sp00bg, sp00guang, sp01guang, sp00bg1,
			sp00Tip, sp01Tip;
	private static SAnimLabel lvItem00Count, lblItem00Count, lvItem01Count,
			lblItem01Count, lvItem02Count, lvItem03Count;
	private static SAnimSprite sp00lv, sp01lv;

	private SAnimSprite centerbg;
	private GameStartREADYGO gamestart_readygo;
	private Action2dSequence seq_1;
	private DriftPowerLine driftPowerLine;
	private SAnimLabel destroyNumNow;
	private SAnimLabel destroyNumTotal;
	private SAnimPanel destroyPanel;
	private SAnimSprite  destroyBg;

	// 特效
	private SAnimSprite spPerfectDrift, spDriftTeachL, spDriftTeachR;

	private float perfectDriftDelayTick = -1;

	/**
	 * Bitmask of FLAG_ values chosen by level type. It stays 0 for level types the switch does not
	 * list, which turns every flagged element off.
	 */
	private int state = 0;

	/**
	 * The inputs are only the level, the starting rank, the lap total, the parent view and the 3D
	 * view; everything else comes from UserData, the texture cache and the blit cache. Build order
	 * matters because several labels are placed relative to sprites created before them. The
	 * flag-based visibility is applied last, so it overrides the setVisible calls made during
	 * building.
	 */
	public GameViewUI(LevelInfo level, int now_rank, int _gamePlayRound,
			GameStateView gameStateView, JPCTGameView3D m_game) {

		this.level = level;
		this.parent = gameStateView;
		this.game = m_game;

		// Types 1, 8, 9 and 10 get the same lap-race set. Type 3 is the only one with
		// FLAG_DRIFT_UI and type 4 the only one with FLAG_DESTROY_UI. Any other type falls to
		// default and keeps state 0.
		switch (level.level_type) {
		case 1:
			state = FLAG_RANK_COUNT | FLAG_CYCLE_COUNT | FLAG_COUNT_DOWN_LEFT
					| FLAG_ITEM_BUTTON | FLAG_MISSION_TIPS | FLAG_DRIFT_TIPS
					| FLAG_BACKCAR_DISTANCE;
			break;
		case 2:
			state = FLAG_RANK_COUNT | FLAG_COUNT_DOWN_BOTTOM
					| FLAG_COUNT_DOWN_CENTER | FLAG_ITEM_BUTTON
					| FLAG_DRIFT_TIPS;
			break;
		case 3:
			state = FLAG_COUNT_DOWN_BOTTOM | FLAG_COUNT_DOWN_CENTER
					| FLAG_DRIFT_UI;
			break;
		case 4:
			state = FLAG_COUNT_DOWN_BOTTOM | FLAG_COUNT_DOWN_CENTER
					| FLAG_ITEM_BUTTON | FLAG_DRIFT_TIPS | FLAG_DESTROY_UI;
			break;
		case 5:
			state = FLAG_GOLD_COUNT | FLAG_COUNT_DOWN_BOTTOM
					| FLAG_COUNT_DOWN_CENTER | FLAG_DRIFT_TIPS;
			break;
		case 8:
			state = FLAG_RANK_COUNT | FLAG_CYCLE_COUNT | FLAG_COUNT_DOWN_LEFT
					| FLAG_ITEM_BUTTON | FLAG_MISSION_TIPS | FLAG_DRIFT_TIPS
					| FLAG_BACKCAR_DISTANCE;
			break;
		case 9:
			state = FLAG_RANK_COUNT | FLAG_CYCLE_COUNT | FLAG_COUNT_DOWN_LEFT
					| FLAG_ITEM_BUTTON | FLAG_MISSION_TIPS | FLAG_DRIFT_TIPS
					| FLAG_BACKCAR_DISTANCE;
			break;
		case 10:
			state = FLAG_RANK_COUNT | FLAG_CYCLE_COUNT | FLAG_COUNT_DOWN_LEFT
					| FLAG_ITEM_BUTTON | FLAG_MISSION_TIPS | FLAG_DRIFT_TIPS
					| FLAG_BACKCAR_DISTANCE;
			break;
		default:
			break;
		}

		// The screen width places the right-aligned items. Vertical positions elsewhere use a
		// fixed 480 baseline.
		int DESIGN_SCREEN_WIDTH = (int) ScreenManager.sharedScreenManager()
				.getWidth();
		// All three atlases are loaded up front so the sprites created below find them in the
		// cache. Only the first is kept in a field, and cleanUp removes all three.
		tar3TexUI = TextureCache3D.getTexture(ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
		TextureCache3D.getTexture(ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);
		TextureCache3D.getTexture(ResDefine.GAMEVIEW.TAR3_GAME_UI2_PNG);
		SAnimSprite spSpeedUnit;
		{
			drawables = new ArrayList<SAnimComponent>();
			animators = new ArrayList<SAnimComponent>();
			mustDrawables = new ArrayList<SAnimComponent>();

			buttonlist = new ArrayList<SAnimButton>();

			speedPanel = new SAnimPanel(0, 0);
			drawables.add(speedPanel);
			animators.add(speedPanel);

			infoPanel = new SAnimPanel(0, 0);
			drawables.add(infoPanel);
			animators.add(infoPanel);

			progressPanel = new SAnimPanel(0, 0);
			drawables.add(progressPanel);
			animators.add(progressPanel);

			goldPanel = new SAnimPanel(0, 0);
			drawables.add(goldPanel);
			animators.add(goldPanel);

			// The panel origin is 580,400. Child offsets such as -70 + 70 cancel out to plain
			// values relative to it.
			distPanel = new SAnimPanel(650 - 70, 400);
			drawables.add(distPanel);
			animators.add(distPanel);
			distPanel.setVisible(false);
			{
				distBg = new SAnimSprite("game_chaoche.png",
						ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);
				distBg.setPos(-70 + 70, 80 - 53);
				distBg.setVisible(true);
				distPanel.addChild(distBg);
			}
			{
				// Maps character codes 48 to 57, the digits '0' to '9', onto glyph images so a
				// label can draw numeric text. xadvance sets the step from one glyph to the next.
				SparseArray<BlitData> font = new SparseArray<BlitData>();
				for (int i = 0; i < 10; i++) {
					BlitData tmp = BlitDataCache
							.get("game_sudu" + i + ".png");
					tmp.xadvance = 20;
					font.append(48 + i, tmp);// 为‘0’至‘9’建立映射表。
				}
				distNum = new SAnimLabel("0", 22, 37, 201, tar3TexUI, font,
						100);
				distNum.setVisible(true);
				distPanel.addChild(distNum);
			}
			{
				disMi = new SAnimSprite("game_m.png",
						ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
				disMi.setPos(-70 + 142, 80 - 40);
				distPanel.addChild(disMi);
			}
			{
				disPic = new SAnimSprite("game_ditu0.png", ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);
				disPic.setVisible(true);
				disPic.setPos(-5, 22);
				disPic.setScale(0.75f);
				distPanel.addChild(disPic);
			}

			SparseArray<BlitData> font_speed = new SparseArray<BlitData>();
			for (int i = 0; i < 10; i++) {
				BlitData tmp = BlitDataCache
						.get("game_sudu" + i + ".png");
				tmp.xadvance = 20;
				font_speed.append(48 + i, tmp);// 为‘0’至‘9’建立映射表。
			}
			{
				spGoldTime = new SAnimSprite("game_bg.png",
						ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);
				spGoldTime.setPos(100, 15);
				spGoldTime.setVisible(false);
				goldPanel.addChild(spGoldTime);
			}
			{
				spGoldTime = new SAnimSprite("game_bg.png",
						ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);
				spGoldTime.setPos(100, 15);
				spGoldTime.setVisible(false);
				goldPanel.addChild(spGoldTime);
			}

			{
				spGolddaojishi = new SAnimSprite("game_daojishi.png", ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
				spGolddaojishi.setPos(100 + 15, 25);
				goldPanel.addChild(spGolddaojishi);
			}
			{
				spGoldS = new SAnimSprite("game_s.png", ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
				spGoldS.setPos(220 + 15, 25);
				goldPanel.addChild(spGoldS);
			}
			{
				textTime = new SAnimLabel("", 185,
						25, 201, tar3TexUI, font_speed, 90);
				textTime.setVisible(false);
				goldPanel.addChild(textTime);
			}
			{
				spGoldCoin = new SAnimSprite("huobi_jinbi2.png", ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);
				spGoldCoin.setPos(270, -15);
				spGoldCoin.setVisible(false);
				goldPanel.addChild(spGoldCoin);
			}
			{
				lap_bg = new SAnimSprite("game_bg2.png", ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);
				lap_bg.setPos(650, 10);
				speedPanel.addChild(lap_bg);
				goldPanel.addChild(lap_bg);
			}
			{
				SparseArray<BlitData> font = new SparseArray<BlitData>();
				for (int i = 0; i < 10; i++) {
					BlitData tmp = BlitDataCache
							.get("game_mingci" + i + ".png");
					tmp.xadvance = 58;
					font.append(48 + i, tmp);// 为‘0’至‘9’建立映射表。
				}
				// Placed just right of the coin and 35 below its top, so spGoldCoin must be built
				// first.
				textGold = new SAnimLabel("0", spGoldCoin.getPosX()
						+ spGoldCoin.getSrcWidth(), spGoldCoin.getPosY() + 35,
						201, tar3TexUI, font, 58);
				textGold.setVisible(false);
				goldPanel.addChild(textGold);
			}
			{
				SAnimSprite spGoldUnit = new SAnimSprite("game_km.png", ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
				spGoldUnit.setPos(DESIGN_SCREEN_WIDTH / 2 + 330, 17);
				goldPanel.addChild(spGoldUnit);
			}
			{
				SparseArray<BlitData> font = new SparseArray<BlitData>();
				for (int i = 0; i < 10; i++) {
					BlitData tmp = BlitDataCache
							.get("game_sudu" + i + ".png");
					tmp.xadvance = 20;
					font.append(48 + i, tmp);// 为‘0’至‘9’建立映射表。
				}
				goldCurSpeed = new SAnimLabel("",
						DESIGN_SCREEN_WIDTH / 2 + 270, 18, 201, tar3TexUI,
						font, 90);
				goldPanel.addChild(goldCurSpeed);
			}
			// The minimap lives in speedPanel and gets the player position from refreshRaceInfo
			// through refreshPoint.
			little_map = new LittleMapPanel(m_game);
			little_map.setPos(0, 0);
			speedPanel.addChild(little_map);

			hittips = new HitTips();
			drawables.add(hittips);
			animators.add(hittips);

			SparseArray<BlitData> font_time = new SparseArray<BlitData>();
			{
				SparseArray<BlitData> font = new SparseArray<BlitData>();
				for (int i = 0; i < 10; i++) {
					BlitData tmp = BlitDataCache
							.get("game_mingci" + i + ".png");
					tmp.xadvance = 58;
					font.append(48 + i, tmp);// 为‘0’至‘9’建立映射表。
				}

				for (int i = 0; i < 10; i++) {
					BlitData tmp = BlitDataCache
							.get("game_jilu" + i + ".png");
					tmp.xadvance = 17;
					font_time.append(48 + i, tmp);// 为‘0’至‘9’建立映射表。
				}

				{
					// 当前位次
					spInfoMission = new SAnimSprite("game_th.png", ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);
					spInfoMission.setPos(136, 20);
					infoPanel.addChild(spInfoMission);
				}

				{
					// 共有人数
					spInfoMission1 = new SAnimSprite("game_mingci.png", ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
					spInfoMission1.setPos(171, 25);
					infoPanel.addChild(spInfoMission1);
				}
				{
					// Placed 53 left of and 17 above the rank sprite. The constructor's now_rank
					// argument also seeds the overtake check.
					lblInfoMission = new SAnimLabel(now_rank + "",
							spInfoMission.getPosX() - 53,
							spInfoMission.getPosY() - 17, 201, tar3TexUI, font,
							100); // 当前排位label
					infoPanel.addChild(lblInfoMission);
					this.now_rank = now_rank;
				}

				{
					lblInfoMission1 = new SAnimLabel(now_rank + "",
							spInfoMission1.getPosX() + 16,
							spInfoMission1.getPosY() + 2, 201, tar3TexUI, font,
							50);// 共有人数label
					infoPanel.addChild(lblInfoMission1);
				}
			}
			spSpeedUnit = new SAnimSprite(
					"game_km.png", ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
			spSpeedUnit.setPos(DESIGN_SCREEN_WIDTH / 2 + 360, 17);
			speedPanel.addChild(spSpeedUnit);
			{
				SparseArray<BlitData> font = new SparseArray<BlitData>();
				for (int i = 0; i < 10; i++) {
					BlitData tmp = BlitDataCache
							.get("game_sudu" + i + ".png");
					tmp.xadvance = 20;
					font.append(48 + i, tmp);// 为‘0’至‘9’建立映射表。
				}
				lblCurSpeed = new SAnimLabel("", DESIGN_SCREEN_WIDTH / 2
						+ 317, 18, 201, tar3TexUI, font, 90); // 刻度label
				speedPanel.addChild(lblCurSpeed);
			} // 速度表
			{
				// Button ids are the values mapTouchToButton returns: 4 pause, 1 left, 2 right, 6
				// and 7 the item slots, 8 and 9 the skills. Pause is added to buttonlist first, so
				// it wins wherever touch ranges overlap.
				spBtnPause = new SAnimButton("comm_01_btn.png", ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
				spBtnPause.setPos(10, 6);
				spBtnPause.setTouchRange(10, 5, 80, 60);
				spBtnPause.setID(4);
				buttonlist.add(spBtnPause);

			} // 暂停
			{
				SAnimSprite spPauseIcon = new SAnimSprite(
						"game_zanting.png", ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
				spPauseIcon.setPos(30, 12);
				speedPanel.addChild(spPauseIcon);
			} // 暂停 图标
			{
				spRoundAnimSprite = new SAnimSprite(
						"game_quanshu.png", ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
				spRoundAnimSprite.setPos(680, 16);
				speedPanel.addChild(spRoundAnimSprite);
			}
			{
				lap = new SAnimSprite("game_quan.png", ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
				lap.setPos(715, 13);
				speedPanel.addChild(lap);
			}
			{
				spRoundTextAnimLabel = new SAnimLabel("1",
						spRoundAnimSprite.getPosX() - 20,
						spRoundAnimSprite.getPosY() - 3, 201, tar3TexUI, font_time,
						120);
				spRoundTextAnimLabel1 = new SAnimLabel(_gamePlayRound + "",
						spRoundTextAnimLabel.getPosX() + 36,
						spRoundTextAnimLabel.getPosY() + 4, 201, tar3TexUI,
						font_time, 100);
				speedPanel.addChild(spRoundTextAnimLabel);
				speedPanel.addChild(spRoundTextAnimLabel1);

			} // 当前/总圈数

			{
				// Hidden elapsed-time label drawn with the speed digit font. refreshRaceInfo keeps
				// its text current.
				lblInfoTime = new SAnimLabel("00:00:00",
						spRoundAnimSprite.getPosX() - 37,
						spRoundAnimSprite.getPosY() + 70, 201, tar3TexUI,
						font_speed, 50);
				lblInfoTime.setVisible(false);
				lblInfoTime.setDeltaY(-1);
				infoPanel.addChild(lblInfoTime);
			}
			{
				actionPanelDown = new SAnimPanel(0, 0);
				drawables.add(actionPanelDown);
				animators.add(actionPanelDown);
			}

			{
				spBtnLeft = new SAnimButton(
						"game_fangxiang1.png",
						"game_fangxiang2.png",
						ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);
				spBtnLeft.setID(1);
				// Bottom-left corner, flush with the 480 baseline.
				spBtnLeft.setPos(5, 480 - spBtnLeft.getHeight());
				buttonlist.add(spBtnLeft);
			}

			{
				spBtnRight = new SAnimButton(
						"game_fangxiang1.png",
						"game_fangxiang2.png",
						ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);
				spBtnRight.setID(2);
				spBtnRight.setPos(DESIGN_SCREEN_WIDTH - spBtnRight.getWidth()
						- 5, 480 - spBtnRight.getHeight() + 3);
				// Uses the same art as the left button, mirrored by a negative x scale.
				spBtnRight.setScaleX(-1);
				buttonlist.add(spBtnRight);
			}

			{
				sp00guang = new SAnimSprite("game_tishi_bg.png", ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
				sp00guang.setPos(143 - sp00guang.getSrcWidth() / 2, 315
						- sp00guang.getSrcHeight() / 2);
				sp00guang.setVisible(false);// 呼吸灯
				actionPanelDown.addChild(sp00guang);
			}

			{
				// Icon for the item the user carries, centred at 143,310 by its own size.
				// showLeftBtn and hideLeftBtn later swap its image and re-centre it.
				sp00bg = new SAnimSprite("comm_daoju"
						+ UserData.instance().getTakeItemID() + ".png",
						ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);// 道具
				sp00bg.setPos(143 - sp00bg.getSrcWidth() / 2, 310
						- sp00bg.getSrcHeight() / 2);
				sp00bg.setVisible(false);
				actionPanelDown.addChild(sp00bg);
			}

			{
				// Starts hidden and untouchable; showLeftBtn enables it.
				spBtn00 = new SAnimButton("game_daoju_bg.png",
						"game_daoju_bg.png", ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);
				spBtn00.setPos(143 - spBtn00.getWidth() / 2, 315
						- spBtn00.getHeight() / 2); // 道具
				spBtn00.setID(6);
				spBtn00.setTouchEnable(false);
				spBtn00.setVisible(false);
				buttonlist.add(spBtn00);
			}
			{
				sp00bg1 = new SAnimSprite("game_bg1.png", ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);// 道具个数底图
				sp00bg1.setPos(spBtn00.getPosX() - sp00bg1.getSrcWidth() / 2,
						spBtn00.getPosY());
				sp00bg1.setVisible(false);
				actionPanelDown.addChild(sp00bg1);
			}
			// Cooldown mask over the item button. It is fully transparent and hidden until
			// update00CD shows it and clips its width to the fraction of cooldown left.
			sp00AnimSprite = new SAnimSprite("game_daoju_bg.png", ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);// 冷却层
			sp00AnimSprite.setPos(spBtn00.getPosX(), spBtn00.getPosY());
			sp00AnimSprite.setColor(0, 0, 0, 0);
			sp00AnimSprite.setVisible(false);
			actionPanelDown.addChild(sp00AnimSprite);
			{
				SparseArray<BlitData> font = new SparseArray<BlitData>();
				for (int i = 0; i < 10; i++) {
					BlitData tmp = BlitDataCache
							.get("game_sudu" + i + ".png");
					tmp.xadvance = 14;
					font.append(48 + i, tmp);// 为‘0’至‘9’建立映射表。
			
				}
				// Positioned from sp00bg1, which is itself positioned from spBtn00, so both must
				// exist first.
				lblItem00Count = new SAnimLabel("0", // 道具个数文本
						sp00bg1.getPosX() + 25,
						sp00bg1.getPosY() + 8,
						202, tar3TexUI, font, 100);
				lblItem00Count.setVisible(false);
				actionPanelDown.addChild(lblItem00Count);
			}

			{
				lvItem00Count = new SAnimLabel("0", 159, 342, 201, tar3TexUI,
						font_time, 100); // 道具级别文本
				lvItem00Count.setVisible(false);
				actionPanelDown.addChild(lvItem00Count);
				sp00lv = new SAnimSprite("game_lv.png", ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);
				sp00lv.setPos(128, 342);
				sp00lv.setVisible(false);
				actionPanelDown.addChild(sp00lv);
			}
			{
				sp00Tip = new SAnimSprite("comm_tixing.png", ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);
				sp00Tip.setPos(143 - sp00Tip.getSrcWidth() / 2, 275
						- sp00Tip.getSrcHeight() / 2);
				sp00Tip.setVisible(false);
				actionPanelDown.addChild(sp00Tip);
			}

			/**
			 * 右键道具按钮
			 */

			{
				sp01guang = new SAnimSprite("game_tishi_bg.png", ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
				sp01guang.setPos(711 - sp01guang.getSrcWidth() / 2, 315
						- sp01guang.getSrcHeight() / 2);
				sp01guang.setScaleX(-1);
				sp01guang.setVisible(false);// 呼吸灯
				actionPanelDown.addChild(sp01guang);
			}

			{
				// showright animates the right item icon. showRightBtn and hideRightBtn drive it
				// through play.
				showright = new ShowRightBtn();
				sp01bg = new SAnimSprite("comm_daoju1.png",
						ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);// 道具右移道具图片
				sp01bg.setScaleX(-1);
				sp01bg.setPos(622, 315);
				sp01bg.setVisible(false);
				actionPanelDown.addChild(showright);

			}

			{
				spBtn01 = new SAnimButton("game_daoju_bg.png",
						"game_daoju_bg.png", ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);// 道具右移道具背景图
				spBtn01.setPos(711 - spBtn01.getWidth() / 2, 315
						- spBtn01.getHeight() / 2);
				spBtn01.setScaleX(-1);
				spBtn01.setID(7);
				spBtn01.setTouchEnable(false);
				spBtn01.setVisible(false);

				buttonlist.add(spBtn01);
			}
			{
				sp01AnimSprite = new SAnimSprite("game_daoju_bg.png", ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);// 道具右移冷却
				sp01AnimSprite.setPos(spBtn01.getPosX(), spBtn01.getPosY());
				sp01AnimSprite.setColor(0, 0, 0, 0);
				sp01AnimSprite.setScaleX(-1);
				sp01AnimSprite.setVisible(false);
				actionPanelDown.addChild(sp01AnimSprite);
			}
			{
				lvItem01Count = new SAnimLabel("0", 719, 342, 201, tar3TexUI,
						font_time, 100);
				lvItem01Count.setVisible(false);
				actionPanelDown.addChild(lvItem01Count);
				sp01lv = new SAnimSprite("game_lv.png", ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);
				sp01lv.setPos(688, 342);
				sp01lv.setVisible(false);
				actionPanelDown.addChild(sp01lv);
			}
			{
				sp01Tip = new SAnimSprite("comm_tixing.png", ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);
				sp01Tip.setPos(711 - sp01Tip.getSrcWidth() / 2, 275
						- sp01Tip.getSrcHeight() / 2);
				sp01Tip.setVisible(false);
				actionPanelDown.addChild(sp01Tip);
			}

			{
				// Skill buttons are active only for a car skill id of 0 or more. A negative id
				// leaves them hidden and untouchable.
				spBtn02 = new SAnimButton(
						"game_daoju2_bg.png",
						"game_daoju2_bg.png", ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);
				spBtn02.setPos(185 - spBtn02.getWidth() / 2, 399
						- spBtn02.getHeight() / 2);
				spBtn02.setID(8);
				spBtn02
						.setTouchEnable(UserData.instance().carSkillID() >= 0);
				spBtn02.setVisible(UserData.instance().carSkillID() >= 0);
				buttonlist.add(spBtn02);
			}
			{
				{
					sp02bg = new SAnimSprite(
							"comm_daoju0.png",
							ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
					if (UserData.instance().carSkillID() >= 0) {
						// Swaps the placeholder icon for the one that matches the skill id before
						// centring, so the centring uses the real image size.
						sp02bg.setBlitData(BlitDataCache.get("comm_daoju" + UserData.instance().carSkillID() + ".png"));
					}
					sp02bg.setPos(185 - sp02bg.getSrcWidth() / 2, 399
							- sp02bg.getSrcHeight() / 2);
					sp02bg.setScale(0.8f);
					sp02bg.setVisible(UserData.instance().carSkillID() >= 0);
					actionPanelDown.addChild(sp02bg);
				}
				sp02AnimSprite = new SAnimSprite("game_daoju2_bg.png", ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);// 技能一
				sp02AnimSprite.setPos(spBtn02.getPosX(), spBtn02.getPosY());
				sp02AnimSprite.setColor(0, 0, 0, 0);
				sp02AnimSprite.setVisible(false);
				actionPanelDown.addChild(sp02AnimSprite);
			}

			{
				{
					sp03bg = new SAnimSprite(
							"comm_daoju0.png",
							ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
					if (UserData.instance().carSkillID2() >= 0) {
						sp03bg.setBlitData(BlitDataCache.get("comm_daoju" + UserData.instance().carSkillID2() + ".png"));
					}
					sp03bg.setPos(663 - sp03bg.getSrcWidth() / 2, 399
							- sp03bg.getSrcHeight() / 2);
					sp03bg.setScaleY(0.8f);
					// The negative x scale mirrors the second skill icon while shrinking it to
					// 0.8.
					sp03bg.setScaleX(-0.8f);
					sp03bg.setVisible(UserData.instance().carSkillID2() >= 0);
					actionPanelDown.addChild(sp03bg);

				}
				spBtn03 = new SAnimButton(
						"game_daoju2_bg.png",
						"game_daoju2_bg.png", ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);
				spBtn03.setPos(663 - spBtn03.getWidth() / 2, 399
						- spBtn03.getHeight() / 2);
				spBtn03.setID(9);
				spBtn03.setScaleX(-1);
				spBtn03
						.setTouchEnable(UserData.instance().carSkillID2() >= 0);
				spBtn03.setVisible(UserData.instance().carSkillID2() >= 0);
				buttonlist.add(spBtn03);
			}
			{
				sp03AnimSprite = new SAnimSprite("game_daoju2_bg.png", ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);// 技能二
				sp03AnimSprite.setPos(spBtn03.getPosX(), spBtn03.getPosY());
				sp03AnimSprite.setScaleX(-1);
				sp03AnimSprite.setColor(0, 0, 0, 0);
				sp03AnimSprite.setVisible(false);
				actionPanelDown.addChild(sp03AnimSprite);
			}

			// Two countdowns sit at the same spot. startGoldCountDown shows and plays the first
			// one.
			gold_countDown = new GoldRaceCountDown();
			gold_countDown.setPos(357, 100);
			gold_countDown.setVisible(false);
			drawables.add(gold_countDown);
			animators.add(gold_countDown);

			oly_countDown = new GoldRaceCountDown(0);
			oly_countDown.setPos(357, 100);
			oly_countDown.setVisible(false);
			drawables.add(oly_countDown);
			animators.add(oly_countDown);

			// 开始倒计时
			{
				// Also added to mustDrawables so the start countdown still draws while
				// gameUIVisible is false.
				gamestart_readygo = new GameStartREADYGO(427, 240);
				gamestart_readygo.setPos(427, 240);
				drawables.add(gamestart_readygo);
				mustDrawables.add(gamestart_readygo);
				animators.add(gamestart_readygo);
			}
		}

		// Final visibility follows the level flags. The race speed readout is hidden when the
		// bottom countdown is used, because goldPanel, shown in that case, carries its own speed
		// label.
		spInfoMission.setVisible(hasFlag(FLAG_RANK_COUNT));
		spInfoMission1.setVisible(hasFlag(FLAG_RANK_COUNT));
		lblInfoMission.setVisible(hasFlag(FLAG_RANK_COUNT));
		lblInfoMission1.setVisible(hasFlag(FLAG_RANK_COUNT));
		lap.setVisible(hasFlag(FLAG_CYCLE_COUNT));
		spRoundAnimSprite.setVisible(hasFlag(FLAG_CYCLE_COUNT));
		spRoundTextAnimLabel.setVisible(hasFlag(FLAG_CYCLE_COUNT));
		spRoundTextAnimLabel1.setVisible(hasFlag(FLAG_CYCLE_COUNT));

		spSpeedUnit.setVisible(!hasFlag(FLAG_COUNT_DOWN_BOTTOM));
		lblCurSpeed.setVisible(!hasFlag(FLAG_COUNT_DOWN_BOTTOM));
		little_map.setVisible(!hasFlag(FLAG_GOLD_COUNT));
		goldPanel.setVisible(hasFlag(FLAG_COUNT_DOWN_BOTTOM));
		spGoldTime.setVisible(hasFlag(FLAG_COUNT_DOWN_BOTTOM));
		textTime.setVisible(hasFlag(FLAG_COUNT_DOWN_BOTTOM));
		spGoldCoin.setVisible(hasFlag(FLAG_GOLD_COUNT));
		textGold.setVisible(hasFlag(FLAG_GOLD_COUNT));
	}

	/**
	 * True when any bit of flag is set in state. With bits going no higher than 1 << 11, the AND
	 * result is never negative, so > 0 works.
	 */
	public boolean hasFlag(int flag) {
		return (state & flag) > 0;
	}

	public void prepareEntryEffect() {

	}

	private void resetRaceInfo(LevelInfo level, int totalRound) {

	}

	private void resetTargetInfo(LevelInfo level) {

	}

	/**
	 * The null checks skip notices that were never created. It also cancels any pending drift
	 * notice delay.
	 */
	private void resetRaceNotify() {
		if (spRaceNotify != null) {
			spRaceNotify.setVisible(false);
			spMainHead.setVisible(false);
		}
		if (spRaceNotify1 != null) {
			spRaceNotify1.setVisible(false);
			spViceHead.setVisible(false);
		}
		driftNotifyDelayTick = -1;
	}

	private void showHideDriftNotifyWithAnim(boolean show) {

	}

	/**
	 * Static, so it writes into the labels of the most recently built instance. The level is shown
	 * plus one, so a stored level 0 reads 1.
	 */
	public static void refreshPowerItems() {
		UserData data = UserData.instance();
		lblItem00Count.setText(Integer.toString(data.getItemCount(
				UserData.instance().getTakeItemID())));
		lvItem00Count.setText(Integer.toString(data.getItemLevel(
				UserData.instance().getTakeItemID()) + 1));
	}

	/**
	 * Acts only when the item tutorial has been seen or the come-from flag is 1. It swaps the icon
	 * to comm_daoju<stage>.png, re-centres it at 143,310 by its new size, and makes the whole slot
	 * visible and touchable.
	 */
	public static void showLeftBtn(int stage) {
		if ((UserData.instance().isGameTeach(GameView.TEACH_ITEM)
				|| UserData.instance().getComeFromFlag() == 1)) {
			sp00bg.setVisible(true);

			sp00bg.setBlitData(BlitDataCache.get("comm_daoju" + stage + ".png"));
			sp00bg.setPos(143 - sp00bg.getSrcWidth() / 2, 310
					- sp00bg.getSrcHeight() / 2);

			sp00AnimSprite.setPos(spBtn00.getPosX(), spBtn00.getPosY());
			spBtn00.setTouchEnable(true);

			sp00bg1.setVisible(true);
			lblItem00Count.setVisible(true);
			lvItem00Count.setVisible(true);
			sp00lv.setVisible(true);
			spBtn00.setVisible(true);
		}
	}

	/**
	 * 去左移按钮
	 */
	public void hideLeftBtn(int itemtype) {
		// Loads and re-centres the itemtype icon while it is hidden, and disables the button so
		// touches reach the other buttons.
		sp00bg.setVisible(false);
		sp00bg.setBlitData(BlitDataCache.get("comm_daoju" + itemtype + ".png"));
		sp00bg.setPos(143 - sp00bg.getSrcWidth() / 2, 310
				- sp00bg.getSrcHeight() / 2);

		spBtn00.setTouchEnable(false);
		spBtn00.setVisible(false);
	}

	/**
	 * 去右移按钮
	 */
	public void hideRightBtn() {
		// Passes -1 to showright and stops the right tip by clearing hasrightTip and its total
		// timer.
		showright.play(-1, this, parent);
		spBtn01.setTouchEnable(false);
		spBtn01.setVisible(false);
		lvItem01Count.setVisible(false);
		sp01lv.setVisible(false);
		rightTipTotalTime = 0;
		hasrightTip = false;
	}

	/**
	 * Moves the sprite by v * time on each call and flips direction at the lines. At or below
	 * bottom_line it heads up; at or above top_line it heads down.
	 */
	private void spJump(SAnimSprite sp, float time) {
		if (sp != null) {
			float offset = v * time;
			if (sp.getPosY() >= bottom_line)
				symbol = -1;
			else if (sp.getPosY() <= top_line)
				symbol = 1;
			sp.setPos(sp.getPosX(), (int) (sp.getPosY() + offset * symbol));
		}
	}

	public static final long SPEED_UPDATE_DELAY = 100;

	/**
	 * Example: avgSpeed 0.05 gives 180. A jitter draw of 0.008 adds 1.44, which the int compound
	 * assignment truncates to 181; between jitters the raw value is shown. %03d pads the text to
	 * three digits, so 45 becomes 045. The race and gold speed labels get the same text.
	 */
	private void updateSpeedUI(float avgSpeed, float topSpeed) {
		int speed = Math.max(0, Math.round(avgSpeed * 60 * 60));
		long now = System.currentTimeMillis();

		// 刻度盘刷新频率控制, 需要每隔0.1秒更新一次
		if (now - speedUIUpdateDelay >= SPEED_UPDATE_DELAY) {
			// 刻度盘刷新上下浮动1%, 模拟抖动现象
			speed += speed * Utils.randomInRange(-0.01F, 0.01F);
			if (speed <= 0)
				speed = 0;
			speedUIUpdateDelay = now;
		}

		lblCurSpeed.setText(String.format("%03d", speed));
		goldCurSpeed.setText(String.format("%03d", speed));

	}

	private void setDriftNotifyText(int driftValue) {

	}

	private void setGoldCountText(int goldCount) {

	}

	public void showPerfectShield(boolean isMain) {

	}

	public void closeShield() {

	}

	public void showShield() {

	}

	public void showButtonPressedEffect(int id) {

	}

	public void clearButtonPressedEffect() {

	}

	public void addEnableMissile() {
	}

	public void addEnableGas() {
	}

	/**
	 * Each startNNCD records the time its matching update method measures from. A time of 0 or
	 * less leaves the slot idle, because the updates require a start above 0.
	 */
	public void start00CD(long now) {
		sp00StartTime = now;
	}

	public void start01CD(long now) {
		sp01StartTime = now;
	}

	public void start02CD(long now) {
		sp02StartTime = now;
	}

	public void start03CD(long now) {
		sp03StartTime = now;
	}

	/**
	 * Fraction left = (cd - elapsed) / cd, clamped to 0..1 and applied as a vertical clip. For
	 * example, 400 ms into the 1000 ms cooldown leaves 0.6. When elapsed reaches the cooldown, the
	 * start time goes back to -1.
	 */
	public void update01CD(long now) {
		if (sp01StartTime > 0) {

			long deta = (now - sp01StartTime);

			if (deta >= sp01CD) {
				sp01StartTime = -1;
			} else {
				sp01AnimSprite.setVisible(true);
				float bai = (sp01CD - deta)
						/ (sp01CD / 1f);
				bai = Utils.clamp(0, 1, bai);
				sp01AnimSprite.setClipPercentageH(bai);
			}
		}
	}

	/**
	 * Same formula as update01CD but clips the mask's width. For example, 250 ms into 1000 ms
	 * leaves 0.75.
	 */
	public void update00CD(long now) {
		if (sp00StartTime > 0) {

			long deta = (now - sp00StartTime);

			if (deta >= sp00CD) {
				sp00StartTime = -1;
			} else {
				sp00AnimSprite.setVisible(true);
				float bai = (sp00CD - deta)
						/ (sp00CD / 1f);
				bai = Utils.clamp(0, 1, bai);
				sp00AnimSprite.setClipPercentageW(bai);
			}
		}
	}

	/**
	 * With the 25000 ms cooldown, 5000 ms in gives (25000 - 5000) / 25000 = 0.8 of the mask width.
	 * On expiry the mask is hidden and the slot goes idle.
	 */
	public void update02CD(long now) {
		if (sp02StartTime > 0) {

			long deta = (now - sp02StartTime);

			if (deta >= sp02CD) {
				sp02StartTime = -1;
				sp02AnimSprite.setVisible(false);
			} else {
				sp02AnimSprite.setVisible(true);
				float bai = (sp02CD - deta)
						/ (sp02CD / 1f);
				bai = Utils.clamp(0, 1, bai);
				sp02AnimSprite.setClipPercentageW(bai);
			}
		}
	}

	public void update03CD(long now) {
		if (sp03StartTime > 0) {

			long deta = (now - sp03StartTime);

			if (deta >= sp03CD) {
				sp03StartTime = -1;
				sp03AnimSprite.setVisible(false);
			} else {
				sp03AnimSprite.setVisible(true);
				float bai = (sp03CD - deta)
						/ (sp03CD / 1f);
				bai = Utils.clamp(0, 1, bai);
				sp03AnimSprite.setClipPercentageW(bai);
			}
		}
	}

	/**
	 * Called with the player car to refresh the whole HUD. timeLeft is floored at 0 and capped at
	 * 600 before formatting. now is read as milliseconds, turned into seconds and capped at 600
	 * for the elapsed label. The same now also advances the cooldowns of item slot 0 and both
	 * skills.
	 */
	public void refreshRaceInfo(LevelInfo level, long now, CarModelGame car,
			int carCount, int goldnum, int driftcount, int totalRound,
			float timeLeft, int my_rank, JPCTGameView3D m_game,
			float bestTime) {
		String strTimeLeft = UICV.formatLevelBest(Utils.clamp(0, 600,
				Math.max(0, timeLeft)));
		textTime.setText(strTimeLeft);

		textGold.setText(goldnum + "");

		UICV.formatLevelBest(Utils.clamp(0, 600, bestTime));

		lblInfoTime.setText(UICV
				.formatTime(Utils.clamp(0, 600, now * 0.001f)));

		update00CD(now);
		update02CD(now);
		update03CD(now);

		// A dead player car is counted back into the total shown beside the rank.
		int _mytotalCount = carCount;
		if (car.isDeath()) {
			_mytotalCount++;
		}

		lblInfoMission.setText(car.getRank() + ""); // 位次
		lblInfoMission1.setText(_mytotalCount + "");// 共有人数
		// The lap shown is the zero-based round plus one, capped at the total. Round 1 of 3 shows
		// 2, and round 3 of 3 still shows 3.
		int cur_round = Math.min(car.getRound() + 1, totalRound);

		spRoundTextAnimLabel.setText(cur_round + "");   // 当前圈数

		spRoundTextAnimLabel1.setText(totalRound + "");   // 总圈数

		// A lower rank number than last time counts as an overtake and restarts the 4 second
		// window that update counts down.
		if (car.getRank() < now_rank) {
			overtake_count += 1;
			overtake_time = 4;
			overtake_show_time = 2;
		}
		now_rank = car.getRank();

		setGoldCountText(goldnum);

		little_map.refreshPoint(car);

		// The shown speed is the main driver's max speed at its current level divided by 3600,
		// plus 70% of the car's current speed. topSpeed is passed as 1.2 * 0.7 of the car's max
		// speed.
		Role role = RoleManager.instance().getRole(
				RoleManager.instance().getMainDriver());
		updateSpeedUI(role.role_growup.elementAt(role.getLevel()).max_speed / 3600.0f
				+ car.speed * 0.7f, (car.info.maxSpeed * 1.2f * 0.7f));
	}

	/**
	 * Shows nothing until totalTime reaches 10. After that, one bounce lasts 0.4 s. Below 0.2 the
	 * arrow rises 40 px per second from 275 minus half its height with the glow on, so it is 2 px
	 * up at 0.05. Between 0.2 and 0.4 it falls from 267 with the glow off. Any other time,
	 * including exactly 0.2, resets righttipTime to 0 so update starts the next bounce.
	 */
	public void rightTipAction(float time, float detatime, float totalTime) {
		if (totalTime >= 10) {
			sp01Tip.setVisible(true);
			sp01guang.setVisible(true);
			if (time < 0.2) {
				sp01Tip.setPos(711 - sp01Tip.getSrcWidth() / 2, (int) (275
						- sp01Tip.getSrcHeight() / 2 - 40 * time));
				sp01guang.setVisible(true);
			} else if (0.2 < time && time < 0.4) {
				sp01Tip.setPos(711 - sp01Tip.getSrcWidth() / 2,
						(int) (267 - sp01Tip.getSrcHeight() / 2 + 40 * (time - 0.2)));
				sp01guang.setVisible(false);
			} else {
				righttipTime = 0;
			}
		} else {
			sp01Tip.setVisible(false);
			sp01guang.setVisible(false);
		}
	}

	/**
	 * Runs the same 0.4 s bounce as the right tip at x 143. It bounces while the item icon is
	 * visible, hasleftTip1 is set and the come-from flag is not 1, restarting by zeroing tipTime.
	 */
	public void leftTipAction(float time, float detatime) {
		if (sp00bg.isVisible() && hasleftTip1
				&& !(UserData.instance().getComeFromFlag() == 1)) {// 检测道具是否显现，和有无道具两种情况下的呼吸灯
			sp00Tip.setVisible(true);
			if (time < 0.2) {
				sp00Tip.setPos(143 - sp00Tip.getSrcWidth() / 2, (int) (275
						- sp00Tip.getSrcHeight() / 2 - 40 * time));
				sp00guang.setVisible(true);
			} else if (0.2 < time && time < 0.4) {
				sp00Tip.setPos(143 - sp00Tip.getSrcWidth() / 2,
						(int) (267 - sp00Tip.getSrcHeight() / 2 + 40 * (time - 0.2)));
				sp00guang.setVisible(false);
			} else {
				tipTime = 0;
			}
		} else if (UserData.instance().getComeFromFlag() == 1
				&& time >= 10) {
			// With come-from flag 1, it waits until time reaches 10 and bounces on time - 10. It
			// then resets tipTime to 10, not 0, so later bounces skip the wait.
			sp00Tip.setVisible(true);

			if (time - 10 < 0.2) {
				sp00Tip.setPos(143 - sp00Tip.getSrcWidth() / 2, (int) (275
						- sp00Tip.getSrcHeight() / 2 - 40 * (time - 10)));
				sp00guang.setVisible(true);
			} else if (0.2 < (time - 10) && (time - 10) < 0.4) {
				sp00Tip.setPos(143 - sp00Tip.getSrcWidth() / 2,
						(int) (267 - sp00Tip.getSrcHeight() / 2 + 40 * (time - 10.2)));
				sp00guang.setVisible(false);
			} else {
				tipTime = 10;
			}
		} else {
			// In every other case it hides the arrow and glow and clears hasleftTip1, so only the
			// come-from branch can show the tip again.
			sp00Tip.setVisible(false);
			sp00guang.setVisible(false);
			hasleftTip1 = false;
		}
	}

	/**
	 * Advances every animator first, then the overtake window, then the tip timers. tipTime starts
	 * at 0 and is only reset to 0 or 10 here, so the left tip branch runs every frame unless
	 * tipTime is set below 0 from outside.
	 */
	public void update(float detatime) {
		for (SAnimComponent vec : animators) {
			vec.update(detatime);
		}

		if (overtake_time > 0) {
			overtake_time -= detatime;
			if (overtake_time <= 0) {
				overtake_count = 0;
			}
		}
		if (hasleftTip1 || tipTime >= 0) {
			tipTime += detatime;
			leftTipAction(tipTime, detatime);
		}
		// The right tip advances only while hasrightTip is set. rightTipTotalTime keeps growing
		// across bounces and gates the first appearance at 10.
		if (hasrightTip && righttipTime >= 0) {
			righttipTime += detatime;
			rightTipTotalTime += detatime;
			rightTipAction(righttipTime, detatime, rightTipTotalTime);

		}
		// Hiding the arrow on every frame while hasrightTip is false keeps it off after
		// hideRightBtn.
		if (!hasrightTip) {
			sp01Tip.setVisible(false);
			sp01guang.setVisible(false);
		}
	}

	public void guideActionButtons(int step) {

	}

	/**
	 * Does nothing unless the level has FLAG_DRIFT_TIPS. The text uses the rounded drift value, so
	 * 12.6 shows 13. An exAward of 0 or more shows the award; a negative one hides it.
	 */
	public void showHideDriftNotify(boolean show, float curDrift,
			int exAward, boolean useTopAward) {
		if (hasFlag(FLAG_DRIFT_TIPS)) {

			setDriftNotifyText(Math.round(curDrift));

			if (show) {
				if (hasDriftCountPanel) {
					driftNotifyDelayTick = -1;
					showHideDriftNotifyWithAnim(true);
				}
			} else {
				driftNotifyDelayTick = 1;
			}

			if (exAward >= 0) {
				showHideDriftAward(true, exAward, useTopAward);
			} else {
				showHideDriftAward(false, -1, false);
			}
		}
	}

	private void showHideDriftAward(boolean show, int exAward,
			boolean useTopAward) {

	}

	public void setDriftCountPanelVisible(boolean visible) {
		hasDriftCountPanel = visible;
	}

	public void showPickItem(int itemType) {

	}

	public void showStartCountDown(int gameCountDown) {

	}

	public void changeViewB(boolean needBuy) {

	}

	/**
	 * 除暂停按钮外，其他按钮隐藏或回显
	 * 
	 * @param visible
	 */
	public void itemShowHideNoCount(boolean visible) {

		// Only the two steering buttons change; the pause, item and skill buttons keep their
		// state.
		spBtnLeft.setVisible(visible);

		spBtnRight.setVisible(visible);
	}

	/**
	 * Message 9 carries the rank as its first argument. The race-end methods send the same message
	 * with 0 and the level type for a win, or 1 for a failure.
	 */
	public void PlayerRank(int rank) {
		parent.sendMessage(9, rank, 0, null);
	}

	public void updateOnRaceEndWin() {
		// 进入结算界面
		parent.sendMessage(9, 0,
				level.level_type, null);
	}

	public void updateOnRaceEndFail() {
		parent.sendMessage(9, 1, 0, null);
	}

	public void showRightBtn(int stage, int lv) {
		// rightTipTotalTime restarts only when the right button was not already showing, so
		// showing it again does not postpone a tip that is already due.
		if (!sp01lv.isVisible()) {
			rightTipTotalTime = 0;
		}

		spBtn01.setVisible(true);
		lvItem01Count.setVisible(true);
		sp01lv.setVisible(true);

		showright.play(stage, this, parent);
		lvItem01Count.setText((lv + 1) + "");

		hasrightTip = true;
	}

	public void showKnockoutTips(int ranknum, boolean isEliminated) {

	}

	/**
	 * Holds the arguments of one item tip for hittips.
	 */
	public class ItemTipsData {
		CarType useType;
		int star1Id;
		CarType byType;
		int star2Id;
		int itemId;

		public ItemTipsData(CarType useType, int star1Id, CarType byType, int star2Id,
				int itemId) {
			this.useType = useType;
			this.star1Id = star1Id;
			this.byType = byType;
			this.star2Id = star2Id;
			this.itemId = itemId;
		}
	}

	/**
	 * Wraps the arguments in one ItemTipsData, puts it in a new list and hands both to hittips.
	 * Nothing is played while hasRedTop is set.
	 */
	public void startItemTips(CarType useType, int star1Id, CarType byType,
			int star2Id, int itemId) {

		ArrayList<ItemTipsData> waits = new ArrayList<ItemTipsData>();

		ItemTipsData tip = new ItemTipsData(useType, star1Id, byType, star2Id,
				itemId);
		waits.add(tip);

		if (waits.isEmpty() || hasRedTop)
			return;

		hittips.play(tip.useType, tip.star1Id, tip.byType, tip.star2Id, tip.itemId, waits);
	}

	public void hideItemCount() {

	}

	public void showHideTargetNotify(boolean isShow) {

	}

	/**
	 * The null check lets the call pass quietly if the countdown was not built.
	 */
	public void startGoldCountDown(float duration, JPCTGameView3D m_game) {
		if (gold_countDown != null) {
			gold_countDown.setVisible(true);
			gold_countDown.autoPlay(duration, m_game);
		}
	}

	public void startAppraise(int mode) {

	}

	// 开始游戏的动画

	public void startgameCountDown(int duration, JPCTGameView3D m_game) {
		// The start countdown draws through mustDrawables, so it shows even with the game UI
		// hidden.
		gamestart_readygo.showStart(duration, m_game);
	}

	public void centerCountDown(float duration, JPCTGameView3D m_game) {

	}

	public void hideItemMissile() {

	}

	public void hideItemLightning() {

	}

	/**
	 * Only index 119 triggers anything. It slides in whichever of the two notices exists.
	 */
	public void showRaceNotify(int index, float time) {
		if (index == 119) {
			if (spRaceNotify != null) {
				showHideRaceNotifyWithAnim(true);
			}
			if (spRaceNotify1 != null) {
				showHideRaceNotifyWithAnim1(true);
			}
		}
	}

	public void setStar(int star) {

	}

	/**
	 * 主提示从左侧滑入或滑出
	 */
	private void showHideRaceNotifyWithAnim(boolean show) {
		// Shows by sliding the notice from just off the left edge (x = -width) to its layout x in
		// 0.3 s, with the head sprite on the same path. Hiding runs the reverse, 0.2 s for the
		// notice and 0.3 s for the head. Positions come from UI blit entries 504 and 512.
		BlitData notifyBlit = UI.getBlit(504);
		int hideX = -notifyBlit.sourceWidth;
		int showX = notifyBlit.destX;
		int posY = notifyBlit.destY;
		BlitData headBlit = UI.getBlit(512);
		int headHideX = -headBlit.sourceWidth;
		int headShowX = headBlit.destX;
		int headPosY = headBlit.destY;
		// Both sprites are made visible before either animation starts, so the slide-out can be
		// seen as well.
		spRaceNotify.setVisible(true);
		spMainHead.setVisible(true);
		if (show) {
			spRaceNotify.setPos(hideX, posY);
			spRaceNotify.startAnimation(false).move(
					new SimpleVector(hideX, posY, 0.0f),
					new SimpleVector(showX, posY, 0.0f), 0.3f, 1, 768);
			spMainHead.setPos(headHideX, headPosY);
			spMainHead.startAnimation(false).move(
					new SimpleVector(headHideX, headPosY, 0.0f),
					new SimpleVector(headShowX, headPosY, 0.0f), 0.3f, 1, 768);
		} else {
			spRaceNotify.setPos(showX, posY);
			spRaceNotify.startAnimation(true).move(
					new SimpleVector(showX, posY, 0.0f),
					new SimpleVector(hideX, posY, 0.0f), 0.2f, 0, 768);
			spMainHead.setPos(headShowX, headPosY);
			spMainHead.startAnimation(false).move(
					new SimpleVector(headShowX, headPosY, 0.0f),
					new SimpleVector(headHideX, headPosY, 0.0f), 0.3f, 1, 768);
		}
	}

	/**
	 * 副提示从右侧屏幕外滑入或滑出
	 */
	private void showHideRaceNotifyWithAnim1(boolean show) {
		// Works like the main notice but enters and leaves at x 854 on the right, using blit
		// entries 505 and 513.
		BlitData notifyBlit = UI.getBlit(505);
		int showX = notifyBlit.destX;
		int posY = notifyBlit.destY;
		BlitData headBlit = UI.getBlit(513);
		int headShowX = headBlit.destX;
		int headPosY = headBlit.destY;
		spRaceNotify1.setVisible(true);
		spViceHead.setVisible(true);
		if (show) {
			spRaceNotify1.setPos(854, posY);
			spRaceNotify1.startAnimation(false).move(
					new SimpleVector(854, posY, 0.0f),
					new SimpleVector(showX, posY, 0.0f), 0.3f, 1, 768);
			spViceHead.setPos(854, headPosY);
			spViceHead.startAnimation(false).move(
					new SimpleVector(854, headPosY, 0.0f),
					new SimpleVector(headShowX, headPosY, 0.0f), 0.3f, 1, 768);
		} else {
			spRaceNotify1.setPos(showX, posY);
			spRaceNotify1.startAnimation(true).move(
					new SimpleVector(showX, posY, 0.0f),
					new SimpleVector(854, posY, 0.0f), 0.2f, 0, 768);
			spViceHead.setPos(headShowX, headPosY);
			spViceHead.startAnimation(false).move(
					new SimpleVector(headShowX, headPosY, 0.0f),
					new SimpleVector(854, headPosY, 0.0f), 0.3f, 1, 768);
		}
	}

	public void updateDrift(boolean isPerfect, float factor) {
	}

	/**
	 * Flips each drawable's own flag, so hidden ones appear and shown ones hide. Buttons are not
	 * in drawables and keep their state.
	 */
	public void changeVisiable() {
		for (SAnimComponent drawable : this.drawables) {
			drawable.setVisible(!drawable.visible);

		}
	}

	/**
	 * Besides the other reset steps, it refreshes the item labels from UserData and hides any race
	 * notices.
	 */
	public void reset(LevelInfo level, int totalRound) {
		resetRaceInfo(level, totalRound);
		refreshPowerItems();
		showStartCountDown(-1);
		resetTargetInfo(level);
		resetRaceNotify();

	}

	public void startEntryEffect() {

	}

	public void validateEntryEffect() {

	}

	/**
	 * mustDrawables are drawn first, whatever gameUIVisible says. Buttons are drawn before the
	 * other drawables, so panels paint over buttons where they overlap.
	 */
	public void render(FrameBuffer fb) {
		for (SAnimComponent drawable : this.mustDrawables) {
			drawable.draw(fb);
		}

		if (gameUIVisible) {

			for (SAnimButton drawable : buttonlist) {
				drawable.draw(fb);
			}

			for (SAnimComponent drawable : this.drawables) {
				drawable.draw(fb);
			}

		}

	}

	/**
	 * Drops the three atlases loaded in the constructor and releases the parent view.
	 */
	public void cleanUp() {
		TextureCache3D.removeTexture(ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
		TextureCache3D.removeTexture(ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);
		TextureCache3D.removeTexture(ResDefine.GAMEVIEW.TAR3_GAME_UI2_PNG);

		parent = null;
	}

	public void setGameUIVisible(boolean visible) {
		gameUIVisible = visible;
	}

	/**
	 * Acts only with FLAG_BACKCAR_DISTANCE. Distances 1 to 98 show the panel; 0, negatives and 99
	 * upward hide it. x = 650 - 450 * scale - 48, so scale 0.5 gives 377. Single digits sit 9 px
	 * further right than two-digit values, and the icon becomes game_ditu<idseq>.png.
	 */
	public void updateDistance(int distance, float scale, int idseq) {
		if (hasFlag(FLAG_BACKCAR_DISTANCE)) {
			if (distance < 99 && distance > 0) {
				distPanel.setVisible(true);
				distPanel.setPos((int) (650 - 450 * scale - 48), 400);
				if (distance > 0 && distance < 10) {
					distNum.setPos(50, 37);
				} else {
					distNum.setPos(41, 37);
				}
				distNum.setText(distance + "");
				disPic.setBlitData(BlitDataCache.get("game_ditu" + idseq + ".png"));
			} else {
				distPanel.setVisible(false);
			}
		}
	}

	public void updateDriftUI(float maxDrift, float curDrift, boolean isMax) {

	}

	/**
	 * Mode 2 hides the steering buttons; any other mode shows them.
	 */
	public void onSettingControlModeChanged(int indexNew) {

		if (indexNew == 2) {
			spBtnLeft.setVisible(false);
			spBtnRight.setVisible(false);

		} else {
			spBtnLeft.setVisible(true);
			spBtnRight.setVisible(true);
		}
	}

	/**
	 * 将触摸事件分发给按键；按下时记录触点对应的按键，抬起或取消时移除。
	 */
	public int mapTouchToButton(XMotionEvent event) {
		// A pointer with no pinned button, or any action 0 event, searches buttonlist in order and
		// pins the first button whose touchEvent returns an id above 0; if none answers, the
		// result is 0. A pinned pointer sends later events straight to its button, even outside
		// that button's range, and returns that button's id. Actions 1 and 3 unpin it.
		int id = 0;
		if (multi_touch_map.get(event.getID()) == null || event.getAction() == 0) {
			for (int i = 0; i < buttonlist.size(); i++) {
				id = buttonlist.get(i).touchEvent(event);
				if (id > 0) {
					multi_touch_map.append(event.getID(), buttonlist.get(i));
					return id;
				}
			}
			return id;
		}
		SAnimButton button = multi_touch_map.get(event.getID());
		button.touchEvent(event);
		id = button.getID();
		if (event.getAction() == 1 || event.getAction() == 3) {
			multi_touch_map.remove(event.getID());
		}
		return id;
	}
}
