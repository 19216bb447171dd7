/*
 * Tests the race summary layer in two ways. Full-race tests start a signed-in saved state, start a
 * level's race, force the finishing rank through car distances and tap through award dialogs. They
 * then check stars, rewards, offers and the continue, retry and buy buttons. Rule tests instead
 * build a GameTaskResult and add a SummaryNewLayer to a fresh race view's state. SummaryNewLayer's
 * static rotation fields and the tournament's upgrade flag outlive a single test, so resetRotation
 * puts them back before each one.
 */
package com.raldador.summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import a5game.common.XActionEvent;
import a5game.common.XTextureCache;
import a5game.motion.XNode;

import com.raldador.lib.opevents1.tournament1.LibTournament;
import com.raldador.race.app.RaceActivity;
import com.raldador.race.componements.CarModelGame;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.GameTaskResult;
import com.raldador.race.data.UserData;
import com.raldador.race.view.GameStateView;
import com.raldador.race.view.GameView;
import com.raldador.race.view.HomeView;
import com.raldador.shell.ShellTest;
import com.raldador.tar2.data.LevelInfo;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.Role;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.service.AwardInfo;
import com.raldador.tar2.service.GetDialog;
import com.raldador.tar2.xui.components.CommScendLayer;
import com.raldador.tar2.xui.components.GameModeLayer;
import com.raldador.tar2.xui.components.GoldTicketLayer;
import com.raldador.tar2.xui.components.PrivilegeBuyLayer;
import com.raldador.tar2.xui.components.SummaryNewLayer;
import com.raldador.tar2.xui.gamestate.XGSDriverNewSelect;
import com.raldador.tar2.xui.gamestate.XGSSelect;
import com.raldador.tar2.xui.gamestate.XGSUpgrade;

import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;

/** The race summary, shown as the race view shows it when a race ends. */
public class SummaryTest extends ShellTest {

	@Before
	public void resetRotation() {
		// These statics carry over from one SummaryNewLayer to the next. With showCar_id at 5, the
		// rotation test expects the recommendations 5, 2, 3, 4, 5.
		SummaryNewLayer.showCar_id = 5;
		SummaryNewLayer.gift_count = 1;
		SummaryNewLayer.gift_car = 2;
		LibTournament.getInstance().summary_goto_upgrade = false;
	}

	/** Starts on a saved state, signed in, race tutorials done, then more. */
	private static UserData app(Consumer<UserData> more) {
		start(u -> {
			SIGNED_IN.accept(u);
			// Tests that also need tutorial 32 marked add it through more.
			for (int t : new int[] { 23, 33, 34, 35 })
				u.setGameTeach(t);
			// more runs after the sign-in and tutorial flags, so it can override them; null adds
			// nothing.
			if (more != null)
				more.accept(u);
		});
		return UserData.instance();
	}

	private static GameStateView view() {
		return RaceActivity.getInstance().getCurrentView();
	}

	/** Starts the level's race and runs past READY-GO. */
	private static GameView race(int level) {
		// The level is stored first because finish and show read it back from UserData.
		UserData.instance().setCurrentLevel(level);
		RaceActivity.getInstance().changeGameState(new GameView());
		run(3.6f);
		return (GameView) view();
	}

	/** Finishes the race at rank (opponents before it ahead, the rest behind); the summary shows. */
	private static SummaryNewLayer finish(GameView v, int rank) {
		// Index 0 is skipped. For rank 3, cars 1 and 2 get 99999 and every later car gets 0.
		for (int i = 1; i < v.getGame().getCars().size(); i++)
			v.getGame().getCars().get(i).distance = i < rank ? 99999 : 0;
		CarModelGame p = v.getGame().getPlayer();
		LevelInfo l = GameConfig.instance().getLevelInfo(UserData.instance().getCurrentLevel());
		// One unit short of laps times track length. The half-second run lets the race end on its
		// own before the rank and the top layer are read.
		p.distance = l.laps * l.track_length - 1;
		run(0.5f);
		assertEquals(rank, v.getResult().rank);
		return (SummaryNewLayer) top();
	}

