package com.raldador.race.componements;

import com.raldador.race.data.BlitData;
import com.raldador.race.data.BlitDataCache;
import com.raldador.tools.TextureCache3D;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;

/**
 * One atlas frame. Scale is about the frame's centre and a negative scale mirrors it in its own
 * box; the clip percentages draw only the left or top part of the frame.
 */
public class SAnimSprite extends SAnimComponent {
	private BlitData blit;
	private final Texture tex;
	private float scaleX = 1, scaleY = 1, clipW = 1, clipH = 1;
	private int tint = 0, trans = -1;
	private Anim anim = null;

	public SAnimSprite(BlitData blit, Texture tex) {
		super(0, 0);
		this.blit = blit;
		this.tex = tex;
	}

	public SAnimSprite(String blitName, String textureName) {
		this(BlitDataCache.get(blitName), TextureCache3D.getTexture(textureName));
	}

	public int getSrcWidth() {
		return blit.sourceWidth;
	}

	public int getSrcHeight() {
		return blit.sourceHeight;
	}

	public void setBlitData(BlitData b) {
		blit = b;
	}

	public void setScale(float s) {
		scaleX = scaleY = s;
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public void setScaleY(float s) {
		scaleY = s;
	}

	/** Draws the frame as a shadow of colour (r,g,b), a (0..255) adding to its half opacity. */
	public void setColor(int r, int g, int b, int a) {
		tint = 0xff000000 | (r << 16) | (g << 8) | b;
		trans = 128 + a / 2;
	}

	public void setClipPercentageW(float p) {
		clipW = p;
	}

	public void setClipPercentageH(float p) {
		clipH = p;
	}

	public Anim startAnimation(boolean hideAtEnd) {
		anim = new Anim(hideAtEnd);
		return anim;
	}

	@Override
	public boolean update(float dt) {
		if (anim != null)
			anim.step(dt);
		return super.update(dt);
	}

	@Override
	protected void draw(FrameBuffer fb, int ox, int oy) {
		int cw = (int) (blit.sourceWidth * clipW), ch = (int) (blit.sourceHeight * clipH);
		if (!visible || cw <= 0 || ch <= 0)
			return;
		float sx = Math.abs(scaleX), sy = Math.abs(scaleY);
		int dx = ox + x + Math.round(blit.sourceWidth * (1 - sx) / 2);
		int dy = oy + y + Math.round(blit.sourceHeight * (1 - sy) / 2);
		fb.blit(tex, blit.sourceX, blit.sourceY, dx, dy, cw, ch,
				Math.round(cw * scaleX), Math.round(ch * scaleY), trans, false, tint);
	}

	/** A move of the sprite from one point to another, optionally hiding it at the end. */
	public class Anim {
		private final boolean hideAtEnd;
		private SimpleVector from, to;
		private float time = 0, duration = -1;

		Anim(boolean hideAtEnd) {
			this.hideAtEnd = hideAtEnd;
		}

		public void move(SimpleVector from, SimpleVector to, float seconds, int ease, int flags) {
			this.from = from;
			this.to = to;
			duration = seconds;
		}

		void step(float dt) {
			if (duration < 0)
				return;
			time += dt;
			float k = duration <= 0 ? 1 : Math.min(1, time / duration);
			setPos((int) (from.x + (to.x - from.x) * k), (int) (from.y + (to.y - from.y) * k));
			if (k >= 1) {
				duration = -1;
				if (hideAtEnd)
					setVisible(false);
			}
		}
	}
}
