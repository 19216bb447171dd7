package com.raldador.tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import com.raldador.race.app.RaceActivity;

/**
 * Reads a data file from the assets: UTF-8 text, one record a line, fields separated by tabs;
 * lines starting with '#' are comments naming the fields, blank lines are skipped. The read
 * methods take the next field, running on into the next record.
 */
public class XDReader {
	private final ArrayList<String[]> records = new ArrayList<String[]>();
	private int record = 0;
	private int field = 0;

	/** Returns null when the asset is missing. */
	public static XDReader create(String assetPath) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					RaceActivity.getInstance().getAssets().open(assetPath), StandardCharsets.UTF_8));
			XDReader xd = new XDReader();
			try {
				String line;
				while ((line = in.readLine()) != null) {
					if (line.trim().length() == 0 || line.startsWith("#"))
						continue;
					xd.records.add(line.split("\t", -1));
				}
			} finally {
				in.close();
			}
			return xd;
		} catch (IOException e) {
			Debug.loge("XDReader", "missing " + assetPath);
			return null;
		}
	}

	public int getRecordCount() {
		return records.size();
	}

	public String readString() {
		while (field >= records.get(record).length) {
			record++;
			field = 0;
		}
		return records.get(record)[field++].trim();
	}

	public int readInt() {
		return Integer.parseInt(readString());
	}

	public long readLong() {
		return Long.parseLong(readString());
	}

	public float readFloat() {
		return Float.parseFloat(readString());
	}
}
