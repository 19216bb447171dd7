/*
 * Checks GameViewUI's HUD rules under Robolectric: which panels and state each level type gives,
 * how touches map to buttons, cooldown overlays, countdown digits and the hit banner's timing.
 * setUp starts a RaceActivity and builds a GameViewUI on level 0 for the tests that use ui.
 */
package com.raldador.race.componements;

import static com.raldador.Drive.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import a5game.common.XMotionEvent;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.CarType;
import com.raldador.race.data.GameConfig;
import com.raldador.tar2.data.LevelInfo;
import com.threed.jpct.World;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HudRulesTest {
	private LevelInfo level;
	private GameViewUI ui;

	@Before
	public void setUp() {
		Robolectric.buildActivity(RaceActivity.class).setup();
		level = GameConfig.instance().getLevelInfo(0);
		ui = new GameViewUI(level, 4, 2, RaceActivity.getInstance().getCurrentView(), null);
	}

	@Test
	public void flagsFollowTheLevelType() throws Exception {
		// Pairs of {level type, expected state}. Types 1, 8, 9 and 10 share a value, and type 7
		// gives 0.
		int[][] expect = { { 1, 1483 }, { 2, 369 }, { 3, 560 }, { 4, 2416 }, { 5, 308 },
				{ 8, 1483 }, { 9, 1483 }, { 10, 1483 }, { 7, 0 } };
		int type = level.level_type;
		try {
			for (int[] e : expect) {
				level.level_type = e[0];
				GameViewUI u = new GameViewUI(level, 1, 2, null, null);
				assertEquals(e[1], get(u, "state"));
				assertEquals(e[0] == 5, ((SAnimComponent) get(u, "textGold")).isVisible());
				assertEquals(u.hasFlag(GameViewUI.FLAG_COUNT_DOWN_BOTTOM),
						((SAnimComponent) get(u, "goldPanel")).isVisible());
			}
		} finally {
			// level is the object GameConfig returned and is changed in place, so its type is put
			// back even if an assert fails.
			level.level_type = type;
		}
	}

	@Test
	public void aPointerKeepsItsButtonUntilUpOrCancel() {
		// The sequence reads as (action, pointer, x, y). Pointer 0 goes down on button 4 and keeps
		// it while moving to the centre. Pointer 1 keeps button 1 through a cancel. Pointer 0's up
		// still reports 4, and a later move reports 0.
		assertEquals(4, ui.mapTouchToButton(new XMotionEvent(0, 0, 40, 30)));
		assertEquals(1, ui.mapTouchToButton(new XMotionEvent(0, 1, 40, 430)));
		assertEquals(4, ui.mapTouchToButton(new XMotionEvent(2, 0, 400, 200)));
		assertEquals(1, ui.mapTouchToButton(new XMotionEvent(3, 1, 400, 200)));
		assertEquals(4, ui.mapTouchToButton(new XMotionEvent(1, 0, 400, 200)));
		assertEquals(0, ui.mapTouchToButton(new XMotionEvent(2, 0, 400, 200)));
		assertEquals(0, ui.mapTouchToButton(new XMotionEvent(0, 1, 143, 315))); // item button off
	}

	@Test
	public void cooldownOverlaysShowTheShareLeft() throws Exception {
		// 250 ms after a start at 1000 the clip is 0.75, and by 2000 the start time resets to -1
		// while the sprite stays visible.
		ui.start00CD(1000);
		ui.update00CD(1250);
		assertEquals(0.75f, (Float) get(get(ui, "sp00AnimSprite"), "clipW"), 1e-4);
		ui.update00CD(2000);
		assertEquals(-1, ui.sp00StartTime);
		assertTrue(((SAnimComponent) get(ui, "sp00AnimSprite")).isVisible());

		ui.start01CD(1000);
		ui.update01CD(1250);
		assertEquals(0.75f, (Float) get(get(ui, "sp01AnimSprite"), "clipH"), 1e-4);

		// 10000 ms into the 02 cooldown the clip is 0.6, which matches 1 − 10000/25000, and at
		// 26000 the sprite hides.
		ui.start02CD(1000);
		ui.update02CD(11000);
		SAnimComponent sp02 = (SAnimComponent) get(ui, "sp02AnimSprite");
		assertEquals(0.6f, (Float) get(sp02, "clipW"), 1e-4);
		assertTrue(sp02.isVisible());
		ui.update02CD(26000);
		assertFalse(sp02.isVisible());
		ui.start03CD(0); // 0 reads as idle
		ui.update03CD(100);
		assertFalse(((SAnimComponent) get(ui, "sp03AnimSprite")).isVisible());
	}

	@Test
	public void countdownDigitsRoundAsTheTimeLabel() {
		// autoPlay at 3.6 followed by a 0.1 s step leaves 3.5, the time given to refreshRaceInfo,
		// so both labels must render the same digits.
		ui.refreshRaceInfo(level, 0, new CarModelGame(new World(), 0, 0, 1000), 4, 0, 0, 1, 3.5f, 1, null, 0);
		GoldRaceCountDown cd = new GoldRaceCountDown();
		cd.autoPlay(3.6f, null);
		cd.update(0.1f);
		assertEquals(((SAnimLabel) get(ui, "textTime")).getText(), ((SAnimLabel) get(cd, "label")).getText());
	}

	@Test
	public void hitBannerSlidesInHoldsAndSlidesOut() throws Exception {
		HitTips h = new HitTips();
		SAnimComponent panel = (SAnimComponent) get(h, "bgPanel");
		int orgY = (Integer) get(h, "org_y");
		h.play(CarType.Player, 1, CarType.Opponent, 2, 3, new ArrayList<GameViewUI.ItemTipsData>());
		assertTrue(((SAnimComponent) get(h, "tips0")).isVisible());
		assertFalse(((SAnimComponent) get(h, "tips1")).isVisible());
		assertTrue(((SAnimComponent) get(h, "roleName2")).isVisible());
		assertFalse(((SAnimComponent) get(h, "roleIcon")).isVisible());
		h.update(0.25f); // the phase is picked by the time before the step
		// After 0.25 s the panel has slid 0.25 × 138 px. By 0.65 s it holds at 69 px (half of
		// 138). At 1.35 s it sits about (1.7 − 1.35) × 138 px down, and by 1.85 s it is hidden.
		assertEquals((int) (orgY + 0.25f * 138) - 3, panel.getPosY());
		h.update(0.3f);
		h.update(0.1f);
		assertEquals((int) (orgY + 69f) - 3, panel.getPosY());
		h.update(0.6f);
		h.update(0.1f);
		assertEquals((orgY + (1.7f - 1.35f) * 138) - 3, panel.getPosY(), 1);
		h.update(0.4f);
		h.update(0.1f);
		assertFalse(panel.isVisible());

		// Swapping the sides shows tips2 and hides roleName2.
		h.play(CarType.Opponent, 1, CarType.Player, 2, 3, new ArrayList<GameViewUI.ItemTipsData>());
		assertTrue(((SAnimComponent) get(h, "tips2")).isVisible());
		assertFalse(((SAnimComponent) get(h, "roleName2")).isVisible());
	}
}
