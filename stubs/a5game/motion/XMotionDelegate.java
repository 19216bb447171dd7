// Stand-in for the a5game 2D engine, written for this project (not the original).
package a5game.motion;

public interface XMotionDelegate {
	void onMotionFinish(XMotion motion, XMotionNode target);
}
