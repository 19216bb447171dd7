package com.raldador.race.componements;

import android.util.SparseArray;

import com.raldador.race.data.BlitData;
import com.raldador.race.data.BlitDataCache;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;

/**
 * Bitmap-font text. The font (shared by labels) maps char codes to frames. Mode 202 centres the
 * text on x, other modes start it at x; pct is the scale in percent. Characters missing from the
 * font leave a half-glyph gap.
 */
public class SAnimLabel extends SAnimComponent {
	private final SparseArray<BlitData> font;
	private final Texture tex;
	private final int mode;
	private final float scale;
	private String text;
	private int deltaY = 0;

	public SAnimLabel(String text, int x, int y, int mode, Texture tex,
			SparseArray<BlitData> font, int pct) {
		super(x, y);
		this.text = text;
		this.mode = mode;
		this.tex = tex;
		this.scale = pct / 100f;
		this.font = font;
	}

	/** The frames prefix0.png .. prefix9.png as a digit font with the given advance. */
	public static SparseArray<BlitData> digitFont(String prefix, int advance) {
		SparseArray<BlitData> font = new SparseArray<BlitData>();
		for (int i = 0; i < 10; i++) {
			BlitData b = BlitDataCache.get(prefix + i + ".png");
			b.xadvance = advance;
			font.append(48 + i, b);
		}
		return font;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	/** Vertical offset of the glyphs from the label's y. */
	public void setDeltaY(int dy) {
		deltaY = dy;
	}

	private int advance(char c) {
		BlitData g = font.get(c);
		int gap = font.size() > 0 ? font.valueAt(0).xadvance / 2 : 0;
		return Math.round((g == null ? gap : g.xadvance) * scale);
	}

	@Override
	protected void draw(FrameBuffer fb, int ox, int oy) {
		if (!visible || text == null)
			return;
		int cx = ox + x;
		if (mode == 202) {
			int w = 0;
			for (int i = 0; i < text.length(); i++) {
				w += advance(text.charAt(i));
			}
			cx -= w / 2;
		}
		for (int i = 0; i < text.length(); i++) {
			BlitData g = font.get(text.charAt(i));
			if (g != null) {
				fb.blit(tex, g.sourceX, g.sourceY, cx, oy + y + deltaY,
						g.sourceWidth, g.sourceHeight, Math.round(g.sourceWidth * scale),
						Math.round(g.sourceHeight * scale), -1, false);
			}
			cx += advance(text.charAt(i));
		}
	}
}
