package com.raldador.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import a5game.motion.XNode;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.billing.BillingService;
import com.raldador.race.data.CarInfo;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.tar2.role.RoleData;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.xui.components.CarAttrBar;
import com.raldador.tar2.xui.components.CarAttrBox;
import com.raldador.tar2.xui.components.CommScendLayer;
import com.raldador.tar2.xui.components.FastMallLayer;
import com.raldador.tar2.xui.components.GoldBuyLayer;
import com.raldador.tar2.xui.components.VipNewLayer;
import com.raldador.tar2.xui.gamestate.XGSDriverNewSelect;
import com.raldador.tar2.xui.gamestate.XGSHome;
import com.raldador.tar2.xui.gamestate.XGSUpgrade;

import org.junit.Test;

/** Issue 9: the car upgrade screen with its bars, the drivers screen and its quick shop. */
public class UpgradeTest extends ShellTest {
	
	private static CarAttrBar bar(Object box, int slot) {
		return ((CarAttrBar[]) get(box, "attr_bars"))[slot];
	}
	
	private static boolean shown(Object bar, String part) {
		return ((XNode) get(bar, part)).isVisible();
	}
	
	/** Job 1: an upgrade pays its gold, raises and keeps the level, raises the bars, unlocks the nitro card at its level. */
	@Test
	public void upgradeRaisesTheCarLevelForItsCost() {
		start(u -> {
			SIGNED_IN.accept(u);
			u.addGold(5000 - u.getGold());
			u.setCarLevel(0, 1);
		});
		tap(state(), "btn_car_upgrade");
		run(0.1f);
		XGSUpgrade up = (XGSUpgrade) state();
		CarInfo car = GameConfig.instance().getCarInfo(0);
		int cost = car.getUpgradeCost(0);
		Object box = get(up, "box");
		assertTrue(shown(bar(box, 3), "suozhu"));
		tap(up, "btn_upgrade");
		assertEquals(2, car.getUpgradeLevel());
		assertEquals(5000 - cost, UserData.instance().getGold());
		assertEquals(car.getAttr(1), get(bar(box, 0), "cur_value"));
		assertFalse(shown(bar(box, 3), "suozhu"));
		tap(up, "btn_back");
		run(0.1f);
		assertTrue(state() instanceof XGSHome);
		assertTrue(UserData.upgradeToHome);
		start(null);
		assertEquals(2, GameConfig.instance().getCarInfo(0).getUpgradeLevel());
	}
	
	/** Rule: too little gold takes nothing and offers gold; the counters follow the gold bought (issue 13). */
	@Test
	public void upgradeWithTooLittleGoldIsRefused() {
		start(u -> {
			SIGNED_IN.accept(u);
			u.addGold(1200 - u.getGold());
			u.addDiam(50 - u.getDiam());
			u.setCarLevel(0, 4); // 1700 due
		});
		tap(state(), "btn_car_upgrade");
		run(0.1f);
		tap(state(), "btn_upgrade");
		assertEquals(4, GameConfig.instance().getCarInfo(0).getUpgradeLevel());
		assertEquals(1200, UserData.instance().getGold());
		assertTrue(top() instanceof CommScendLayer);
		tap(top(), "btn_buy");
		assertTrue(top() instanceof GoldBuyLayer);
		tap(((XNode[]) get(top(), "offer_btns"))[0]);
		tap(top(), "btn_close");
		assertTrue(text(get(state(), "counters")).startsWith("Gold 2200  Dia 40 "));
	}
	
	/** Rule: a card is locked below its level, open from it, and "in development" when its level is negative, whatever it showed before. */
	@Test
	public void cardsLockByUpgradeLevel() {
		start(SIGNED_IN);
		CarInfo car = GameConfig.instance().getCarInfo(0);
		CarAttrBox box = new CarAttrBox(new int[6], 0);
		assertTrue(shown(bar(box, 3), "suozhu"));
		assertTrue(shown(bar(box, 4), "suozhu"));
		assertTrue(shown(bar(box, 5), "yanfa"));
		UserData.instance().setCarLevel(0, car.OpenSkillLv);
		box.setValue(new int[6], 0);
		assertFalse(shown(bar(box, 3), "suozhu"));
		assertFalse(shown(bar(box, 4), "suozhu"));
		assertTrue(shown(bar(box, 5), "suozhu"));
		CarAttrBar card = bar(box, 5);
		card.fresh(0, 0);
		assertTrue(shown(card, "attr_pic"));
		card.fresh(0, -1);
		card.fresh(0, 99);
		assertFalse(shown(card, "yanfa"));
		assertTrue(shown(card, "jiesuo"));
	}
	
