/*
 * Shows every role as a cell in a two-column grid that the player drags vertically and that then
 * eases back into range. handleEvent moves all cells by each drag delta and calls checkLine on
 * release. cycle, run each frame, then spends that distance over 0.5 s. A selection id given to
 * actionPerformed or beclick is pushed to every cell through setState.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.motion.XNode;

import android.graphics.Rect;

import com.raldador.tar2.role.Role;
import com.raldador.tar2.role.RoleManager;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 换车备选车
 */
public class HomeChangeRoleBox extends XNode implements XActionListener {
	private XActionListener listener;

	/**
	 * One cell is built per entry, and its index doubles as the role id.
	 */
	Vector<Role> roleinfo = RoleManager.instance().roles;
	ArrayList<HomeChangeRoleCell> cell_list = new ArrayList<HomeChangeRoleCell>();

	/**
	 * Stays -1 until actionPerformed receives a non-negative id.
	 */
	private int i_current = -1;
	private int roleId = -1;

	private boolean b_move = false;
	private float start_y = 0;
	private float now_y = 0;
	/**
	 * f_time is the remaining snap-back time, f_v its speed per second and f_s the distance still
	 * to move.
	 */
	private float f_time = 0;
	private float f_v = 0;
	private float f_s = 0;
	private float bottom_line = 0;

	public HomeChangeRoleBox(XActionListener listener, int roleId) {
		this.listener = listener;
		this.roleId = roleId;

		init();
	}

	@Override
	public void actionPerformed(XActionEvent e) {
		// Negative ids are neither stored nor forwarded.
		if (e.getId() >= 0) {
			for (HomeChangeRoleCell item : cell_list) {
				item.setState(e.getId());
				i_current = e.getId();
			}
			if (listener != null) {
				listener.actionPerformed(new XActionEvent(e.getId()));
			}
		}
	}

	public void beclick(int selected) {
		for (HomeChangeRoleCell item : cell_list) {
			item.setState(selected);
		}
	}

	/**
	 * Starts a 0.5 s snap-back. If the last row is above bottom_line, the bottom correction
	 * replaces the top one; inside the range nothing moves.
	 */
	public void checkLine() {
		f_time = 0.5f;
		f_s = 0;
		if (cell_list.get(0).getPosY() > 0) {
			f_s = -(cell_list.get(0).getPosY());
		}
		if (cell_list.get(cell_list.size() - 1).getPosY() < bottom_line) {
			f_s = -(cell_list.get(cell_list.size() - 1).getPosY()) + bottom_line;
		}
		// Example: last cell at y=200 gives f_s=50 and f_v=100 per second; if both ends are in
		// range, both stay 0.
		f_v = f_s / f_time;
	}

	public void cycle(float dt) {
		if (f_time > 0) {
			f_time -= dt;
			float s = f_v * dt;
			// The last step moves only the remainder, so cells stop exactly on target.
			if (Math.abs(f_s) <= Math.abs(s)) {
				s = f_s;
				f_time = 0;
			}
			for (HomeChangeRoleCell item : cell_list) {
				item.setPos(item.getPosX(), item.getPosY() + s);
				// Touch areas are updated here, not while dragging; a release with nothing to
				// correct still runs one zero step that refreshes them.
				item.setuptouchRage();
			}
			f_s -= s;
		}
		for (HomeChangeRoleCell item : cell_list) {
			item.freshLockShow();
		}
	}

	public void firstShow() {
		for (HomeChangeRoleCell item : cell_list) {
			item.setState(RoleManager.instance().getMainDriver());
		}
		// Index 8 starts row 4 at y=316, so the list is scrolled until the last row sits at y=250.
		if (RoleManager.instance().getMainDriver() > 7) {
			f_time = 0.5f;
			f_s = -(cell_list.get(cell_list.size() - 1).getPosY()) + 250;
			f_v = f_s / f_time;
		}
	}

	public void fresh() {
		for (HomeChangeRoleCell item : cell_list) {
			item.setuptouchRage();
		}
	}

	public ArrayList<HomeChangeRoleCell> getArry() {
		return cell_list;
	}

	public boolean handleEvent(XMotionEvent e) {
		// Events with any other id count as handled without processing.
		if (e.getID() == 0) {
			// 触摸测试，屏蔽底下
			for (HomeChangeRoleCell item : cell_list) {
				item.handleEvent(e);
			}
			if (e.getAction() == 0) {
				// Resetting f_time stops a running snap-back when a new drag starts.
				if (XTool.isPointInRect(e.getX(), e.getY(), 0, 100, 162, 410)) {
					b_move = true;
					start_y = e.getY();
					f_time = 0;
					return true;
				} else {
					return false;
				}
			} else if (e.getAction() == 2 && b_move) {
				now_y = e.getY();
				// Cells move by the change since the previous event, which then becomes the new
				// start.
				float y = now_y - start_y;
				for (HomeChangeRoleCell item : cell_list) {
					item.setPos(item.getPosX(), item.getPosY() + y);
				}
				start_y = now_y;
				return true;
			} else if (e.getAction() == 1 && b_move) {
				b_move = false;
				checkLine();
				return true;
			}
			return false;
		}
		return true;
	}

	@Override
	public void init() {
		super.init();
		setClipRect(new Rect(0, 0, 162, 322));
		int size = roleinfo.size();

		for (int i = 0; i < size; i++) {
			HomeChangeRoleCell cell = new HomeChangeRoleCell(i, listener);
			// Pitch is 80 px across and 79 px down; role 5 goes to (80, 158).
			cell.setPos((75 + 5) * (i % 2), (74 + 5) * (i / 2));
			cell_list.add(cell);
			addChild(cell);
		}
		firstShow();
		bottom_line = 250;
	}

	/**
	 * Getter
	 * 
	 * @return the currently selected role id
	 */
	public int getCurrent() {
		return i_current;
	}
}
