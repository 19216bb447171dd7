// Stand-in for the jPCT-AE 3D engine (not the original): placeholder shapes (objects without a mesh).
package com.threed.jpct;

public class Primitives {
	public static Object3D getBox(float scale, float scaleHeight) {
		return new Object3D();
	}

	public static Object3D getCylinder(float scale) {
		return new Object3D();
	}
}
