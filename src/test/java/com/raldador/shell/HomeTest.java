package com.raldador.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import a5game.common.XButton;
import a5game.motion.XNode;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.UserData;
import com.raldador.tar2.data.DailyLoginLayer;
import com.raldador.tar2.data.MessageManager;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.service.GetDialog;
import com.raldador.tar2.xui.components.AchieveLayer;
import com.raldador.tar2.xui.components.ActivityBaseLayer;
import com.raldador.tar2.xui.components.CommonBack;
import com.raldador.tar2.xui.components.DiamongBuyLayer;
import com.raldador.tar2.xui.components.GameModeLayer;
import com.raldador.tar2.xui.components.GoldBuyLayer;
import com.raldador.tar2.xui.components.MessageNoticeLayer;
import com.raldador.tar2.xui.components.MineLayer;
import com.raldador.tar2.xui.components.PowerBuyLayer;
import com.raldador.tar2.xui.components.PrivilegeBuyLayer;
import com.raldador.tar2.xui.components.PrivilegeGiftLayer;
import com.raldador.tar2.xui.components.StarLockedLayer;
import com.raldador.tar2.xui.gamestate.XGSDriverNewSelect;

import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;

/** Issue 4: the home screen's jobs, each through taps on the screen the app opens on. */
public class HomeTest extends ShellTest {
	
	/** Signed in, with driver 1 unlocked and the switch tutorial done. */
	private static final Consumer<UserData> TWO_DRIVERS = u -> {
		SIGNED_IN.accept(u);
		u.setGameTeach(29);
		RoleManager.instance().getRole(1).unlock();
	};
	
	private static Object cell(int roleId) {
		return get(((List<?>) get(get(state(), "roleBox"), "cell_list")).get(roleId), "bg");
	}
	
	/** Job 2: the switch button slides the panels past each other, and back. */
	@Test
	public void changeButtonsSwapTheDriverPanels() {
		start(SIGNED_IN);
		XNode box = (XNode) get(state(), "driverBg");
		XNode art = (XNode) get(state(), "driverBg1");
		tap(state(), "btn_change1");
		run(0.5f);
		assertEquals(78, box.getPosX(), 0.01);
		assertEquals(-92, art.getPosX(), 0.01);
		assertTrue(((XNode) get(state(), "btn_change")).isVisible());
		tap(state(), "btn_change");
		run(0.5f);
		assertEquals(-92, box.getPosX(), 0.01);
		assertEquals(78, art.getPosX(), 0.01);
	}
	
	/** Job 1: an unlocked role's cell makes it the main driver, kept after a restart; the box snaps back after a drag. */
	@Test
	public void tappingAnUnlockedRoleMakesItTheMainDriver() {
		start(TWO_DRIVERS);
		tap(state(), "btn_change1");
		run(0.5f);
		tap((XNode) cell(1));
		assertEquals(1, RoleManager.instance().getMainDriver());
		
		XNode first = (XNode) ((List<?>) get(get(state(), "roleBox"), "cell_list")).get(0);
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		touch(MotionEvent.ACTION_MOVE, 100, 260);
		touch(MotionEvent.ACTION_UP, 100, 260);
		assertEquals(60, first.getPosY(), 0.01);
		run(0.7f);
		assertEquals(0, first.getPosY(), 0.01);
		
		start(null);
		assertEquals(1, get(state(), "main_driver"));
	}
	
	/** Rule: a locked role opens StarLockedLayer; its "go" leads to the drivers screen, closing stays home. */
	@Test
	public void aLockedRoleOpensStarLockedLayerWhoseGoLeadsToTheStarScreen() {
		start(SIGNED_IN);
		tap(state(), "btn_change1");
		run(0.5f);
		tap((XNode) cell(2));
		assertTrue(top() instanceof StarLockedLayer);
		assertEquals(0, RoleManager.instance().getMainDriver());
		tap(top(), "btn_close");
		assertEquals(0, StarLockedLayer.go);
		assertNull(top());
		tap((XNode) cell(2));
		tap(top(), "btn_go");
		assertEquals(2, StarLockedLayer.go);
		run(0.1f);
		assertTrue(state() instanceof XGSDriverNewSelect);
	}
	