	/** Runs the intro out and taps through the award dialog. */
	private static void settle() {
		run(2);
		// Bounded to ten rounds so a dialog that keeps coming back cannot hang the test; each
		// round waits half a second before tapping get_btn.
		for (int i = 0; i < 10 && top() instanceof GetDialog; i++) {
			run(0.5f);
			tap(top(), "get_btn");
		}
	}

	/**
	 * Only mode, level, rank and a fixed distance of 1200 are set; tests change other fields
	 * before passing the result to show.
	 */
	private static GameTaskResult result(int mode, int level, int rank) {
		GameTaskResult r = new GameTaskResult();
		r.gameMode = mode;
		r.level = level;
		r.rank = rank;
		r.distance = 1200;
		return r;
	}

	/** A summary of a built result in a race view's state (as GameView's message 9 adds it). */
	private static SummaryNewLayer show(GameTaskResult r) {
		UserData.instance().setCurrentLevel(r.level);
		// A fresh GameView gives the layer a race view's state to join; the 0.1 s run lets the
		// state change land before addComponent.
		RaceActivity.getInstance().changeGameState(new GameView());
		run(0.1f);
		SummaryNewLayer s = new SummaryNewLayer(r);
		view().getState().addComponent(s);
		return s;
	}

	private static SummaryNewLayer show(int mode, int level, int rank) {
		return show(result(mode, level, rank));
	}

	private static boolean texture(Object sprite, String path) {
		// Compared by identity with the bitmap the texture cache gives for path.
		return get(sprite, "texture") == XTextureCache.getInstance().getBitmap(path);
	}

	private static boolean open(Class<?> c) {
		// True when any open layer is an instance of c, at any depth.
		return layers().stream().anyMatch(c::isInstance);
	}

	@Test
	public void storyWinShowsStarsSavesThemAndGivesGoldAndTheLevelAward() {
		UserData ud = app(u -> u.setLevelScore(4, 1)); // level 5 cleared: the Olympic tip is due
		Role main = RoleManager.instance().getRole(RoleManager.instance().getMainDriver());
		// Baselines are taken before the race so the later checks can be written as sums.
		int exp = main.getExp(), gold = ud.getGold(), items = ud.getItemCount(0);
		GameView v = race(0);
		SummaryNewLayer s = finish(v, 1);
		GameTaskResult r = v.getResult();
		assertNotNull(get(s, "sumstar_am1"));
		assertTrue(texture(get(s, "bg"), ResDefine.SUMMARY.SUMMARY_SUC));
		assertEquals(exp + r.superstar_exp, main.getExp());
		assertEquals(3, ud.getLevelStar(0));
		run(2);
		GetDialog d = (GetDialog) top();
		assertEquals(3, ((AwardInfo) get(d, "award")).getAwardList().size());
		settle();
		LevelInfo l = GameConfig.instance().getLevelInfo(0);
		assertEquals(gold + r.gold + l.award_num + main.get_pass_gold(main.getLevel()), ud.getGold());
		assertEquals(items + l.give_num, ud.getItemCount(l.give));
		assertEquals(4, PrivilegeBuyLayer.buy_state); // the first gift offer
		assertTrue(top() instanceof PrivilegeBuyLayer);
		assertNotNull(get(s, "title")); // the Olympic unlock tip
		assertEquals(1, ud.getUnLockOlympic());
	}

	/** Issue 12: the first story race ends the guided start (saved), so home then makes the first offer, once, and the message follows. */
	@Test
	public void firstStoryRaceEndsTheGuidedStartSoHomeMakesTheFirstOffer() {
		app(null);
		assertNull(top());
		assertFalse(((XNode) get(state(), "btn_message")).isVisible());
		finish(race(0), 1);
		// The first restart after the race opens the offer. After it is closed, the message button
		// shows, and the next restart opens nothing.
		start(null);
		assertTrue(top() instanceof PrivilegeBuyLayer);
		top().close();
		run(0.1f);
		assertTrue(((XNode) get(state(), "btn_message")).isVisible());
		start(null);
		assertNull(top());
	}

