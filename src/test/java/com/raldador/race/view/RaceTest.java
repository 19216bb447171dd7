/*
 * Plays races end to end in RaceActivity under Robolectric: starting from home for power, HUD
 * contents, touch controls, tutorials, race end, the home showroom car and skill tutorial choice.
 * race starts the app, and go swaps in a GameView for a level, marking tutorials 23, 33, 34 and 35
 * done unless teach is set. startedRace then waits out the 3.5 s start countdown. Drive supplies
 * time steps, taps and field reads.
 */
package com.raldador.race.view;

import static com.raldador.Drive.get;
import static com.raldador.Drive.run;
import static com.raldador.Drive.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import a5game.common.XButton;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.raldador.Drive;
import com.raldador.race.app.RaceActivity;
import com.raldador.race.componements.CarModelBase;
import com.raldador.race.componements.CarModelGame;
import com.raldador.race.componements.GameViewUI;
import com.raldador.race.componements.GoldRaceCountDown;
import com.raldador.race.componements.JPCTGameView3D;
import com.raldador.race.componements.SAnimComponent;
import com.raldador.race.componements.SAnimLabel;
import com.raldador.race.data.GameTaskResult;
import com.raldador.race.data.UserData;
import com.raldador.tar2.gameteach.GameTeachRandomItem;
import com.raldador.tar2.gameteach.GameTeachSkill1;
import com.raldador.tar2.gameteach.GameTeachSkill1_2;
import com.raldador.tar2.gameteach.GameTeachSkill2;
import com.raldador.tar2.xui.components.CommScendLayer;
import com.raldador.tar2.xui.components.GameModeLayer;
import com.raldador.tar2.xui.components.GoldTicketLayer;
import com.raldador.tar2.xui.components.SummaryNewLayer;
import com.raldador.tar2.xui.gamestate.XGSHome;
import com.threed.jpct.Object3D;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class RaceTest {
	private static String text(GameViewUI ui, String label) {
		return ((SAnimLabel) get(ui, label)).getText();
	}

	private static boolean shown(GameViewUI ui, String part) {
		return ((SAnimComponent) get(ui, part)).isVisible();
	}

	/** Starts the app and then a race on level (no tutorials unless asked). */
	private static GameView race(int level, boolean teach) {
		Drive.start(null);
		return go(level, teach);
	}

	/** Starts a race on level in the running app. */
	private static GameView go(int level, boolean teach) {
		UserData ud = UserData.instance();
		ud.setCurrentLevel(level);
		if (!teach) {
			for (int t : new int[] { 23, 33, 34, 35 })
				ud.setGameTeach(t);
		}
		// A new GameView becomes the current view, and 0.1 s of running lets it settle before it
		// is read back.
		RaceActivity.getInstance().changeGameState(new GameView());
		run(0.1f);
		return (GameView) RaceActivity.getInstance().getCurrentView();
	}

	private static GameView startedRace(int level) {
		GameView v = race(level, false);
		run(3.5f);
		return v;
	}

	@Test
	public void storyAndGoldRaceStartFromHomeForTheirPower() {
		Drive.start(u -> {
			u.setPower(u.getPower_Ceil());
			u.setPowerCountTime(System.currentTimeMillis() - 3600000L);
		});
		Drive.closeAll();
		run(1); // the home entry slides
		UserData ud = UserData.instance();
		ud.setPower(0);
		tap(((XGSHome) Drive.state()).btn_go);
		run(1);
		assertEquals(0, ud.getPower()); // the hour spent full regrows nothing
		tap(Drive.layer(GameModeLayer.class), "btn_story");
		run(1);
		XButton level0 = ((XButton[]) get(Drive.state(), "level_btns"))[0];
		tap(level0);
		run(0.5f);
		// With power 0 the level opens CommScendLayer instead of a race.
		assertNotNull(Drive.layer(CommScendLayer.class));
		Drive.closeAll();
		ud.setPower(20);
		tap(level0);
		run(0.5f);
		GameView v = (GameView) RaceActivity.getInstance().getCurrentView();
		// 20 power becomes 15 after a story start (game mode 1), and the gold race later takes
		// another 5, leaving 10 (game mode 5).
		assertEquals(15, ud.getPower());
		assertEquals(1, get(v, "gameMode"));

		RaceActivity.getInstance().changeGameState(new HomeView());
		run(0.5f);
		Drive.closeAll();
		run(1);
		tap(((XGSHome) Drive.state()).btn_go);
		run(1);
		tap(Drive.layer(GameModeLayer.class), "btn_gold");
		run(1);
		tap(Drive.layer(GoldTicketLayer.class), "btn_start");
		run(0.5f);
		v = (GameView) RaceActivity.getInstance().getCurrentView();
		assertEquals(10, ud.getPower());
		assertEquals(5, get(v, "gameMode"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void hudShowsCountdownSpeedRankLapsAndTheCarBehind() {
		GameView v = race(0, false);
		GameViewUI ui = v.getUI();
		run(1);
		assertFalse(v.getGame().isStarted());
		assertTrue(shown(ui, "gamestart_readygo"));
		run(2.5f);
		assertTrue(v.getGame().isStarted());
		CarModelGame p = v.getGame().getPlayer();
		assertTrue(Integer.parseInt(text(ui, "lblCurSpeed")) > 0);
		assertEquals(p.getRank() + "", text(ui, "lblInfoMission"));
		assertEquals("4", text(ui, "lblInfoMission1"));
		assertEquals("1/2", text(ui, "spRoundTextAnimLabel") + "/" + text(ui, "spRoundTextAnimLabel1"));
		assertFalse(shown(ui, "goldPanel"));

		CarModelGame o = v.getGame().getCars().get(1);
		// An opponent 20 units behind the player brings up the distance panel, which shows a value
		// between 15 and 25.
		o.distance = p.distance - 20;
		run(0.05f);
		assertTrue(shown(ui, "distPanel"));
		int d = Integer.parseInt(text(ui, "distNum"));
		assertTrue(d > 15 && d < 25);

		Bitmap b = Bitmap.createBitmap(854, 480, Bitmap.Config.ARGB_8888);
		Drive.state().draw(new Canvas(b), new Paint());
		assertNotEquals(b.getPixel(15, 250), b.getPixel(15, 40)); // the pause button over the field
	}

	@Test
	public void arrowsPauseItemsAndSkillsActOnTheRace() {
		Drive.start(null);
		UserData ud = UserData.instance();
		ud.selectCar(5);
		int take = ud.getTakeItemID();
		ud.addItem(take, 2 - ud.getItemCount(take));
		GameView v = go(0, false);
		run(3.5f);
		GameViewUI ui = v.getUI();
		CarModelGame p = v.getGame().getPlayer();

		// The left arrow puts the player in lane 0, and two right taps step to lane 2, one lane
		// each.
		tap(40, 430);
		assertEquals(0, p.lane);
		tap(800, 430);
		tap(800, 430);
		assertEquals(2, p.lane);

		// The top-left tap pauses the race, so distance holds over a second; a second tap resumes
		// it.
		tap(40, 30);
		float d = p.distance;
		run(1);
		assertEquals(d, p.distance, 0);
		tap(40, 30);
		run(0.2f);
		assertTrue(p.distance > d);

		// The item button takes one of the two items, starts the 00 cooldown and shows the hit
		// banner. A tap during the cooldown takes nothing.
		tap(143, 315);
		assertEquals(1, ud.getItemCount(take));
		assertTrue(ui.sp00StartTime > 0);
		run(0.1f);
		assertTrue(((SAnimComponent) get(get(ui, "hittips"), "bgPanel")).isVisible());
		tap(143, 315);
		assertEquals(1, ud.getItemCount(take)); // still cooling down

		// Passing 300 distance brings up the touchable random-item button, which hides once used.
		p.distance = 301;
		run(0.5f);
		assertTrue(ui.spBtn01.isVisible() && ui.spBtn01.isTouchEnable());
		tap(711, 315);
		assertFalse(ui.spBtn01.isVisible());

		float top = p.getTopSpeed();
		// The skill button starts the 02 cooldown and raises the top speed.
		tap(185, 399);
		assertTrue(ui.sp02StartTime > 0);
		assertTrue(p.getTopSpeed() > top);
	}

	@Test
	public void tutorialsShowOnceOverTheRaceAndTakeTouchesFirst() {
		Drive.start(null);
		UserData.instance().selectCar(5);
		GameView v = go(0, true);
		assertTrue(v.getTeach() instanceof GameTeachSkill1);
		run(4);
		assertFalse(v.getGame().isStarted());
		// While the skill tutorial is open, a tap elsewhere leaves it open. Only the skill button
		// closes it and marks step 33, and the race starts only after that.
		tap(400, 100);
		assertNotNull(v.getTeach());
		tap(185, 399);
		assertNull(v.getTeach());
		assertTrue(UserData.instance().isGameTeach(33));
		run(3.5f);
		assertTrue(v.getGame().isStarted());

		v.getGame().getPlayer().distance = 301;
		run(0.1f);
		assertTrue(v.getTeach() instanceof GameTeachRandomItem);
		run(1);
		tap(100, 100);
		assertNotNull(v.getTeach());
		tap(711, 310);
		assertNull(v.getTeach());
		assertTrue(UserData.instance().isGameTeach(23));
		assertTrue(v.getUI().sp01StartTime > 0); // the same tap uses the item
	}

	@Test
	public void finishingTheLapsEndsTheRaceWithTheSummary() {
		GameView v = startedRace(0);
		// One unit short of two 600-unit laps. Half a second later the race has ended with rank 1,
		// and the score and play count are stored for level 0.
		v.getGame().getPlayer().distance = 2 * 600 - 1;
		run(0.5f);
		GameTaskResult r = v.getResult();
		assertEquals(1, r.rank);
		assertEquals(1, r.gameMode);
		assertTrue(r.distance >= 1200);
		assertEquals(r.distance, UserData.instance().getLevelScore(0));
		assertEquals(1, UserData.instance().getStagePlayCount(0));
		assertNotNull(Drive.layer(SummaryNewLayer.class));
	}

	@Test
	public void goldRaceCountsGoldDownAndEndsWithItsCountdown() {
		GameView v = startedRace(100);
		GameViewUI ui = v.getUI();
		assertTrue(shown(ui, "goldPanel") && shown(ui, "textGold"));
		assertEquals(v.getGame().getGold() + "", text(ui, "textGold"));
		assertTrue(Integer.parseInt(text(ui, "textTime")) < 60);
		run(1);
		assertNull(v.getResult());
		GoldRaceCountDown cd = (GoldRaceCountDown) get(ui, "gold_countDown");
		// A short gold countdown ends the gold race, and its result holds gold.
		cd.autoPlay(0.3f, v.getGame());
		run(0.5f);
		GameTaskResult r = v.getResult();
		assertEquals(5, r.gameMode);
		assertTrue(r.gold > 0);
		assertNotNull(Drive.layer(SummaryNewLayer.class));
	}

	@Test
	public void homeShowroomKeepsTheSelectedCarBobbing() {
		Drive.start(null);
		run(1.5f);
		HomeView home = (HomeView) RaceActivity.getInstance().getCurrentView();
		CarModelBase car = (CarModelBase) get(home, "showroomCar");
		assertEquals(UserData.instance().getSelectCar(), car.getCarID());
		Object3D body = (Object3D) get(car, "body");
		float low = 0;
		// Ten steps of 0.033 s sample the body's lowest y to show it bobs below -0.005.
		for (int i = 0; i < 10; i++) {
			run(0.033f);
			low = Math.min(low, body.getTranslation().y);
		}
		assertTrue(low < -0.005f);
		assertTrue(car == get(home, "showroomCar"));
		UserData.instance().selectCar(3);
		run(1); // the home screen sends its car once a second
		assertEquals(3, ((CarModelBase) get(home, "showroomCar")).getCarID());
	}

	@Test
	public void rankAndLapsFollowTheDistance() {
		GameView v = startedRace(0);
		JPCTGameView3D g = v.getGame();
		CarModelGame p = g.getPlayer();
		// With cars at 200, 300 and 400, a player at 250 is third. At 650 the player leads, one
		// lap is counted and the lap label reads "2", but the race has not ended.
		for (int i = 1; i < 4; i++)
			g.getCars().get(i).distance = 100 + i * 100; // 200, 300, 400
		p.distance = 250;
		run(0.05f);
		assertEquals(3, p.getRank());
		assertEquals(1, g.getCars().get(3).getRank());
		p.distance = 650;
		run(0.05f);
		assertEquals(1, p.getRank());
		assertEquals(1, p.getRound());
		assertEquals("2", text(v.getUI(), "spRoundTextAnimLabel"));
		assertNull(v.getResult());
	}

	@Test
	public void skillTutorialDependsOnTheUnlockedSkillsAndDoneSteps() {
		Drive.start(null);
		UserData ud = UserData.instance();
		ud.setCurrentLevel(0);
		ud.selectCar(6); // both skills
		// Car 6 gets the combined tutorial, and building that view marks steps 33, 34 and 35, so
		// the next view has none.
		assertTrue(new GameView().getTeach() instanceof GameTeachSkill1_2);
		assertTrue(ud.isGameTeach(33) && ud.isGameTeach(34) && ud.isGameTeach(35));
		assertNull(new GameView().getTeach());

		// load brings back the saved state, with no tutorial step done, before each case is set
		// up.
		ud.load(); // the saved state: no step done
		ud.setCurrentLevel(0);
		ud.setGameTeach(33);
		ud.selectCar(5);
		ud.setCarLevel(5, 3); // skill 2 too
		assertTrue(new GameView().getTeach() instanceof GameTeachSkill2);
		ud.load();
		ud.setCurrentLevel(0);
		ud.selectCar(0); // no skill at its level 0
		assertNull(new GameView().getTeach());
	}
}
