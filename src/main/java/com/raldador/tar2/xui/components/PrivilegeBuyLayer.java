/*
 * Builds and runs a modal gift-bundle offer panel over a dimmed screen, then hands purchases to a
 * payment service or a diamond spend. init reads the static buy_state once, inside the
 * constructor. It builds the matching artwork, price label, animations, buy button and sold-out
 * badge on the background sprite bg1. It then chains scale motions so that bg1 pops in, the title
 * bounces, and the buy button swells. actionPerformed routes button taps to a pay call, a diamond
 * spend, the trial drive or close. onSuccess grants the rewards for the paid id, refreshes badges
 * and parent counters, saves user data and removes the panel.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XAnimationSprite;
import a5game.motion.XAnimationSpriteDelegate;
import a5game.motion.XColorRect;
import a5game.motion.XFadeTo;
import a5game.motion.XLabelAtlas;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveTo;
import a5game.motion.XScaleTo;
import a5game.motion.XSprite;

import com.raldador.race.data.UserData;
import com.raldador.race.pay.RaldaDorPayCallback;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.race.service.SoundManager;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.MessageManager;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.service.AwardInfo;
import com.raldador.tar2.service.GetDialog;
import com.raldador.tar2.xui.gamestate.XGSDriverNewSelect;
import com.raldador.tar2.xui.gamestate.XGSHome;
import com.raldador.tar2.xui.gamestate.XGSSelect;
import com.raldador.tar2.xui.gamestate.XGSUpgrade;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

/**
 * Modal offer panel for one of seven gift bundles, picked by the static buy_state when the panel
 * is built. Bundles 0-2, 4 and 6 are paid through RaldadorPay, bundle 3 is paid with diamonds, and
 * bundle 5 offers a trial drive instead of a purchase.
 */
public class PrivilegeBuyLayer extends ComponentBase implements XActionListener, RaldaDorPayCallback {
	XAnimationSprite shanguang_ani1;
	XAnimationSprite shanguang_ani2;
	XAnimationSprite shanguang_ani3;
	XAnimationSprite shanguang_ani4;
	XAnimationSprite shanguang_ani5;
	XAnimationSprite shanguang_ani6;
	/**
	 * Full-screen black rectangle at 0.6 alpha that dims what lies beneath the panel. On low-end
	 * devices it is hidden, but the exit fade still runs on it.
	 */
	XColorRect bgColorRect;
	/**
	 * Only buttons added here get touch handling, through handleEvent, and per-frame updates,
	 * through cycle. A button that is added to bg1 but not to this group is drawn but never
	 * reacts.
	 */
	XButtonGroup buttons = new XButtonGroup();
	/**
	 * Chooses which bundle init builds. It must be set before the constructor runs, because init
	 * is called from the constructor. onSuccess and the title-finish delegate read it again later,
	 * so changing it while a panel is open changes which branch they take.
	 */
	public static int buy_state = -1;
	/**
	 * onSuccess calls numUpdate on parentlayer1 and parentlayer2 when they are non-null, so set
	 * them after construction if those screens must refresh.
	 */
	public XGSHome parentlayer = null;
	public XGSDriverNewSelect parentlayer1 = null;
	public XGSSelect parentlayer2 = null;
	public XGSUpgrade parentlayer3 = null;
	public GameModeLayer parentlayer4 = null;
	/**
	 * Owners to notify after a purchase. layer takes tryDrive for the trial button, layer3 gets
	 * tips() after the diamond bundle, layer1 after pay id 10 and layer2 after pay id 13. Each is
	 * consulted only inside a callback, so each can be assigned after construction.
	 */
	public SummaryNewLayer layer = null ;
	public SummaryNewLayer layer1 = null ;
	public SummaryNewLayer layer2 = null ;
	public SummaryNewLayer layer3 = null ;
	/**
	 * Shown for every state except 5. States 4 and 6 move it 15 left and 76 up from the default
	 * spot.
	 */
	XButton btn_close = null;
	private XSprite bg1 = null;
	/**
	 * Each badge starts hidden and is shown, with its buy button hidden, when the matching
	 * UserData flag reads -1. This check runs both at build time and after a successful payment.
	 */
	private XSprite sold_out1 = null;
	private XSprite sold_out2 = null;
	private XSprite sold_out3 = null;
	private XSprite sold_out4 = null;
	private XSprite sold_out5 = null;
	private XSprite sold_out6 = null;
	private XSprite text = null;
	private XSprite guang = null;
	private XSprite baizuan_text = null;
	private XAnimationSprite diamond_am = null;
	private XSprite discount1 = null;
	private XLabelAtlas diamond_num = null;
	private XSprite yiyuan_text = null;
	private XAnimationSprite renche_am = null;
	private XAnimationSprite aoyun_am = null;
	private XSprite libao_text = null;
	private XSprite price = null;
	private XSprite miaosha = null;
	private XAnimationSprite daoju_am = null;// 道具动画
	private XSprite car = null;
	private XSprite dipan = null;
	private XAnimationSprite chaozhi_am = null;
	private XAnimationSprite car_am = null;
	private XAnimationSprite car_am_2 = null;
	private XAnimationSprite car_am_3 = null;
	private XSprite car1 = null;
	private XAnimationSprite car_try = null;
	private XAnimationSprite car_try_1 = null;
	private XAnimationSprite try_am = null;
	private XButton btn_try = null;
	private XButton btn_no_try = null;
	private XSprite car2 = null;
	private XAnimationSprite chaozhi_guanjun_am = null;
	private XAnimationSprite guanjun_am = null;
	private XAnimationSprite guanjun_am_2 = null;
	/**
	 * Only the button for the current buy_state is created (btn1 to btn6 map to states 0 to 4 and
	 * 6). The others stay null, which is why every use is guarded by a state check.
	 */
	private XButton btn1 = null;
	private XButton btn2 = null;
	private XButton btn3 = null;
	private XButton btn4 = null;
	private XButton btn5 = null;
	private XButton btn6 = null;
	private XSprite yuan1_1 = null;
	private XSprite yuan1_2 = null;
	private XSprite yuan2_1 = null;
	private XSprite yuan2_2 = null;
	private XSprite yuan3_1 = null;
	private XSprite yuan3_2 = null;
	private XSprite yuan4_1 = null;
	private XSprite yuan4_2 = null;
	private XSprite data1 = null;
	private XSprite data2 = null;
	private XSprite data3 = null;
	private XSprite data4 = null;
	private XSprite buy1 = null;
	private XSprite buy2 = null;
	private XSprite buy3 = null;
	private XSprite buy4 = null;
	private XSprite buy5 = null;

