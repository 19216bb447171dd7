/*
 * Reads one skill from an XDReader record in id, name, value order. copy() returns a separate
 * instance with the same field values.
 */
package com.raldador.tar2.role;

import com.raldador.tools.XDReader;

/** A driver skill (record: id, name, value). */
public class RoleSkill {
	public int id;
	public String name;
	public int value;

	private RoleSkill() {
	}

	public RoleSkill(XDReader xd) {
		id = xd.readInt();
		name = xd.readString();
		value = xd.readInt();
	}

	public RoleSkill copy() {
		RoleSkill s = new RoleSkill();
		s.id = id;
		s.name = name;
		s.value = value;
		return s;
	}
}
