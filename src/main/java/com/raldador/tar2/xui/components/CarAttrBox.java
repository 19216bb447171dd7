/*
 * Stacks six CarAttrBar rows for one car. The first three are bars spaced 28 px apart with fixed
 * maxima; the last three are feature panels starting at (45,145), spaced 67 px apart, with a
 * maximum of 500. location maps each slot to an attr_id. The array methods forward element i to
 * slot i, so their arrays must have at most six entries.
 */
package com.raldador.tar2.xui.components;

import a5game.motion.XNode;

import com.raldador.race.data.GameConfig;

public class CarAttrBox extends XNode {
	
	
	/**
	 * Slot 0 shows attribute 1, slot 1 shows attribute 2 and slot 2 shows attribute 0.
	 */
	private int[] location = {1,2,0,3,4,5};
	/**
	 * Slots 0 to 2 keep -1; slots 3 to 5 are filled from the car's unlock levels.
	 */
	private int[] open_id = {-1,-1,-1,-1,-1,-1};
	
	CarAttrBar [] attr_bars =  new CarAttrBar[6];
	int[] value = new int[6];
	
	int car_id = -1;

	public CarAttrBox(int[] value, int car) {
		this.value = value;
		this.car_id = car;
		
		init();
		
	}

	
	@Override
	public void init()
	{
		super.init();
		
		int[] max = {252, 329, 311};
		
		open_id[3] = GameConfig.instance().getCarInfo(car_id).OpenDanqiLv;
		open_id[4] = GameConfig.instance().getCarInfo(car_id).OpenSkillLv;
		open_id[5] = GameConfig.instance().getCarInfo(car_id).OpenSkill2Lv;
		
		for(int i =0; i<3; i++){
			attr_bars[i] = new CarAttrBar(location[i], car_id, open_id[i]);
			
			if(i==0){
				attr_bars[0].setPos(0, 0);
			}
			if(i >0){
				attr_bars[i].setPos(attr_bars[i-1].getPosX(), attr_bars[i-1].getPosY()+28);
			}
			
			
			attr_bars[i].setMaxValue(max[i]);
			addChild(attr_bars[i]);
		}
		
		for(int i =3; i<6; i++){
			attr_bars[i] = new CarAttrBar(location[i], car_id, open_id[i]);
			
			if(i==3){
				attr_bars[3].setPos(45, 145);
			}
			if(i >3){
				attr_bars[i].setPos(attr_bars[i-1].getPosX(), attr_bars[i-1].getPosY()+67);
			}
			
			
			attr_bars[i].setMaxValue(500);
			addChild(attr_bars[i]);
		}
		
		setValue(value, car_id);
		
	}
	
	public void setAttrAdd(int[] add)
	{
		// delay counts only positive bonuses, which staggers them: the first waits 1 s, the second
		// 1.5 s, and so on.
		int delay = 0;
		for(int i=0; i<add.length; i++)
		{
			if(add[i] > 0)
			{
				attr_bars[i].setAttrAdd(add[i], delay);
				delay++;
			}
			else
			{
				attr_bars[i].setAttrAdd(add[i], 0);
			}
		}
	}
	
	
	public void setTarValue(int[] tar_value){
		for(int i=0; i<tar_value.length; i++)
		{
				attr_bars[i].setTarValue(tar_value[i]);
		}
	}
	
	public void setValue(int[] value, int car){
		
		
		for(int i=0; i<value.length; i++)
		{
			attr_bars[i].setValue(value[i], car);
			// Past the bar slots, re-reads the car's unlock levels and refreshes all three panels
			// from value[3], so a different car's lock state and skill art follow.
			if(i > 2){
				for(int j=3; j<6; j++){
					open_id[3] = GameConfig.instance().getCarInfo(car).OpenDanqiLv;
					open_id[4] = GameConfig.instance().getCarInfo(car).OpenSkillLv;
					open_id[5] = GameConfig.instance().getCarInfo(car).OpenSkill2Lv;
					attr_bars[j].fresh(car, open_id[j]);
					attr_bars[j].setValue2(value[3], car);
				}
			}
		}
	}
	

}
