/*
 * A modal popup that shows the entries of an AwardInfo one at a time over a half-transparent black
 * layer. init builds the spinning backdrop, a content node and a pulsing confirm button, then
 * calls showDialog for entry 0. showDialog clears the content node, draws the entry according to
 * its type and scales the panel in. Once that scale finishes, a tap on the button advances
 * show_index; past the last entry the dialog removes itself and calls the listener with a null
 * event. cycle must be called each frame to run the button group, star and role animations, and
 * crediting the reward is left to AwardInfo.saveAward.
 */
package com.raldador.tar2.service;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.motion.XAnimationSprite;
import a5game.motion.XColorRect;
import a5game.motion.XLabelAtlas;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XRotateTo;
import a5game.motion.XScaleTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import com.raldador.race.data.GameConfig;
import com.raldador.race.service.SoundManager;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.ScreenManager;

/** 获得奖励窗口 */
public class GetDialog extends ComponentBase implements XActionListener {
	private AwardInfo award = null;

	private XActionListener listener = null;

	private float centerX = 0;
	private float centerY = 0;

	private XNode showNode = null;

	private XNode getNode = null;

	private XButtonGroup buttonGroup = null;

	private XButton get_btn = null;

	private XNode btn_node = null;
	// 人物动画
	private XAnimationSprite role_am = null;
	/**
	 * Seconds until the role animation replays. A value of 0 means no role has been shown and no
	 * replay is scheduled.
	 */
	private float role_am_time = 0;

	private String[] ROLE_AMS = { "img/new_teach/dachuan.am",
			"img/new_teach/tingting.am", "img/new_teach/liuxiang.am",
			"img/new_teach/jinxing.am", "img/new_teach/jingjing.am",
			"img/new_teach/sunrui.am", "img/new_teach/hansi.am",
			"img/new_teach/wujianhao.am", "img/new_teach/jingjiefu.am",
			"img/new_teach/changge.am" };

	private String[] ROLE_TEXS = { "img/new_teach/dachuan.png",
			"img/new_teach/tingting.png", "img/new_teach/liuxiang.png",
			"img/new_teach/jinxing.png", "img/new_teach/jingjing.png",
			"img/new_teach/sunrui.png", "img/new_teach/hansi.png",
			"img/new_teach/wujianhao.png", "img/new_teach/jingjiefu.png",
			"img/new_teach/changge.png" };
	private XAnimationSprite star_am = null;

	/**
	 * Index into the award list of the entry currently on screen.
	 */
	private int show_index = 0;

	/**
	 * Taps are ignored while this is false; showDialog sets it back to true only after the
	 * scale-in ends.
	 */
	boolean canTouch = false;

	public GetDialog(AwardInfo award, XActionListener listener) {
		this.award = award;
		this.listener = listener;
		// award and listener are assigned first because init ends by drawing the first entry.
		init();
	}

