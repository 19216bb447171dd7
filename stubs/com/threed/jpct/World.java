// Stand-in for the jPCT-AE 3D engine (not the original): holds objects, renders nothing.
package com.threed.jpct;

import java.util.ArrayList;

public class World implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private final ArrayList<Object3D> objects = new ArrayList<Object3D>();

	public int addObject(Object3D obj) {
		objects.add(obj);
		return objects.size() - 1;
	}
}
