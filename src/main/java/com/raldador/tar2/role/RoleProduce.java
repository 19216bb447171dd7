package com.raldador.tar2.role;

import com.raldador.tools.XDReader;

/** A driver's treasure hunt (record: roleId, durationMs, itemId, count). */
public class RoleProduce {
	public int roleId;
	public long duration;
	public int itemId;
	public int count;

	public RoleProduce(XDReader xd) {
		roleId = xd.readInt();
		duration = xd.readLong();
		itemId = xd.readInt();
		count = xd.readInt();
	}

	/** Ms until the running hunt ends; the whole duration when none runs; <= 0 when finished. */
	public long leftTime() {
		long start = RoleData.instance().getXunbaoStart(roleId);
		if (start <= 0)
			return duration;
		return start + duration - System.currentTimeMillis();
	}
}
