/*
 * Robolectric tests of the Olympic screen fed by the tournament server helper, covering entry from
 * home, event loading, the countdown text, sign-up prices and payment, and the race start. enter()
 * walks home GO and the mode layer's Olympic button to XGSCombat and returns the open rule layer.
 * event() builds a JSON event that tests pass straight to fresh(). signUp() taps sign-up and
 * returns the chooser, or null when none opened.
 */
package com.raldador.payoly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import a5game.motion.XSprite;

import com.raldador.Drive;
import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.UserData;
import com.raldador.race.view.GameView;
import com.raldador.tar2.xui.components.CommScendLayer;
import com.raldador.tar2.xui.components.GameModeLayer;
import com.raldador.tar2.xui.components.OlympicChooseLayer;
import com.raldador.tar2.xui.components.OlympicRuleAndSignUpLayer;
import com.raldador.tar2.xui.gamestate.XGSCombat;
import com.tournament.TournamentServer;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 6: the Olympic event fed by the tournament server. */
@RunWith(RobolectricTestRunner.class)
public class OlympicTest {
	@After
	public void stopServer() {
		// Runs after every test, including those that never started the server, so none outlives
		// its test.
		TournamentServer.stop();
	}

	/** Home GO, then Olympic in the mode layer: XGSCombat with the rule layer open. */
	private static OlympicRuleAndSignUpLayer enter() {
		Drive.startHome();
		Drive.tap(Drive.state(), "btn_go");
		Drive.run(0.5f);
		Drive.tap(Drive.layer(GameModeLayer.class), "btn_olympic");
		Drive.run(0.5f);
		assertTrue(Drive.state() instanceof XGSCombat);
		return Drive.layer(OlympicRuleAndSignUpLayer.class);
	}

	/** Event info with every key but the picture; stars 3 and 6 (role ids 2 and 5). */
	private static JSONObject event() throws Exception {
		// limitTime is 3725000 ms, which is 1 h 2 min 5 s, hence the "1:02:05" expected later.
		return new JSONObject().put("activityId", 1).put("totalScore", 0).put("starId", 1)
				.put("activityType", 1).put("rule", "rules").put("limitTime", 3725000L)
				.put("starList", new JSONArray("[{signNum:5,starId:3},{signNum:4,starId:6}]"))
				.put("rewardsList", new JSONArray("[{itemNum:1,type:2,itemId:205}]"));
	}

	private static OlympicChooseLayer signUp(OlympicRuleAndSignUpLayer ors) {
		Drive.tap(ors, "btn_signup");
		return Drive.layer(OlympicChooseLayer.class);
	}

	@Test
	public void eventFromServerThenSignUpAndRace() throws Exception {
		TournamentServer.start(0);
		final OlympicRuleAndSignUpLayer ors = enter();
		// Waits through the background fetch; the picture's width of 221 and the right star id
		// both come from the server's data.
		assertTrue(Drive.until(() -> ((XSprite) Drive.get(ors, "yidengjiang_pic")).getWidth() == 221
				&& (int) Drive.get(ors, "right_star_id") == 5));
		assertTrue(Drive.text(Drive.get(ors, "guize_text")).startsWith("1. Sign up"));
		assertEquals(2, Drive.get(ors, "left_star_id"));
		assertTrue(Drive.text(Drive.get(ors, "remain_num")).matches("\\d+:\\d\\d:\\d\\d"));

		UserData u = UserData.instance();
		// With 30 diamonds, the first sign-up at 20 leaves 10.
		Drive.setDiam(30);
		OlympicChooseLayer choose = signUp(ors);
		Drive.tap(choose, "btn_left");
		assertEquals(10, u.getDiam());
		assertEquals(1, u.getIsSignedUp());
		assertEquals(2, u.getSignedStarId());
		assertFalse(Drive.layers().contains(choose));
		// After one sign-up, the shown price rises to 100.
		assertEquals("100", Drive.text(Drive.get(ors, "sign_pirce_num")));
		XSprite ren = (XSprite) Drive.get(ors, "ren");
		// The figure must be drawn with a size and hang from the rule layer itself.
		assertTrue(ren.getWidth() > 0 && Drive.get(ren, "parent") == ors);
		assertSame(ors, Drive.get(Drive.get(ors, "daojishi_bg"), "parent"));

		// With the layer closed and the sign-up flag at 1, the race button can be tapped.
		Drive.tap(ors, "btn_close");
		Drive.run(0.5f);
		int power = u.getPower();
		Drive.tap(Drive.state(), "btn_race");
		Drive.run(0.5f);
		assertTrue(RaceActivity.getInstance().getCurrentView() instanceof GameView);
		assertEquals(1000, u.getCurrentLevel());
		assertEquals(4, u.getComeFromFlag());
		// Power -1 means unlimited (shown as "max") and stays -1; any other value drops by 9.
		assertEquals(power == -1 ? -1 : power - 9, u.getPower());
	}

