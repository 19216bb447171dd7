package com.raldador.race.view;

import a5game.common.XMotionEvent;
import a5game.motion.XMotionNode;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tools.ScreenManager;

import java.util.ArrayList;

/**
 * Hosts one screen (XGSGameStateBase). A frame loop on the main looper (about 30 fps, time from
 * SystemClock.uptimeMillis) delivers queued messages, advances motions and cycles the screen.
 * Drawing and touches are in design units (854x480), scaled to the view's size.
 */
public class GameStateView extends View {
	
	private static final int FRAME_MS = 33;
	
	protected XGSGameStateBase state = null;
	
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ArrayList<Object[]> messages = new ArrayList<Object[]>();
	private final Paint paint = new Paint();
	private boolean running = false;
	private long lastTime = 0;
	
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			if (!running) {
				return;
			}
			long now = SystemClock.uptimeMillis();
			float dt = (now - lastTime) * 0.001f;
			lastTime = now;
			step(dt);
			if (running) {
				handler.postDelayed(this, FRAME_MS);
			}
		}
	};
	
	public GameStateView() {
		super(RaceActivity.getInstance());
		setFocusable(true);
	}
	
	/** Makes s the shown screen, stopping the one it replaces, and calls its init(). */
	public void setState(XGSGameStateBase s) {
		if (state != null) {
			state.cleanup();
		}
		state = s;
		s.init();
	}
	
	public XGSGameStateBase getState() {
		return state;
	}
	
	/** Starts the frame loop; RaceActivity calls it once the view is shown. */
	public void start() {
		if (!running) {
			running = true;
			lastTime = SystemClock.uptimeMillis();
			handler.postDelayed(frame, FRAME_MS);
		}
	}
	
	/** Stops the frame loop and drops pending messages. */
	public void cleanup() {
		running = false;
		handler.removeCallbacks(frame);
		messages.clear();
	}
	
	/** One frame: queued messages, then motions, then the screen. */
	protected void step(float dt) {
		ArrayList<Object[]> now = new ArrayList<Object[]>(messages);
		messages.clear();
		for (Object[] m : now) {
			onMessage((Integer) m[0], (Integer) m[1], (Integer) m[2], m[3]);
		}
		XMotionNode.updateAll(dt);
		if (state != null) {
			state.cycle(dt);
		}
		invalidate();
	}
	
	/** Queues a message for the next frame. */
	public void sendMessage(int what, int arg1, int arg2, Object obj) {
		messages.add(new Object[] {what, arg1, arg2, obj});
	}
	
	/** Queues a message that runs once the view has started, after a screen switch. */
	public void addNextMessage(int what, int arg1, int arg2, Object obj) {
		sendMessage(what, arg1, arg2, obj);
	}
	
	protected void onMessage(int what, int arg1, int arg2, Object obj) {
	}
	
	/** The Android back key. */
	public void onBackPressed() {
		if (state != null) {
			state.onBackPressed();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.BLACK);
		if (state == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		ScreenManager sm = ScreenManager.sharedScreenManager();
		canvas.save();
		canvas.scale(getWidth() / sm.getWidth(), getHeight() / sm.getHeight());
		state.draw(canvas, paint);
		canvas.restore();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			touch(0, e, e.getActionIndex());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			touch(1, e, e.getActionIndex());
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_CANCEL:
			for (int i = 0; i < e.getPointerCount(); i++) {
				touch(e.getActionMasked() == MotionEvent.ACTION_MOVE ? 2 : 3, e, i);
			}
			break;
		default:
			break;
		}
		return true;
	}
	
	private void touch(int action, MotionEvent e, int index) {
		if (state == null) {
			return;
		}
		ScreenManager sm = ScreenManager.sharedScreenManager();
		float sx = getWidth() > 0 ? sm.getWidth() / getWidth() : 1;
		float sy = getHeight() > 0 ? sm.getHeight() / getHeight() : 1;
		state.handleEvent(new XMotionEvent(action, e.getPointerId(index), e.getX(index) * sx, e.getY(index) * sy));
	}
}
