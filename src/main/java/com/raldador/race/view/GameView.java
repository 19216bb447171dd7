package com.raldador.race.view;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XMotionEvent;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.raldador.race.componements.CarModelGame;
import com.raldador.race.componements.GameViewUI;
import com.raldador.race.componements.JPCTGameView3D;
import com.raldador.race.data.CarType;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.GameTaskResult;
import com.raldador.race.data.UserData;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.data.LevelInfo;
import com.raldador.tar2.gameteach.GameTeachBase;
import com.raldador.tar2.gameteach.GameTeachRandomItem;
import com.raldador.tar2.gameteach.GameTeachSkill1;
import com.raldador.tar2.gameteach.GameTeachSkill1_2;
import com.raldador.tar2.gameteach.GameTeachSkill2;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.xui.components.SummaryNewLayer;
import com.threed.jpct.FrameBuffer;

/**
 * The race screen for UserData's current level. It runs JPCTGameView3D under the GameViewUI HUD,
 * routes touches to the HUD buttons (after any tutorial overlay) and, once the race is over and
 * message 9 arrives, shows SummaryNewLayer in its own screen state.
 */
public class GameView extends GameStateView {
	public static final int START_COUNTDOWN = 3;
	public static final float ITEM_SLOW_TIME = 2, SKILL_BOOST_TIME = 3;
	/** Teaching step of the item buttons; the random-item tutorial completes it. */
	public static final int TEACH_ITEM = 23;

	private final int levelId, gameMode, carId, mainDriver;
	private final LevelInfo level;
	private final JPCTGameView3D game;
	private final GameViewUI ui;
	private final FrameBuffer fb = new FrameBuffer(854, 480);
	private final RaceState race;
	private GameTeachBase teach = null;
	private boolean paused = false, goldStarted = false;
	private GameTaskResult result = null;

	public GameView() {
		super();
		UserData ud = UserData.instance();
		levelId = ud.getCurrentLevel();
		level = GameConfig.instance().getLevelInfo(levelId);
		gameMode = gameMode(levelId, level);
		carId = ud.getSelectCar();
		mainDriver = RoleManager.instance().getMainDriver();
		game = new JPCTGameView3D(level, carId, mainDriver);
		ui = new GameViewUI(level, game.getPlayer().getRank(), level.laps, this, game);
		ui.reset(level, level.laps);
		if (ud.getItemCount(ud.getTakeItemID()) > 0) {
			GameViewUI.showLeftBtn(ud.getTakeItemID());
			ui.hasleftTip1 = true;
		}
		ui.startgameCountDown(START_COUNTDOWN, game);
		race = new RaceState(this);
		setState(race);
		showSkillTeach();
	}

	/** 1 story (below 100), 5 gold race, 8/9/10 for the Olympic levels 1000/1001/1002. */
	static int gameMode(int levelId, LevelInfo level) {
		if (levelId >= 1000 && levelId <= 1002)
			return 8 + levelId - 1000;
		return level.level_type == 5 ? 5 : 1;
	}

	public GameViewUI getUI() {
		return ui;
	}

	public JPCTGameView3D getGame() {
		return game;
	}

	public GameTeachBase getTeach() {
		return teach;
	}

	public GameTaskResult getResult() {
		return result;
	}

	/** The skill tutorial of the first race with an unlocked skill. */
	private void showSkillTeach() {
		UserData ud = UserData.instance();
		boolean s1 = ud.carSkillID() >= 0, s2 = ud.carSkillID2() >= 0;
		if (s1 && s2 && !ud.isGameTeach(35) && !ud.isGameTeach(33) && !ud.isGameTeach(34))
			showTeach(new GameTeachSkill1_2(teachClosed(false), 0));
		else if (s1 && !ud.isGameTeach(33))
			showTeach(new GameTeachSkill1(teachClosed(false), 0));
		else if (s2 && !ud.isGameTeach(34))
			showTeach(new GameTeachSkill2(teachClosed(false), 0));
	}

	private void showTeach(GameTeachBase t) {
		teach = t;
		race.addChild(t);
	}

	private XActionListener teachClosed(final boolean itemStep) {
		return new XActionListener() {
			@Override
			public void actionPerformed(XActionEvent e) {
				if (itemStep) {
					UserData.instance().setGameTeach(TEACH_ITEM);
					// The slot's slide waited under the tutorial; the tap that closes it uses the item.
					ui.spBtn01.setTouchEnable(true);
				}
				teach.cleanup();
				teach = null;
			}
		};
	}

