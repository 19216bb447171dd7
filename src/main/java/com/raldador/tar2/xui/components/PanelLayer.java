package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XLabel;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

/**
 * The smallest form of a modal layer: a dimmed backdrop, a placeholder panel showing the layer's
 * name, and a close button. close() tells the listener (null allowed) and removes the layer.
 * Subclasses add their buttons in init() and handle them in onButton().
 */
public class PanelLayer extends ComponentBase implements XActionListener {
	
	protected XActionListener listener = null;
	protected XButtonGroup buttons = new XButtonGroup();
	protected XSprite panel = null;
	protected XButton btn_close = null;
	private String name;
	private String image;
	
	public PanelLayer(XActionListener listener, String name) {
		this(listener, name, "img/common/panel.png");
	}
	
	/** A layer whose panel shows image. */
	protected PanelLayer(XActionListener listener, String name, String image) {
		this.listener = listener;
		this.name = name;
		this.image = image;
	}
	
	@Override
	public void init() {
		super.init();
		ScreenManager sm = ScreenManager.sharedScreenManager();
		XColorRect rect = new XColorRect(0, 0, (int) sm.getWidth(), (int) sm.getHeight(), 0xff000000);
		addChild(rect);
		rect.setAlpha(0.6f);
		rect.setVisible(!Debug.LOW_DEVICES);
		
		panel = new XSprite(image);
		panel.setPos(sm.getCenterX(), sm.getCenterY());
		addChild(panel);
		addLabel(name, 24, 0, -panel.getHeight() / 2 + 24);
		
		btn_close = XButton.createImgsButton(ResDefine.MineMessageView.CLOSE);
		btn_close.setPos(panel.getWidth() / 2 - btn_close.getWidth() * 0.75f, -panel.getHeight() / 2 - btn_close.getHeight() / 4);
		addButton(btn_close, panel);
	}
	
	/** A green button with a text of the given size, centred at (x,y) in its parent. */
	public static XButton textButton(String text, int size, float x, float y) {
		XButton b = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BUTTON_LVSE);
		b.setPos(x - b.getWidth() / 2, y - b.getHeight() / 2);
		XLabel l = new XLabel(text, size);
		l.setPos(b.getWidth() / 2 - l.getWidth() / 2, b.getHeight() / 2 - l.getHeight() / 2);
		b.addChild(l);
		return b;
	}
	
	/** A green button with a text, centred at (x,y) from the panel's centre. */
	protected XButton addButton(String text, float x, float y) {
		XButton b = textButton(text, 18, x, y);
		addButton(b, panel);
		return b;
	}
	
	protected void addButton(XButton b, XNode to) {
		b.setActionListener(this);
		buttons.addButton(b);
		to.addChild(b);
		b.setUpTouchRage();
	}
	
	/** A white text centred at (x,y) from the panel's centre. */
	protected XLabel addLabel(String text, int size, float x, float y) {
		XLabel l = new XLabel(text, size);
		l.setColor(0xffffff);
		l.setPos(x - l.getWidth() / 2, y - l.getHeight() / 2);
		panel.addChild(l);
		return l;
	}
	
	@Override
	public void actionPerformed(XActionEvent e) {
		if (e.getSource() == btn_close) {
			close();
		} else {
			onButton(e.getSource());
		}
	}
	
	protected void onButton(Object source) {
	}
	
	@Override
	public void cycle(float dt) {
		buttons.cycle();
	}
	
	/** Modal: every event stops here. */
	@Override
	public boolean handleEvent(XMotionEvent event) {
		buttons.handleEvent(event);
		return true;
	}
	
	@Override
	public void close() {
		if (listener != null) {
			listener.actionPerformed(null);
		}
		removeFromParent();
	}
}
