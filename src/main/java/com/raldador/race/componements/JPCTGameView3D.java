package com.raldador.race.componements;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.raldador.race.data.GameConfig;
import com.raldador.tar2.data.LevelInfo;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;

import java.util.ArrayList;
import java.util.Random;

/**
 * The race on a looped track of level.track_length metres: the jPCT World with the player's car
 * (index 0) and the opponents, who start ahead on the grid. Cars stand until startRace(). Ranks
 * follow the distance driven; a lap race ends when the player completes level.laps laps, the gold
 * race (type 5) when its countdown calls onTimeUp(). An item box lies halfway round each lap.
 */
public class JPCTGameView3D {
	public static final int GRID_GAP = 12;
	public static final int ITEM_COUNT = 19;
	private final World world = new World();
	private final LevelInfo level;
	private final ArrayList<CarModelGame> cars = new ArrayList<CarModelGame>();
	private final CarModelGame player;
	private final Random random = new Random();
	private final Paint paint = new Paint();
	private boolean started = false, finished = false;
	private float raceTime = 0;
	private int rightItem = -1, pickedItem = -1, nextBoxLap = 0;

	public JPCTGameView3D(LevelInfo level, int carId, int mainDriver) {
		this.level = level;
		int carCount = GameConfig.instance().carTypes.size();
		player = new CarModelGame(world, carId, mainDriver, level.track_length);
		cars.add(player);
		for (int i = 0; i < level.opponents; i++) {
			CarModelGame c = new CarModelGame(world, (carId + 1 + i) % carCount,
					(mainDriver + 1 + i) % 10, level.track_length);
			c.distance = GRID_GAP * (i + 1);
			c.lane = i % 3;
			c.topFactor = 0.8f + 0.05f * i;
			cars.add(c);
		}
		rank();
	}

	public CarModelGame getPlayer() {
		return player;
	}

	public ArrayList<CarModelGame> getCars() {
		return cars;
	}

	public void startRace() {
		started = true;
	}

	public boolean isStarted() {
		return started;
	}

	public void onTimeUp() {
		finished = true;
	}

	public boolean isFinished() {
		return finished;
	}

	/** Seconds since the start. */
	public float getRaceTime() {
		return raceTime;
	}

	/** Milliseconds since the start, at least 1 once started (0 would read as "no cooldown"). */
	public long getRaceMs() {
		return started ? Math.max(1, (long) (raceTime * 1000)) : 0;
	}

	/** Gold collected: one coin per 10 m in the gold race, none otherwise. */
	public int getGold() {
		return level.level_type == 5 ? (int) (player.distance / 10) : 0;
	}

	public float getLapFraction(CarModelGame c) {
		return (c.distance % level.track_length) / level.track_length;
	}

	public void update(float dt) {
		if (!started || finished)
			return;
		raceTime += dt;
		for (CarModelGame c : cars) {
			c.drive(dt);
		}
		rank();
		float lap = player.distance / level.track_length;
		if (lap - (int) lap >= 0.5f && (int) lap >= nextBoxLap) {
			nextBoxLap = (int) lap + 1;
			if (rightItem < 0)
				pickedItem = rightItem = random.nextInt(ITEM_COUNT);
		}
		if (level.level_type != 5 && player.getRound() >= level.laps)
			finished = true;
	}

	private void rank() {
		for (CarModelGame c : cars) {
			int r = 1;
			for (CarModelGame o : cars) {
				if (o.distance > c.distance)
					r++;
			}
			c.setRank(r);
		}
	}

	/** The item picked up since the last call, or -1. */
	public int takePickedItem() {
		int i = pickedItem;
		pickedItem = -1;
		return i;
	}

	/** Uses up the right-hand item; returns it, or -1 when none is held. */
	public int useRightItem() {
		int i = rightItem;
		rightItem = -1;
		return i;
	}

	/** Slows the nearest opponent ahead (or, when leading, the nearest behind); returns it or null. */
	public CarModelGame hitOpponent(float seconds) {
		CarModelGame t = null;
		for (CarModelGame c : cars) {
			if (c != player && c.distance >= player.distance
					&& (t == null || c.distance < t.distance))
				t = c;
		}
		if (t == null)
			t = getCarBehind();
		if (t != null)
			t.slow(seconds);
		return t;
	}

	/** The nearest opponent behind the player, or null. */
	public CarModelGame getCarBehind() {
		CarModelGame b = null;
		for (CarModelGame c : cars) {
			if (c != player && c.distance < player.distance
					&& (b == null || c.distance > b.distance))
				b = c;
		}
		return b;
	}

	/** The World draws nothing here, so the view shows a flat road with the cars near the player. */
	public void render(FrameBuffer fb) {
		fb.clear(0xff3c4a3c);
		Canvas c = fb.getCanvas();
		paint.setColor(0xff555555);
		c.drawRect(127, 0, 727, 480, paint);
		paint.setColor(0xffdddddd);
		c.drawRect(325, 0, 329, 480, paint);
		c.drawRect(525, 0, 529, 480, paint);
		for (int i = cars.size() - 1; i >= 0; i--) {
			CarModelGame car = cars.get(i);
			float d = car.distance - player.distance;
			if (d < -10 || d > 60)
				continue;
			int y = (int) (400 - d * 6), x = 227 + car.lane * 200;
			paint.setColor(car == player ? 0xffd03030 : 0xff3060d0);
			c.drawRect(x - 40, y - 30, x + 40, y + 30, paint);
		}
	}
}