	/** One frame of the race; it waits while a tutorial shows, while paused and after the end. */
	void frame(float dt) {
		if (teach != null) {
			teach.cycle(dt);
			return;
		}
		if (paused || result != null)
			return;
		game.update(dt);
		if (game.isStarted() && !goldStarted && level.level_type == 5) {
			goldStarted = true;
			ui.startGoldCountDown(level.time_limit, game);
		}
		long now = game.getRaceMs();
		CarModelGame p = game.getPlayer();
		ui.refreshRaceInfo(level, now, p, game.getCars().size(), game.getGold(), 0,
				level.laps, level.time_limit - game.getRaceTime(), p.getRank(), game, 0);
		ui.update01CD(now);
		CarModelGame b = game.getCarBehind();
		if (b == null)
			ui.updateDistance(0, 0, 0);
		else
			ui.updateDistance((int) (p.distance - b.distance), (p.distance - b.distance) / 99f, b.roleId);
		ui.update(dt);
		int item = game.takePickedItem();
		if (item >= 0) {
			ui.showRightBtn(item, 0);
			if (!UserData.instance().isGameTeach(TEACH_ITEM))
				showTeach(new GameTeachRandomItem(teachClosed(true), item));
		}
		if (game.isFinished())
			endRace();
	}

	/** A touch the tutorial and the summary left: the HUD buttons act on their press. */
	void touch(XMotionEvent e) {
		int id = ui.mapTouchToButton(e);
		if (result != null || e.getAction() != 0)
			return;
		if (id == 4) {
			paused = !paused;
			return;
		}
		if (paused || !game.isStarted())
			return;
		long now = game.getRaceMs();
		UserData ud = UserData.instance();
		switch (id) {
		case 1:
		case 2:
			game.getPlayer().steer(id == 1 ? -1 : 1);
			break;
		case 6:
			int take = ud.getTakeItemID();
			if (ui.sp00StartTime <= 0 && ud.getItemCount(take) > 0) {
				ud.addItem(take, -1);
				GameViewUI.refreshPowerItems();
				ui.start00CD(now);
				useItem(take);
				if (ud.getItemCount(take) <= 0)
					ui.hideLeftBtn(take);
			}
			break;
		case 7:
			int item = game.useRightItem();
			if (item >= 0) {
				ui.hideRightBtn();
				ui.start01CD(now);
				useItem(item);
			}
			break;
		case 8:
			if (ui.sp02StartTime <= 0) {
				game.getPlayer().boost(SKILL_BOOST_TIME);
				ui.start02CD(now);
			}
			break;
		case 9:
			if (ui.sp03StartTime <= 0) {
				game.getPlayer().boost(SKILL_BOOST_TIME);
				ui.start03CD(now);
			}
			break;
		default:
			break;
		}
	}

	/** Every item hits the nearest opponent, slowing it, and shows the hit banner. */
	private void useItem(int itemId) {
		CarModelGame target = game.hitOpponent(ITEM_SLOW_TIME);
		if (target != null)
			ui.startItemTips(CarType.Player, mainDriver, CarType.Opponent, target.roleId, itemId);
	}

	private void endRace() {
		CarModelGame p = game.getPlayer();
		GameTaskResult r = new GameTaskResult();
		r.gameMode = gameMode;
		r.level = levelId;
		r.car_id = carId;
		r.rank = level.level_type == 5 ? 1 : p.getRank();
		r.distance = (int) p.distance;
		r.gold = game.getGold();
		r.passGameTime = game.getRaceTime();
		r.superstar_exp = 10 * Math.max(1, 4 - r.rank);
		if (gameMode >= 8) {
			r.olympic_gold_num = r.rank == 1 ? 1 : 0;
			r.olympic_sil_num = r.rank == 2 ? 1 : 0;
			r.olympic_cop_num = r.rank == 3 ? 1 : 0;
		}
		result = r;
		UserData ud = UserData.instance();
		if (ud.getComeFromFlag() == 3) {
			// A trial drive ends: back to the state saved before it (the player's own car).
			ud.load();
			ud.setComeFromFlag(3);
			ud.setCurrentLevel(levelId);
		} else if (gameMode == 1) {
			// The level counts as played, and as cleared with its summary score when won.
			ud.addStagePlayCount(levelId);
			if (r.rank <= 3)
				ud.setLevelScore(levelId, r.distance);
			// The guided start (tutorial 10) ends with the first story race.
			ud.setGameTeach(10);
			ud.save();
		}
		if (r.rank <= 3)
			ui.updateOnRaceEndWin();
		else
			ui.updateOnRaceEndFail();
	}

	@Override
	protected void onMessage(int what, int arg1, int arg2, Object obj) {
		if (what == 9 && result != null && race.summary == null) {
			race.summary = new SummaryNewLayer(result);
			race.addComponent(race.summary);
		}
	}

	@Override
	public void cleanup() {
		super.cleanup();
		ui.cleanUp();
	}

	/** The race view's screen: the race, the HUD, then tutorial and summary layers over them. */
	static class RaceState extends XGSGameStateBase {
		private final GameView view;
		SummaryNewLayer summary = null;

		RaceState(GameView p) {
			super(p);
			view = p;
		}

		@Override
		public void cycle(float dt) {
			super.cycle(dt);
			view.frame(dt);
		}

		@Override
		public boolean handleEvent(XMotionEvent event) {
			if (view.teach != null && view.teach.handleEvent(event))
				return true;
			if (super.handleEvent(event))
				return true;
			view.touch(event);
			return true;
		}

		@Override
		protected void drawSelf(Canvas c, Paint p) {
			view.game.render(view.fb);
			view.ui.render(view.fb);
			c.drawBitmap(view.fb.getBitmap(), 0, 0, null);
		}
	}
}
