/*
 * Checks privilege bundle purchases, billing results, the award dialog and AwardInfo's conversion
 * and crediting rules by driving the home screen under Robolectric through Drive. A bundle is
 * reached from a home gift button (open) or from the shop's gift list (shop), and both end in
 * opened, which waits out the entry motion before any tap. The tests share state through the
 * UserData, RoleManager and RoleData singletons and BillingService's provider.
 */
package com.raldador.payoly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.motion.XNode;

import android.os.Looper;

import com.billing.BillingService;
import com.raldador.Drive;
import com.raldador.race.data.UserData;
import com.raldador.race.pay.RaldaDorPayCallback;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.tar2.role.Role;
import com.raldador.tar2.role.RoleData;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.service.AwardInfo;
import com.raldador.tar2.service.GetDialog;
import com.raldador.tar2.xui.components.CommScendLayer;
import com.raldador.tar2.xui.components.PrivilegeBuyLayer;
import com.raldador.tar2.xui.components.PrivilegeGiftLayer;
import com.raldador.tar2.xui.gamestate.XGSHome;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 5: privilege bundles, billing, award dialog. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	/**
	 * Clears the provider that paidChargesMarkTheirOfferBeforeOnSuccess installs so later tests
	 * run with none set; billingRefusesAndNothingChanges expects the charge to fail in that case.
	 */
	@After
	public void refuse() {
		BillingService.setProvider(null);
	}

	private static XGSHome home() {
		Drive.startHome();
		return (XGSHome) Drive.state();
	}

	/** Opens a bundle from its home gift button and waits out the entry motions. */
	private static PrivilegeBuyLayer open(XGSHome home, String button) {
		Drive.tap(home, button);
		return opened();
	}

	/** Opens a bundle from the home shop (index 3: tiyan, buy_state 3). */
	private static PrivilegeBuyLayer shop(XGSHome home, int index) {
		Drive.tap(home, "btn_shop");
		Drive.run(0.5f);
		Drive.tap(((XButton[]) Drive.get(Drive.layer(PrivilegeGiftLayer.class), "gift_btns"))[index]);
		return opened();
	}

	/**
	 * Shared tail of open and shop: it fails at once if no PrivilegeBuyLayer is showing, then runs
	 * one second so the next tap lands after the entry motion.
	 */
	private static PrivilegeBuyLayer opened() {
		PrivilegeBuyLayer pbl = Drive.layer(PrivilegeBuyLayer.class);
		assertNotNull(pbl);
		Drive.run(1);
		return pbl;
	}

	/**
	 * Claims entries until the dialog leaves the layer list, waiting half a second before each tap
	 * because a quicker tap does not advance it. Ten rounds bound the loop if the dialog never
	 * closes, and the caller's later asserts then fail.
	 */
	private static void tapThrough(GetDialog d) {
		for (int i = 0; i < 10 && Drive.layers().contains(d); i++) {
			Drive.run(0.5f);
			Drive.tap(d, "get_btn");
		}
	}

	@Test
	public void tiyanBundleIsBoughtWithDiamondsFromHome() {
		XGSHome home = home();
		Drive.setDiam(600);
		int gold = UserData.instance().getGold();
		assertNotNull(Drive.get(home, "btn_libao"));
		PrivilegeBuyLayer pbl = shop(home, 3);
		// From 600 diamonds, btn4 leaves 1001 (a net gain of 401), adds 88888 gold and sets the
		// tiyan flag to -1.
		Drive.tap(pbl, "btn4");
		assertEquals(1001, UserData.instance().getDiam());
		assertEquals(gold + 88888, UserData.instance().getGold());
		assertEquals(-1, UserData.instance().getButtonTiYan());
		GetDialog d = Drive.layer(GetDialog.class);
		assertEquals(2, ((AwardInfo) Drive.get(d, "award")).getAwardList().size());
		tapThrough(d);
		Drive.run(0.5f);
		// Once the dialog is gone, the buy layer has closed and the home field btn_libao is
		// emptied.
		assertNull(Drive.layer(PrivilegeBuyLayer.class));
		assertNull(Drive.get(home, "btn_libao"));
	}

	@Test
	public void tooFewDiamondsTakeNothingAndOpenTheDiamondLayer() {
		PrivilegeBuyLayer pbl = shop(home(), 3);
		Drive.setDiam(100);
		// The diamonds are lowered only after the layer is open. With 100 the purchase is refused:
		// the balance stays 100, CommScendLayer opens instead of an award, and the flag is not -1.
		Drive.tap(pbl, "btn4");
		assertEquals(100, UserData.instance().getDiam());
		assertNotNull(Drive.layer(CommScendLayer.class));
		assertNull(Drive.layer(GetDialog.class));
		assertTrue(UserData.instance().getButtonTiYan() != -1);
	}

	@Test
	public void billingRefusesAndNothingChanges() {
		XGSHome home = home();
		int diam = UserData.instance().getDiam(), gold = UserData.instance().getGold();
		Drive.tap(home, "btn_baizuan");
		PrivilegeBuyLayer pbl = Drive.layer(PrivilegeBuyLayer.class);
		float swell = 0; // the buy button swells once the title settles
		for (int i = 0; i < 50; i++, Drive.run(0.02f))
			swell = Math.max(swell, (float) Drive.get(Drive.get(pbl, "btn1"), "scaleX"));
		assertTrue(swell > 1.05f);
		// With no provider set, the charge fails: the same layer stays, and no balance or flag
		// changes.
		Drive.tap(pbl, "btn1");
		Drive.run(0.5f);
		assertSame(pbl, Drive.layer(PrivilegeBuyLayer.class));
		assertNull(Drive.layer(GetDialog.class));
		assertEquals(diam, UserData.instance().getDiam());
		assertEquals(gold, UserData.instance().getGold());
		assertTrue(UserData.instance().getButtonBaiZuan() != -1);
		assertNotNull(Drive.get(home, "btn_baizuan"));
		Drive.tap(pbl, "btn_close");
		assertNull(Drive.layer(PrivilegeBuyLayer.class));
	}

	@Test
	public void paidChargesMarkTheirOfferBeforeOnSuccess() {
		XGSHome home = home();
		BillingService.setProvider(new BillingService.Provider() {
			@Override
			public boolean charge(int payId) {
				return true;
			}
		});
		int gold = UserData.instance().getGold();
		// A paid btn1 on the baizuan bundle adds 8888 gold, closes the layer and opens a
		// three-entry award.
		Drive.tap(open(home, "btn_baizuan"), "btn1");
		Drive.run(0.5f);
		assertEquals(gold + 8888, UserData.instance().getGold());
		assertNull(Drive.layer(PrivilegeBuyLayer.class));
		assertEquals(3, ((AwardInfo) Drive.get(Drive.layer(GetDialog.class), "award")).getAwardList().size());
		assertNull(Drive.get(home, "btn_baizuan"));
		tapThrough(Drive.layer(GetDialog.class));
		PrivilegeBuyLayer sold = shop(home, 0);
		assertTrue(((XNode) Drive.get(sold, "sold_out1")).isVisible());
		assertFalse(((XNode) Drive.get(sold, "btn1")).isVisible());

		final ArrayList<String> seen = new ArrayList<String>();
		// Records each id's offer flag as read inside onSuccess, and whether the call is on the
		// main looper. Ids 8, 9 and 10 each read their own flag, and any other id, here 13, reads
		// the guanjun flag.
		RaldaDorPayCallback cb = new RaldaDorPayCallback() {
			@Override
			public void onSuccess(int id) {
				UserData u = UserData.instance();
				int flag = id == 8 ? u.getButtonRenChe() : id == 9 ? u.getButtonAoYun()
						: id == 10 ? u.getButtonShanDian() : u.getButtonGuanJun();
				seen.add(id + ":" + flag + ":" + (Looper.myLooper() == Looper.getMainLooper()));
			}

			@Override
			public void onFaild(int code) {
				seen.add("faild");
			}
		};
		for (int id : new int[] {8, 9, 10, 13}) {
			RaldadorPay.getInstance().pay(id, cb);
		}
		// pay only queues results: nothing is seen until the looper runs. Then all four arrive in
		// call order, each flag already -1, on the main thread.
		assertTrue(seen.isEmpty());
		Drive.run(0.1f);
		assertEquals("[8:-1:true, 9:-1:true, 10:-1:true, 13:-1:true]", seen.toString());
	}

	@Test
	public void awardDialogShowsEntriesOneByOneAndClosesAfterTheLast() {
		Drive.startHome();
		final ArrayList<XActionEvent> heard = new ArrayList<XActionEvent>();
		XActionListener l = new XActionListener() {
			@Override
			public void actionPerformed(XActionEvent e) {
				heard.add(e);
			}
		};
		AwardInfo award = new AwardInfo();
		award.addAwardInfo(-1, 100, "");
		award.addAwardInfo(-3, 5, "");
		GetDialog d = new GetDialog(award, l);
		Drive.state().addComponent(d);
		// A tap before half a second leaves show_index at 0. After the wait it moves to 1, an
		// immediate second tap is ignored, and a later tap past the last entry closes the dialog
		// and calls the listener once, with a null event.
		Drive.tap(d, "get_btn");
		assertEquals(0, Drive.get(d, "show_index"));
		Drive.run(0.5f);
		Drive.tap(d, "get_btn");
		assertEquals(1, Drive.get(d, "show_index"));
		Drive.tap(d, "get_btn");
		assertEquals(1, Drive.get(d, "show_index"));
		Drive.run(0.5f);
		Drive.tap(d, "get_btn");
		assertFalse(Drive.layers().contains(d));
		assertEquals(1, heard.size());
		assertNull(heard.get(0));

		// A dialog with no entries removes itself within 0.1 s without a tap.
		GetDialog empty = new GetDialog(new AwardInfo(), l);
		Drive.state().addComponent(empty);
		Drive.run(0.1f);
		assertFalse(Drive.layers().contains(empty));
	}

	private static AwardInfo.Info first(AwardInfo a) {
		return a.getAwardList().get(a.getAwardList().size() - 1);
	}

	/** Checks both ways of making an award entry (constructor and addAwardInfo). */
	private static void assertEntry(int type, int expectType, int expectCount, boolean zheSuan) {
		// The constructor form already holds one entry, and the empty form gets it through
		// addAwardInfo, so both paths face the same checks. count is checked only for converted
		// entries.
		for (AwardInfo a : new AwardInfo[] {new AwardInfo(type, 1), new AwardInfo()}) {
			if (a.getAwardList().isEmpty()) {
				a.addAwardInfo(type, 1, "");
			}
			String what = "type " + type;
			assertEquals(what, expectType, first(a).item_type);
			assertEquals(zheSuan, first(a).showZheSuan);
			if (zheSuan) {
				assertEquals(what, expectCount, first(a).count);
			}
		}
	}

	@Test
	public void ownedRolesAndCarsTurnIntoCurrency() {
		Drive.startHome();
		Role[] byPayType = new Role[3];
		for (Role r : RoleManager.instance().roles) {
			if (r.pay_type >= 0 && r.pay_type <= 2 && byPayType[r.pay_type] == null && !r.isUnlocked()) {
				byPayType[r.pay_type] = r;
			}
		}
		for (int pt = 0; pt < 3; pt++) {
			Role r = byPayType[pt];
			assertNotNull("a locked role of pay type " + pt, r);
			assertEntry(100 + r.getRoleId(), 100 + r.getRoleId(), 0, false);
			r.unlock();
			// Pay type 2 converts to a flat 200, and the other pay types convert to 70% of the
			// price, truncated (price 1000 gives 700). Type 0 becomes -1 and the rest become -2.
			int count = pt == 2 ? 200 : (int) (r.getRolePrice() * 0.7f);
			assertEntry(100 + r.getRoleId(), pt == 0 ? -1 : -2, count, true);
		}
		// Rows are {car id, converted type, converted count}.
		int[][] cars = {{1, -1, 70000}, {2, -2, 180}, {3, -2, 380}, {4, -2, 680}, {5, -2, 700}, {6, -2, 700}};
		for (int[] car : cars) {
			if (!UserData.instance().isCarUnlocked(car[0])) {
				assertEntry(200 + car[0], 200 + car[0], 0, false);
			}
			UserData.instance().unlockCar(car[0]);
			assertEntry(200 + car[0], car[1], car[2], true);
			// The AwardInfo's own item_type keeps the raw type even when its entry is converted.
			assertEquals(200 + car[0], new AwardInfo(200 + car[0], 1).item_type);
		}
	}

	@Test
	public void saveAwardCreditsEachType() {
		Drive.startHome();
		UserData u = UserData.instance();
		int role = -1, car = -1;
		for (Role r : RoleManager.instance().roles) {
			if (!r.isUnlocked()) {
				role = r.getRoleId();
			}
		}
		for (int c = 1; c <= 6; c++) {
			if (!u.isCarUnlocked(c)) {
				car = c;
			}
		}
		int items = u.getItemCount(1), cards = RoleData.instance().getCardNum(4);
		int gold = u.getGold(), diam = u.getDiam(), power = u.getPower();
		// One entry per type code: 1 an item, 100+id a role, 200+id a car, 304 five of card 4, and
		// -1, -2 and -3 gold, diamonds and power.
		AwardInfo a = new AwardInfo();
		a.addAwardInfo(1, 2, "");
		a.addAwardInfo(100 + role, 1, "");
		a.addAwardInfo(200 + car, 1, "");
		a.addAwardInfo(304, 5, "");
		a.addAwardInfo(-1, 10, "");
		a.addAwardInfo(-2, 20, "");
		a.addAwardInfo(-3, 7, "");
		a.saveAward();
		assertEquals(items + 2, u.getItemCount(1));
		assertTrue(RoleManager.instance().getRole(role).isUnlocked());
		assertTrue(u.isCarUnlocked(car));
		assertEquals(cards + 5, RoleData.instance().getCardNum(4));
		assertEquals(gold + 10, u.getGold());
		assertEquals(diam + 20, u.getDiam());
		assertEquals(power + 7, u.getPower());
	}
}
