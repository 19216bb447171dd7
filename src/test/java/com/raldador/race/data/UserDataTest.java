/*
 * Checks UserData's starting values, spending limits, power rules and save/load round trip by
 * running RaceActivity under Robolectric. start and stop end one activity and build the next, so
 * each start reads the saved state again.
 */
package com.raldador.race.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.raldador.race.app.RaceActivity;
import com.raldador.tar2.role.RoleData;
import com.raldador.tar2.role.RoleManager;

@RunWith(RobolectricTestRunner.class)
public class UserDataTest {

	private ActivityController<RaceActivity> run;

	/** Ends the running activity (its pause saves), then starts a new one. */
	private UserData start() {
		stop();
		run = Robolectric.buildActivity(RaceActivity.class).setup();
		return UserData.instance();
	}

	/**
	 * Pauses, stops and destroys in that order, and does nothing before the first start.
	 */
	private void stop() {
		if (run != null)
			run.pause().stop().destroy();
		run = null;
	}

	@Test
	public void newPlayerStartsBelowTheCeilingWithRoleAndCarZero() {
		UserData u = start();
		assertTrue(u.getGold() > 0 && u.getDiam() > 0);
		assertTrue(u.getPower() > 0 && u.getPower() < u.getPower_Ceil());
		assertTrue(u.isCarUnlocked(0));
		assertFalse(u.isCarUnlocked(1));
		assertEquals(0, u.getSelectCar());
		assertEquals(0, RoleManager.instance().getMainDriver());
		assertTrue(RoleManager.instance().getRole(0).isUnlocked());
		assertFalse(RoleManager.instance().getRole(1).isUnlocked());
		// An empty message slot holds the very "" instance, not merely an equal string.
		assertSame("", u.getMsg(0));
	}

	@Test
	public void spendingMoreThanHeldIsRefusedAndTakesNothing() {
		UserData u = start();
		int d = u.getDiam();
		// Asking for one more than is held returns false and leaves the balance as it was.
		// Spending exactly all of it succeeds and reaches 0.
		assertFalse(u.addDiam(-(d + 1)));
		assertEquals(d, u.getDiam());
		assertTrue(u.addDiam(-d));
		assertEquals(0, u.getDiam());
		int g = u.getGold();
		assertFalse(u.addGold(-(g + 1)));
		assertEquals(g, u.getGold());
	}

	@Test
	public void powerSpendsRegensToTheCeilingAndMinusOneIsInfinite() {
		UserData u = start();
		int p = u.getPower();
		assertFalse(u.addPower(-(p + 1)));
		assertEquals(p, u.getPower());
		assertTrue(u.addPower(-p));
		assertEquals(0, u.getPower());
		// Regen adds clamp at the ceiling, so 0 + 1000 gives the ceiling. addPowerForce goes past
		// it by 5, and a later addPower(3) adds nothing.
		u.addPower(1000);
		assertEquals(u.getPower_Ceil(), u.getPower());
		u.addPowerForce(5);
		u.addPower(3);
		assertEquals(u.getPower_Ceil() + 5, u.getPower());
		// At -1 every add succeeds and power stays -1.
		u.setPower(-1);
		assertTrue(u.addPower(-9));
		u.addPower(4);
		assertEquals(-1, u.getPower());
	}

	@Test
	public void savedStateIsLoadedAgainAtStart() {
		UserData u = start();
		u.addGold(123);
		int gold = u.getGold();
		// Below the ceiling, with no whole regen period gone, the home screen's regen leaves power
		// and count time alone.
		long counted = System.currentTimeMillis() - 1000;
		u.setPower(u.getPower_Ceil() - 1);
		u.setPowerCountTime(counted);
		u.setMsg("hello", 2);
		u.setMsg("", 3);
		// Each star index set counts once, so indexes 0 and 1 give level 1 two stars.
		u.setLevelStarIndex(1, 0);
		u.setLevelStarIndex(1, 1);
		u.setButtonShanDian(-1);
		u.unlockCar(3);
		u.setGameTeach(29);
		RoleData.instance().addCardNum(4, 7);
		RoleManager.instance().getRole(2).unlock();
		RoleManager.instance().getRole(2).selectAsMain();
		stop();
		// Changes after the save are not kept: the next start reads every field back.
		u.addGold(1);
		u.setMsg("other", 2);
		RoleData.instance().addCardNum(4, 1);
		// A new start reads everything back from the saved data.
		u = start();
		assertEquals(gold, u.getGold());
		assertEquals(counted, u.getPowerCountTime());
		assertEquals(u.getPower_Ceil() - 1, u.getPower());
		assertEquals("hello", u.getMsg(2));
		assertSame("", u.getMsg(3));
		assertEquals(2, u.getLevelStar(1));
		assertEquals(-1, u.getButtonShanDian());
		assertTrue(u.isCarUnlocked(3));
		assertTrue(u.isGameTeach(29));
		// Only tutorial 29 was marked, so 23 stays undone.
		assertFalse(u.isGameTeach(23));
		assertEquals(7, RoleData.instance().getCardNum(4));
		assertEquals(2, RoleManager.instance().getMainDriver());
	}
}
