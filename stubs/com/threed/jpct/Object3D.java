// Stand-in for the jPCT-AE 3D engine (not the original): an object with a transform, children, texture name and visibility; no mesh is drawn.
package com.threed.jpct;

import java.util.ArrayList;

public class Object3D implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private final SimpleVector translation = new SimpleVector();
	private float rotationX = 0;
	private final ArrayList<Object3D> children = new ArrayList<Object3D>();
	private Object3D parent = null;
	private boolean visible = true;
	private boolean culling = true;
	private boolean built = false;
	private String texture = null;
	private String name = "object";

	public Object3D(String name) {
		this.name = name;
	}

	/** Copies transform, texture and flags; never calls the overridable setVisibility. */
	public Object3D(Object3D obj) {
		translation.set(obj.translation);
		rotationX = obj.rotationX;
		visible = obj.visible;
		culling = obj.culling;
		texture = obj.texture;
		name = obj.name;
	}

	public static Object3D createDummyObj() {
		return new Object3D("dummy");
	}

	public Object3D cloneObject() {
		return new Object3D(this);
	}

	public String getName() {
		return name;
	}

	public void addChild(Object3D child) {
		if (!children.contains(child)) {
			children.add(child);
			child.parent = this;
		}
	}

	public Object3D[] getChildren() {
		return children.toArray(new Object3D[0]);
	}

	public Object3D getParent() {
		return parent;
	}

	public void setTexture(String name) {
		texture = name;
	}

	public String getTexture() {
		return texture;
	}

	public void setCulling(boolean b) {
		culling = b;
	}

	public boolean getCulling() {
		return culling;
	}

	public void build() {
		built = true;
	}

	public boolean isBuilt() {
		return built;
	}

	public void setVisibility(boolean b) {
		visible = b;
	}

	public boolean getVisibility() {
		return visible;
	}

	public void rotateX(float rad) {
		rotationX += rad;
	}

	public float getRotationX() {
		return rotationX;
	}

	public void translate(float x, float y, float z) {
		translation.x += x;
		translation.y += y;
		translation.z += z;
	}

	public void translate(SimpleVector v) {
		translate(v.x, v.y, v.z);
	}

	public void clearTranslation() {
		translation.x = translation.y = translation.z = 0;
	}

	public SimpleVector getTranslation() {
		return new SimpleVector(translation);
	}

	/** Translation including the parents' translations. */
	public SimpleVector getTransformedCenter() {
		SimpleVector v = getTranslation();
		for (Object3D p = parent; p != null; p = p.parent) {
			v.x += p.translation.x;
			v.y += p.translation.y;
			v.z += p.translation.z;
		}
		return v;
	}
}
