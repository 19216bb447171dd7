package com.raldador.race.view;

import static org.robolectric.Shadows.shadowOf;

import a5game.common.XMotionEvent;
import a5game.motion.XNode;

import android.graphics.RectF;
import android.os.Looper;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.UserData;
import com.raldador.race.xui.gamestate.XGSGameStateBase;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;

import org.robolectric.Robolectric;

/** Test driving: start the app, run frames, tap nodes and HUD spots, read private fields. */
class RaceDrive {
	static RaceActivity start() {
		Robolectric.buildActivity(RaceActivity.class).setup();
		run(0.1f);
		return RaceActivity.getInstance();
	}

	/** Starts the app and then a race on level (no tutorials unless asked). */
	static GameView race(int level, boolean teach) {
		start();
		return go(level, teach);
	}

	/** Starts a race on level in the running app. */
	static GameView go(int level, boolean teach) {
		UserData ud = UserData.instance();
		ud.setCurrentLevel(level);
		if (!teach) {
			for (int t : new int[] { 23, 33, 34, 35 })
				ud.setGameTeach(t);
		}
		RaceActivity.getInstance().changeGameState(new GameView());
		run(0.1f);
		return (GameView) RaceActivity.getInstance().getCurrentView();
	}

	static XGSGameStateBase state() {
		return RaceActivity.getInstance().getCurrentView().getState();
	}

	/** The open layer of type c nearest the top, or null. */
	@SuppressWarnings("unchecked")
	static <T> T layer(Class<T> c) {
		ArrayList<ComponentBase> l = (ArrayList<ComponentBase>) get(state(), "components");
		for (int i = l.size() - 1; i >= 0; i--) {
			if (c.isInstance(l.get(i)))
				return c.cast(l.get(i));
		}
		return null;
	}

	/** Closes every open layer (the home screen's pop-ups on first start). */
	@SuppressWarnings("unchecked")
	static void closeAll() {
		ArrayList<ComponentBase> l = (ArrayList<ComponentBase>) get(state(), "components");
		for (int i = 0; i < 20 && !l.isEmpty(); i++) {
			l.get(l.size() - 1).close();
			run(0.1f);
		}
	}

	static void run(float seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** Down and up at (x, y) through the shown view's state. */
	static void tap(float x, float y) {
		state().handleEvent(new XMotionEvent(0, 0, x, y));
		state().handleEvent(new XMotionEvent(1, 0, x, y));
	}

	/** Taps the centre of a node as drawn now. */
	static void tap(Object o, String field) {
		tap((XNode) get(o, field));
	}

	static void tap(XNode n) {
		try {
			Method lb = XNode.class.getDeclaredMethod("localBounds");
			Method wb = XNode.class.getDeclaredMethod("worldBounds", RectF.class);
			lb.setAccessible(true);
			wb.setAccessible(true);
			RectF r = (RectF) wb.invoke(n, lb.invoke(n));
			tap(r.centerX(), r.centerY());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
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