	private XScaleTo bg_move_in2 = null;// 弹簧效果
	private XScaleTo bg_move_in3 = null;
	private XScaleTo bg_move_in4 = null;
	private XScaleTo bg_move_in5 = null;
	private XScaleTo text_move_in1 = null;
	private XScaleTo text_move_in2 = null;
	private XScaleTo text_move_in3 = null;
	private XScaleTo text_move_in4 = null;
	private XScaleTo text_move_in5 = null;
	private XScaleTo btn_move_in1 = null;
	private XScaleTo btn_move_in2 = null;
	private XScaleTo btn_move_in3 = null;
	private XScaleTo btn_move_in4 = null;
	private XScaleTo btn_move_in5 = null;
	/**
	 * Receives actionPerformed(null) when the panel closes or a payment succeeds. It must
	 * therefore accept a null event.
	 */
	XActionListener listener = null;
	/**
	 * Set by setScaleToExit. When true, the close path animates bg1 to (scaleExitX, scaleExitY)
	 * before removal instead of closing at once.
	 */
	private boolean isScaleToExit = false;
	private float scaleExitX = 0;
	private float scaleExitY = 0;
	float shine_time1 = 0.0f;
	float shine_time2 = 0.0f;
	float shine_time3 = 0.0f;
	float shine_time4 = 0.0f;
	float shine_time5 = 0.0f;
	float shine_time6 = 0.0f;
	float p = 0.0f;
	float time1 = 0.5f;
	float time2 = 0.0f;
	float time3 = 0.0f;

	/**
	 * init runs here, so buy_state must already hold the wanted state when this is called.
	 */
	public PrivilegeBuyLayer(XActionListener listener) {
		this.listener = listener;
		init();
	}

	/**
	 * The payment ids sent to RaldadorPay are 7, 8, 9, 10 and 13 for btn1, btn2, btn3, btn5 and
	 * btn6. onSuccess matches on the same ids, so both places must change together.
	 */
	@Override
	public void actionPerformed(XActionEvent event) {
		// btn_no_try exists only in state 5, where btn_close is hidden, so there it is the only
		// way out.
		if (event.getSource() == btn_close || event.getSource() == btn_no_try) {
			// bg1 弹出动画
			if (!isScaleToExit) {
				close();
			} else {
				// Over 0.3 s, bg1 slides to the exit point while the dim layer fades to alpha 0.
				// Only the fade's delegate calls close, and both motions share the same duration.
				// The state 0-3 titles are children of the layer, not bg1, so they stay in place
				// during the slide.
				XMoveTo moveTo = new XMoveTo(0.3f, scaleExitX, scaleExitY);
				XFadeTo xfadeTo = new XFadeTo(0.3f, 0);
				xfadeTo.setDelegate(new XMotionDelegate() {

					@Override
					public void onMotionFinish(XMotion motion,
							XMotionNode target) {
						close();
					}

				});
				bgColorRect.runMotion(xfadeTo);
				bg1.runMotion(moveTo);
			}
		} else if (event.getSource() == btn1) {
			// The pay call gets this panel as callback, so the result arrives at onSuccess or
			// onFaild with the same id.
			RaldadorPay.getInstance().pay(7, this, getXGS());
		} else if (event.getSource() == btn2) {
			RaldadorPay.getInstance().pay(8, this, getXGS());
		} else if (event.getSource() == btn3) {
			RaldadorPay.getInstance().pay(9, this, getXGS());
		} else if (event.getSource() == btn4) {
			// When addDiam(-599) returns false, nothing is awarded and the diamond purchase prompt
			// opens instead. On true, the bundle flag is set to -1 before the rewards are saved,
			// so the dialog's callback sees it as sold out.
			if (UserData.instance().addDiam(-599)) {
				UserData.instance().setButtonTiYan(-1);
				AwardInfo awardInfo = new AwardInfo();
				// Entries are (id, count) pairs. saveAward commits them before the dialog shows
				// them.
				awardInfo.addAwardInfo(-2, 1000, "");
				awardInfo.addAwardInfo(-1, 88888, "");
				awardInfo.saveAward();
				GetDialog dialog = new GetDialog(awardInfo, new XActionListener() {

					@Override
					public void actionPerformed(XActionEvent event) {
						// The panel closes only after the reward dialog is dismissed, unlike the
						// paid bundles, which remove the panel as soon as onSuccess runs.
						if (UserData.instance().getButtonTiYan() == -1) {
							sold_out4.setVisible(true);
							btn4.setVisible(false);
						}
						close();

						if (layer3 != null) {
							if (layer3.show_gaizhuang) {
								layer3.tips();
							}
						}

					}
				});
				// The dialog is added to the game state rather than to this layer, so it outlives
				// this panel's removal.
				getXGS().addComponent(dialog);
			} else {
				CommScendLayer commScendLayer = new CommScendLayer(
						CommScendLayer.STATE_DIAMBUY, 0, null);
				this.getXGS().addComponent(commScendLayer);
			}
		} else if (event.getSource() == btn5) {
			RaldadorPay.getInstance().pay(10, this, getXGS());
		} else if (event.getSource() == btn_try) {
			// The trial is not a purchase. It writes the try and guanjun flags, then hands control
			// to layer.tryDrive without closing this panel, so layer must be set whenever
			// buy_state is 5.
			UserData.instance().setTry(-1);
			UserData.instance().setGuanJun(1);
			layer.tryDrive();
		} else if (event.getSource() == btn6) {
			RaldadorPay.getInstance().pay(13, this, getXGS());
		}
	}

