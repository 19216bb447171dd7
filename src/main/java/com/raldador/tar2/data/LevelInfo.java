package com.raldador.tar2.data;

import com.raldador.tools.XDReader;

/**
 * A race level from data/levels.xd (record: id, level_type, power, laps, track_length, opponents,
 * time_limit, award_num, award_type, give, give_num, name). Types: 1-4 story, 5 gold race, 8-10
 * Olympic.
 */
public class LevelInfo {
	public int id;
	public int level_type;
	/** Power a race costs. */
	public int power;
	public int laps;
	/** Length of one lap. */
	public int track_length;
	public int opponents;
	/** Seconds; 0 = none. */
	public int time_limit;
	/** Gold for clearing. */
	public int award_num;
	/** 0 = a three-star award (give x give_num) exists. */
	public int award_type;
	public int give;
	public int give_num;
	public String name;

	public LevelInfo(XDReader xd) {
		id = xd.readInt();
		level_type = xd.readInt();
		power = xd.readInt();
		laps = xd.readInt();
		track_length = xd.readInt();
		opponents = xd.readInt();
		time_limit = xd.readInt();
		award_num = xd.readInt();
		award_type = xd.readInt();
		give = xd.readInt();
		give_num = xd.readInt();
		name = xd.readString();
	}
}