	/** Issue 16: the home screen reached by CONTINUE and the level list's BACK makes the first offer. */
	@Test
	public void continueThenBackReachesHomeWithTheFirstOffer() {
		app(null);
		SummaryNewLayer s = finish(race(0), 1);
		settle();
		top().close(); // the summary's own offer
		run(0.1f);
		// A story summary's CONTINUE leads to the level list, whose BACK then reaches home.
		tap(s, "btn_goon");
		run(0.2f);
		assertTrue(state() instanceof XGSSelect);
		tap(state(), "btn_back");
		run(0.5f);
		assertTrue(top() instanceof PrivilegeBuyLayer);
	}

	@Test
	public void retryOnceTheMenuIsInStartsTheLevelAgainForItsPower() {
		UserData ud = app(u -> u.setGameTeach(32)); // no upgrade teach over the menu
		GameView v = race(1);
		SummaryNewLayer s = finish(v, 1);
		run(1.2f);
		int power = ud.getPower();
		// The first retry goes through actionPerformed before the dialogs are settled and must
		// leave the same view. Only the tapped retry after settle builds a new GameView for level
		// 1 and charges that level's power.
		assertTrue((Integer) get(s, "i_motion") > 0);
		s.actionPerformed(new XActionEvent(get(s, "btn_re")));
		run(0.2f);
		assertSame(v, view());
		settle();
		tap(s, "btn_re");
		run(0.2f);
		assertNotSame(v, view());
		assertTrue(view() instanceof GameView);
		assertEquals(1, ud.getCurrentLevel());
		assertEquals(power - GameConfig.instance().getLevelInfo(1).power, ud.getPower());
	}

	@Test
	public void recommendedCarIsBoughtForItsDiamonds() {
		// Set before app so that this summary recommends car 3.
		SummaryNewLayer.showCar_id = 3;
		UserData ud = app(u -> {
			u.addDiam(400 - u.getDiam());
			u.setGameTeach(32);
		});
		SummaryNewLayer s = finish(race(1), 1);
		settle();
		assertEquals(3, s.showCar_id_now);
		tap(s, "buyCar_btn");
		assertEquals(400 - GameConfig.instance().getCarInfo(3).cost, ud.getDiam());
		assertTrue(ud.isCarUnlocked(3));
		assertEquals(3, ud.getSelectCar());
		assertEquals(203, ((AwardInfo) get(top(), "award")).getAwardList().get(0).item_type);
		assertFalse(((XNode) get(s, "buyCar_btn")).isVisible());
	}

	@Test
	public void trialDriveOfferOfTheThirdLostRaceStartsTheTrialWithoutStars() {
		// With gift_count at 2, the first offer after this lost race is buy_state 4, and closing
		// it brings buy_state 5, the trial drive.
		SummaryNewLayer.gift_count = 2;
		UserData ud = app(u -> u.setGameTeach(32));
		finish(race(1), 2);
		settle();
		PrivilegeBuyLayer p = (PrivilegeBuyLayer) top();
		assertEquals(4, PrivilegeBuyLayer.buy_state);
		run(1);
		tap(p, "btn5"); // billing answers unpaid
		assertEquals(0, ud.getButtonShanDian());
		assertSame(p, top());
		tap(p, "btn_close");
		p = (PrivilegeBuyLayer) top();
		assertEquals(5, PrivilegeBuyLayer.buy_state);
		tap(p, "btn_try");
		run(0.2f);
		assertEquals(3, ud.getComeFromFlag());
		assertEquals(6, ud.getSelectCar());
		assertEquals(1, ud.getLevelStar(1) >> 1); // 2 stars from rank 2
		pauseAndResume(); // the pause saves
		run(3.5f);
		// The trial race ends first. Its stars still stay at 2, and car 0 is selected again, which
		// shows that trial results are not saved.
		SummaryNewLayer t = finish((GameView) view(), 1);
		assertEquals(2, ud.getLevelStar(1));
		assertEquals(0, ud.getSelectCar()); // the player's own car again
		run(2);
		assertEquals(5, t.showCar_id_now);
		assertFalse(open(GetDialog.class));
		assertEquals(4, PrivilegeBuyLayer.buy_state);
		assertTrue(top() instanceof PrivilegeBuyLayer);
		run(1);
		tap(top(), "btn_close");
		assertTrue(((XNode) get(t, "buyCar_btn")).isVisible()); // car 5 is still not owned
	}

