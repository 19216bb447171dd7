// Replacement for the tournament library (not the original): fetches the event info over HTTP from the setting "tournament.url" (default this machine).
package com.raldador.lib.opevents1.tournament1;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.raldador.race.app.RaceActivity;
import com.raldador.tar2.xui.components.ActivityBaseLayer;
import com.raldador.tar2.xui.components.GameModeLayer;
import com.raldador.tar2.xui.components.OlympicRuleAndSignUpLayer;
import com.raldador.tools.Debug;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class LibTournament {
	private static LibTournament instance = null;

	public ActivityBaseLayer activity_layer = null;
	public GameModeLayer game_mode_layer = null;
	public OlympicRuleAndSignUpLayer rule_and_signup_layer = null;
	public boolean OlympicRuleAndSignUpTag = false;
	public boolean summary_goto_upgrade = false;

	public static LibTournament getInstance() {
		if (instance == null) {
			instance = new LibTournament();
		}
		return instance;
	}

	/** Base address of the tournament server. */
	private static String serverUrl() {
		return System.getProperty("tournament.url", "http://127.0.0.1:8642");
	}

	/**
	 * Fetches the event info in the background; on the UI thread it goes to
	 * rule_and_signup_layer.fresh while OlympicRuleAndSignUpTag is set. A failed request changes
	 * nothing.
	 */
	public void httpRequestOlympicInfo() {
		final String url = serverUrl() + "/olympic/info";
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final JSONObject json = new JSONObject(new String(get(url), "UTF-8"));
					post(new Runnable() {
						@Override
						public void run() {
							if (OlympicRuleAndSignUpTag && rule_and_signup_layer != null) {
								OlympicRuleAndSignUpTag = false;
								rule_and_signup_layer.fresh(json);
							}
						}
					});
				} catch (Exception e) {
					Debug.loge("LibTournament", "olympic info: " + e);
				}
			}
		}).start();
	}

	/**
	 * Saves the picture at url to a local file; for type 2 the file's path goes to
	 * rule_and_signup_layer.setPic on the UI thread. An empty url does nothing.
	 */
	public void DownLoadPic(final String url, final int type) {
		if (url == null || url.length() == 0) {
			return;
		}
		final File file = new File(RaceActivity.getInstance().getCacheDir(), "tournament_pic" + type);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					byte[] pic = get(url);
					FileOutputStream out = new FileOutputStream(file);
					out.write(pic);
					out.close();
					post(new Runnable() {
						@Override
						public void run() {
							if (type == 2 && rule_and_signup_layer != null) {
								rule_and_signup_layer.setPic(file.getPath());
							}
						}
					});
				} catch (IOException e) {
					Debug.loge("LibTournament", "picture: " + e);
				}
			}
		}).start();
	}

	public boolean checkConnection() {
		ConnectivityManager cm = (ConnectivityManager) RaceActivity.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	private static byte[] get(String url) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setConnectTimeout(3000);
		con.setReadTimeout(3000);
		try {
			if (con.getResponseCode() != 200) {
				throw new IOException("HTTP " + con.getResponseCode());
			}
			InputStream in = con.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			in.close();
			return buf.toByteArray();
		} finally {
			con.disconnect();
		}
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
