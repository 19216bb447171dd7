/*
 * Plays asset sounds through one SoundPool, built on the first request. A path's first request
 * starts loading it and plays it once loading completes. Later requests play the cached sample id
 * at once.
 */
package com.raldador.race.service;

import java.io.IOException;
import java.util.HashMap;

import android.media.AudioAttributes;
import android.media.SoundPool;

import com.raldador.race.app.RaceActivity;
import com.raldador.tools.Debug;

/** Plays short sounds from the assets; a missing file is logged and skipped. */
public class SoundManager {
	private static SoundManager instance = null;

	public static SoundManager instance() {
		if (instance == null)
			instance = new SoundManager();
		return instance;
	}

	private SoundPool pool;
	private final HashMap<String, Integer> ids = new HashMap<String, Integer>();

	public void playSound(String path) {
		// Built lazily on the first call. At most four streams sound together.
		if (pool == null) {
			pool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_GAME).build()).build();
			pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				@Override
				public void onLoadComplete(SoundPool p, int id, int status) {
					// Loads start only on a path's first request, so this plays each new sound
					// once, if its load succeeded.
					if (status == 0)
						p.play(id, 1, 1, 0, 0, 1);
				}
			});
		}
		Integer id = ids.get(path);
		if (id != null) {
			pool.play(id, 1, 1, 0, 0, 1);
			return;
		}
		try {
			// The id is stored as soon as loading starts. A failed open stores nothing, so the
			// next request for that path tries to load it again.
			ids.put(path, pool.load(RaceActivity.getInstance().getAssets().openFd(path), 1));
		} catch (IOException e) {
			Debug.logd("SoundManager", "missing sound " + path);
		}
	}
}