	/** Rule: setValue clamps into 0..max and clips the fill to that share; setTarValue counts at 300 a second. */
	@Test
	public void barValueIsClampedAndClipped() {
		start(SIGNED_IN);
		CarAttrBar bar = new CarAttrBar(1, 0, -1);
		bar.setMaxValue(252);
		XNode fill = (XNode) get(bar, "attr_bar");
		bar.setValue(-5, 0);
		assertEquals(0, get(bar, "cur_value"));
		Rect clip = (Rect) get(fill, "clip");
		assertEquals(clip.left, clip.right);
		bar.setValue(300, 0);
		assertEquals(252, get(bar, "cur_value"));
		assertEquals(fill.getWidth() / 2, ((Rect) get(fill, "clip")).right);
		bar.setTarValue(-60);
		assertEquals(-300, (float) get(bar, "v"), 0.001);
		assertEquals(0.2f, (float) get(bar, "time"), 0.001);
	}
	
	/** Job 2: the star button opens the drivers screen; its cards button opens the quick shop on the main driver. */
	@Test
	public void driversScreenOpensTheQuickShopOnTheMainDriver() {
		start(u -> {
			SIGNED_IN.accept(u);
			RoleManager.instance().getRole(3).unlock();
			RoleManager.instance().getRole(3).selectAsMain();
		});
		tap(state(), "btn_star");
		run(0.1f);
		assertTrue(state() instanceof XGSDriverNewSelect);
		tap(state(), "btn_cards");
		assertTrue(top() instanceof FastMallLayer);
		assertEquals(3, get(top(), "showID"));
		tap(top(), "btn_close");
		tap(state(), "btn_back");
		run(0.1f);
		assertTrue(state() instanceof XGSHome);
	}
	
	/** Issue 13: a card bought in the quick shop (paid by test code) shows under its driver once the shop closes. */
	@Test
	public void driverLabelFollowsACardBuy() {
		start(SIGNED_IN);
		tap(state(), "btn_star");
		run(0.1f);
		tap(state(), "btn_cards");
		Object shop = top();
		BillingService.setProvider(new BillingService.Provider() {
			@Override
			public boolean charge(int payId) {
				return true;
			}
		});
		try {
			tap(shop, "btn");
			run(0.5f);
		} finally {
			BillingService.setProvider(null);
		}
		int cards = RoleData.instance().getCardNum(0);
		assertTrue(cards > 0);
		closeAll();
		assertEquals("Lv 1  cards " + cards, text(((Object[]) get(state(), "labels"))[0]));
	}
	
	/** Job 3: a shortcut opens its layer and closes the shop; buying a card stays unpaid. */
	@Test
	public void quickShopShortcutsAndUnpaidCards() {
		start(SIGNED_IN);
		tap(state(), "btn_star");
		run(0.1f);
		tap(state(), "btn_cards");
		Object shop = top();
		tap(shop, "btn");
		assertEquals(0, RoleData.instance().getCardNum(0));
		assertSame(shop, top());
		tap(shop, "button2");
		assertTrue(top() instanceof VipNewLayer);
		assertEquals(1, layers().size());
	}
	
	/** Rule: after a drag the card grid settles back within -135..0. */
	@Test
	public void cardGridSettlesWithinItsBounds() {
		start(SIGNED_IN);
		tap(state(), "btn_star");
		run(0.1f);
		tap(state(), "btn_cards");
		FastMallLayer shop = (FastMallLayer) top();
		XNode grid = (XNode) get(shop, "node");
		grid.setPos(0, -200);
		shop.checkLine();
		run(1);
		assertEquals(-135, grid.getPosY(), 0.01);
		grid.setPos(0, 40);
		shop.checkLine();
		run(1);
		assertEquals(0, grid.getPosY(), 0.01);
		grid.setPos(0, -200);
		shop.checkLine();
		run(0.2f);
		float y = -100 - grid.getPosY();
		touch(MotionEvent.ACTION_DOWN, 335, 200);
		touch(MotionEvent.ACTION_MOVE, 335, 200 + y);
		touch(MotionEvent.ACTION_UP, 335, 200 + y);
		run(1);
		assertEquals(-100, grid.getPosY(), 0.01);
	}
}
