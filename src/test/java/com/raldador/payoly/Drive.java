package com.raldador.payoly;

import static org.robolectric.Shadows.shadowOf;

import a5game.common.XMotionEvent;
import a5game.motion.XNode;

import android.graphics.RectF;
import android.os.Looper;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.UserData;
import com.raldador.race.view.ComponentBase;
import com.raldador.race.xui.gamestate.XGSGameStateBase;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;

import org.robolectric.Robolectric;

/** Drives the app in tests: start, frames, taps at a node's screen centre, private fields. */
class Drive {
	/** Starts the app on the home screen and closes its first-start pop-ups. */
	static RaceActivity start() {
		Robolectric.buildActivity(RaceActivity.class).setup();
		run(2);
		closeAll();
		return RaceActivity.getInstance();
	}

	/** Runs the main looper for the given seconds of frames. */
	static void run(float seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** Runs frames until ok holds (background work included), at most 5 s of real time. */
	static boolean until(java.util.function.BooleanSupplier ok) throws InterruptedException {
		for (int i = 0; i < 250 && !ok.getAsBoolean(); i++) {
			Thread.sleep(20);
			run(0.05f);
		}
		return ok.getAsBoolean();
	}

	static XGSGameStateBase state() {
		return RaceActivity.getInstance().getCurrentView().getState();
	}

	@SuppressWarnings("unchecked")
	static ArrayList<ComponentBase> layers() {
		return (ArrayList<ComponentBase>) get(state(), "components");
	}

	/** The open layer of type c nearest the top, or null. */
	static <T> T layer(Class<T> c) {
		ArrayList<ComponentBase> l = layers();
		for (int i = l.size() - 1; i >= 0; i--) {
			if (c.isInstance(l.get(i))) {
				return c.cast(l.get(i));
			}
		}
		return null;
	}

	/** Closes every open layer (the home screen's pop-ups on first start). */
	static void closeAll() {
		for (int i = 0; i < 20 && !layers().isEmpty(); i++) {
			layers().get(layers().size() - 1).close();
			run(0.1f);
		}
	}

	/** A touch down and up at the centre of n as drawn now, through the shown state. */
	static void tap(XNode n) {
		try {
			Method lb = XNode.class.getDeclaredMethod("localBounds");
			Method wb = XNode.class.getDeclaredMethod("worldBounds", RectF.class);
			lb.setAccessible(true);
			wb.setAccessible(true);
			RectF r = (RectF) wb.invoke(n, lb.invoke(n));
			state().handleEvent(new XMotionEvent(0, 0, r.centerX(), r.centerY()));
			state().handleEvent(new XMotionEvent(1, 0, r.centerX(), r.centerY()));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Taps the node held in o's field name. */
	static void tap(Object o, String name) {
		tap((XNode) get(o, name));
	}

	/** The text of the label held in o's field name. */
	static String text(Object o, String name) {
		return (String) get(get(o, name), "text");
	}

	static void setDiam(int n) {
		UserData.instance().addDiam(n - UserData.instance().getDiam());
	}

	static Object get(Object o, String name) {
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
}
