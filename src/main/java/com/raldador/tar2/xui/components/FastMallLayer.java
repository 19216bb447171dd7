/*
 * A modal shop overlay: it dims the screen, shows a column of menu buttons that each open another
 * purchase or gift layer and close this one, and shows a clipped, draggable grid of ten cards
 * beside a fanned preview stack and a buy button. The field showID links the parts: a card tap or
 * changeState sets it, changeKPShow turns it into the preview texture, and onSuccess turns it into
 * the award id once payment 12 succeeds. Scrolling is split across calls: handleEvent moves the
 * inner node while a drag lasts, checkLine sets up a snap-back on release, and cycle plays that
 * snap-back frame by frame and refreshes the card touch areas. The constructor runs init, so every
 * view field is built before any event, cycle or changeState call arrives.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.motion.XColorRect;
import a5game.motion.XFiniteTimeMotion;
import a5game.motion.XLabelAtlas;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XScaleTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import android.graphics.Rect;

import com.raldador.race.data.UserData;
import com.raldador.race.pay.RaldaDorPayCallback;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.service.AwardInfo;
import com.raldador.tar2.service.GetDialog;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

//快捷商店
public class FastMallLayer extends ComponentBase implements XActionListener, RaldaDorPayCallback {
	
	/**
	 * Every interactive button is registered here; handleEvent and cycle forward to this group, so
	 * a button that is created but not added never reaches actionPerformed.
	 */
	XButtonGroup buttons = new XButtonGroup();
	
	
	// 关闭按钮
	XButton btn_close = null;
	
	//6个背景按钮
	XButton button1 = null;
	XButton button2 = null;
	XButton button3 = null;
	XButton button4 = null;
	XButton button5 = null;
	XButton button6 = null;
	
	//顶部点击按钮
	private XButton btn_power_plus = null;
	// 体力图标
	private XSprite power_icon = null;
	// 体力图标的框子
	private XSprite power_frame = null;
	// 体力数字
	private XLabelAtlas power_num = null;
	// 金币添加按钮
	private XButton btn_gold_plus = null;
	// 金币图标
	private XSprite gold_icon = null;
	// 金币图标的框子
	private XSprite gold_frame = null;
	// 金币数字
	private XLabelAtlas gold_num = null;
	// 钻石添加按钮
	private XButton btn_diam_plus = null;
	// 钻石图标
	private XSprite diam_icon = null;
	// 钻石图标的框子
	private XSprite diam_frame = null;
	// 钻石数字
	private XLabelAtlas diam_num = null;
	
	//界面中的文字图片
	private XSprite word1 = null;
	private XSprite word2 = null;
	private XSprite word3 = null;
	private XSprite word4 = null;
	private XSprite word5 = null;
	private XSprite word6 = null;
	
	//界面中背景图片
	private XSprite bg1 = null;
	private XSprite bg2 = null;
	private XSprite shanguang_1 = null;
	private XSprite shanguang_2 = null;
	private XSprite shanguang_3 = null;
	private XSprite shanguang_4 = null;
	private XSprite shanguang_5 = null;
	private XSprite shanguang_6 = null;
	
	//中间装卡牌的条扶
	private XSprite line1 = null;
	private XSprite line2 = null;
	
	private XSprite tiaofu = null;
	
	//十张卡牌的阴影
	private XSprite shadow1 = null;
	private XSprite shadow2 = null;
	private XSprite shadow3 = null;
	private XSprite shadow4 = null;
	private XSprite shadow5 = null;
	private XSprite shadow6 = null;
	private XSprite shadow7 = null;
	private XSprite shadow8 = null;
	private XSprite shadow9 = null;
	private XSprite shadow10 = null;
	//10张卡牌
	private XButton btn_card1 = null;
	private XButton btn_card2 = null;
	private XButton btn_card3 = null;
	private XButton btn_card4 = null;
	private XButton btn_card5 = null;
	private XButton btn_card6 = null;
	private XButton btn_card7 = null;
	private XButton btn_card8 = null;
	private XButton btn_card9 = null;
	private XButton btn_card10 = null;
	
	//调幅中的卡牌
	private XSprite card10= null;
	private XSprite card11= null;
	private XSprite card12= null;
	private XSprite card13= null;
	private XSprite card14= null;
	
	//选中的光哦框
	private XSprite guang1= null;
	private XSprite guang2= null;
	private XSprite guang3= null;
	private XSprite guang4= null;
	private XSprite guang5= null;
	private XSprite guang6= null;
	private XSprite guang7= null;
	private XSprite guang8= null;
	private XSprite guang9= null;
	private XSprite guang10= null;
	//显示的钻石的数量
	private XLabelAtlas data1 = null;//钻石数量
	private XLabelAtlas data2 = null;//钻石数量
	private XLabelAtlas data3 = null;//钻石数量
	private XLabelAtlas data4 = null;//钻石数量
	private XLabelAtlas data5 = null;//钻石数量
	private XLabelAtlas data6 = null;//钻石数量
	private XLabelAtlas data7 = null;//钻石数量
	private XLabelAtlas data8 = null;//钻石数量
	private XLabelAtlas data9 = null;//钻石数量
	private XLabelAtlas data10 = null;//钻石数量
	private XLabelAtlas data100 = null;//钻石数量
	private XButton btn = null;
	
	//购买的价格
	private XSprite yuan1 = null;
	private XSprite yuan2 = null;
	private XSprite price = null;
	
	private XNode node = null;
	private XNode clip_node = null;
	
	//领取礼包成功
	GetDialog congr_d;
	
	
	private XSprite shop_info_yes = null;
	
	
	/**
	 * Receives actionPerformed(null) from close and from each sub-layer callback; close calls it
	 * with no null check, so it must be non-null.
	 */
	XActionListener listener = null;
	
	/**
	 * Index 0 to 9 of the selected card, matching the ren_kapai image suffix; for example, tapping
	 * btn_card4 sets 3, so the preview shows ren_kapai3.png and a successful purchase awards id
	 * 303.
	 */
	private int showID = 0;
	
	//充钻石购买特权卡号
	public int roleId ;
	
	
	/**
	 * Drag state: b_move is set only when a press lands inside the drag area, and last_y holds
	 * the Y of the last move event.
	 */
	private boolean b_move = false;
	/**
	 * now_y is only a temporary for the current move event; the per-event delta is now_y - last_y.
	 */
	private float last_y = 0, now_y = 0;
	
	/**
	 * Snap-back state written by checkLine and consumed by cycle: f_time is the seconds left, f_v
	 * the signed speed per second and f_s the signed distance still to travel; a new press sets
	 * f_time to 0, which stops a running snap-back.
	 */
	private float f_time = 0, f_v = 0, f_s = 0;
	
	/**
	 * Countdown to the next attention pulse; it restarts at 0.4 s, the length of the two 0.2 s
	 * steps that each pulse runs.
	 */
	float effect_timer = 0.4f;
	/**
	 * Grows by 1 per cycle call, not per elapsed time, so the highlight spin speed follows the
	 * frame rate: 2 rotation units per frame.
	 */
	float spin_frames = 0f;
	
	// 底边界线 
	private float bottom_line = -135;
	
	/**
	 * Highest allowed Y of the scrolling node, which is also its start position; together with
	 * bottom_line (-135) it bounds the range that checkLine enforces.
	 */
	private float top_line = 0;
	
	/**
	 * Builds the whole view immediately through init, so the object is fully populated once
	 * construction returns.
	 */
	public FastMallLayer(XActionListener listener)
	{
		this.listener = listener;
		init();
	}
	/**
	 * Dispatches on the identity of the event source. Each navigation branch sets the target
	 * layer's static state, builds it with a callback that forwards to this layer's listener, adds
	 * it to getXGS(), and then closes this layer. Card branches only change the highlight and
	 * preview, and btn starts payment.
	 */
	@Override
	public void actionPerformed(XActionEvent event)
	{
		if(event.getSource() == btn_close)
		{
			close();			
		}
		else if(event.getSource() == btn_diam_plus)
		{
			// The static flag is shared by every DiamongBuyLayer and is set before the new layer
			// is built.
			DiamongBuyLayer.move_state = 1;
			final DiamongBuyLayer layer = new DiamongBuyLayer(new XActionListener()
			{
				@Override
				public void actionPerformed(XActionEvent event)
				{
					// The forward always passes a null event, so the owner is notified once when
					// this layer closes and again when the sub-layer fires its callback.
					if(FastMallLayer.this.listener != null)
					{
						FastMallLayer.this.listener.actionPerformed(null);
					}
				}
			});
			// The new layer is added before close runs, so the owner's listener is called while
			// the replacement is already in place.
			getXGS().addComponent(layer);
			this.close();
		}
		else if(event.getSource() == btn_gold_plus)
		{
			
			GoldBuyLayer.move_state = 1;
			final GoldBuyLayer layer = new GoldBuyLayer(new XActionListener()
			{
				@Override
				public void actionPerformed(XActionEvent event)
				{
					if(FastMallLayer.this.listener != null)
					{
						FastMallLayer.this.listener.actionPerformed(null);
					}
				}
			});
			getXGS().addComponent(layer);
			close();
		}
		else if(event.getSource() == btn_power_plus)
		{
			PowerBuyLayer.move_state =1;
			PowerBuyLayer layer = new PowerBuyLayer(new XActionListener()
			{
				@Override
				public void actionPerformed(XActionEvent event)
				{
					if(FastMallLayer.this.listener != null)
					{
						FastMallLayer.this.listener.actionPerformed(null);
					}
				}
			});
			getXGS().addComponent(layer);
			close();
		}
		//钻石
		else if(event.getSource() == button1)
		{
			DiamongBuyLayer.move_state = 1;
			DiamongBuyLayer layer = new DiamongBuyLayer(new XActionListener()
			{
				@Override
				public void actionPerformed(XActionEvent event)
				{
					if(FastMallLayer.this.listener != null)
					{
						FastMallLayer.this.listener.actionPerformed(null);
					}
				}
			});
			getXGS().addComponent(layer);
			this.close();
		}
		//特权
		else if(event.getSource() == button2)
		{
			VipNewLayer.vip_state = 0;
			VipNewLayer layer = new VipNewLayer(new XActionListener()
			{
				@Override
				public void actionPerformed(XActionEvent event)
				{
					if(FastMallLayer.this.listener != null)
					{
						FastMallLayer.this.listener.actionPerformed(null);
					}
				}
			});
			getXGS().addComponent(layer);
			close();
		}
		//日常寻宝
		else if(event.getSource() == button3)
		{
			// This is the only navigation branch that sets no static state before building its
			// layer.
			TreasureHunt layer = new TreasureHunt(new XActionListener()
			{
				@Override
				public void actionPerformed(XActionEvent event)
				{
					if(FastMallLayer.this.listener != null)
					{
						FastMallLayer.this.listener.actionPerformed(null);
					}
				}
			});
			getXGS().addComponent(layer);
			close();
		}
		//日常礼包
		else if(event.getSource() == button4)
		{
			WelfareLayer.move_state = 1;
			WelfareLayer layer = new WelfareLayer(new XActionListener()
			{
				@Override
				public void actionPerformed(XActionEvent event)
				{
					if(FastMallLayer.this.listener != null)
					{
						FastMallLayer.this.listener.actionPerformed(null);
					}
				}
			});
			getXGS().addComponent(layer);
			close();
		}
		//特权礼包
		else if(event.getSource() == button5)
		{
			PrivilegeGiftLayer.move_state = 1;
			final PrivilegeGiftLayer layer = new PrivilegeGiftLayer(new XActionListener()
			{
				@Override
				public void actionPerformed(XActionEvent event)
				{
					if(FastMallLayer.this.listener != null)
					{
						FastMallLayer.this.listener.actionPerformed(null);
					}
				}
			});
			getXGS().addComponent(layer);
			// The red dot is re-read from the stored button flag just before this layer is
			// removed.
			shop_info_yes.setVisible(!UserData.instance().isBtnGeted(ResDefine.STORE.CHEAP_SHOP_BTN));
			close();
		}
		
		//卡牌1
		else if(event.getSource() == btn_card1)
		{
			// In every card branch exactly one of the ten highlights stays visible; showID is then
			// set to the card's zero-based index, and the preview is refreshed from it.
			guang1.setVisible(true);
			guang2.setVisible(false);
			guang3.setVisible(false);
			guang4.setVisible(false);
			guang5.setVisible(false);
			guang6.setVisible(false);
			guang7.setVisible(false);
			guang8.setVisible(false);
			guang9.setVisible(false);
			guang10.setVisible(false);
			showID = 0;
			changeKPShow();
		}
		//卡牌2
		else if(event.getSource() == btn_card2)
		{
			guang1.setVisible(false);
			guang2.setVisible(true);
			guang3.setVisible(false);
			guang4.setVisible(false);
			guang5.setVisible(false);
			guang6.setVisible(false);
			guang7.setVisible(false);
			guang8.setVisible(false);
			guang9.setVisible(false);
			guang10.setVisible(false);
			showID = 1;
			changeKPShow();
		}
		//卡牌3
		else if(event.getSource() == btn_card3)
		{
			guang1.setVisible(false);
			guang2.setVisible(false);
			guang3.setVisible(true);
			guang4.setVisible(false);
			guang5.setVisible(false);
			guang6.setVisible(false);
			guang7.setVisible(false);
			guang8.setVisible(false);
			guang9.setVisible(false);
			guang10.setVisible(false);
			showID = 2;
			changeKPShow();
		}
		//卡牌4
		else if(event.getSource() == btn_card4)
		{
			guang1.setVisible(false);
			guang2.setVisible(false);
			guang3.setVisible(false);
			guang4.setVisible(true);
			guang5.setVisible(false);
			guang6.setVisible(false);
			guang7.setVisible(false);
			guang8.setVisible(false);
			guang9.setVisible(false);
			guang10.setVisible(false);
			showID = 3;
			changeKPShow();
		}
		//卡牌5
		else if(event.getSource() == btn_card5)
		{
			guang1.setVisible(false);
			guang2.setVisible(false);
			guang3.setVisible(false);
			guang4.setVisible(false);
			guang5.setVisible(true);
			guang6.setVisible(false);
			guang7.setVisible(false);
			guang8.setVisible(false);
			guang9.setVisible(false);
			guang10.setVisible(false);
			showID = 4;
			changeKPShow();
		}
		//卡牌6
		else if(event.getSource() == btn_card6)
		{
			guang1.setVisible(false);
			guang2.setVisible(false);
			guang3.setVisible(false);
			guang4.setVisible(false);
			guang5.setVisible(false);
			guang6.setVisible(true);
			guang7.setVisible(false);
			guang8.setVisible(false);
			guang9.setVisible(false);
			guang10.setVisible(false);
			showID = 5;
			changeKPShow();
		}
		//卡牌7
		else if(event.getSource() == btn_card7)
		{
			guang1.setVisible(false);
			guang2.setVisible(false);
			guang3.setVisible(false);
			guang4.setVisible(false);
			guang5.setVisible(false);
			guang6.setVisible(false);
			guang7.setVisible(true);
			guang8.setVisible(false);
			guang9.setVisible(false);
			guang10.setVisible(false);
			showID = 6;
			changeKPShow();
		}
		//卡牌8
		else if(event.getSource() == btn_card8)
		{
			guang1.setVisible(false);
			guang2.setVisible(false);
			guang3.setVisible(false);
			guang4.setVisible(false);
			guang5.setVisible(false);
			guang6.setVisible(false);
			guang7.setVisible(false);
			guang8.setVisible(true);
			guang9.setVisible(false);
			guang10.setVisible(false);
			showID = 7;
			changeKPShow();
		}
		//卡牌9
		else if(event.getSource() == btn_card9)
		{
			guang1.setVisible(false);
			guang2.setVisible(false);
			guang3.setVisible(false);
			guang4.setVisible(false);
			guang5.setVisible(false);
			guang6.setVisible(false);
			guang7.setVisible(false);
			guang8.setVisible(false);
			guang9.setVisible(true);
			guang10.setVisible(false);
			showID = 8;
			changeKPShow();
		}
		//卡牌10
		else if(event.getSource() == btn_card10)
		{
			guang1.setVisible(false);
			guang2.setVisible(false);
			guang3.setVisible(false);
			guang4.setVisible(false);
			guang5.setVisible(false);
			guang6.setVisible(false);
			guang7.setVisible(false);
			guang8.setVisible(false);
			guang9.setVisible(false);
			guang10.setVisible(true);
			showID = 9;
			changeKPShow();
		}
		//充钱购买特权卡
		else if(event.getSource() == btn)
		{
			// Payment id 12 with this object as callback; the result comes back through onSuccess
			// or onFaild, and onSuccess acts only on id 12.
			RaldadorPay.getInstance().pay(12, this);
		}
	}
	
	
	/**根据不同的特权按钮切换不同的卡牌
	 */
	public void changeKPShow()
	{
		// The path is built from showID, so every one of the five preview sprites gets the same
		// image; only their offsets and tilts, set in init, make them look fanned.
		card10.setTexture("img/new_teach/ren_kapai"+showID+".png");
		card11.setTexture("img/new_teach/ren_kapai"+showID+".png");
		card12.setTexture("img/new_teach/ren_kapai"+showID+".png");
		card13.setTexture("img/new_teach/ren_kapai"+showID+".png");
		card14.setTexture("img/new_teach/ren_kapai"+showID+".png");
		
	}
	
	/**改变按钮状态
	 */
	public void changeState()
	{
		// Applies an externally set roleId as the selection, the same way a card tap does. Values
		// outside 0 to 9 change nothing. The card touch areas then follow the grid's position.
		if (roleId == 0)
		{
			guang1.setVisible(true);
			guang2.setVisible(false);
			guang3.setVisible(false);
			guang4.setVisible(false);
			guang5.setVisible(false);
			guang6.setVisible(false);
			guang7.setVisible(false);
			guang8.setVisible(false);
			guang9.setVisible(false);
			guang10.setVisible(false);
			showID = 0;
			changeKPShow();
		}
		else if (roleId == 1)
		{
			guang1.setVisible(false);
			guang2.setVisible(true);
			guang3.setVisible(false);
			guang4.setVisible(false);
			guang5.setVisible(false);
			guang6.setVisible(false);
			guang7.setVisible(false);
			guang8.setVisible(false);
			guang9.setVisible(false);
			guang10.setVisible(false);
			showID = 1;
			changeKPShow();
		}
		else if (roleId == 2)
		{
			guang1.setVisible(false);
			guang2.setVisible(false);
			guang3.setVisible(true);
			guang4.setVisible(false);
			guang5.setVisible(false);
			guang6.setVisible(false);
			guang7.setVisible(false);
			guang8.setVisible(false);
			guang9.setVisible(false);
			guang10.setVisible(false);
			showID = 2;
			changeKPShow();
		}
		else if (roleId == 3)
		{
			guang1.setVisible(false);
			guang2.setVisible(false);
			guang3.setVisible(false);
			guang4.setVisible(true);
			guang5.setVisible(false);
			guang6.setVisible(false);
			guang7.setVisible(false);
			guang8.setVisible(false);
			guang9.setVisible(false);
			guang10.setVisible(false);
			showID = 3;
			changeKPShow();
		}
		else if (roleId == 4)
		{
			guang1.setVisible(false);
			guang2.setVisible(false);
			guang3.setVisible(false);
			guang4.setVisible(false);
			guang5.setVisible(true);
			guang6.setVisible(false);
			guang7.setVisible(false);
			guang8.setVisible(false);
			guang9.setVisible(false);
			guang10.setVisible(false);
			showID = 4;
			changeKPShow();
		}
		else if (roleId == 5)
		{
			guang1.setVisible(false);
			guang2.setVisible(false);
			guang3.setVisible(false);
			guang4.setVisible(false);
			guang5.setVisible(false);
			guang6.setVisible(true);
			guang7.setVisible(false);
			guang8.setVisible(false);
			guang9.setVisible(false);
			guang10.setVisible(false);
			showID = 5;
			changeKPShow();
		}
		else if (roleId == 6)
		{
			guang1.setVisible(false);
			guang2.setVisible(false);
			guang3.setVisible(false);
			guang4.setVisible(false);
			guang5.setVisible(false);
			guang6.setVisible(false);
			guang7.setVisible(true);
			guang8.setVisible(false);
			guang9.setVisible(false);
			guang10.setVisible(false);
			showID = 6;
			changeKPShow();
			
			// roleId 6, 7 and 8 move the grid up 30 and roleId 9 moves it up 60; both offsets lie
			// between bottom_line and top_line, so a later checkLine leaves them where they are.
			// For roleId 0 to 5 the node keeps its current position.
			node.setPos(0, -1*30);
		}
		else if (roleId == 7)
		{
			guang1.setVisible(false);
			guang2.setVisible(false);
			guang3.setVisible(false);
			guang4.setVisible(false);
			guang5.setVisible(false);
			guang6.setVisible(false);
			guang7.setVisible(false);
			guang8.setVisible(true);
			guang9.setVisible(false);
			guang10.setVisible(false);
			showID = 7;
			changeKPShow();
			
			node.setPos(0, -1*30);
		}
		else if (roleId == 8)
		{
			guang1.setVisible(false);
			guang2.setVisible(false);
			guang3.setVisible(false);
			guang4.setVisible(false);
			guang5.setVisible(false);
			guang6.setVisible(false);
			guang7.setVisible(false);
			guang8.setVisible(false);
			guang9.setVisible(true);
			guang10.setVisible(false);
			showID = 8;
			changeKPShow();
			
			node.setPos(0, -1*30);
		}
		else if (roleId == 9)
		{
			guang1.setVisible(false);
			guang2.setVisible(false);
			guang3.setVisible(false);
			guang4.setVisible(false);
			guang5.setVisible(false);
			guang6.setVisible(false);
			guang7.setVisible(false);
			guang8.setVisible(false);
			guang9.setVisible(false);
			guang10.setVisible(true);
			showID = 9;
			changeKPShow();
			
			node.setPos(0, -1*60);
		}
		// Runs for any roleId, including values that change nothing, so the card touch areas
		// always match the node's current position afterwards.
		setuptouchRage();
	}
	
	/**
	 * Starts a 0.8 s snap-back when the node has left the range. Worked example: Y = -200 and
	 * bottom_line = -135 give f_s = 65 and f_v = 81.25 per second. Inside the range nothing
	 * moves.
	 */
	public void checkLine()
	{
		// A zero f_s is left when the node is in range; cycle then computes step 0, meets the
		// clamp at once and ends the snap-back on its first frame.
		f_time = 0.8f;
		f_s = 0;
		// Only one of the two checks can apply, because top_line (0) is above bottom_line (-135).
		if(node.getPosY() > top_line)
		{
			//回退
			f_s = top_line - node.getPosY();
		}
		if(node.getPosY() < bottom_line)
		{
			//回退
			f_s = -node.getPosY() + bottom_line;
		}
		// Constant speed: the whole distance is covered in a straight line over f_time, with no
		// easing.
		f_v = f_s / f_time;
	}
	
	public void close()
	{
		// The owner is notified before this layer detaches itself.
		listener.actionPerformed(null);
		removeFromParent();
	}
	
	@Override
	public void cycle(float dt)
	{
		// Each frame runs the base update, the periodic pulse, the highlight spin, the button
		// group, any award dialog and, if one is running, the snap-back step.
		super.cycle(dt);
		
		effect_timer -= dt;
		if(effect_timer < 0)
		{
			effect_timer = 0.4f;
			// The Y expression reduces to 20 (h*2 + 10 + 20 - h*2 - 10), the same Y that init
			// gives button6, so the pulse only nudges it 7 units right and back.
			XSequence xs = new XSequence(new XFiniteTimeMotion[]
			{
					new XMoveTo(0.2f, button1.getPosX() + 7, button1.getHeight() * 2 + 10 + 20 - button1.getHeight() * 2 - 10),
					new XMoveTo(0.2f, button1.getPosX(), button1.getHeight() * 2 + 10 + 20 - button1.getHeight() * 2 - 10)
			});
			
			button6.runMotion(xs);
			
			
			XSequence scale = new XSequence(new XFiniteTimeMotion[]
			{
					new XScaleTo(0.2f, 1.1f),
					new XScaleTo(0.2f, 0.9f)
			});
			// The red dot pulses on the same 0.4 s timer even while it is hidden.
			shop_info_yes.runMotion(scale);
		}
		
		spin_frames += 1.f;
		
		// All ten highlights share one angle, so whichever one is visible spins the same way.
		guang1.setRotation(spin_frames * 2);
		guang2.setRotation(spin_frames * 2);
		guang3.setRotation(spin_frames * 2);
		guang4.setRotation(spin_frames * 2);
		guang5.setRotation(spin_frames * 2);
		guang6.setRotation(spin_frames * 2);
		guang7.setRotation(spin_frames * 2);
		guang8.setRotation(spin_frames * 2);
		guang9.setRotation(spin_frames * 2);
		guang10.setRotation(spin_frames * 2);
		
		if(buttons != null)
		{
			buttons.cycle();
		}
		
		// The award dialog is not driven through the button group; it gets its own update here
		// until its callback clears congr_d.
		if(congr_d != null)
		{
			congr_d.cycle(dt);
		}
		if (f_time > 0)
		{
			f_time -= dt;
			// Worked example with the checkLine numbers: f_v 81.25 and dt 0.016 give a step of 1.3
			// per frame; on the last frame the remaining f_s is smaller than a step, so the step
			// is clamped to it and the node lands exactly on the boundary.
			float step = f_v * dt;
			if (Math.abs(f_s) <= Math.abs(step))
			{
				step = f_s;
				f_time = 0;
			}
			node.setPos(node.getPosX(), node.getPosY() + step);
			// The card buttons sit inside the moving node, so their touch areas are recomputed
			// after each step.
			setuptouchRage();
			// f_s counts down by what was actually moved, which lets the clamp detect the final
			// frame.
			f_s -= step;
		}
	}
	
	@Override
	public boolean handleEvent(XMotionEvent event)
	{
		// The base component, then the award dialog, then the button group get each event first;
		// only an event that none of them consumes can drive the drag.
		if(super.handleEvent(event)
				|| ((congr_d != null) && congr_d.handleEvent(event))
				|| (buttons != null && buttons.handleEvent(event)))
		{
		}
		else
		{
			// 0: 按下, 2: 移动, 1: 抬起
			if(event.getAction() == 0)
			{
				// A drag can only start inside this fixed screen rectangle; starting one also
				// cancels any snap-back still in progress.
				if (XTool.isPointInRect(event.getX(), event.getY(), 180, 90, 377, 324))
				{
					b_move = true;
					last_y = event.getY();
					f_time = 0;
				}
			}
			else if(event.getAction() == 2 && b_move)
			{
				now_y = event.getY();
				float dy = now_y - last_y;
				// The node follows the finger one to one with no bounds; overshoot past top_line
				// or bottom_line is corrected only on release.
				node.setPos(node.getPosX(), node.getPosY() + dy);
				last_y = now_y;
			}
			else if(event.getAction() == 1 && b_move)
			{
				b_move = false;
				// checkLine always sets f_time, so the next cycle enters the snap-back step at
				// least once and refreshes the card touch areas after every drag, even when no
				// correction is needed.
				checkLine();
			}
		}
		// Every event is reported as handled, whatever happened above.
		return true;
	}
	
	@Override
	public void init()
	{
		super.init();
		
		// The screen centre is used only to place the main panel; most later elements are
		// positioned in their parent's coordinates.
		float x = ScreenManager.sharedScreenManager().getCenterX();
		float y = ScreenManager.sharedScreenManager().getCenterY();
		
		//整个遮罩区域
		XColorRect rect = new XColorRect(0, 0, (int)ScreenManager.sharedScreenManager().getWidth()
				, (int)ScreenManager.sharedScreenManager().getHeight(), 0xff000000);
		// The dimmer covers the whole screen at 0.6 alpha; it is hidden when Debug.LOW_DEVICES is
		// set.
		this.addChild(rect);
		rect.setAlpha(0.6f);
		if(Debug.LOW_DEVICES)
		{
			rect.setVisible(false);
		}
		
		//底板^-^
		XSprite bg_dibao = new XSprite(ResDefine.MoneyBuyView.BG3);
		bg_dibao.setPos(x, y + 15);
		this.addChild(bg_dibao);
		
		//信息_图片
		XSprite info_img = new XSprite(ResDefine.MoneyBuyView.XINXI);
		info_img.setPos(0, -bg_dibao.getHeight() * 0.5f + info_img.getHeight() * 0.5f + 13);
		bg_dibao.addChild(info_img);
		
		
		//关闭按钮
		btn_close = XButton.createImgsButton(ResDefine.MineMessageView.CLOSE);
		// The close button's touch area is enlarged 1.3 times.
		btn_close.setPos(bg_dibao.getWidth() * 0.5f - btn_close.getWidth() - 15, -bg_dibao.getHeight() * 0.5f + 9);
		btn_close.setActionListener(this);
		btn_close.setTouchRangeScale(1.3f);
		buttons.addButton(btn_close);
		bg_dibao.addChild(btn_close);
		
		//货币购买
		button1 = XButton.createImgsButton(ResDefine.MoneyBuyView.BUTTON_BG);
		// The four menu buttons stack at a step of one button height plus 5. With a button height
		// h: button5 at 5 - 3h, button1 at 10 - 2h, button2 at 15 - h and button6 at 20. For h =
		// 60 that gives -175, -110, -45 and 20.
		button1.setPos(-bg_dibao.getWidth() * 0.5f + 15, 20 - button1.getHeight() * 2 - 10);
		button1.setActionListener(this);
		button1.setTouchRangeScale(1.0f);
		buttons.addButton(button1);
		bg_dibao.addChild(button1);
		//货币购买文字
		word1 = new XSprite(ResDefine.MoneyBuyView.HUOBI);
		word1.setPos(button1.getWidth() / 2, button1.getHeight() / 2);
		button1.addChild(word1);
		
		//特权
		button2 = XButton.createImgsButton(ResDefine.MoneyBuyView.BUTTON_BG);
		button2.setPos(button1.getPosX(), button1.getHeight() + 20 + 5 -  button1.getHeight() * 2 - 10);
		button2.setActionListener(this);
		button2.setTouchRangeScale(1.0f);
		buttons.addButton(button2);
		bg_dibao.addChild(button2);
		//特权文字
		word2 = new XSprite(ResDefine.MoneyBuyView.VIP);
		word2.setPos(button2.getWidth() / 2 + 7, button2.getHeight() / 2);
		button2.addChild(word2);
		
		//礼包
		button5 = XButton.createImgsButton(ResDefine.MoneyBuyView.BUTTON_BG);
		button5.setPos(button1.getPosX(), 20 - button1.getHeight() - 5 -  button1.getHeight() * 2 - 10);
		button5.setActionListener(this);
		button5.setTouchRangeScale(1.0f);
		buttons.addButton(button5);
		bg_dibao.addChild(button5);
		//礼包文字
		word5 = new XSprite(ResDefine.MoneyBuyView.LIBAO);
		word5.setPos(button5.getWidth() / 2, button5.getHeight() / 2);
		button5.addChild(word5);
		//红点
		shop_info_yes = new XSprite(ResDefine.DRIVERINFORNEWVIEW.INFOR_HONGDIAN);
		// The red dot starts hidden. One pulse runs here, and cycle repeats it every 0.4 s;
		// visibility then depends only on whether CHEAP_SHOP_BTN is already marked as taken.
		shop_info_yes.setPos(115, 10);
		shop_info_yes.setVisible(false);
		button5.addChild(shop_info_yes);
				
		XSequence xs = new XSequence(new XFiniteTimeMotion[]
				{
						new XScaleTo(0.2f, 1.1f),
						new XScaleTo(0.2f, 0.9f)
				});
		shop_info_yes.runMotion(xs);
		
		shop_info_yes.setVisible(!UserData.instance().isBtnGeted(ResDefine.STORE.CHEAP_SHOP_BTN));

		//赛车商店
		button6 = XButton.createImgsButton(ResDefine.MoneyBuyView.BUTTON_BG2);
		button6.setPos(button1.getPosX(), button1.getHeight() * 2 + 10 + 20 -  button1.getHeight() * 2 - 10);
		button6.setActionListener(this);
		button6.setTouchRangeScale(1.0f);
		buttons.addButton(button6);
		bg_dibao.addChild(button6);
		
		// First nudge of button6; cycle replays the same sequence on its timer.
		XSequence xs1 = new XSequence(new XFiniteTimeMotion[]
				{
						new XMoveTo(0.2f, button1.getPosX() + 7, button1.getHeight() * 2 + 10 + 20 - button1.getHeight() * 2 - 10),
						new XMoveTo(0.2f, button1.getPosX(), button1.getHeight() * 2 + 10 + 20 - button1.getHeight() * 2 - 10)
				});
		button6.runMotion(xs1);
		//赛车商店文字
		word6 = new XSprite(ResDefine.MoneyBuyView.SHANGCHANG1);
		word6.setPos(button6.getWidth() / 2, button6.getHeight() / 2);
		button6.addChild(word6);
		
		
		
		// bg2 is added before bg1, and the clip node hangs off bg2, so the grid is bounded by
		// bg2's size.
		bg2 = new XSprite(ResDefine.FastmallView.BG2);
		bg2.setPos(-30, bg2.getHeight()/2-130-20);
		bg_dibao.addChild(bg2);
		
		bg1 = new XSprite(ResDefine.FastmallView.BG1);
		bg1.setPos(-30, -130);
		bg_dibao.addChild(bg1);
		
		
		//两层node，外层负责裁剪，内层负责滚动
		clip_node = new XNode();
		// clip_node stays still and only node is moved by dragging, so the clip rectangle does not
		// travel with the content.
		clip_node.init();
		clip_node.setPos(0,0);
		bg2.addChild(clip_node);
		
		
		
		node = new XNode();
		node.init();
		node.setPos(0,0);
		clip_node.addChild(node);
		
		line1 = new XSprite(ResDefine.FastmallView.LINE);
		line1.setPos(0, -20);
		node.addChild(line1);
		
		line2 = new XSprite(ResDefine.FastmallView.LINE);
		line2.setPos(0, 82);
		node.addChild(line2);
		// The Android Rect takes left, top, right and bottom: bg2's bounds widened by 30 on each
		// side and pulled up by 26 at the bottom.
		clip_node.setClipRect(new Rect((int)bg2.getPosX()-bg2.getWidth()/2-30,
				(int)bg2.getPosY()-bg2.getHeight()/2,
				(int)bg2.getPosX()+bg2.getWidth()/2+30,
				(int)bg2.getPosY()+bg2.getHeight()/2-26));
		

		
		
		
		
		// The highlights form three columns (X at -w/2 + 65, 0 and w/2 - 67, with w the width of
		// bg2) and rows at Y -75, 25, 125 and 225; the tenth sits alone in the first column. Each
		// card's shadow and label are offset from its highlight.
		guang1 = new XSprite(ResDefine.GiftView.GUANG);
		guang1.setPos(-bg2.getWidth()/2+65, -75);
		guang1.setScale(0.8f);
		node.addChild(guang1);
		guang1.setVisible(true);
		
		shadow1 = new XSprite(ResDefine.FastmallView.SHADOW);
		shadow1.setPos(guang1.getPosX()+8, guang1.getPosY()+guang1.getHeight()/2-15);
		node.addChild(shadow1);
		
		// Card buttons are scaled to 0.6 and rotated 25; their positions and touch ranges are
		// hand-set per card rather than taken from the highlight grid.
		btn_card1= XButton.createImgsButton("img/new_teach/ren_kapai0.png");
		btn_card1.setPos(-bg2.getWidth()/2+15, -52);
		btn_card1.setActionListener(this);
		buttons.addButton(btn_card1);
		btn_card1.setScale(0.6f);
		// setUpTouchRage, called through setuptouchRage, recomputes these areas after the node
		// moves.
		btn_card1.setTouchRange(-3, -60, 90, 90);
		node.addChild(btn_card1);
		btn_card1.setRotation(25);
		
		data1 = new XLabelAtlas(48,ResDefine.DailyLanding.SHUZI, ";10", 12);// 钻石数字
		data1.setPos(guang1.getPosX()+35, guang1.getPosY()+45);
		data1.setScale(0.6f);
		node.addChild(data1);
		
		guang2 = new XSprite(ResDefine.GiftView.GUANG);
		guang2.setPos(0, -75);
		guang2.setScale(0.8f);
		node.addChild(guang2);
		guang2.setVisible(false);
		
		shadow2 = new XSprite(ResDefine.FastmallView.SHADOW);
		shadow2.setPos(guang2.getPosX()+8, guang2.getPosY()+guang2.getHeight()/2-15);
		node.addChild(shadow2);
		
		btn_card2= XButton.createImgsButton("img/new_teach/ren_kapai1.png");
		btn_card2.setPos(-btn_card2.getWidth()/2-6,-105);
		btn_card2.setActionListener(this);
		buttons.addButton(btn_card2);
		btn_card2.setScale(0.6f);
		btn_card2.setTouchRange(10, 0, 90, 90);
		node.addChild(btn_card2);
		btn_card2.setRotation(25);
		
		data2 = new XLabelAtlas(48,ResDefine.DailyLanding.SHUZI, ";10", 12);// 钻石数字
		data2.setPos(guang2.getPosX()+35, guang2.getPosY()+45);
		data2.setScale(0.6f);
		node.addChild(data2);
		
		guang3 = new XSprite(ResDefine.GiftView.GUANG);
		guang3.setPos(bg2.getWidth()/2-67, -75);
		guang3.setScale(0.8f);
		node.addChild(guang3);
		guang3.setVisible(false);
		
		shadow3 = new XSprite(ResDefine.FastmallView.SHADOW);
		shadow3.setPos(guang3.getPosX()+8, guang3.getPosY()+guang3.getHeight()/2-15);
		node.addChild(shadow3);
		
		btn_card3= XButton.createImgsButton("img/new_teach/ren_kapai2.png");
		btn_card3.setPos(bg2.getWidth()/2-136,-155);
		btn_card3.setActionListener(this);
		buttons.addButton(btn_card3);
		btn_card3.setScale(0.6f);
		btn_card3.setTouchRange(10, 40, 90, 90);
		node.addChild(btn_card3);
		btn_card3.setRotation(25);
		
		data3 = new XLabelAtlas(48,ResDefine.DailyLanding.SHUZI, ";10", 12);// 钻石数字
		data3.setPos(guang3.getPosX()+38, guang3.getPosY()+45);
		data3.setScale(0.6f);
		node.addChild(data3);
		

		guang4 = new XSprite(ResDefine.GiftView.GUANG);
		guang4.setPos(guang1.getPosX(), 25);
		guang4.setScale(0.8f);
		node.addChild(guang4);
		guang4.setVisible(false);
		
		shadow4 = new XSprite(ResDefine.FastmallView.SHADOW);
		shadow4.setPos(guang4.getPosX()+8, guang4.getPosY()+guang4.getHeight()/2-15);
		node.addChild(shadow4);
		
		
		btn_card4= XButton.createImgsButton("img/new_teach/ren_kapai3.png");
		// The X is offset from the button's own initial X, which createImgsButton supplies.
		btn_card4.setPos(btn_card4.getPosX()-130, 39);
		btn_card4.setActionListener(this);
		buttons.addButton(btn_card4);
		btn_card4.setScale(0.6f);
		btn_card4.setTouchRange(-30, -40, 90, 90);
		node.addChild(btn_card4);
		btn_card4.setRotation(25);
		
		data4 = new XLabelAtlas(48,ResDefine.DailyLanding.SHUZI, ";10", 12);// 钻石数字
		data4.setPos(guang4.getPosX()+35, guang4.getPosY()+45);
		data4.setScale(0.6f);
		node.addChild(data4);
		
		guang5 = new XSprite(ResDefine.GiftView.GUANG);
		guang5.setPos(guang2.getPosX(), 25);
		guang5.setScale(0.8f);
		node.addChild(guang5);
		guang5.setVisible(false);
		
		shadow5 = new XSprite(ResDefine.FastmallView.SHADOW);
		shadow5.setPos(guang5.getPosX()+8, guang5.getPosY()+guang5.getHeight()/2-15);
		node.addChild(shadow5);
		
		btn_card5= XButton.createImgsButton("img/new_teach/ren_kapai4.png");
		btn_card5.setPos(-22, -12);
		btn_card5.setActionListener(this);
		buttons.addButton(btn_card5);
		btn_card5.setScale(0.6f);
		btn_card5.setTouchRange(-30, -5, 90, 90);
		node.addChild(btn_card5);
		btn_card5.setRotation(25);
		
		data5 = new XLabelAtlas(48,ResDefine.DailyLanding.SHUZI, ";10", 12);// 钻石数字
		data5.setPos(guang5.getPosX()+35, guang5.getPosY()+45);
		data5.setScale(0.6f);
		node.addChild(data5);
		
		guang6 = new XSprite(ResDefine.GiftView.GUANG);
		guang6.setPos(guang3.getPosX(), 25);
		guang6.setScale(0.8f);
		node.addChild(guang6);
		guang6.setVisible(false);
		
		shadow6 = new XSprite(ResDefine.FastmallView.SHADOW);
		shadow6.setPos(guang6.getPosX()+8, guang6.getPosY()+guang6.getHeight()/2-15);
		node.addChild(shadow6);
		
		btn_card6= XButton.createImgsButton("img/new_teach/ren_kapai5.png");
		btn_card6.setPos(90,-63);
		btn_card6.setActionListener(this);
		buttons.addButton(btn_card6);
		btn_card6.setScale(0.6f);
		btn_card6.setTouchRange(-5, 40, 90, 90);
		node.addChild(btn_card6);
		btn_card6.setRotation(25);
		
		data6 = new XLabelAtlas(48,ResDefine.DailyLanding.SHUZI, ";10", 12);// 钻石数字
		data6.setPos(guang6.getPosX()+35, guang6.getPosY()+45);
		data6.setScale(0.6f);
		node.addChild(data6);

		guang7 = new XSprite(ResDefine.GiftView.GUANG);
		guang7.setPos(guang4.getPosX(), 125);
		guang7.setScale(0.8f);
		node.addChild(guang7);
		guang7.setVisible(false);
		
		shadow7 = new XSprite(ResDefine.FastmallView.SHADOW);
		shadow7.setPos(guang7.getPosX()+8, guang7.getPosY()+guang7.getHeight()/2-15);
		node.addChild(shadow7);
		
		btn_card7= XButton.createImgsButton("img/new_teach/ren_kapai6.png");
		// Cards 7 to 10 chain their X from earlier cards. Card 8 is card 5 plus 44 (-22 to 22),
		// card 9 is card 6 plus 46 (90 to 136), and card 10 is card 7 plus 46, so moving an
		// earlier card also shifts these.
		btn_card7.setPos(btn_card4.getPosX()+41,133);
		btn_card7.setActionListener(this);
		buttons.addButton(btn_card7);
		btn_card7.setScale(0.6f);
		btn_card7.setTouchRange(-80, -40, 90, 90);
		node.addChild(btn_card7);
		btn_card7.setRotation(25);
		
		data7 = new XLabelAtlas(48,ResDefine.DailyLanding.SHUZI, ";10", 12);// 钻石数字
		data7.setPos(guang7.getPosX()+35, guang7.getPosY()+45);
		data7.setScale(0.6f);
		node.addChild(data7);
		
		guang8 = new XSprite(ResDefine.GiftView.GUANG);
		guang8.setPos(guang5.getPosX(), 125);
		guang8.setScale(0.8f);
		node.addChild(guang8);
		guang8.setVisible(false);
		
		shadow8 = new XSprite(ResDefine.FastmallView.SHADOW);
		shadow8.setPos(guang8.getPosX()+8, guang8.getPosY()+guang8.getHeight()/2-15);
		node.addChild(shadow8);
		
		btn_card8= XButton.createImgsButton("img/new_teach/ren_kapai7.png");
		btn_card8.setPos(btn_card5.getPosX()+44,80);
		btn_card8.setActionListener(this);
		buttons.addButton(btn_card8);
		btn_card8.setScale(0.6f);
		btn_card8.setTouchRange(-70, 0, 90, 90);
		node.addChild(btn_card8);
		btn_card8.setRotation(25);
		
		data8 = new XLabelAtlas(48,ResDefine.DailyLanding.SHUZI, ";10", 12);// 钻石数字
		data8.setPos(guang8.getPosX()+35, guang8.getPosY()+45);
		data8.setScale(0.6f);
		node.addChild(data8);
		
		guang9 = new XSprite(ResDefine.GiftView.GUANG);
		guang9.setPos(guang6.getPosX(), 125);
		guang9.setScale(0.8f);
		node.addChild(guang9);
		guang9.setVisible(false);
		
		shadow9 = new XSprite(ResDefine.FastmallView.SHADOW);
		shadow9.setPos(guang9.getPosX()+8, guang9.getPosY()+guang9.getHeight()/2-15);
		node.addChild(shadow9);
		
		btn_card9= XButton.createImgsButton("img/new_teach/ren_kapai8.png");
		btn_card9.setPos(btn_card6.getPosX()+46,28);
		btn_card9.setActionListener(this);
		buttons.addButton(btn_card9);
		btn_card9.setScale(0.6f);
		btn_card9.setTouchRange(-60, 60, 90, 90);
		node.addChild(btn_card9);
		btn_card9.setRotation(25);
		
		data9 = new XLabelAtlas(48,ResDefine.DailyLanding.SHUZI, ";10", 12);// 钻石数字
		data9.setPos(guang9.getPosX()+38, guang9.getPosY()+45);
		data9.setScale(0.6f);
		node.addChild(data9);
		
		guang10 = new XSprite(ResDefine.GiftView.GUANG);
		guang10.setPos(-bg2.getWidth()/2+65, 225);
		guang10.setScale(0.8f);
		node.addChild(guang10);
		guang10.setVisible(false);
		shadow10 = new XSprite(ResDefine.FastmallView.SHADOW);
		shadow10.setPos(guang10.getPosX()+8, guang10.getPosY()+guang10.getHeight()/2-15);
		node.addChild(shadow10);
		
		btn_card10= XButton.createImgsButton("img/new_teach/ren_kapai9.png");
		btn_card10.setPos(btn_card7.getPosX()+46,225);
		btn_card10.setActionListener(this);
		buttons.addButton(btn_card10);
		btn_card10.setScale(0.6f);
		btn_card10.setTouchRange(-120, -35, 90, 90);
		node.addChild(btn_card10);
		btn_card10.setRotation(25);
		
		data10 = new XLabelAtlas(48,ResDefine.DailyLanding.SHUZI, ";10", 12);// 钻石数字
		data10.setPos(guang10.getPosX()+38, guang10.getPosY()+45);
		data10.setScale(0.6f);
		node.addChild(data10);
		
	
		
		// The preview panel hangs off bg1, outside the clipped grid, so it does not scroll.
		tiaofu = new XSprite(ResDefine.FastmallView.TIAOFU);
		tiaofu.setPos(bg1.getWidth()/2+100,8);
		bg1.addChild(tiaofu);
		
		
		
		//五张嵌套的卡牌
		card10 = new XSprite("img/new_teach/ren_kapai0.png");
		// All five preview cards start with image 0, matching the initial showID and the initially
		// visible guang1.
		card10.setPos(0,card10.getHeight()-38);
		

		card11= new XSprite("img/new_teach/ren_kapai0.png");
		card11.setPos(5,card11.getHeight()-36);
		card11.setRotation(6);

		card12 = new XSprite("img/new_teach/ren_kapai0.png");
		card12.setPos(-5,card12.getHeight()-36);
		card12.setRotation(-6);
		
		card14 = new XSprite("img/new_teach/ren_kapai0.png");
		card14.setPos(10,card14.getHeight()-34);
		card14.setRotation(14);
		// Children are added in order: the outer pair (±14), then the inner pair (±6), then the
		// straight centre card last.
		tiaofu.addChild(card14);
		
		card13 = new XSprite("img/new_teach/ren_kapai0.png");
		card13.setPos(-10,card13.getHeight()-34);
		card13.setRotation(-14);
		tiaofu.addChild(card13);
		

		tiaofu.addChild(card11);
		tiaofu.addChild(card12);
		
		tiaofu.addChild(card10);
		
		data100 = new XLabelAtlas(48,ResDefine.DailyLanding.SHUZI, ";10", 12);// 钻石数字
		data100.setPos(0, card10.getHeight()+60);
		tiaofu.addChild(data100);
		
		

		// The buy button sits under the preview; its price display is a chain of yuan1, then the
		// price label inside yuan1, then yuan2 inside the label.
		btn = XButton.createImgsButton(ResDefine.MoneyBuyView.BUTTON_BUY);
		btn.setPos(-btn.getWidth()/2, 220);
		btn.setActionListener(this);
		buttons.addButton(btn);
		tiaofu.addChild(btn);
		
		
		yuan1 = new XSprite(ResDefine.MoneyBuyView.YUAN1);
		yuan1.setPos(btn.getWidth()/2-25, btn.getHeight()/2);
		btn.addChild(yuan1);
		
		price = new XLabelAtlas(48,ResDefine.MoneyBuyView.SHUZI1, "2", 11);// 价格数字
		price.setPos(yuan1.getWidth(), 0);
		yuan1.addChild(price);
		
		
		// yuan2 is positioned from the label's width plus 2, so it follows the end of the number.
		yuan2 = new XSprite(ResDefine.MoneyBuyView.YUAN2);
		yuan2.setPos(price.getWidth() + 2, 0);
		price.addChild(yuan2);
		
		


		//钻石
		diam_frame = new XSprite(ResDefine.HOMEVIEW.JIDI_GOLDBG);
		// The top resource bar uses fixed screen coordinates (X 527, 649 and 793, Y 23) and is
		// added to this layer, not to the panel.
		diam_frame.setPos(793, 23);
		this.addChild(diam_frame);
		// 钻石图标
		diam_icon = new XSprite(ResDefine.HOMEVIEW.JIDI_DIAMOND);
		diam_icon.setPos(-diam_frame.getWidth() * 0.5f, -5);
		diam_frame.addChild(diam_icon);
		// 添加钻石的按钮
		btn_diam_plus = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_PLUS);
		btn_diam_plus.setPos(diam_icon.getPosX(), diam_icon.getPosY());
		btn_diam_plus.setActionListener(this);
		// Each plus button's touch area is sized to its whole frame, so tapping anywhere on the
		// frame opens the matching layer.
		btn_diam_plus.setTouchRange(0, 0, diam_frame.getWidth(), diam_frame.getHeight());
		buttons.addButton(btn_diam_plus);
		diam_frame.addChild(btn_diam_plus);
		

		//钻石（数字）
		diam_num = new XLabelAtlas(48,ResDefine.HOMEVIEW.JIDI_NUM_WHITE, "123456789", 11);// 钻石数字
		// The counts are read once here; nothing in this class refreshes them afterwards.
		diam_num.setString(UserData.instance().getDiam() + "");
		diam_num.setPos(diam_icon.getPosX() + diam_icon.getWidth() + 30, diam_icon.getPosY() + 2);
		diam_frame.addChild(diam_num);
		
		// 金币的框子
		gold_frame = new XSprite(ResDefine.HOMEVIEW.JIDI_GOLDBG);
		gold_frame.setPos(649, 23);
		this.addChild(gold_frame);
		// 金币图标
		gold_icon = new XSprite(ResDefine.HOMEVIEW.JIDI_GOLD);
		gold_icon.setPos(-gold_frame.getWidth() * 0.5f, -5);
		gold_frame.addChild(gold_icon);
		// 添加金币的按钮
		btn_gold_plus = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_PLUS);
		btn_gold_plus.setPos(gold_icon.getPosX() + 1, gold_icon.getPosY());
		btn_gold_plus.setActionListener(this);
		btn_gold_plus.setTouchRange(0, 0, gold_frame.getWidth(), gold_frame.getHeight());
		buttons.addButton(btn_gold_plus);
		gold_frame.addChild(btn_gold_plus);
		// 金币数字
		gold_num = new XLabelAtlas(48,ResDefine.HOMEVIEW.JIDI_NUM_WHITE, "1234567", 11);// 金币数字
		gold_num.setPos(gold_icon.getPosX() + gold_icon.getWidth() + 30, gold_icon.getPosY() + 2);
		gold_num.setString(UserData.instance().getGold() + "");
		gold_frame.addChild(gold_num);
		

		// 体力的框子
		power_frame = new XSprite(ResDefine.HOMEVIEW.JIDI_POWERBG);
		power_frame.setPos(527, 23);
		this.addChild(power_frame);
		// 体力图标
		power_icon = new XSprite(ResDefine.HOMEVIEW.JIDI_POWER);
		power_icon.setPos(-power_frame.getWidth() * 0.5f + 5, -5);
		power_frame.addChild(power_icon);
		// 添加体力的按钮
		btn_power_plus = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_PLUS);
		btn_power_plus.setPos(power_icon.getPosX() - 10, power_icon.getPosY());
		btn_power_plus.setActionListener(this);
		btn_power_plus.setTouchRange(0, 0, power_frame.getWidth(), power_frame.getHeight());
		buttons.addButton(btn_power_plus);
		power_frame.addChild(btn_power_plus);
		// 显示数值
		power_num = new XLabelAtlas(48,ResDefine.HOMEVIEW.JIDI_NUM_WHITE, "1234567", 11);// 数字
		power_num.setPos(power_icon.getPosX() + power_icon.getWidth() + 7, power_icon.getPosY() + 2);
		
		// 体力为-1时显示无穷大
		if(UserData.instance().getPower() == -1)
		{
			// A power of -1 shows the infinity sprite instead, and power_num is then never added.
			XSprite inf = new XSprite(ResDefine.HOMEVIEW.COMM_WUQIONGDA);
			inf.setPos(power_icon.getPosX()
					+ power_icon.getWidth() + 7,
					power_icon.getPosY() + 2);
			power_frame.addChild(inf);
		}
		else
		{
			power_num.setString(UserData.instance().getPower() + "");
			power_frame.addChild(power_num);
		}
	
	
		
		
	}
	/**
	 * A failed payment changes nothing and saves nothing.
	 */
	@Override
	public void onFaild(int payId)
	{
		
	}
	@Override
	public void onSuccess(int payId)
	{
		// The award id is derived from the card selected when the result arrives; for example,
		// showID 9 gives id 309.
		if(payId == 12)
		{
			AwardInfo awardInfo = new AwardInfo();
			awardInfo.addAwardInfo(showID+300, 10,"");
			awardInfo.saveAward();
			// The dialog is kept in congr_d so that cycle and handleEvent drive it; its callback
			// clears the field, which ends that forwarding.
			congr_d = new GetDialog(awardInfo, new XActionListener()
			{
				@Override
				public void actionPerformed(
						XActionEvent event)
				{
					congr_d = null;
				}
			});
			addChild(congr_d);
		}
		
		// The save runs after every successful payment callback, whatever its id.
		UserData.instance().save();
		
	}
	
	
	/**
	 * Recomputes each card button's touch area after the node moves, and skips any card button
	 * that is still null.
	 */
	public void setuptouchRage()
	{
		if(btn_card1 != null)
		{
			btn_card1.setUpTouchRage();
		}
		if(btn_card2 != null)
		{
			btn_card2.setUpTouchRage();
		}
		if(btn_card3 != null)
		{
			btn_card3.setUpTouchRage();
		}
		if(btn_card4 != null)
		{
			btn_card4.setUpTouchRage();
		}
		if(btn_card5 != null)
		{
			btn_card5.setUpTouchRage();
		}
		if(btn_card6 != null)
		{
			btn_card6.setUpTouchRage();
		}
		if(btn_card7 != null)
		{
			btn_card7.setUpTouchRage();
		}
		if(btn_card8 != null)
		{
			btn_card8.setUpTouchRage();
		}
		if(btn_card9 != null)
		{
			btn_card9.setUpTouchRage();
		}
		if(btn_card10 != null)
		{
			btn_card10.setUpTouchRage();
		}
	}
}
