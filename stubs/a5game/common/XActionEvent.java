// Stand-in for the a5game 2D engine, written for this project (not the original).
package a5game.common;

public class XActionEvent {
	private final Object source;
	private final int id;

	/** An event carrying only an id; its source is the event itself, so it matches no button. */
	public XActionEvent(int id) {
		this.source = this;
		this.id = id;
	}

	/** An event from source (e.g. a button); its id is -1. */
	public XActionEvent(Object source) {
		this.source = source;
		this.id = -1;
	}

	public Object getSource() {
		return source;
	}

	public int getId() {
		return id;
	}
}