	/**
	 * 自己关闭
	 */
	public void close() {
		// The listener runs before the panel leaves its parent, so it can still read this panel's
		// state.
		listener.actionPerformed(null);
		this.removeFromParent();
	}

	@Override
	public void cycle(float delta) {
		// Only animation sprites stored in fields are advanced here. Each is null unless its state
		// built it, hence the guards.
		super.cycle(delta);

		if (buttons != null) {
			buttons.cycle();
		}
		if (diamond_am != null) {
			diamond_am.cycle(delta);
		}
		if (daoju_am != null) {
			daoju_am.cycle(delta);
		}
		if (car_am != null) {
			car_am.cycle(delta);
		}
		if (car_am_2 != null) {
			car_am_2.cycle(delta);
		}
		if (car_am_3 != null) {
			car_am_3.cycle(delta);
		}
		if (car_try != null) {
			car_try.cycle(delta);
		}
		if (car_try_1 != null) {
			car_try_1.cycle(delta);
		}
		if (try_am != null) {
			try_am.cycle(delta);
		}
		if (renche_am != null) {
			renche_am.cycle(delta);
		}
		if (aoyun_am != null) {
			aoyun_am.cycle(delta);
		}
		// These four sprites are advanced with the no-argument cycle(), and the ones above with
		// delta.
		if (chaozhi_am != null) {
			chaozhi_am.cycle();
		}
		if (chaozhi_guanjun_am != null) {
			chaozhi_guanjun_am.cycle();
		}
		if (guanjun_am_2 != null) {
			guanjun_am_2.cycle();
		}
		if (guanjun_am != null) {
			guanjun_am.cycle();
		}
	}

	@Override
	public boolean handleEvent(XMotionEvent event) {
		// super gets the event first, then the button group. The result is ignored and true is
		// always returned, so every touch counts as consumed while the panel is up, even one
		// outside any button.
		if (super.handleEvent(event)) {
			// handled, do nothing
		} else if (buttons != null && buttons.handleEvent(event)) {
			// handled, do nothing
		}

		return true;
	}

