// Stand-in for the jPCT-AE 3D engine (not the original): textures by name.
package com.threed.jpct;

import java.util.HashMap;

public class TextureManager {
	private static final TextureManager instance = new TextureManager();
	private final HashMap<String, Texture> textures = new HashMap<String, Texture>();

	public static TextureManager getInstance() {
		return instance;
	}

	/**
	 * A duplicate name silently replaces the texture here; jPCT reports an error instead.
	 */
	public void addTexture(String name, Texture t) {
		textures.put(name, t);
	}

	public boolean containsTexture(String name) {
		return textures.containsKey(name);
	}

	public Texture getTexture(String name) {
		return textures.get(name);
	}

	public void removeTexture(String name) {
		textures.remove(name);
	}
}
