/*
 * Checks what the app shows and stores when it starts from a prepared saved state. Each start call
 * takes a setup callback on UserData. The first test reads the home counters as text. The second
 * test restarts three times: below the power ceiling, at it, and with power -1.
 */
package com.raldador.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import a5game.common.XTextureCache;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import android.graphics.Bitmap;

import com.raldador.race.data.UserData;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.xui.gamestate.XGSHome;

import java.util.List;

import org.junit.Test;

/** Issue 3: the app starts on the home screen with the saved counters; power regenerates there. */
public class StartTest extends ShellTest {
	
	@Test
	public void startsOnHomeWithSavedCounters() {
		start(u -> {
			SIGNED_IN.accept(u);
			u.addGold(1234 - u.getGold());
			u.addDiam(77 - u.getDiam());
			u.addPower(7 - u.getPower());
		});
		assertTrue(state() instanceof XGSHome);
		assertEquals("1234", text(get(state(), "gold_num")));
		assertEquals("77", text(get(state(), "diam_num")));
		assertEquals("7", text(get(state(), "power_num")));
	}
	
	/** Count_Power: one per full five minutes below the ceiling, none at it; -1 shows the infinity sign. */
	@Test
	public void powerGrowsOnePerFiveFullMinutesBelowTheCeiling() {
		long now = System.currentTimeMillis();
		start(u -> {
			SIGNED_IN.accept(u);
			u.addPower(10 - u.getPower());
			u.setPowerCountTime(now - 11 * 60 * 1000);
		});
		// From power 10, with the count time 11 minutes back, two full five-minute periods have
		// passed and one minute is left over, so power rises by 2 to 12.
		assertEquals(12, UserData.instance().getPower());
		assertEquals(System.currentTimeMillis(), UserData.instance().getPowerCountTime(), 1000);
		
		start(u -> {
			// Fills power exactly to the ceiling, so the same 11 elapsed minutes must add nothing.
			u.addPowerForce(u.getPower_Ceil() - u.getPower());
			u.setPowerCountTime(now - 11 * 60 * 1000);
		});
		assertEquals(UserData.instance().getPower_Ceil(), UserData.instance().getPower());
		
		start(u -> u.setPower(-1));
		assertEquals(-1, UserData.instance().getPower());
		assertFalse(((XNode) get(state(), "power_num")).isVisible());
		Bitmap infinite = XTextureCache.getInstance().getBitmap(ResDefine.HOMEVIEW.COMM_WUQIONGDA);
		boolean shown = false;
		// The number node is hidden here, so the infinity sign is found by bitmap identity among
		// the power frame's children.
		for (Object n : (List<?>) get(get(state(), "power_frame"), "children")) {
			shown |= n instanceof XSprite && get(n, "texture") == infinite;
		}
		assertTrue(shown);
	}
}
