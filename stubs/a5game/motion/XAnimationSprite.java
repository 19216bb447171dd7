// Stand-in for the a5game 2D engine, written for this project (not the original).
package a5game.motion;

import a5game.lucidanimation.AnimationElement;

/** Animation node: shows its first texture (no .am parsing); its element keeps a notional timeline. */
public class XAnimationSprite extends XSprite {
	private final AnimationElement element;
	private XAnimationSpriteDelegate delegate;

	public XAnimationSprite(String am, String[] textures) {
		element = new AnimationElement(am, textures);
		setTexture(textures != null && textures.length > 0 ? textures[0] : "");
	}

	public XAnimationSprite(String am, String texture) {
		this(am, new String[] {texture});
	}

	public AnimationElement getAnimationElement() {
		return element;
	}

	/** Advances one frame (1/30 s). */
	public void cycle() {
		cycle(1 / 30f);
	}

	public void cycle(float dt) {
		if (element.advance(dt) && delegate != null) {
			delegate.onAnimationFinish(this);
		}
	}

	public void setDelegate(XAnimationSpriteDelegate d) {
		delegate = d;
	}
}
