package com.raldador.race.data;

/**
 * One frame of a HUD atlas: the source rectangle in the atlas, a default screen position
 * (destX, destY) and the advance used when the frame is a font glyph.
 */
public class BlitData {
	public int sourceX, sourceY, sourceWidth, sourceHeight;
	public int destX, destY;
	public int xadvance;

	public BlitData() {
	}

	public BlitData(BlitData o) {
		sourceX = o.sourceX;
		sourceY = o.sourceY;
		sourceWidth = o.sourceWidth;
		sourceHeight = o.sourceHeight;
		destX = o.destX;
		destY = o.destY;
		xadvance = o.xadvance;
	}
}
