// Stand-in for the a5game 2D engine, written for this project (not the original).
package a5game.motion;

public interface XAnimationSpriteDelegate {
	void onAnimationFinish(XAnimationSprite s);
}
