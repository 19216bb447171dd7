package com.raldador;

import static org.robolectric.Shadows.shadowOf;

import a5game.motion.XNode;

import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.UserData;
import com.raldador.race.view.ComponentBase;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.role.RoleData;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Drives the app in tests: start, frames, taps at a node's screen centre through the view, layers, private fields. */
public class Drive {
	
	/** Starts the app; with a setup, starts it, applies setup and starts it again on that saved state. */
	public static RaceActivity start(Consumer<UserData> setup) {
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
	
	/** Starts the app on the home screen and closes its first-start pop-ups. */
	public static RaceActivity startHome() {
		start(null);
		run(1.5f);
		closeAll();
		return RaceActivity.getInstance();
	}
	
	private static ActivityController<RaceActivity> shown = null;
	
	/** Starts the activity, closing the one before in this test's app as Android would (its pause saves). */
	public static void launch() {
		if (shown != null && shown.get().getApplication() == RuntimeEnvironment.getApplication()) {
			shown.pause().stop().destroy();
		}
		shown = Robolectric.buildActivity(RaceActivity.class).setup();
	}
	
	/** The activity goes to the background (its pause saves) and comes back. */
	public static void pauseAndResume() {
		shown.pause().resume();
	}
	
	/** Runs the main looper for the given seconds of frames. */
	public static void run(float seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}
	
	/** Runs frames until ok holds (background work included), at most 5 s of real time. */
	public static boolean until(BooleanSupplier ok) throws InterruptedException {
		for (int i = 0; i < 250 && !ok.getAsBoolean(); i++) {
			Thread.sleep(20);
			run(0.05f);
		}
		return ok.getAsBoolean();
	}
	
	public static XGSGameStateBase state() {
		return RaceActivity.getInstance().getCurrentView().getState();
	}
	
	@SuppressWarnings("unchecked")
	public static List<ComponentBase> layers() {
		return (List<ComponentBase>) get(state(), "components");
	}
	
	public static ComponentBase top() {
		List<ComponentBase> l = layers();
		return l.isEmpty() ? null : l.get(l.size() - 1);
	}
	
	/** The open layer of type c nearest the top, or null. */
	public static <T> T layer(Class<T> c) {
		List<ComponentBase> l = layers();
		for (int i = l.size() - 1; i >= 0; i--) {
			if (c.isInstance(l.get(i))) {
				return c.cast(l.get(i));
			}
		}
		return null;
	}
	
	/** Closes every open layer (the home screen's pop-ups on first start). */
	public static void closeAll() {
		for (int i = 0; i < 20 && top() != null; i++) {
			top().close();
			run(0.1f);
		}
	}
	
	/** Touch down and up at (x, y) in design units, through the view, then one frame. */
	public static void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		run(0.05f);
	}
	
	/** Taps the centre of n as drawn now. */
	public static void tap(XNode n) {
		RectF r = bounds(n);
		tap(r.centerX(), r.centerY());
	}
	
	/** Taps the node held in o's field name. */
	public static void tap(Object o, String field) {
		tap((XNode) get(o, field));
	}
	
	/** A touch at design coordinates, through the view's own touch handling. */
	public static void touch(int action, float x, float y) {
		View v = RaceActivity.getInstance().getCurrentView();
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x * v.getWidth() / 854f, y * v.getHeight() / 480f, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}
	
	public static RectF bounds(XNode n) {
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
	
	public static Object get(Object o, String name) {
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
	public static String text(Object label) {
		return (String) get(label, "text");
	}
	
	public static void setDiam(int n) {
		UserData.instance().addDiam(n - UserData.instance().getDiam());
	}
}