	@Test
	public void countdownFormat() throws Exception {
		Drive.startHome();
		Method getTime = OlympicRuleAndSignUpLayer.class.getDeclaredMethod("getTime", long.class);
		getTime.setAccessible(true);
		// The layer has a null listener and is never added to a screen; startHome runs first so it
		// is built inside a running app.
		OlympicRuleAndSignUpLayer ors = new OlympicRuleAndSignUpLayer(null);
		assertEquals("1:02:05", getTime.invoke(ors, 3725000L));
		// Hours do not wrap at a day: 90000000 ms is 25 h.
		assertEquals("25:00:00", getTime.invoke(ors, 90000000L));
		assertEquals("0:01:00", getTime.invoke(ors, 30000L));
		assertEquals("0:00:00", getTime.invoke(ors, 0L));
		// A negative time left shows as zero.
		assertEquals("0:00:00", getTime.invoke(ors, -5000L));
	}

	@Test
	public void missingRequiredKeySkipsTheRest() throws Exception {
		Drive.startHome();
		// Dropping either key must leave every field at its default, so fresh fills nothing when a
		// required key is missing.
		for (String key : new String[] {"starId", "limitTime"}) {
			OlympicRuleAndSignUpLayer ors = new OlympicRuleAndSignUpLayer(null);
			JSONObject json = event();
			json.remove(key);
			ors.fresh(json);
			assertEquals(key, -1, Drive.get(ors, "left_star_id"));
			assertEquals(key, "", Drive.text(Drive.get(ors, "guize_text")));
			assertEquals(key, "", Drive.text(Drive.get(ors, "remain_num")));
		}
		OlympicRuleAndSignUpLayer ors = new OlympicRuleAndSignUpLayer(null);
		ors.fresh(event());
		assertEquals(2, Drive.get(ors, "left_star_id"));
		assertEquals("1:02:05", Drive.text(Drive.get(ors, "remain_num")));
	}

	@Test
	public void signUpCosts20ThenAgain100() throws Exception {
		OlympicRuleAndSignUpLayer ors = enter();
		ors.fresh(event());
		assertEquals("20", Drive.text(Drive.get(ors, "sign_pirce_num")));
		// 150 - 20 = 130 after the first sign-up; the second costs 100, leaving 30 and moving the
		// star to role 2.
		Drive.setDiam(150);
		Drive.tap(signUp(ors), "btn_right");
		assertEquals(130, UserData.instance().getDiam());
		assertEquals(5, UserData.instance().getSignedStarId());
		assertEquals("100", Drive.text(Drive.get(ors, "sign_pirce_num")));
		Drive.tap(signUp(ors), "btn_left");
		assertEquals(30, UserData.instance().getDiam());
		assertEquals(2, UserData.instance().getSignedStarId());
	}

	@Test
	public void tooFewDiamondsOpenTheDiamondLayer() throws Exception {
		OlympicRuleAndSignUpLayer ors = enter();
		ors.fresh(event());
		Drive.setDiam(10);
		// Ten diamonds are below the 20 price, so no chooser opens. The diamond layer opens
		// instead, and both the diamonds and the sign-up flag stay unchanged.
		assertNull(signUp(ors));
		assertNotNull(Drive.layer(CommScendLayer.class));
		assertEquals(10, UserData.instance().getDiam());
		assertEquals(0, UserData.instance().getIsSignedUp());
	}
}
