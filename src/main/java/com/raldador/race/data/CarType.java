package com.raldador.race.data;

/**
 * Who used or received an item in the hit banner.
 */
public enum CarType {
	Player, Opponent
}
