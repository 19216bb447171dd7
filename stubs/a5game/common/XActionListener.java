// Stand-in for the a5game 2D engine, written for this project (not the original).
package a5game.common;

public interface XActionListener {
	void actionPerformed(XActionEvent e);
}
