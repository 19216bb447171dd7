package com.raldador.race.data;

import java.util.ArrayList;
import java.util.List;

import com.raldador.tar2.data.LevelInfo;
import com.raldador.tools.XDReader;

/** Car and level tables (data/cars.xd, data/levels.xd). */
public class GameConfig {
	private static GameConfig instance = null;

	public static GameConfig instance() {
		if (instance == null)
			instance = new GameConfig();
		return instance;
	}

	/** Level id of the gold race (level_type 5). */
	public static final int GOLD_RACE_LEVEL = 100;

	/** Cars by id. */
	public List<CarInfo> carTypes = new ArrayList<CarInfo>();
	/** Levels in file order: story levels by id, then the gold race and the Olympic levels. */
	public List<LevelInfo> levels = new ArrayList<LevelInfo>();

	public void load() {
		carTypes.clear();
		levels.clear();
		XDReader xd = XDReader.create("data/cars.xd");
		if (xd != null) {
			int count = xd.getRecordCount();
			for (int i = 0; i < count; i++)
				carTypes.add(new CarInfo(xd));
		}
		xd = XDReader.create("data/levels.xd");
		if (xd != null) {
			int count = xd.getRecordCount();
			for (int i = 0; i < count; i++)
				levels.add(new LevelInfo(xd));
		}
	}

	public CarInfo getCarInfo(int carId) {
		return carTypes.get(carId);
	}

	/** Number of story levels (ids 0..n-1). */
	public int getLevelCount() {
		int n = 0;
		for (LevelInfo l : levels)
			if (l.id < GOLD_RACE_LEVEL)
				n++;
		return n;
	}

	/** The level with that id, or null. */
	public LevelInfo getLevelInfo(int level) {
		for (LevelInfo l : levels)
			if (l.id == level)
				return l;
		return null;
	}
}
