package com.raldador.race.componements;

import com.raldador.race.data.CarInfo;
import com.raldador.race.data.GameConfig;
import com.threed.jpct.World;

/**
 * A car in the race: it drives along the looped track (no physics), its speed easing toward its
 * top speed, which a skill boost raises and an item hit lowers for a while.
 */
public class CarModelGame extends CarModelBase {
	private static final long serialVersionUID = 1L;
	public static final float BOOST = 1.3f, SLOW = 0.5f;
	private static final float WHEEL_RADIUS = 0.3f;

	/** km per second (x3600 gives km/h). */
	public float speed = 0;
	public CarInfo info;
	/** Metres driven since the start. */
	public float distance = 0;
	/** 0 left, 1 middle, 2 right. */
	public int lane = 1;
	/** The driver (role id), for icons and the hit banner. */
	public int roleId;
	/** Share of the car's own top speed this driver reaches. */
	float topFactor = 1;
	float boostTime = 0, slowTime = 0;
	private int rank = 1;
	private int lapLength = 1;

	public CarModelGame(World world, int carId, int roleId, int lapLength) {
		super(world, carId);
		info = GameConfig.instance().getCarInfo(carId);
		this.roleId = roleId;
		this.lapLength = Math.max(1, lapLength);
	}

	/** No car is destroyed in this race. */
	public boolean isDeath() {
		return false;
	}

	public int getRank() {
		return rank;
	}

	void setRank(int r) {
		rank = r;
	}

	/** Completed laps. */
	public int getRound() {
		return (int) (distance / lapLength);
	}

	public float getTopSpeed() {
		return info.maxSpeed / 3600f * topFactor * (boostTime > 0 ? BOOST : 1)
				* (slowTime > 0 ? SLOW : 1);
	}

	public void boost(float seconds) {
		boostTime = seconds;
	}

	public void slow(float seconds) {
		slowTime = seconds;
	}

	public void steer(int dir) {
		lane = Math.max(0, Math.min(2, lane + dir));
	}

	void drive(float dt) {
		speed += (getTopSpeed() - speed) * Math.min(1, dt * 0.8f);
		float metres = speed * 1000 * dt;
		distance += metres;
		updateWheelsRunning(metres / WHEEL_RADIUS);
		boostTime -= dt;
		slowTime -= dt;
		clearTranslation();
		translate((lane - 1) * 3, 0, distance % lapLength);
		update(dt);
	}
}
