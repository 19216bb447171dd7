/*
 * Checks RoleManager's level lookup against the level table and the XDReader that reads the level
 * data. Each test first sets up a RaceActivity through Robolectric and relies on that setup having
 * loaded the data.
 */
package com.raldador.tar2.role;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.raldador.race.app.RaceActivity;
import com.raldador.tools.XDReader;

@RunWith(RobolectricTestRunner.class)
public class RoleManagerTest {

	/** The level table loaded at start: ranges 0+100, 100+150, 250+200, ... */
	@Test
	public void levelLookupFindsTheRangeHoldingTheExp() {
		// The activity is set up before RoleManager.instance() is used, because the assertions
		// below depend on the role and level data that setup loads.
		Robolectric.buildActivity(RaceActivity.class).setup();
		RoleManager rm = RoleManager.instance();
		assertEquals(10, rm.getRoleCount());
		assertEquals(1, rm.getLevel(120));
		// With ranges 0+100 and 100+150, exp 99 is level 0, 100 starts level 1, 249 is still level
		// 1, and 250 starts level 2.
		assertEquals(0, rm.getLevel(0));
		assertEquals(0, rm.getLevel(99));
		assertEquals(1, rm.getLevel(100));
		assertEquals(1, rm.getLevel(249));
		assertEquals(2, rm.getLevel(250));
		int last = rm.role_level.size() - 1;
		RoleLevel top = rm.getRoleLevel(last);
		assertEquals(last, rm.getLevel(top.getLevelExp()));
		// A driver's level follows its exp and stays within the table.
		Role r = rm.getRole(0);
		// Driver 0's stored exp is reset so the adds start from zero; 300 exp then falls in the
		// 250+200 range, which is level 2.
		RoleData.instance().setExp(0, 0);
		r.addExp(300);
		assertEquals(2, r.getLevel());
		// A very large add must stop at the last table index rather than run past the table.
		r.addExp(10000000);
		assertEquals(last, r.getLevel());
	}

	@Test
	public void dataReaderSkipsCommentsAndAnswersNullForAMissingFile() {
		Robolectric.buildActivity(RaceActivity.class).setup();
		// A missing file gives null rather than an exception.
		assertNull(XDReader.create("data/no_such_file.xd"));
		XDReader xd = XDReader.create("data/role_grow_data.xd");
		assertEquals(RoleManager.instance().role_level.size(), xd.getRecordCount());
		// Any comment lines must be skipped, so the first readInt already gives data.
		assertEquals(0, xd.readInt());
		assertEquals(0, xd.readInt());
		assertEquals(100, xd.readInt());
		assertEquals(1, xd.readInt());
	}
}
