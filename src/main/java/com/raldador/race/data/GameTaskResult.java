package com.raldador.race.data;

/**
 * Outcome of one race, handed to the summary.
 */
public class GameTaskResult {
	/** 1 story, 5 gold race, 8/9/10 Olympic. */
	public int gameMode;
	public int level;
	/** 1-based. */
	public int rank;
	public int olympic_gold_num, olympic_sil_num, olympic_cop_num;
	/** Metres driven. */
	public int distance;
	public int superstar_exp;
	public int gold;
	/** Seconds. */
	public float passGameTime;
	public int car_id;
}
