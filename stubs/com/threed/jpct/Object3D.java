// Stand-in for the jPCT-AE 3D engine (not the original): an object with a translation; no mesh is drawn, so texture, culling, visibility, rotation and children have no effect.
package com.threed.jpct;

public class Object3D implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private final SimpleVector translation = new SimpleVector();

	Object3D() {
	}

	/** Copies the translation. */
	public Object3D(Object3D obj) {
		translation.set(obj.translation);
	}

	public static Object3D createDummyObj() {
		return new Object3D();
	}

	public Object3D cloneObject() {
		return new Object3D(this);
	}

	public void addChild(Object3D child) {
	}

	public void setTexture(String name) {
	}

	public void setCulling(boolean b) {
	}

	public void build() {
	}

	public void setVisibility(boolean b) {
	}

	public void rotateX(float rad) {
	}

	public void translate(float x, float y, float z) {
		translation.x += x;
		translation.y += y;
		translation.z += z;
	}

	public void clearTranslation() {
		translation.x = translation.y = translation.z = 0;
	}

	public SimpleVector getTranslation() {
		return new SimpleVector(translation);
	}
}