	/** 显示对话框 */
	private void showDialog() {
		// With an empty list the dialog removes itself instead of drawing anything.
		if (award.getAwardList().size() <= 0)
			removeFromParent();
		else {
			// play
			SoundManager.instance().playSound("tar2_sound/gamewinget.ogg");
			AwardInfo.Info info = award.getAwardList().get(show_index);
			// Starts the panel at 40% size for the scale-in below.
			showNode.setScale(0.4f);
			// Clears the previous entry's content so entries don't pile up on each other.
			getNode.removeAllChild();

			if (info.showZheSuan) {
				// 折算
				XSprite zhesuan = new XSprite(ResDefine.GetView.ZHESUAN);
				zhesuan.setPos(0, -72);
				getNode.addChild(zhesuan);
			}

			// 物品ID
			if (info.item_type >= 0 && info.item_type <= 99)// 道具
			{
				XSprite goods_spr = new XSprite("img/select/comm_daoju"
						+ info.item_type + ".png");
				goods_spr.setPos(0, 0);
				getNode.addChild(goods_spr);

				XLabelAtlas label = new XLabelAtlas(48,
						ResDefine.DailyLanding.SHUZI, ";" + info.count, 12);
				label.setPos(0, goods_spr.getHeight() / 2 + label.getHeight()
						/ 2 + 30);
				getNode.addChild(label);
			} else if (info.item_type >= 100
					&& info.item_type <= 199)// 人物
			{
				int role_id = info.item_type - 100;
				// 人物动画
				role_am = new XAnimationSprite(
						ResDefine.RemindView.ROLE_AMS[role_id],
						ResDefine.RemindView.ROLE_TEXS[role_id]);
				role_am.setScale(0.75f);
				// Role 6 sits 10 units further along y than the others (135 instead of 125).
				if (role_id != 6) {
					role_am.setPos(0, 125);
				} else {
					role_am.setPos(0, 135);
				}
				getNode.addChild(role_am);
				role_am.getAnimationElement().startAnimation(0, false);
				// show name
				role_am_time = XTool.getNextFloat(3.0f, 6.0f);
				XSprite name_bg = new XSprite(ResDefine.ChooseView.NAME_BG);
				name_bg.setPos(0, 130);
				getNode.addChild(name_bg);
				XSprite name = new XSprite("img/new_teach/ren_renming0"
						+ role_id + ".png");
				name.setPos(40, -2);
				name_bg.addChild(name);
			} else if (info.item_type >= 200
					&& info.item_type <= 299)// 座驾
			{
				int car_id = info.item_type - 200;

				// car 大图片
				XSprite car_pic = new XSprite(GameConfig.instance()
						.getCarInfo(car_id).getCarImgPic());
				car_pic.setPos(0, -10);
				getNode.addChild(car_pic);

				// car 名称
				XSprite car_name = new XSprite(GameConfig.instance()
						.getCarInfo(car_id).getCarNamePic());
				// Places the name half of each sprite's height plus 6 (40-26-8) from the picture
				// centre. For example, a 200-high picture and a 40-high name give 126.
				car_name.setPos(0, car_pic.getHeight() / 2
						+ car_name.getHeight() / 2 + 40 - 26 - 8);
				getNode.addChild(car_name);
				// 等级标志
				XSprite car_grade = new XSprite(
						ResDefine.HOMEVIEW.JIDI_GRADE[GameConfig
								.instance().getCarInfo(car_id).getCarGrade()]);
				car_grade.setPos(-car_name.getWidth() / 2 - 87 + 7, 26);
				car_name.addChild(car_grade);
			}
			// 推手卡牌
			else if (info.item_type >= 300
					&& info.item_type <= 399) {
				int card_id = info.item_type - 300;
				XSprite card_pic = new XSprite("img/new_teach/ren_kapai"
						+ card_id + ".png");
				card_pic.setPos(0, 0);
				getNode.addChild(card_pic);
				XLabelAtlas label = new XLabelAtlas(48,
						ResDefine.DailyLanding.SHUZI, ";" + info.count, 12);
				label.setPos(0, card_pic.getHeight() / 2 + label.getHeight()
						/ 2 + 50);
				getNode.addChild(label);
			} else if (info.item_type == -1)// 金币
			{
				XSprite goods_spr = new XSprite(ResDefine.DailyLanding.JINBI);
				goods_spr.setPos(0, 0);
				getNode.addChild(goods_spr);

				XLabelAtlas label = new XLabelAtlas(48,
						ResDefine.DailyLanding.SHUZI, ";" + info.count, 12);
				label.setPos(0, goods_spr.getHeight() / 2 + label.getHeight()
						/ 2 + 40);
				getNode.addChild(label);
			} else if (info.item_type == -3)// 体力
			{
				XSprite goods_spr = new XSprite(
						ResDefine.HOMEVIEW.JIDI_POWER);
				goods_spr.setPos(0, 0);
				getNode.addChild(goods_spr);
				// Stamina counts of 999 or more show no number label.
				if (info.count < 999) {
					XLabelAtlas label = new XLabelAtlas(48,
							ResDefine.DailyLanding.SHUZI, ";" + info.count, 12);
					label.setPos(0, goods_spr.getHeight() / 2
							+ label.getHeight() / 2 + 20);
					getNode.addChild(label);
				}
			} else if (info.item_type == -2)// 钻石
			{
				XSprite goods_spr = new XSprite(ResDefine.DailyLanding.ZUANSHI);
				goods_spr.setPos(0, 0);
				getNode.addChild(goods_spr);

				XLabelAtlas label = new XLabelAtlas(48,
						ResDefine.DailyLanding.SHUZI, ";" + info.count, 12);
				label.setPos(0, goods_spr.getHeight() / 2 + label.getHeight()
						/ 2 + 20);
				getNode.addChild(label);
			}

			// 标记不可以点，等待坐标放大完成
			canTouch = false;
			// 坐标放大
			XScaleTo sc1 = new XScaleTo(0.2f, 1.0f);
			// Taps stay blocked during the 0.2 s scale from 0.4 to 1.0, and this delegate unblocks
			// them, so a tap mid-animation can't skip an entry.
			sc1.setDelegate(new XMotionDelegate() {
				@Override
				public void onMotionFinish(XMotion motion, XMotionNode node) {
					canTouch = true;

					// add star, in place of the previous entry's
					if (star_am != null)
						star_am.removeFromParent();
					star_am = new XAnimationSprite(
							ResDefine.DailyLanding.XINGXING_AM,
							ResDefine.DailyLanding.HUODE_XING);
					// The star for the new entry replaces the previous one and is added at z-order
					// 0, under the content node (1) and the button node (10).
					showNode.addChild(star_am, 0);
					star_am.getAnimationElement().startAnimation(0, false);
				}
			});

			showNode.runMotion(sc1);
		}
	}

