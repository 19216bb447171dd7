package com.raldador.race.app;

import a5game.common.XTool;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

import com.raldador.race.data.BlitDataCache;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.view.GameStateView;
import com.raldador.race.view.GameView;
import com.raldador.race.view.HomeView;
import com.raldador.tar2.data.MessageManager;
import com.raldador.tar2.role.RoleManager;

/**
 * The game's only activity: fullscreen, landscape, no action bar. It loads the data and shows one
 * GameStateView at a time, starting with the home screen.
 */
public class RaceActivity extends Activity {
	
	private static RaceActivity instance = null;
	
	private final Handler handler = new Handler(Looper.getMainLooper());
	private GameStateView current = null;
	
	public static RaceActivity getInstance() {
		return instance;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		XTool.init(this);
		GameConfig.instance().load();
		// RoleManager.init appends, and the singleton outlives an activity.
		if (RoleManager.instance().roles.isEmpty()) {
			RoleManager.instance().init();
		}
		UserData.instance().load();
		MessageManager.instance().load();
		BlitDataCache.load();
		
		changeGameState(new HomeView());
	}
	
	/** Shows v in place of the current view, after the running event or frame has finished. */
	public void changeGameState(final GameStateView v) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				GameStateView old = current;
				current = v;
				setContentView(v);
				v.requestFocus();
				if (old != null && old != v) {
					old.cleanup();
				}
				v.start();
			}
		});
	}
	
	public GameStateView getCurrentView() {
		return current;
	}
	
	@Override
	public void onBackPressed() {
		if (current != null) {
			current.onBackPressed();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// During a trial drive the saved state stays the one from before it, with the player's car.
		if (!(current instanceof GameView && ((GameView) current).getResult() == null
				&& UserData.instance().getComeFromFlag() == 3))
			UserData.instance().save();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (current != null) {
			current.cleanup();
		}
	}
}
