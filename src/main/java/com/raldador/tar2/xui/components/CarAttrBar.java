/*
 * A scene-graph node that draws one attribute row for a car. For attr_id below 3 it is a name
 * sprite plus a clipped fill bar, with a numeric label and a pop-up bonus marker. For 3, 4 and 5
 * it is a panel with icon, name and description, covered by a lock overlay whose text depends on
 * the car's upgrade level versus an unlock level. init builds the children for the chosen id, and
 * fresh switches between the unlocked, in-development and locked states. setTarValue starts an
 * animation that draw advances every frame through cycle, feeding setValue, which clips the bar
 * and writes the number; setMaxValue must come first because setValue clamps to max_value.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XTextureCache;
import a5game.motion.XDelayTime;
import a5game.motion.XFadeTo;
import a5game.motion.XLabel;
import a5game.motion.XLabelAtlas;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XScaleTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.raldador.race.data.CarInfo;
import com.raldador.race.data.GameConfig;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.Debug;

public class CarAttrBar extends XNode 
{
	/**
	 * Chooses the layout in init: values below 3 build a bar row, 3, 4 and 5 build a feature
	 * panel, and the value also indexes ATTR_NAME_PATH.
	 */
	private int attr_id = -1;
	private int car_id = -1;
	/**
	 * Compared against the car's upgrade level in fresh; a negative value selects the
	 * in-development state instead of the locked one.
	 */
	private int open_id = -1;
	
	XSprite attr_pic = null;
	XSprite attr_name = null;
	XSprite attr_bar = null;
	XSprite bg_attr_bar = null;
	XSprite addsp = null;
	XSprite bg = null;
	XSprite suozhu = null;
	XLabel yanfa = null;
	XLabel jiesuo = null;
	XSprite jiesuo2 = null;
	XLabel label = null;
	XLabelAtlas label_attr_cur = null;
	XLabelAtlas label_attr_add = null;
	XSprite attr_add_bar = null;
	
	private XLabel attr_percent = null;
	//属性最大值
	private int max_value = 0;
	//当前属性值
	private int cur_value = 0;
	//当前循环的目标值
	private int tar_value = 0;
	boolean finish2 = false;
	/** 一次属性修改需要的时间 */
	private float time = 0;
	/** 一次属性修改的速度 */
	private float v = 0;
	/** 当前临时的属性值,保证精确 */
	float tmp_value = 0;
	
	/**
	 * 有效的构造函数
	 * @param attr_id 属性id
	 * @param car_id 车辆id
	 * @param open_id 解锁等级
	 */
	public CarAttrBar(int attr_id, int car_id, int open_id)
	{
		this.attr_id = attr_id;
		this.car_id = car_id;
		this.open_id = open_id;
		init();
	}
	
	/** 循环函数 */
	private void cycle(float delta)
	{
		// Advances only while time is left and the target is not yet reached: time counts down by
		// the frame delta while tmp_value moves by v*delta, so at v=300 and a 0.016 s frame the
		// value grows by 4.8.
		if (time > 0 && cur_value != tar_value)
		{
			time -= delta;
			tmp_value += v * delta;
			if (time <= 0)
			{
				// On the last step the value snaps to the exact target so float drift cannot leave
				// it short, and the bonus marker is hidden.
				tmp_value = tar_value;
				label_attr_add.setVisible(false);
				addsp.setVisible(false);
				updateCurAttrNum();
			}
			// Truncates to int and passes through setValue, which clamps to 0..max_value, re-clips
			// the bar and rewrites the number label.
			setValue((int) tmp_value, car_id);
		}
	}
	
	/** 时间戳 */
	long timestamp = -1;
	
	@Override
	public void draw(Canvas cs, Paint p)
	{
		// The first frame only records the clock, so its delta is 0; after that delta is the
		// milliseconds since the previous draw in seconds, e.g. 33 ms becomes 0.033.
		if (timestamp < 0) timestamp = System.currentTimeMillis();
		cycle((System.currentTimeMillis() - timestamp) * 0.001f);
		timestamp = System.currentTimeMillis();
		super.draw(cs, p);
	}
	
	/**
	 * Unlocked when the car's upgrade level reaches open and open is non-negative; in development
	 * when open is negative; otherwise locked with the unlock-level text. It touches suozhu,
	 * yanfa, jiesuo and jiesuo2, which init creates only for ids 3 to 5, the only ids for which
	 * init and CarAttrBox call it.
	 */
	public void fresh(int car, int open)
	{
		if(GameConfig.instance().getCarInfo(car).getUpgradeLevel() >= open  && open>=0){
			bg.setVisible(true);
			attr_pic.setVisible(true);
			label_attr_cur.setVisible(true);
			attr_name.setVisible(true);
			bg_attr_bar.setVisible(true);
			suozhu.setVisible(false);
			label.setVisible(true);
		} else if(open < 0) {
			attr_pic.setVisible(false);
			attr_name.setVisible(false);
			bg_attr_bar.setVisible(false);
			suozhu.setVisible(true);
			yanfa.setVisible(true);
			jiesuo.setVisible(false);
			label.setVisible(false);
		} else {
			label_attr_cur.setVisible(false);
			attr_name.setVisible(false);
			bg_attr_bar.setVisible(false);
			suozhu.setVisible(true);
			yanfa.setVisible(false);
			jiesuo.setVisible(true);
			jiesuo2.setVisible(true);
			label.setVisible(false);
		}
	}
	
	@Override
	public void init()
	{
		super.init();
		
		// Supplies the unlock levels and skill ids the panel branches read; bar rows do not use
		// it.
		CarInfo carInfo = GameConfig.instance().getCarInfo(car_id);
		
		// Bar row: the name sprite sits left of the node origin (anchor 0,0, x = -width) and the
		// bar background sits to its right, offset 8 px.
		if(attr_id < 3){
			attr_name = new XSprite(ResDefine.UPGRADEVIEW.ATTR_NAME_PATH[attr_id]);
			attr_name.setAnchorPoint(0, 0);
			attr_name.setPos(-attr_name.getWidth(), 0);
			addChild(attr_name);
			
			//属性条背景
			bg_attr_bar = new XSprite(ResDefine.SUMMARY.SUMMARY_EXP0);
			bg_attr_bar.setAnchorPoint(0.5f, 0.5f);
			bg_attr_bar.setPos(bg_attr_bar.getWidth()/2 + 8, attr_name.getPosY() + 4 + bg_attr_bar.getHeight()/2);
			addChild(bg_attr_bar);
		
			label = new XLabel("", 20);
			label.setColor(0x803000);
			label.setPos(20-label.getWidth()/2,  0);
			label.setVisible(false);
			
			//属性条
			attr_bar = new XSprite(ResDefine.SUMMARY.SUMMARY_EXP1);
			attr_bar.setPos(0, 0);
			attr_bar.setAnchorPoint(0.5f, 0.5f);
			
			// The fill is drawn behind its background at z -1 and is later clipped by setValue to
			// show progress.
			bg_attr_bar.addChild(attr_bar, -1);		//z order为-1
		
			//增加
			addsp = new XSprite("img/upgrade/carport_jia.png");
			addsp.setAnchorPoint(0f, 0f);
			addsp.setPos(bg_attr_bar.getWidth()/2-50, -attr_bar.getHeight() / 2);
			addsp.setVisible(false);
			bg_attr_bar.addChild(addsp);
	
			//加成
			label_attr_add = new XLabelAtlas(48, ResDefine.SelectView.SUMMARY_TEXT, "10", 12);
			label_attr_add.setAnchorPoint(0, 0);
			label_attr_add.setPos(bg_attr_bar.getWidth()/2-37, -attr_bar.getHeight()/2);
			label_attr_add.setVisible(false);
			label_attr_add.setScale(0.8f);
			
			bg_attr_bar.addChild(label_attr_add);
	
			//总值
			label_attr_cur = new XLabelAtlas(48, ResDefine.SelectView.SUMMARY_TEXT, "220", 12);
			label_attr_cur.setAnchorPoint(0, 0);
			label_attr_cur.setPos(-label_attr_cur.getWidth()/2, -(label_attr_cur.getHeight()/2)+1);
			label_attr_cur.setVisible(true);
			label_attr_cur.setScale(0.7f);
			
			bg_attr_bar.addChild(label_attr_cur);
			
			// Content size spans the bar width and the stacked height of name and bar.
			setContentSize(bg_attr_bar.getWidth(), attr_name.getHeight()+bg_attr_bar.getHeight()) ;
		} else if(attr_id == 3){
			bg = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_BG_2);
			bg.setPos(0, 0);
			addChild(bg);
			
			attr_pic = new XSprite("img/upgrade/carport_danqi.png");
			attr_pic.setPos(-bg.getWidth()/2+34, 0);
			bg.addChild(attr_pic);
			
			label_attr_cur = new XLabelAtlas(48, ResDefine.SelectView.SUMMARY_TEXT, "220", 12);
			
			attr_name = new XSprite(ResDefine.UPGRADEVIEW.ATTR_NAME_PATH[attr_id]);
			attr_name.setPos(20, -15);
			bg.addChild(attr_name);
			
			label = new XLabel("漂移结束释放氮气", 18);
			label.setColor(0x803000);
			label.setPos(26-label.getWidth()/2,  0);
			label.setVisible(false);
			bg.addChild(label);
			
			//属性条背景
			bg_attr_bar = new XSprite("img/upgrade/carport_danqi00.png");
			bg_attr_bar.setAnchorPoint(0.5f, 0.5f);
			bg_attr_bar.setPos(-bg_attr_bar.getWidth()/2+22+bg_attr_bar.getWidth()/2, bg.getHeight()/2-bg_attr_bar.getHeight()-8+bg_attr_bar.getHeight()/2);
			
			//属性条
			attr_bar = new XSprite("img/upgrade/carport_danqi01.png");
			attr_bar.setPos(0, 0);
			attr_bar.setAnchorPoint(0.5f, 0.5f);
			//增加
			addsp = new XSprite("img/upgrade/carport_jia.png");
			
			//加成
			label_attr_add = new XLabelAtlas(48, ResDefine.SelectView.SUMMARY_TEXT, "10", 12);
			
			// The lock overlay shares the panel's origin and covers it while locked; fresh toggles
			// between the two.
			suozhu = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_SUOZHU);
			suozhu.setPos(0, 0);
			addChild(suozhu);
			XSprite suo = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_SUO);
			suo.setPos(-suozhu.getWidth()/2+suo.getWidth()/2+14, 0);
			suozhu.addChild(suo);
			yanfa = new XLabel("正在研发", 20);
			yanfa.setPos(23-yanfa.getWidth()/2 , -13);
			yanfa.setVisible(false);
			suozhu.addChild(yanfa);
			jiesuo2 = new XSprite(ResDefine.UPGRADEVIEW.ATTR_NAME_PATH[attr_id]);
			jiesuo2.setPos(20, -15);
			suozhu.addChild(jiesuo2);
			
			// Builds the unlock text from the car's unlock level; setValue2 rebuilds it when the
			// car changes.
			jiesuo = new XLabel(carInfo.OpenDanqiLv+"级解锁", 15);
			jiesuo.setPos(23-jiesuo.getWidth()/2, -1);
			jiesuo.setVisible(false);
			suozhu.addChild(jiesuo);
			
			// Applies the initial lock state from the car's current upgrade level.
			fresh(car_id, open_id);
		} else if(attr_id == 4){
			
			bg = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_BG_2);
			bg.setPos(0, 0);
			addChild(bg);
			
			// Skill icon and name art are picked by the car's SkillID; setValue2 swaps the
			// textures for another car.
			attr_pic = new XSprite(ResDefine.SelectView.SELECT_AWARD[carInfo.SkillID]);
			attr_pic.setPos(-bg.getWidth()/2+34, 0);
			attr_pic.setScale(0.7f);
			bg.addChild(attr_pic);
			
			
			attr_name = new XSprite(ResDefine.SelectView.SELECT_AWARD_NAME[carInfo.SkillID]);
			attr_name.setPos(20, -15);
			bg.addChild(attr_name);
			
			label = new XLabel(carInfo.SkillInfo+"", 20);
			label.setColor(0x803000);
			label.setPos(26-label.getWidth()/2,  0);
			label.setVisible(false);
			bg.addChild(label);
			
			
			
			suozhu = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_SUOZHU);
			suozhu.setPos(0, 0);
			addChild(suozhu);
			XSprite suo = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_SUO);
			suo.setPos(-suozhu.getWidth()/2+suo.getWidth()/2+14, 0);
			suozhu.addChild(suo);
			yanfa = new XLabel("正在研发", 20);
			yanfa.setPos(23-yanfa.getWidth()/2 , -13);
			yanfa.setVisible(false);
			suozhu.addChild(yanfa);
			jiesuo = new XLabel(carInfo.OpenSkillLv+"级解锁", 15);
			jiesuo.setPos(23-jiesuo.getWidth()/2, -1);
			jiesuo.setVisible(false);
			suozhu.addChild(jiesuo);
			jiesuo2 = new XSprite(ResDefine.SelectView.SELECT_AWARD_NAME[carInfo.SkillID]);
			jiesuo2.setPos(20, -15);
			jiesuo2.setVisible(false);
			suozhu.addChild(jiesuo2);
			
			label_attr_cur = new XLabelAtlas(48, ResDefine.SelectView.SUMMARY_TEXT, "220", 12);
			//属性条背景
			bg_attr_bar = new XSprite("img/upgrade/carport_danqi00.png");
			
			//属性条
			attr_bar = new XSprite("img/upgrade/carport_danqi01.png");
			//增加
			addsp = new XSprite("img/upgrade/carport_jia.png");
			
			//加成
			label_attr_add = new XLabelAtlas(48, ResDefine.SelectView.SUMMARY_TEXT, "10", 12);
			
			fresh(car_id, open_id);
		} else if(attr_id == 5){
			
			bg = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_BG_2);
			bg.setPos(0, 0);
			addChild(bg);
			
			// Same panel as id 4 but driven by the car's second skill fields.
			attr_pic = new XSprite(ResDefine.SelectView.SELECT_AWARD[carInfo.Skill2ID]);
			attr_pic.setPos(-bg.getWidth()/2+34, 0);
			attr_pic.setScale(0.7f);
			bg.addChild(attr_pic);
			
			attr_name = new XSprite(ResDefine.SelectView.SELECT_AWARD_NAME[carInfo.Skill2ID]);
			attr_name.setPos(20, -15);
			bg.addChild(attr_name);
			
			label = new XLabel(carInfo.SkillInfo2+"", 20);
			label.setColor(0x803000);
			label.setPos(26-label.getWidth()/2,  0);
			label.setVisible(false);
			bg.addChild(label);
			
			
			suozhu = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_SUOZHU);
			suozhu.setPos(0, 0);
			addChild(suozhu);
			XSprite suo = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_SUO);
			suo.setPos(-suozhu.getWidth()/2+suo.getWidth()/2+14, 0);
			suozhu.addChild(suo);
			yanfa = new XLabel("正在研发", 20);
			yanfa.setPos(23-yanfa.getWidth()/2 , -13);
			yanfa.setVisible(false);
			suozhu.addChild(yanfa);
			jiesuo = new XLabel(carInfo.OpenSkill2Lv+"级解锁", 15);
			jiesuo.setPos(23-jiesuo.getWidth()/2, -1);
			jiesuo.setVisible(false);
			suozhu.addChild(jiesuo);
			jiesuo2 = new XSprite(ResDefine.SelectView.SELECT_AWARD_NAME[carInfo.Skill2ID]);
			jiesuo2.setPos(20, -15);
			jiesuo2.setVisible(false);
			suozhu.addChild(jiesuo2);
			
			label_attr_cur = new XLabelAtlas(48, ResDefine.SelectView.SUMMARY_TEXT, "220", 12);
			//属性条背景
			bg_attr_bar = new XSprite("img/upgrade/carport_danqi00.png");
			
			//属性条
			attr_bar = new XSprite("img/upgrade/carport_danqi01.png");
			//增加
			addsp = new XSprite("img/upgrade/carport_jia.png");
			
			//加成
			label_attr_add = new XLabelAtlas(48, ResDefine.SelectView.SUMMARY_TEXT, "10", 12);
			
			fresh(car_id, open_id);
		}
		
	}
	
	/**
	 * For a positive bonus on a bar row, waits 1 + delay*0.5 seconds (delay 2 gives 2 s), then
	 * shows "+add" and runs a scale pulse on the bar background. When the pulse finishes, the
	 * bonus label and plus sign float up 13 px while fading out.
	 */
	public void setAttrAdd(int add, float delay)
	{
		
		if(add > 0 && attr_id < 3){
			XDelayTime dt = new XDelayTime(1 + delay * 0.5f);
			dt.setDelegate(new XMotionDelegate()
			{
				@Override
				public void onMotionFinish(XMotion m, XMotionNode node)
				{
					// add is captured by the anonymous delegates, so it is read when the delay
					// ends, not when this method is called.
					label_attr_add.setString("" + add);
					label_attr_add.setVisible(add > 0);
					addsp.setVisible(add > 0);
					
					bg_attr_bar.setScale(1);
					XSequence seq = new XSequence(new XScaleTo(0.2f, 0.7f, 1.2f), new XScaleTo(0.3f, 1.2f, 0.9f));
					XSequence seq2 = new XSequence(seq, new XScaleTo(0.2f, 1.0f));
					bg_attr_bar.runMotion(seq2);
					
					seq2.setDelegate(new XMotionDelegate() {
						@Override
						public void onMotionFinish(XMotion m, XMotionNode node) {
							// Both markers are reset to their base offsets before floating up, so
							// a repeated bonus starts from the same spot.
							label_attr_add.setPos(bg_attr_bar.getWidth()/2-37, -bg_attr_bar.getHeight()/2);
							addsp.setPos(bg_attr_bar.getWidth()/2-50, -bg_attr_bar.getHeight() / 2);
							XMoveTo rise = new XMoveTo(0.7f, label_attr_add.getPosX(), label_attr_add.getPosY() - 13);
							XSequence fade = new XSequence(new XFadeTo(0.0f, 1.0f), new XFadeTo(1.2f, 0.0f));
							fade.setDelegate(new XMotionDelegate() {
								@Override
								public void onMotionFinish(XMotion m, XMotionNode node) {
									// After the fade the markers return to their base offsets,
									// ready for the next bonus.
									label_attr_add.setPos(bg_attr_bar.getWidth()/2-37, -bg_attr_bar.getHeight() / 2);
									addsp.setPos(bg_attr_bar.getWidth()/2-50, -bg_attr_bar.getHeight() / 2);
								}
							});
							// Move and fade run as two separate motions on the same node, so they
							// play together.
							label_attr_add.runMotion(rise);
							label_attr_add.runMotion(fade);
							
							XMoveTo rise2 = new XMoveTo(0.7f, addsp.getPosX(), addsp.getPosY() - 13);
							XSequence fade2 = new XSequence(new XFadeTo(0.0f, 1.0f), new XFadeTo(1.2f, 0.0f));
							addsp.runMotion(rise2);
							addsp.runMotion(fade2);
						}
					});
					
					
				}
			});
			bg_attr_bar.runMotion(dt);
			
		}else{																/*加成为0或非属性条的情况*/
			// A zero or negative bonus, or a panel row, only restores a scale of 1; for ids 3 to 5
			// these sprites are detached and nothing visible changes.
			bg_attr_bar.setScale(1);
			attr_bar.setScale(1);
		}
		Debug.loge("label_attr_add", ""+label_attr_add.getVisible());
	}
	
	public void setMaxValue(int max)
	{
		max_value = max;
	}
	
	/** 计算属性改变时的动画时间 */
	public void setTarValue(int value)
	{
		tar_value = value;
		
		// Interpolation restarts from 0 on every call, not from the value currently shown.
		tmp_value = 0;
		
		float f = tar_value;
		// The speed is 300 units per second with the sign of the target, so time equals
		// |target|/300: a target of 150 takes 0.5 s.
		v = 300 * (f / Math.abs(f));		//控制速度
		time = f / v;
		
		// Bar rows show the raw target; panel rows show target/5 over max/5 with integer division,
		// e.g. 250 of 500 gives "50/100".
		if (attr_id < 3)
			label_attr_cur.setString(tar_value + "");
		else
			label_attr_cur.setString(tar_value/5 + "/" + max_value/5);
	}
	
	/** 属性改变值 */
	public void setValue(int value, int car)
	{
		// With max 252 and value 300 the result is 252; a negative value becomes 0.
		cur_value = Math.max(0, value);				//至少是0
		cur_value = Math.min(cur_value, max_value);
		// The clip rectangle is in the sprite's centred coordinates; its right edge is the left
		// edge plus width times the fill fraction, so a 200 px bar at 126/252 shows its left 100
		// px.
		attr_bar.setClipRect(new Rect(-(attr_bar.getWidth() / 2), -(attr_bar.getHeight() / 2),
				-(attr_bar.getWidth() / 2) + (int) (attr_bar.getWidth() * ((cur_value * 1.0f) / max_value)), (attr_bar.getHeight() / 2)));
		
		if (attr_id < 3)
		{
			label_attr_cur.setString(cur_value + "");
		}
		else
			label_attr_cur.setString(cur_value/5 + "/" + max_value/5);
	}
	
	public void setValue2(int value, int car)
	{
		// Re-points panel rows at another car's data: the unlock text, and for the skill rows also
		// the icon, name textures and description.
		CarInfo carInfo = GameConfig.instance().getCarInfo(car);
		if(attr_id == 3){
			jiesuo.setString(carInfo.OpenDanqiLv+"级解锁");
		}
		if(attr_id == 4){
			attr_pic.setTexture(XTextureCache.getInstance().getBitmap(ResDefine.SelectView.SELECT_AWARD[carInfo.SkillID]));
			attr_name.setTexture(XTextureCache.getInstance().getBitmap(ResDefine.SelectView.SELECT_AWARD_NAME[carInfo.SkillID]));
			jiesuo.setString(carInfo.OpenSkillLv+"级解锁");
			jiesuo2.setTexture(XTextureCache.getInstance().getBitmap(ResDefine.SelectView.SELECT_AWARD_NAME[carInfo.SkillID]));
			label.setString(carInfo.SkillInfo+"");
		}
		if(attr_id == 5){
			attr_pic.setTexture(XTextureCache.getInstance().getBitmap(ResDefine.SelectView.SELECT_AWARD[carInfo.Skill2ID]));
			attr_name.setTexture(XTextureCache.getInstance().getBitmap(ResDefine.SelectView.SELECT_AWARD_NAME[carInfo.Skill2ID]));
			jiesuo.setString(carInfo.OpenSkill2Lv+"级解锁");
			jiesuo2.setTexture(XTextureCache.getInstance().getBitmap(ResDefine.SelectView.SELECT_AWARD_NAME[carInfo.Skill2ID]));
			label.setString(carInfo.SkillInfo2+"");
		}
	}
	
	public void updateCurAttrNum()
	{
		int total = 250;
		// The %01d format gives at least one digit, so 250 prints as "250".
		label_attr_cur.setString(String.format("%01d", total));
	}
}
