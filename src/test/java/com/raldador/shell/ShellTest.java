package com.raldador.shell;

import static org.robolectric.Shadows.shadowOf;

import a5game.motion.XNode;

import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.UserData;
import com.raldador.race.view.ComponentBase;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.RoleData;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Starts the app on an 854x480 screen and drives it by taps at nodes, frames and private fields. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public abstract class ShellTest {
	
	/** A saved state with today's sign-in done and the activity panel seen: home opens no layer. */
	protected static final Consumer<UserData> SIGNED_IN = u -> {
		u.setDailyLastTime(System.currentTimeMillis() + 3600000);
		u.setBtnGeted(ResDefine.STORE.COMEIN_ACTIVITYLAYER);
	};
	
	/** Starts the app; with a setup, starts it, applies setup and starts it again on that saved state. */
	protected static RaceActivity start(Consumer<UserData> setup) {
		UserData.upgradeToHome = false;
		if (setup != null) {
			launch();
			setup.accept(UserData.instance());
			RoleData.instance().save();
		}
		launch();
		run(0.5f);
		return RaceActivity.getInstance();
	}
	
	private static ActivityController<RaceActivity> shown = null;
	
	/** Each test starts on a fresh app: no activity of an earlier test is closed into it. */
	@Before
	public void forgetEarlierActivity() {
		shown = null;
	}
	
	/** Starts the activity, closing the one before as Android would (its pause saves). */
	static void launch() {
		if (shown != null) {
			shown.pause().stop().destroy();
		}
		shown = Robolectric.buildActivity(RaceActivity.class).setup();
	}
	
	protected static void run(float seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}
	
	static XGSGameStateBase state() {
		return RaceActivity.getInstance().getCurrentView().getState();
	}
	
	@SuppressWarnings("unchecked")
	protected static List<ComponentBase> layers() {
		return (List<ComponentBase>) get(state(), "components");
	}
	
	protected static ComponentBase top() {
		List<ComponentBase> l = layers();
		return l.isEmpty() ? null : l.get(l.size() - 1);
	}
	
	/** Touch down and up at the centre of n as drawn, through the view, then one frame. */
	protected static void tap(XNode n) {
		RectF r = bounds(n);
		touch(MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
		touch(MotionEvent.ACTION_UP, r.centerX(), r.centerY());
		run(0.05f);
	}
	
	protected static void tap(Object o, String field) {
		tap((XNode) get(o, field));
	}
	
	static void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		RaceActivity.getInstance().getCurrentView().dispatchTouchEvent(e);
		e.recycle();
	}
	
	static RectF bounds(XNode n) {
		try {
			Method lb = XNode.class.getDeclaredMethod("localBounds");
			Method wb = XNode.class.getDeclaredMethod("worldBounds", RectF.class);
			lb.setAccessible(true);
			wb.setAccessible(true);
			return (RectF) wb.invoke(n, lb.invoke(n));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
	
	protected static Object get(Object o, String name) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				continue;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}
	
	/** The text a label shows. */
	static String text(Object label) {
		return (String) get(label, "text");
	}
}
