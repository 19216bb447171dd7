package com.raldador.shell;

import com.raldador.Drive;
import com.raldador.race.data.UserData;
import com.raldador.tar2.data.ResDefine;

import java.util.function.Consumer;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Tests on an 854x480 screen, driven by {@link Drive}. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public abstract class ShellTest extends Drive {
	
	/** A saved state with today's sign-in done and the activity panel seen: home opens no layer. */
	protected static final Consumer<UserData> SIGNED_IN = u -> {
		u.setDailyLastTime(System.currentTimeMillis() + 3600000);
		u.setBtnGeted(ResDefine.STORE.COMEIN_ACTIVITYLAYER);
	};
}