	public void actionPerformed(XActionEvent e) {
		// Only the confirm button counts, and only after the scale-in has finished.
		if (e.getSource() == get_btn && canTouch == true) {
			show_index++;
			if (show_index < award.getAwardList().size()) {
				showDialog();
			} else {
				removeFromParent();
				if (listener != null) {
					// The listener receives null rather than the triggering event.
					listener.actionPerformed(null);
				}
			}

		}
	}

	public void cycle(float time) {
		// This is re-checked every frame, so an award whose list is empty closes the dialog.
		if (award.getAwardList().size() <= 0)
			removeFromParent();
		if (buttonGroup != null) {
			buttonGroup.cycle();
		}
		if (star_am != null) {
			star_am.cycle(time);
		}

		// animation
		if (role_am_time > 0) {
			role_am_time -= time;
			// When the countdown runs out, the role animation replays once and a new 3–6 s delay
			// is drawn. The timer stays at 0 until a role entry is shown.
			if (role_am_time <= 0) {
				role_am_time = XTool.getNextFloat(3.0f, 6.0f);
				if (role_am != null) {
					role_am.getAnimationElement().startAnimation(0, false);
				}
			}
		}
		if (role_am != null) {
			role_am.cycle(time);
		}
	}

	public boolean handleEvent(XMotionEvent e) {
		// Every path returns true, so the dialog consumes all events and views below it never
		// receive them. The button group only sees events the base class did not handle.
		if (!super.handleEvent(e)) {
			if (buttonGroup != null) {
				if (!buttonGroup.handleEvent(e)) {
					return true;
				}
			}
			return true;
		}
		return true;
	}

	@Override
	public void init() {
		super.init();

		centerX = ScreenManager.sharedScreenManager().getCenterX();
		centerY = ScreenManager.sharedScreenManager().getCenterY();

		// A full-screen black rect at 50% alpha dims everything behind the dialog.
		XColorRect bg_color = new XColorRect(0, 0,
				(int) ScreenManager.sharedScreenManager().getWidth(),
				(int) ScreenManager.sharedScreenManager().getHeight(),
				0xff000000);
		addChild(bg_color);
		bg_color.setAlpha(0.5f);

		showNode = new XNode();
		showNode.init();
		showNode.setPos(centerX, centerY);
		addChild(showNode);

		// 背景
		XSprite bg = new XSprite(ResDefine.GetView.BG);
		showNode.addChild(bg);
		// 标题
		XSprite title = new XSprite(ResDefine.GetView.TEXT);
		// The title and the button node sit on opposite edges of the backdrop, at -(height/2)-5
		// and +(height/2)-20 on y.
		title.setPos(0, -bg.getHeight() / 2 - 5);
		showNode.addChild(title);

		// 背景旋转
		XRotateTo rotateTo = new XRotateTo(1.5f, 180.0f);
		XRotateTo rotateTo2 = new XRotateTo(1.5f, 360.0f);
		XSequence seq = new XSequence(rotateTo, rotateTo2);
		XRepeatForever rf = new XRepeatForever(seq);
		bg.runMotion(rf);

		getNode = new XNode();
		getNode.init();
		getNode.setPos(0, 0);
		// Content goes in at z-order 1 so the star at 0 stays behind it.
		showNode.addChild(getNode, 1);

		buttonGroup = new XButtonGroup();

		btn_node = new XNode();
		btn_node.init();
		btn_node.setPos(0, bg.getHeight() / 2 - 20);
		showNode.addChild(btn_node, 10);

		get_btn = XButton.createImgsButton(ResDefine.DailyLanding.BTN);
		// Shifted by half its width to centre it on btn_node's x; the label is then placed at the
		// button's centre.
		get_btn.setPos(-get_btn.getWidth() / 2, 0);
		get_btn.setActionListener(this);
		buttonGroup.addButton(get_btn);
		btn_node.addChild(get_btn);
		// get
		XSprite well_done_text = new XSprite(ResDefine.DailyLanding.TEXT1);
		well_done_text
				.setPos(get_btn.getWidth() / 2, get_btn.getHeight() / 2);
		get_btn.addChild(well_done_text);

		// move, play-seq+repeat
		XScaleTo scale_up = new XScaleTo(0.5f, 1.1f);
		XScaleTo scale_down = new XScaleTo(0.5f, 1.0f);
		XSequence seq2 = new XSequence(scale_up, scale_down);
		XRepeatForever rf2 = new XRepeatForever(seq2);
		btn_node.runMotion(rf2);

		// show get
		showDialog();
	}
}