	@Override
	public void init() {
		super.init();
		float centerX = ScreenManager.sharedScreenManager().getCenterX();
		float centerY = ScreenManager.sharedScreenManager().getCenterY();

		// The rectangle spans the full screen from the origin, so it covers everything below
		// regardless of where bg1 sits.
		bgColorRect = new XColorRect(0, 0, (int) ScreenManager
				.sharedScreenManager().getWidth(), (int) ScreenManager
				.sharedScreenManager().getHeight(), 0xFF000000);
		this.addChild(bgColorRect);
		bgColorRect.setAlpha(0.6f);
		if (Debug.LOW_DEVICES) {
			bgColorRect.setVisible(false);
		}

		bg1 = new XSprite(ResDefine.GiftView.GIFT_BG2);
		// bg1 is placed 15 px above screen centre. The state 0-3 titles add the same -15 so they
		// line up with its top edge.
		bg1.setPos(centerX, centerY - 15);
		this.addChild(bg1);

		btn_close = XButton.createImgsButton(ResDefine.MineMessageView.CLOSE);
		// The close button sits half the background width in, less its own width and 50 px, so it
		// hugs the right side. For a 600 px background and a 60 px button, x = 300 - 60 - 58 + 8 =
		// 190, and y = -h/2 + 98.
		btn_close.setPos(bg1.getWidth() * 0.5f - btn_close.getWidth() - 58.0f
				+ 8.0f, -bg1.getHeight() * 0.5f + 98.0f);
		btn_close.setActionListener(this);
		btn_close.setTouchRangeScale(1.3f);
		buttons.addButton(btn_close);
		bg1.addChild(btn_close);

		// The discount tag is created for all states, but only state 0 keeps it visible (moved to
		// 10, -26). Every other state hides it.
		discount1 = new XSprite(ResDefine.GiftView.DISCOUNT);
		discount1.setPos(bg1.getWidth() / 4 - 10, 0);
		bg1.addChild(discount1);

		if (buy_state == 0) {
			discount1.setPos(10, -26);
			text = new XSprite(ResDefine.GiftView.BAIZUAN1);
			// In states 0 to 3 the title is a child of the layer, not bg1, so it is positioned in
			// screen coordinates. Its top is 87 px below bg1's top edge: centreY - 15 - bgH/2 +
			// textH/2 + 87.
			text.setPos(centerX + (10),
					centerY - 15 - bg1.getHeight() * 0.5f + text.getHeight()
							* 0.5f + 87);
			this.addChild(text);
			diamond_am = new XAnimationSprite(ResDefine.GiftView.AM,
					ResDefine.GiftView.BAIZUAN);
			diamond_am.setPos(8, 115 - 118 + 100);
			bg1.addChild(diamond_am);
			diamond_am.getAnimationElement().startAnimation(0, true);
			btn1 = XButton.createImgsButton(ResDefine.MoneyBuyView.BUTTON_BUY);
			btn1.setPos(-btn1.getWidth() / 2 + 10, bg1.getHeight() / 2 - 50);
			btn1.setActionListener(this);
			buttons.addButton(btn1);
			bg1.addChild(btn1);
			buy1 = new XSprite(ResDefine.GiftView.BUY);
			buy1.setPos(btn1.getWidth() / 2, btn1.getHeight() / 2);
			btn1.addChild(buy1);
			yuan1_1 = new XSprite(ResDefine.MoneyBuyView.YUAN1);
			// The price label mirrors the close button on the left side. For a 600 px background
			// and a 60 px close button, x = -300 + 60 + 45 = -195, against the close button's 190,
			// and it sits 25 px lower.
			yuan1_1.setPos(-bg1.getWidth() * 0.5f + btn_close.getWidth() + 58.0f - 13.0f,
					-bg1.getHeight() * 0.5f + 98.0f + 25.0f);
			bg1.addChild(yuan1_1);
			// The currency prefix, the number string and the suffix sprite are chained as
			// children, so each offset is relative to the previous piece. The suffix follows at
			// the label width plus 2.
			data1 = new XLabelAtlas(48, ResDefine.MoneyBuyView.SHUZI1, "1",
					11);
			data1.setPos(yuan1_1.getWidth(), 0);
			yuan1_1.addChild(data1);
			yuan1_2 = new XSprite(ResDefine.MoneyBuyView.YUAN2);
			yuan1_2.setPos(data1.getWidth() + 2, 0);
			data1.addChild(yuan1_2);
			sold_out1 = new XSprite(ResDefine.GiftView.SOLD_OUT);
			sold_out1.setPos(0, bg1.getHeight() / 2 - 20);
			sold_out1.setScale(0.85f);
			bg1.addChild(sold_out1);
			sold_out1.setVisible(false);
			// A flag of -1 means sold out: the badge replaces the buy button, so the bundle cannot
			// be tapped again.
			if (UserData.instance().getButtonBaiZuan() == -1) {
				sold_out1.setVisible(true);
				btn1.setVisible(false);
			}
		}
		if (buy_state == 1) {

			text = new XSprite(ResDefine.GiftView.RENCHE1);
			text.setPos(centerX + (10),
					centerY - 15 - bg1.getHeight() * 0.5f + text.getHeight()
							* 0.5f + 87);
			this.addChild(text);
			discount1.setVisible(false);
			renche_am = new XAnimationSprite(ResDefine.GiftView.RENCHE_AM,
					ResDefine.GiftView.RENCHE);
			renche_am.setPos(20, 57);
			bg1.addChild(renche_am);
			// Clip 0 plays once as an intro. The delegate then switches to clip 1 on loop, so the
			// sprite never stops animating.
			renche_am.getAnimationElement().startAnimation(0, false);
			renche_am.setDelegate(new XAnimationSpriteDelegate() {

				@Override
				public void onAnimationFinish(XAnimationSprite sprite) {
					renche_am.getAnimationElement().startAnimation(1, true);
				}
			});

			btn2 = XButton.createImgsButton(ResDefine.MoneyBuyView.BUTTON_BUY);
			btn2.setPos(-btn2.getWidth() / 2 + 10, bg1.getHeight() / 2 - 50);
			btn2.setActionListener(this);
			buttons.addButton(btn2);
			bg1.addChild(btn2);
			buy2 = new XSprite(ResDefine.GiftView.BUY);
			buy2.setPos(btn2.getWidth() / 2, btn2.getHeight() / 2);
			btn2.addChild(buy2);
			yuan2_1 = new XSprite(ResDefine.MoneyBuyView.YUAN1);
			yuan2_1.setPos(-bg1.getWidth() * 0.5f + btn_close.getWidth() + 58.0f - 13.0f,
					-bg1.getHeight() * 0.5f + 98.0f + 25.0f);
			bg1.addChild(yuan2_1);
			data2 = new XLabelAtlas(48, ResDefine.MoneyBuyView.SHUZI1,
					"20", 11);
			// Two-digit prices use a 7 px gap after the prefix, and the suffix is pulled back 6 px
			// (-8 + 2) from the label's right edge.
			data2.setPos(yuan2_1.getWidth() + 5 + 2, 0);
			yuan2_1.addChild(data2);
			yuan2_2 = new XSprite(ResDefine.MoneyBuyView.YUAN2);
			yuan2_2.setPos(data2.getWidth() - 8 + 2, 0);
			data2.addChild(yuan2_2);
			sold_out2 = new XSprite(ResDefine.GiftView.SOLD_OUT);
			sold_out2.setPos(0, bg1.getHeight() / 2 - 20);
			sold_out2.setScale(0.85f);
			bg1.addChild(sold_out2);
			sold_out2.setVisible(false);
			if (UserData.instance().getButtonRenChe() == -1) {
				sold_out2.setVisible(true);
				btn2.setVisible(false);
			}
		}
		if (buy_state == 2) {

			text = new XSprite(ResDefine.GiftView.AOYUN1);
			text.setPos(centerX + (10),
					centerY - 15 - bg1.getHeight() * 0.5f + text.getHeight()
							* 0.5f + 87);
			this.addChild(text);
			discount1.setVisible(false);
			aoyun_am = new XAnimationSprite(ResDefine.GiftView.AOYUN_AM,
					ResDefine.GiftView.AOYUN);
			aoyun_am.setPos(8, 58);
			bg1.addChild(aoyun_am);
			aoyun_am.getAnimationElement().startAnimation(0, false);
			aoyun_am.setDelegate(new XAnimationSpriteDelegate() {

				@Override
				public void onAnimationFinish(XAnimationSprite sprite) {
					aoyun_am.getAnimationElement().startAnimation(1, true);
				}
			});

			btn3 = XButton.createImgsButton(ResDefine.MoneyBuyView.BUTTON_BUY);
			btn3.setPos(-btn3.getWidth() / 2 + 10, bg1.getHeight() / 2 - 50);
			btn3.setActionListener(this);
			buttons.addButton(btn3);
			bg1.addChild(btn3);
			buy3 = new XSprite(ResDefine.GiftView.BUY);
			buy3.setPos(btn3.getWidth() / 2, btn3.getHeight() / 2);
			btn3.addChild(buy3);
			yuan3_1 = new XSprite(ResDefine.MoneyBuyView.YUAN1);
			yuan3_1.setPos(-bg1.getWidth() * 0.5f + btn_close.getWidth() + 58.0f - 13.0f,
					-bg1.getHeight() * 0.5f + 98.0f + 25.0f);
			bg1.addChild(yuan3_1);
			data3 = new XLabelAtlas(48, ResDefine.MoneyBuyView.SHUZI1,
					"15", 11);
			data3.setPos(yuan3_1.getWidth() + 5 + 2, 0);
			yuan3_1.addChild(data3);
			yuan3_2 = new XSprite(ResDefine.MoneyBuyView.YUAN2);
			yuan3_2.setPos(data3.getWidth() - 8 + 2, 0);
			data3.addChild(yuan3_2);
			sold_out3 = new XSprite(ResDefine.GiftView.SOLD_OUT);
			sold_out3.setPos(0, bg1.getHeight() / 2 - 20);
			sold_out3.setScale(0.85f);
			bg1.addChild(sold_out3);
			sold_out3.setVisible(false);
			if (UserData.instance().getButtonAoYun() == -1) {
				sold_out3.setVisible(true);
				btn3.setVisible(false);
			}
		}
		if (buy_state == 3) {
			// State 3 uses the diamond-exchange text on its button rather than the buy text, and
			// builds no price label.
			text = new XSprite(ResDefine.GiftView.GIFT_TEXT);
			text.setPos(centerX + (10),
					centerY - 15 - bg1.getHeight() * 0.5f + text.getHeight()
							* 0.5f + 88);
			this.addChild(text);
			daoju_am = new XAnimationSprite(ResDefine.GiftView.GIFT_AM,
					ResDefine.GiftView.GIFT_PNG);
			daoju_am.setPos(2, 71);
			bg1.addChild(daoju_am);
			daoju_am.getAnimationElement().startAnimation(0, true);

			discount1.setVisible(false);
			btn4 = XButton.createImgsButton(ResDefine.MoneyBuyView.BUTTON_BUY);
			btn4.setPos(-btn4.getWidth() / 2 + 10, bg1.getHeight() / 2 - 50);
			btn4.setActionListener(this);
			buttons.addButton(btn4);
			bg1.addChild(btn4);
			buy4 = new XSprite(ResDefine.GiftView.GIFT_CHANGE_TEXT);
			buy4.setPos(btn4.getWidth() / 2, btn4.getHeight() / 2);
			btn4.addChild(buy4);
			sold_out4 = new XSprite(ResDefine.GiftView.SOLD_OUT);
			sold_out4.setPos(0, bg1.getHeight() / 2 - 20);
			sold_out4.setScale(0.85f);
			bg1.addChild(sold_out4);
			sold_out4.setVisible(false);
			if (UserData.instance().getButtonTiYan() == -1) {
				sold_out4.setVisible(true);
				btn4.setVisible(false);
			}
		}
		if (buy_state == 4) {
			discount1.setVisible(false);
			// States 4 to 6 swap bg1 to the car background. Their titles are children of bg1,
			// placed 30 px below its top edge, so they scale with the pop-in.
			bg1.setTexture(ResDefine.GiftView.CHE_BG);
			btn_close.setPos(bg1.getWidth() * 0.5f - btn_close.getWidth() - 58.0f
					+ 8.0f - 15, -bg1.getHeight() * 0.5f + 98.0f - 76);
			text = new XSprite(ResDefine.GiftView.CHE_TEXT);
			text.setPos(0, -bg1.getHeight() / 2 + 30);
			bg1.addChild(text);
			car = new XSprite(ResDefine.GiftView.CHE);
			car.setPos(-125, 20);
			bg1.addChild(car);
			SoundManager.instance().playSound("tar2_sound/voice_15.ogg");
			// Three copies of one animation file run clips 0, 1 and 2 stacked at the same spot to
			// layer the effects.
			car_am = new XAnimationSprite(ResDefine.GiftView.CHE_AM,
					ResDefine.GiftView.CHE_PNG);
			car_am.setPos(-5, 0);
			bg1.addChild(car_am);
			car_am.getAnimationElement().startAnimation(0, true);

			car_am_2 = new XAnimationSprite(ResDefine.GiftView.CHE_AM,
					ResDefine.GiftView.CHE_PNG);
			car_am_2.setPos(-5, 0);
			bg1.addChild(car_am_2);
			car_am_2.getAnimationElement().startAnimation(1, true);

			car_am_3 = new XAnimationSprite(ResDefine.GiftView.CHE_AM,
					ResDefine.GiftView.CHE_PNG);
			car_am_3.setPos(-5, 0);
			bg1.addChild(car_am_3);
			car_am_3.getAnimationElement().startAnimation(2, true);

			btn5 = XButton.createImgsButton(ResDefine.GiftView.CHE_BTN);
			btn5.setPos(-btn5.getWidth() / 2 + 10 + 150, bg1.getHeight() / 2
					- 50 - 46);
			btn5.setActionListener(this);
			buttons.addButton(btn5);
			bg1.addChild(btn5);
			chaozhi_am = new XAnimationSprite(ResDefine.GiftView.BTN_AM,
					ResDefine.GiftView.BTN_PNG);
			chaozhi_am.setPos(0, 0);
			btn5.addChild(chaozhi_am);
			chaozhi_am.getAnimationElement().startAnimation(0, true);
			sold_out5 = new XSprite(ResDefine.GiftView.SOLD_OUT);
			// In the car layouts the badge sits at x 180, under the right-hand button, and 42 px
			// higher than in states 0 to 3.
			sold_out5.setPos(180, bg1.getHeight() / 2 - 20 - 42);
			sold_out5.setScale(0.85f);
			bg1.addChild(sold_out5);
			sold_out5.setVisible(false);
			if (UserData.instance().getButtonShanDian() == -1) {
				sold_out5.setVisible(true);
				btn5.setVisible(false);
			}
		}
		if (buy_state == 5) {
			discount1.setVisible(false);
			bg1.setTexture(ResDefine.GiftView.CHE_BG);
			// Without the close button, the trial panel closes only through btn_no_try.
			btn_close.setVisible(false);
			text = new XSprite(ResDefine.GiftView.TRY_TITLE_TEXT);
			text.setPos(0, -bg1.getHeight() / 2 + 30);
			bg1.addChild(text);

			car1 = new XSprite(ResDefine.GiftView.CHE);
			car1.setPos(-125, 20);
			bg1.addChild(car1);

			car_try = new XAnimationSprite(ResDefine.GiftView.CHE_AM,
					ResDefine.GiftView.CHE_PNG);
			car_try.setPos(-5, 0);
			bg1.addChild(car_try);
			// The trial view reuses the car animation file but runs clips 1 and 3 instead of 0 to
			// 2.
			car_try.getAnimationElement().startAnimation(1, true);

			car_try_1 = new XAnimationSprite(ResDefine.GiftView.CHE_AM,
					ResDefine.GiftView.CHE_PNG);
			car_try_1.setPos(-5, 0);
			bg1.addChild(car_try_1);
			car_try_1.getAnimationElement().startAnimation(3, true);
			btn_try = XButton.createImgsButton(ResDefine.GiftView.TIYAN_BTN);
			btn_try.setPos(-btn_try.getWidth() / 2 + 10 + 150, bg1.getHeight()
					/ 2 - 50 - 46);
			btn_try.setActionListener(this);
			buttons.addButton(btn_try);
			bg1.addChild(btn_try);
			try_am = new XAnimationSprite(ResDefine.GiftView.TRY_AM,
					ResDefine.GiftView.TRY_BTN_PNG);
			try_am.setPos(0, 0);
			btn_try.addChild(try_am);
			try_am.getAnimationElement().startAnimation(0, true);

			btn_no_try = XButton
					.createImgsButton(ResDefine.HOMEVIEW.JIDI_BUTTON_HUANGSE);
			// Placed 350 px left of the trial button, so the two choices sit on opposite sides.
			btn_no_try.setPos(-btn_no_try.getWidth() / 2 + 10 + 150 - 350,
					bg1.getHeight() / 2 - 50 - 41);
			btn_no_try.setActionListener(this);
			buttons.addButton(btn_no_try);
			bg1.addChild(btn_no_try);
			XSprite no_text = new XSprite(ResDefine.GiftView.NO_BTN_TEXT);
			no_text.setPos(btn_no_try.getWidth() / 2, btn_no_try.getHeight()
					/ 2+3);
			btn_no_try.addChild(no_text);
		}

		if (buy_state == 6) {
			// This flag is written as soon as a state-6 panel is built, before and regardless of
			// any purchase.
			UserData.instance().setBtnGeted(
					ResDefine.STORE.FIRST_COMEIN_GUANJUNGIFT);
			discount1.setVisible(false);
			bg1.setTexture(ResDefine.GiftView.CHE_BG);
			btn_close.setPos(bg1.getWidth() * 0.5f - btn_close.getWidth() - 58.0f
					+ 8.0f - 15, -bg1.getHeight() * 0.5f + 98.0f - 76);
			text = new XSprite(ResDefine.GiftView.CHE_TEXT_2);
			text.setPos(0, -bg1.getHeight() / 2 + 30);
			bg1.addChild(text);
			car2 = new XSprite(ResDefine.GiftView.GUANJUN_CHE);
			car2.setPos(-136, 50);
			bg1.addChild(car2);
			SoundManager.instance().playSound("tar2_sound/voice_15.ogg");
			guanjun_am = new XAnimationSprite(ResDefine.GiftView.GUANJUN_AM,
					ResDefine.GiftView.GUANJUN_PNG);
			guanjun_am.setPos(-5, 0);
			bg1.addChild(guanjun_am);
			guanjun_am.getAnimationElement().startAnimation(0, true);

			guanjun_am_2 = new XAnimationSprite(ResDefine.GiftView.GUANJUN_AM,
					ResDefine.GiftView.GUANJUN_PNG);
			guanjun_am_2.setPos(-5, 0);
			bg1.addChild(guanjun_am_2);
			guanjun_am_2.getAnimationElement().startAnimation(1, true);

			btn6 = XButton.createImgsButton(ResDefine.GiftView.CHE_BTN);
			btn6.setPos(-btn6.getWidth() / 2 + 10 + 150, bg1.getHeight() / 2
					- 50 - 46);
			btn6.setActionListener(this);
			buttons.addButton(btn6);
			bg1.addChild(btn6);
			chaozhi_guanjun_am = new XAnimationSprite(ResDefine.GiftView.BTN_AM,
					ResDefine.GiftView.BTN_PNG);
			chaozhi_guanjun_am.setPos(0, 0);
			btn6.addChild(chaozhi_guanjun_am);
			chaozhi_guanjun_am.getAnimationElement().startAnimation(0, true);
			sold_out6 = new XSprite(ResDefine.GiftView.SOLD_OUT);
			sold_out6.setPos(180, bg1.getHeight() / 2 - 20 - 42);
			sold_out6.setScale(0.85f);
			bg1.addChild(sold_out6);
			sold_out6.setVisible(false);
			if (UserData.instance().getButtonGuanJun() == -1) {
				sold_out6.setVisible(true);
				btn6.setVisible(false);
			}
		}

		// bg1相对原图逐渐放大后恢复原图大小
		bg1.setScale(0.4f);
		// bg1放大
		XScaleTo orgScale_fangda = new XScaleTo(0.07f, 1.08f, 1.08f);
		// bg1 starts at 0.4 and grows to 1.08 in 0.07 s. Then 0.95, 1.02, 0.97 and 1.0 follow at
		// 0.05 s each, about 0.27 s in total. The delegate reads bg_move_in2 only when the motion
		// finishes, so it relies on the assignments below having run by then.
		orgScale_fangda.setDelegate(new XMotionDelegate() {

			@Override
			public void onMotionFinish(XMotion motion, XMotionNode target) {
				bg1.runMotion(bg_move_in2);
			}
		});
		bg1.runMotion(orgScale_fangda);
		// 弹簧效果
		bg_move_in2 = new XScaleTo(0.05f, 0.95f, 0.95f);
		bg_move_in2.setDelegate(new XMotionDelegate() {

			@Override
			public void onMotionFinish(XMotion motion, XMotionNode target) {
				bg1.runMotion(bg_move_in3);
			}

		});
		bg_move_in3 = new XScaleTo(0.05f, 1.02f, 1.02f);
		bg_move_in3.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode target) {
				bg1.runMotion(bg_move_in4);
			}
		});
		bg_move_in4 = new XScaleTo(0.05f, 0.97f, 0.97f);
		bg_move_in4.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode target) {
				bg1.runMotion(bg_move_in5);
			}
		});
		bg_move_in5 = new XScaleTo(0.05f, 1.0f, 1.0f);

		text_move_in1 = new XScaleTo(0.07f, 0.8f, 0.8f);
		// The title shrinks to 0.8 in 0.07 s, then steps through 1.08, 0.91, 1.05 and 1.0 at 0.05
		// s each. This runs in parallel with bg1's bounce and ends at about the same time.
		text_move_in1.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode target) {
				if (text != null) {
					text.runMotion(text_move_in2);
				}
			}
		});
		if (text != null) {
			text.runMotion(text_move_in1);
		}
		text_move_in2 = new XScaleTo(0.05f, 1.08f, 1.08f);
		text_move_in2.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode target) {
				if (text != null) {
					text.runMotion(text_move_in3);
				}
			}
		});
		text_move_in3 = new XScaleTo(0.05f, 0.91f, 0.91f);
		text_move_in3.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode target) {
				if (text != null) {
					text.runMotion(text_move_in4);
				}
			}
		});
		text_move_in4 = new XScaleTo(0.05f, 1.05f, 1.05f);
		text_move_in4.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode target) {
				if (text != null) {
					text.runMotion(text_move_in5);
				}
			}
		});
		text_move_in5 = new XScaleTo(0.05f, 1.0f, 1.0f);
		// the buy button swells to 1.1 and settles back to 1.0
		XMotionDelegate btn_settle = new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode target) {
				// One delegate is shared by all five swell motions. It uses the finished target,
				// so whichever button swelled to 1.1 settles back to 1.0 over another 0.1 s.
				target.runMotion(new XScaleTo(0.1f, 1.0f, 1.0f));
			}
		};
		btn_move_in1 = new XScaleTo(0.1f, 1.1f, 1.1f);
		btn_move_in1.setDelegate(btn_settle);
		btn_move_in2 = new XScaleTo(0.1f, 1.1f, 1.1f);
		btn_move_in2.setDelegate(btn_settle);
		btn_move_in3 = new XScaleTo(0.1f, 1.1f, 1.1f);
		btn_move_in3.setDelegate(btn_settle);
		btn_move_in4 = new XScaleTo(0.1f, 1.1f, 1.1f);
		btn_move_in4.setDelegate(btn_settle);
		btn_move_in5 = new XScaleTo(0.1f, 1.1f, 1.1f);
		btn_move_in5.setDelegate(btn_settle);
		// after the title settles, start the buy button motion for the current state
		text_move_in5.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode target) {
				if (buy_state == 0) {
					btn1.runMotion(btn_move_in1);
				}
				if (buy_state == 1) {
					btn2.runMotion(btn_move_in2);
				}
				if (buy_state == 2) {
					btn3.runMotion(btn_move_in3);
				}
				if (buy_state == 3) {
					btn4.runMotion(btn_move_in4);
				}
				if (buy_state == 4) {
					btn5.runMotion(btn_move_in5);
				}
			}
		});

	}

	@Override
	public void onFaild(int payId) {

	}

	@Override
	public void onSuccess(int payId) {
		// The ids match the pay calls in actionPerformed. Each branch builds an (id, count) list,
		// saves it with saveAward, and then shows it in a dialog added to the game state.
		if (payId == 7) {
			AwardInfo awardInfos = new AwardInfo();
			awardInfos.addAwardInfo(-2, 50, ""); // 用道具id，数目来代表奖励
			awardInfos.addAwardInfo(-1, 8888, "");
			awardInfos.addAwardInfo(-3, 100, "");
			awardInfos.saveAward();
			GetDialog dialog = new GetDialog(awardInfos, null);
			getXGS().addComponent(dialog);
		} else if (payId == 8) {
			AwardInfo awardInfos = new AwardInfo();
			awardInfos.addAwardInfo(203, 1, "");
			awardInfos.addAwardInfo(101, 1, "");
			awardInfos.addAwardInfo(-1, 30000, "");
			awardInfos.addAwardInfo(1, 2, "");
			awardInfos.addAwardInfo(13, 2, "");
			awardInfos.addAwardInfo(8, 2, "");
			awardInfos.saveAward();
			GetDialog dialog = new GetDialog(awardInfos, null);
			getXGS().addComponent(dialog);
		} else if (payId == 9) {
			AwardInfo awardInfos = new AwardInfo();
			awardInfos.addAwardInfo(102, 1, "");
			awardInfos.addAwardInfo(104, 1, "");
			awardInfos.addAwardInfo(304, 20, "");
			awardInfos.addAwardInfo(2, 3, "");
			awardInfos.addAwardInfo(1, 3, "");
			awardInfos.saveAward();
			GetDialog dialog = new GetDialog(awardInfos, null);
			getXGS().addComponent(dialog);
		} else if (payId == 10) {
			AwardInfo awardInfos = new AwardInfo();
			awardInfos.addAwardInfo(205, 1, "");
			awardInfos.addAwardInfo(-2, 200, "");
			awardInfos.addAwardInfo(9, 3, "");
			awardInfos.addAwardInfo(1, 3, "");
			awardInfos.addAwardInfo(4, 3, "");
			awardInfos.saveAward();
			GetDialog dialog = new GetDialog(awardInfos, new XActionListener() {

				@Override
				public void actionPerformed(XActionEvent event) {
					// Once the reward dialog for id 10 is dismissed, layer1 is asked for tips, but
					// only when its show flag is set.
					if (layer1 != null) {
						if (layer1.show) {
							layer1.tips();
						}
					}
				}
			});
			getXGS().addComponent(dialog);
		} else if (payId == 13) {
			AwardInfo awardInfos = new AwardInfo();
			awardInfos.addAwardInfo(206, 1, "");
			awardInfos.addAwardInfo(-2, 200, "");
			awardInfos.saveAward();
			GetDialog dialog = new GetDialog(awardInfos, new XActionListener() {

				@Override
				public void actionPerformed(XActionEvent event) {
					if (layer2 != null) {
						if (layer2.show_guanjun) {
							layer2.tips();
						}
					}
				}
			});
			getXGS().addComponent(dialog);
		}

		// The flags are read again after the rewards, so a bundle that UserData now marks -1 shows
		// its badge. These updates act on a panel that is removed at the end of this method.
		if (buy_state == 0) {
			if (UserData.instance().getButtonBaiZuan() == -1) {
				sold_out1.setVisible(true);
				btn1.setVisible(false);
			}

		}
		if (buy_state == 1) {
			if (UserData.instance().getButtonRenChe() == -1) {
				sold_out2.setVisible(true);
				btn2.setVisible(false);
			}
		}
		if (buy_state == 2) {
			if (UserData.instance().getButtonAoYun() == -1) {
				sold_out3.setVisible(true);
				btn3.setVisible(false);
			}
		}
		if (buy_state == 3) {
			if (UserData.instance().getButtonTiYan() == -1) {
				sold_out4.setVisible(true);
				btn4.setVisible(false);
			}
		}
		if (buy_state == 4) {
			if (UserData.instance().getButtonShanDian() == -1) {
				sold_out5.setVisible(true);
				btn5.setVisible(false);
			}
		}
		if (buy_state == 6) {
			if (UserData.instance().getButtonGuanJun() == -1) {
				sold_out6.setVisible(true);
				btn6.setVisible(false);
			}
		}
		// The home screen's counters are refreshed through the message manager after the state 3
		// and state 0 bundles. State 0 also refreshes the upgrade screen, and each reference is
		// skipped when null.
		if (buy_state == 3) {
			if (null != MessageManager.instance().xgshome) {
				MessageManager.instance().xgshome.numUpdate();
			}
			
		}
		if (buy_state == 0) {
			if (null != MessageManager.instance().xgsupgrade) {
				MessageManager.instance().xgsupgrade.numUpdate();
			}
			if (null != MessageManager.instance().xgshome) {
				MessageManager.instance().xgshome.numUpdate();
			}
		}

		if (null != parentlayer1) {
			parentlayer1.numUpdate();
		}
		if (null != parentlayer2) {
			parentlayer2.numUpdate();
		}

		// The listener is notified, then user data is saved, and only then is the panel detached.
		// The reward dialog stays up because it belongs to the game state.
		listener.actionPerformed(null);
		UserData.instance().save();
		removeFromParent();
	}

	/**
	 * Call this before the close button is tapped. It makes the close path slide bg1 to the given
	 * point and fade the dim layer over 0.3 s before closing.
	 */
	public void setScaleToExit(float scaleToX, float scaleToY) {
		isScaleToExit = true;
		scaleExitX = scaleToX;
		scaleExitY = scaleToY;
	}
}
