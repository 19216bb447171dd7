package com.raldador.race.data;

import com.raldador.tools.XDReader;

import java.util.HashMap;

/**
 * Frames of the HUD atlases by name, read once from data/hud_frames.xd (name, atlas, x, y, w, h,
 * destX, destY). get() hands out a copy, so a caller may change xadvance for its own font.
 */
public class BlitDataCache {
	public static final String FILE = "data/hud_frames.xd";
	private static HashMap<String, BlitData> frames = null;

	public static void load() {
		frames = new HashMap<String, BlitData>();
		XDReader xd = XDReader.create(FILE);
		if (xd == null)
			return;
		for (int i = xd.getRecordCount(); i > 0; i--) {
			String name = xd.readString();
			BlitData b = new BlitData();
			b.texture = xd.readString();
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
		if (frames == null)
			load();
		BlitData b = frames.get(imageName);
		return b == null ? new BlitData() : new BlitData(b);
	}
}