	/** Issue 12: once a bundle is sold (its button field emptied), role cells still switch the driver or open StarLockedLayer. */
	@Test
	public void roleCellsStillAnswerAfterABundleIsSold() {
		start(TWO_DRIVERS);
		setDiam(600);
		tap(state(), "btn_shop");
		run(0.5f);
		tap(((XButton[]) get(layer(PrivilegeGiftLayer.class), "gift_btns"))[3]);
		run(1);
		tap(layer(PrivilegeBuyLayer.class), "btn4");
		for (int i = 0; i < 10 && top() instanceof GetDialog; i++) {
			run(0.5f);
			tap(top(), "get_btn");
		}
		tap(top(), "btn_close");
		assertNull(get(state(), "btn_libao"));
		tap(state(), "btn_change1");
		run(0.5f);
		tap((XNode) cell(1));
		assertEquals(1, RoleManager.instance().getMainDriver());
		tap((XNode) cell(2));
		assertTrue(top() instanceof StarLockedLayer);
	}
	
	/** Issue 12: a drag that starts on a cell scrolls and picks nothing; once settled, a tap picks the cell under the finger. */
	@Test
	public void aDragOnTheRoleBoxPicksNoCell() {
		start(TWO_DRIVERS);
		tap(state(), "btn_change1");
		run(0.5f);
		touch(MotionEvent.ACTION_DOWN, 80, 380);
		touch(MotionEvent.ACTION_MOVE, 80, 200);
		touch(MotionEvent.ACTION_UP, 80, 200);
		run(0.7f);
		assertNull(top());
		assertEquals(0, RoleManager.instance().getMainDriver());
		tap((XNode) cell(1));
		assertEquals(1, RoleManager.instance().getMainDriver());
		XNode first = (XNode) ((List<?>) get(get(state(), "roleBox"), "cell_list")).get(0);
		touch(MotionEvent.ACTION_DOWN, 80, 200);
		touch(MotionEvent.ACTION_MOVE, 80, 300);
		touch(MotionEvent.ACTION_UP, 80, 300);
		run(0.2f);
		float y = -5 - first.getPosY();
		touch(MotionEvent.ACTION_DOWN, 80, 200);
		touch(MotionEvent.ACTION_MOVE, 80, 200 + y);
		touch(MotionEvent.ACTION_UP, 80, 200 + y);
		run(0.7f);
		assertEquals(-5, first.getPosY(), 0.01);
	}
	
	/** Job 3: each home button opens its panel once the entry slides are done, and its close closes it. */
	@Test
	public void homeButtonsOpenTheirPanels() {
		start(SIGNED_IN);
		launch();
		tap(state(), "btn_mine");
		assertNull(top());
		run(0.5f);
		XNode shopDot = (XNode) get(state(), "shop_info_yes");
		assertTrue(shopDot.isVisible());
		Object[][] cases = {{"btn_shop", PrivilegeGiftLayer.class}, {"btn_mine", MineLayer.class},
				{"btn_achievements", AchieveLayer.class}, {"gold_frame", GoldBuyLayer.class},
				{"diam_frame", DiamongBuyLayer.class}, {"power_frame", PowerBuyLayer.class},
				{"btn_activity", ActivityBaseLayer.class}, {"btn_go", GameModeLayer.class}, {"btn_back", CommonBack.class}};
		for (Object[] c : cases) {
			tap(state(), (String) c[0]);
			assertSame(c[0] + "", c[1], top().getClass());
			tap(top(), "btn_close");
			assertNull(c[0] + "", top());
		}
		assertFalse(shopDot.isVisible());
		assertTrue(UserData.instance().isBtnGeted(ResDefine.STORE.COMEIN_ACHIEVELAYER));
		
		RaceActivity.getInstance().onBackPressed();
		assertTrue(top() instanceof CommonBack);
		RaceActivity.getInstance().onBackPressed();
		assertEquals(1, layers().size());
		tap(top(), "btn_yes");
		assertTrue(RaceActivity.getInstance().isFinishing());
	}
	
	/** Job 4 and the slot rule: shandian, baizuan, then libao only below two; activity takes the next slot. */
	@Test
	public void giftColumnTakesSlotsByTheOfferFlags() {
		start(SIGNED_IN);
		assertEquals(73, ((XNode) get(state(), "btn_shandian")).getPosY(), 0.01);
		assertEquals(175, ((XNode) get(state(), "btn_baizuan")).getPosY(), 0.01);
		assertFalse(((XNode) get(state(), "btn_libao")).isVisible());
		assertEquals(277, ((XNode) get(state(), "btn_activity")).getPosY(), 0.01);
		
		XNode libao = (XNode) get(state(), "btn_libao");
		UserData.instance().setButtonShanDian(-1);
		run(1.1f);
		assertNull(get(state(), "btn_shandian"));
		assertEquals(73, ((XNode) get(state(), "btn_baizuan")).getPosY(), 0.01);
		assertTrue(libao.isVisible());
		assertEquals(175, libao.getPosY(), 0.01);
		assertEquals(277, ((XNode) get(state(), "btn_activity")).getPosY(), 0.01);
	}
	