	@Test
	public void championOfferShowsWhenItsTurnComesAndLeavesTheTip() {
		// With gift_car at 1, this summary takes the champion offer's turn and moves gift_car on
		// to 2.
		SummaryNewLayer.gift_car = 1;
		UserData ud = app(u -> {
			u.setGameTeach(32);
			u.setGuanJun(1);
			u.setLevelScore(4, 1);
		});
		SummaryNewLayer s = finish(race(1), 2);
		assertEquals(2, SummaryNewLayer.gift_car);
		settle();
		PrivilegeBuyLayer p = (PrivilegeBuyLayer) top();
		assertEquals(6, PrivilegeBuyLayer.buy_state);
		assertTrue(ud.isBtnGeted(ResDefine.STORE.FIRST_COMEIN_GUANJUNGIFT));
		run(1);
		tap(p, "btn6");
		assertEquals(0, ud.getButtonGuanJun());
		// The unlock tip title appears only after the champion offer is closed.
		assertNull(get(s, "title"));
		tap(p, "btn_close");
		assertNotNull(get(s, "title"));
	}

	// ---- rules ----

	@Test
	public void scoreWeighsMedalsAndArtFollowsModeAndRank() {
		app(null);
		GameTaskResult r = result(8, 1000, 1);
		r.olympic_gold_num = 1;
		r.olympic_cop_num = 2;
		r.distance = 500;
		SummaryNewLayer s = show(r);
		// Mode 8 with one olympic_gold_num, two olympic_cop_num and distance 500 gives the score
		// 10500.
		assertEquals(10500, get(s, "score"));
		assertTrue(texture(get(s, "gold"), ResDefine.SUMMARY.SUMMARY_AY_GOLD));
		assertTrue(texture(get(show(9, 1001, 2), "gold"), ResDefine.SUMMARY.SUMMARY_AY_SIL));
		assertNotNull(get(show(5, 100, 1), "sumstar_am1"));
		assertTrue(texture(get(show(1, 1, 4), "bg"), ResDefine.SUMMARY.SUMMARY_FAIL0));
		assertTrue(texture(get(show(10, 1002, 4), "bg"), ResDefine.SUMMARY.SUMMARY_FAIL0));
	}

	@Test
	public void starsSavedPerRankButNotAfterATrialDrive() {
		UserData ud = app(null);
		for (int rank = 1; rank <= 4; rank++) {
			show(1, rank, rank);
			// Level equals rank here, so each result saves into its own slot. Rank 1 saves 3
			// stars, 2 saves 2, 3 saves 1 and 4 saves 0, following 4 - rank floored at 0.
			assertEquals(Math.max(0, 4 - rank), ud.getLevelStar(rank));
		}
		// Mode 5 saves no stars for its level.
		show(5, 100, 1);
		assertEquals(0, ud.getLevelStar(100));
		// Come-from flag 3, the value the trial drive sets, blocks the save even for a first
		// place.
		ud.setComeFromFlag(3);
		show(1, 6, 1);
		assertEquals(0, ud.getLevelStar(6));
	}

	@Test
	public void continueQueuesTheScreenOfTheMode() {
		app(null);
		// Each mode's CONTINUE ends at a different home: story mode 1 at the level list, and mode
		// 5 at a game mode layer while the tournament's game_mode_layer stays null. Mode 8 goes to
		// a game mode layer that is the tournament's own.
		SummaryNewLayer s = show(1, 1, 1);
		settle();
		tap(s, "btn_goon");
		run(0.2f);
		assertTrue(view() instanceof HomeView && view().getState() instanceof XGSSelect);
		s = show(5, 100, 1);
		settle();
		tap(s, "btn_goon");
		run(0.2f);
		assertTrue(view() instanceof HomeView && open(GameModeLayer.class));
		assertNull(LibTournament.getInstance().game_mode_layer);
		s = show(8, 1000, 1);
		settle();
		tap(s, "btn_goon");
		run(0.2f);
		assertTrue(view() instanceof HomeView && open(GameModeLayer.class));
		assertTrue(layers().contains(LibTournament.getInstance().game_mode_layer));
	}

