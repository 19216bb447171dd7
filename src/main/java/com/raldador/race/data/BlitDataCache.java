package com.raldador.race.data;

import com.raldador.tools.XDReader;

import java.util.HashMap;

/**
 * Frames of the HUD atlases by name, read by load() at start from data/hud_frames.xd (name,
 * atlas, x, y, w, h, destX, destY). get() hands out a copy, so a caller may change xadvance for
 * its own font.
 */
public class BlitDataCache {
	private static final String FILE = "data/hud_frames.xd";
	private static final HashMap<String, BlitData> frames = new HashMap<String, BlitData>();

	public static void load() {
		frames.clear();
		XDReader xd = XDReader.create(FILE);
		if (xd == null)
			return;
		for (int i = xd.getRecordCount(); i > 0; i--) {
			String name = xd.readString();
			BlitData b = new BlitData();
			xd.readString(); // the atlas: each caller names its texture
			b.sourceX = xd.readInt();
			b.sourceY = xd.readInt();
			b.sourceWidth = xd.readInt();
			b.sourceHeight = xd.readInt();
			b.destX = xd.readInt();
			b.destY = xd.readInt();
			b.xadvance = b.sourceWidth;
			frames.put(name, b);
		}
	}

	/** A copy of the named frame; an empty frame when the name is unknown. */
	public static BlitData get(String imageName) {
		BlitData b = frames.get(imageName);
		return b == null ? new BlitData() : new BlitData(b);
	}
}
