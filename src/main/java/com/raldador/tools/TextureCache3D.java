package com.raldador.tools;

import a5game.common.XTextureCache;

import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

/**
 * HUD textures by asset path: loaded once through the engine's bitmap cache and registered with
 * the TextureManager.
 */
public class TextureCache3D {
	public static Texture getTexture(String name) {
		TextureManager tm = TextureManager.getInstance();
		if (!tm.containsTexture(name))
			tm.addTexture(name, new Texture(XTextureCache.getInstance().getBitmap(name)));
		return tm.getTexture(name);
	}

	public static void removeTexture(String name) {
		TextureManager.getInstance().removeTexture(name);
		XTextureCache.getInstance().removeTexture(name);
	}
}