	@Test
	public void upgradeButtonsLeadToTheCarScreenThroughItsTeachAndToTheStarScreen() {
		UserData ud = app(u -> {
			u.setQiangHua(1);
			u.setLevelScore(1, 1); // level 2 cleared: the car upgrade teach is due
		});
		// The first summary after level 2 is cleared shows the upgrade teach and marks teach 32,
		// so the second summary of the same level has no teachLayer.
		SummaryNewLayer s = show(1, 2, 1);
		settle();
		assertNotNull(get(s, "teachLayer"));
		assertTrue(ud.isGameTeach(32));
		tap(s, "btn_carupgrade");
		run(0.2f);
		assertTrue(view().getState() instanceof XGSUpgrade);
		// resetRotation clears this tournament flag, so it cannot leak into later tests.
		assertTrue(LibTournament.getInstance().summary_goto_upgrade);
		s = show(1, 2, 1);
		settle();
		assertNull(get(s, "teachLayer"));
		tap(s, "btn_starupgrade");
		run(0.2f);
		assertTrue(view().getState() instanceof XGSDriverNewSelect);
	}

	@Test
	public void retryNeedsPowerAndGoesByMode() {
		UserData ud = app(u -> u.setSignedStarId(4));
		ud.setPower(2);
		SummaryNewLayer s = show(1, 1, 4); // a lost race: the defeat art, then the same menu
		settle();
		tap(s, "btn_re");
		// With power 2, a story retry opens the powerless state and takes no power.
		assertEquals(CommScendLayer.STATE_POWERLESS, get(top(), "state"));
		assertEquals(2, ud.getPower());
		s = show(5, 100, 1);
		settle();
		tap(s, "btn_re");
		// A mode 5 retry opens the ticket layer instead.
		assertTrue(top() instanceof GoldTicketLayer);
		// Olympic summaries have no retry button (initMenuCell); its branch still holds the rules.
		ud.setPower(20);
		s = show(9, 1001, 1);
		settle();
		GameStateView v = view();
		s.actionPerformed(new XActionEvent(get(s, "btn_re")));
		run(0.2f);
		assertNotSame(v, view());
		// Power falls from 20 to 11, a cost of 9 for level 1001. Signed star 4 becomes the main
		// driver, and the come-from flag becomes 5.
		assertEquals(11, ud.getPower());
		assertEquals(4, RoleManager.instance().getMainDriver());
		assertEquals(1001, ud.getCurrentLevel());
		assertEquals(5, ud.getComeFromFlag());
	}

	@Test
	public void recommendedCarRotatesAndTooFewDiamondsOpenTheDiamondLayer() {
		UserData ud = app(null);
		int[] seen = new int[5];
		for (int i = 0; i < 5; i++)
			seen[i] = new SummaryNewLayer(new GameTaskResult()).showCar_id_now;
		assertEquals("[5, 2, 3, 4, 5]", java.util.Arrays.toString(seen));
		ud.setBtnGeted(ResDefine.STORE.FIRST_COMEIN_GUANJUNGIFT);
		assertEquals(2, SummaryNewLayer.showCar_id);
		SummaryNewLayer.showCar_id = 5;
		// Once FIRST_COMEIN_GUANJUNGIFT is marked, 5 moves on to 6 instead of wrapping to 2.
		new SummaryNewLayer(new GameTaskResult());
		assertEquals(6, SummaryNewLayer.showCar_id);
		SummaryNewLayer.showCar_id = 4;
		// With no diamonds, buying car 4 opens the diamond-buy state and the car stays locked.
		ud.addDiam(-ud.getDiam());
		SummaryNewLayer s = show(1, 1, 1);
		settle();
		tap(s, "buyCar_btn");
		assertEquals(CommScendLayer.STATE_DIAMBUY, get(top(), "state"));
		assertFalse(ud.isCarUnlocked(4));
		SummaryNewLayer.showCar_id = 3;
		s = show(1, 1, 2); // a lost race recommends car 5, sold as a bundle
		settle();
		assertEquals(5, s.showCar_id_now);
		tap(s, "buyCar_btn");
		assertEquals(4, PrivilegeBuyLayer.buy_state);
		assertTrue(top() instanceof PrivilegeBuyLayer);
	}
}
