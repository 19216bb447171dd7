// Stand-in for the game's tournament server (not the original): serves the Olympic event info and picture from the files beside it, on 127.0.0.1.
package com.tournament;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GET /olympic/info: olympic.json with "startTime" (daily, "HH:mm") replaced by "limitTime", the ms
 * until the next start, and "activityPicture" made a full address. GET /olympic/picture.png: the
 * picture.
 */
public class TournamentServer {
	private static HttpServer server = null;

	/** Starts on 127.0.0.1 (port 0 = a free one), points LibTournament at it, returns the port. */
	public static int start(int port) {
		stop();
		try {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		final String base = "http://127.0.0.1:" + server.getAddress().getPort();
		server.createContext("/olympic/info", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				try {
					JSONObject json = new JSONObject(new String(read("olympic.json"), "UTF-8"));
					LocalDateTime now = LocalDateTime.now();
					LocalDateTime start = now.with(LocalTime.parse(json.getString("startTime")));
					if (!start.isAfter(now)) {
						start = start.plusDays(1);
					}
					json.remove("startTime");
					json.put("limitTime", now.until(start, ChronoUnit.MILLIS));
					json.put("activityPicture", base + json.getString("activityPicture"));
					send(ex, json.toString().getBytes("UTF-8"), "application/json");
				} catch (JSONException e) {
					send(ex, null, null);
				}
			}
		});
		server.createContext("/olympic/picture.png", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				send(ex, read("olympic.png"), "image/png");
			}
		});
		server.start();
		System.setProperty("tournament.url", base);
		return server.getAddress().getPort();
	}

	public static void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static byte[] read(String name) throws IOException {
		return Files.readAllBytes(new File(System.getProperty("tournament.data", "stubs/com/tournament"), name).toPath());
	}

	private static void send(HttpExchange ex, byte[] body, String type) throws IOException {
		if (body == null) {
			ex.sendResponseHeaders(500, -1);
		} else {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(200, body.length);
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		}
		ex.close();
	}
}
