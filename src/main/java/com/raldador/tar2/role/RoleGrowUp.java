package com.raldador.tar2.role;

/** What a driver gives at one level: top speed, bonus gold per race and the star-up price. */
public class RoleGrowUp {
	public float max_speed;
	public int pass_gold;
	public int lvup_money_num;
	public int lvup_money_kind;
}
