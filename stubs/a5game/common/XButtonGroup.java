// Stand-in for the a5game 2D engine, written for this project (not the original).
package a5game.common;

import java.util.ArrayList;

public class XButtonGroup {
	private final ArrayList<XButton> buttons = new ArrayList<XButton>();

	public XButtonGroup() {
	}

	public void addButton(XButton b) {
		if (b != null) {
			buttons.add(b);
		}
	}

	/** Offers the event to the buttons in order; true once one consumed it. */
	public boolean handleEvent(XMotionEvent e) {
		for (XButton b : buttons.toArray(new XButton[0])) {
			if (b.handleEvent(e)) {
				return true;
			}
		}
		return false;
	}

	/** Per-frame upkeep (nothing to do here). */
	public void cycle() {
	}
}