	/** Job 4: with tutorial 10 done the first entry offers bundle 4, then shows the first message. */
	@Test
	public void tanlianOffersTheFirstBundleThenTheFirstMessage() {
		start(u -> {
			SIGNED_IN.accept(u);
			u.setGameTeach(10);
		});
		assertTrue(top() instanceof PrivilegeBuyLayer);
		assertEquals(4, PrivilegeBuyLayer.buy_state);
		assertSame("", UserData.instance().getMsg(0));
		top().close();
		assertNotEquals("", UserData.instance().getMsg(0));
		assertEquals(1, UserData.instance().getShowMsg());
		start(null);
		assertNull(top());
	}
	
	/** Job 5: the first message fills slot 0; reading it in the inbox empties it and hides the ticker. */
	@Test
	public void readingAMessageEmptiesItsSlot() {
		start(u -> {
			SIGNED_IN.accept(u);
			u.setGameTeach(10);
			u.setBtnGeted(ResDefine.STORE.UPGRADE_TO_HOME);
		});
		String msg = UserData.instance().getMsg(0);
		assertNotEquals("", msg);
		// its top-right corner: the rest lies under the invisible car-upgrade area, which takes it first
		RectF r = bounds((XNode) get(state(), "btn_message"));
		touch(MotionEvent.ACTION_DOWN, r.right - 8, r.top + 8);
		touch(MotionEvent.ACTION_UP, r.right - 8, r.top + 8);
		MessageNoticeLayer inbox = (MessageNoticeLayer) top();
		tap((XNode) ((Object[]) get(inbox, "rows"))[0]);
		assertSame("", UserData.instance().getMsg(0));
		assertEquals(msg, text(get(inbox, "content")));
		tap(inbox, "btn_close");
		run(0.1f);
		assertEquals(0, get(state(), "message_num"));
		assertFalse(((XNode) get(state(), "btn_message")).isVisible());
	}
	
	/** Rule: the hourly message comes only with show-msg 1 and slot 0 empty; a full slot stops the timer. */
	@Test
	public void hourlyMessageNeedsShowMsgAndAnEmptySlot() {
		start(SIGNED_IN);
		MessageManager.instance().passed_time = 3600 * 1000;
		run(0.1f);
		assertSame("", UserData.instance().getMsg(0));
		UserData.instance().setShowMsg(1);
		UserData.instance().setMsg("read me", 0);
		MessageManager.instance().passed_time = 100;
		run(0.5f);
		assertEquals(100, MessageManager.instance().passed_time, 0);
		UserData.instance().setMsg("", 0);
		MessageManager.instance().passed_time = 3600 * 1000 - 10;
		run(0.1f);
		assertNotEquals("", UserData.instance().getMsg(0));
	}
	
	/** Job 6 and its gate: sign-in grants the day's gold, the activity panel follows the award dialog, and it does not reopen today. */
	@Test
	public void dailySignInGrantsGoldOnceADay() {
		start(null);
		assertTrue(top() instanceof DailyLoginLayer);
		int gold = UserData.instance().getGold();
		tap(top(), "btn_sign");
		assertTrue(UserData.instance().getGold() > gold);
		assertTrue(UserData.instance().getDailyLastTime() > System.currentTimeMillis());
		assertTrue(top() instanceof GetDialog);
		run(1.5f);
		tap(top(), "get_btn");
		assertTrue(top() instanceof ActivityBaseLayer);
		assertEquals(1, layers().size());
		start(null);
		assertNull(top());
	}
	
	/** Job 7 and its gate: the switch tutorial shows once with two drivers and achievements seen, not while its button is hidden, takes every touch, closes on the switch. */
	@Test
	public void switchTutorialShowsOnceAndClosesOnTheSwitch() {
		start(u -> {
			SIGNED_IN.accept(u);
			RoleManager.instance().getRole(1).unlock();
		});
		tap(state(), "btn_achievements");
		tap(top(), "btn_close");
		tap(state(), "btn_change1");
		run(0.5f);
		tap(state(), "btn_activity");
		tap(top(), "btn_close");
		assertNull(get(state(), "teach")); // not while the switch panel hides its button
		launch();
		run(0.5f);
		assertNotNull(get(state(), "teach"));
		assertTrue(UserData.instance().isGameTeach(29));
		tap(state(), "btn_shop");
		assertNull(top());
		tap(state(), "btn_change1");
		assertNull(get(state(), "teach"));
		start(null);
		assertNull(get(state(), "teach"));
	}
}
