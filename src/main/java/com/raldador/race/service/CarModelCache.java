/*
 * Builds the placeholder parts of a car (a box body, three cylinders for the wheels and two dummy
 * objects) the first time that car id is asked for. It keeps them in one shared instance, so later
 * requests get the same map.
 */
package com.raldador.race.service;

import com.raldador.tar2.data.ResDefine;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;

import java.util.HashMap;

/**
 * Template parts of each car under the keys CarModelBase reads. The parts are placeholder shapes;
 * callers clone them.
 */
public class CarModelCache {
	private static final CarModelCache instance = new CarModelCache();
	private final HashMap<Integer, HashMap<String, Object3D>> models = new HashMap<Integer, HashMap<String, Object3D>>();

	public static CarModelCache instance() {
		return instance;
	}

	public HashMap<String, Object3D> getCarModel(int carId) {
		HashMap<String, Object3D> parts = models.get(carId);
		// Only the first request for an id builds the map. After that the same map object comes
		// back, so any change a caller makes to it stays for every later caller.
		if (parts == null) {
			parts = new HashMap<String, Object3D>();
			parts.put(ResDefine.GameModel.CAR_BODY + carId, Primitives.getBox(1f, 0.4f));
			parts.put(ResDefine.GameModel.CAR_FRONT_WHEEL + "l" + carId, Primitives.getCylinder(0.3f));
			parts.put(ResDefine.GameModel.CAR_FRONT_WHEEL + "r" + carId, Primitives.getCylinder(0.3f));
			parts.put(ResDefine.GameModel.CAR_BACK_WHEEL + carId, Primitives.getCylinder(0.3f));
			parts.put("lo_l" + carId, Object3D.createDummyObj());
			parts.put("lo_r" + carId, Object3D.createDummyObj());
			models.put(carId, parts);
		}
		return parts;
	}
}
