/*
 * Builds and runs the end-of-race summary screen: a scrolling star backdrop, a result panel whose
 * content depends on result.gameMode, rank and the stored come-from flag, then a recommended-car
 * panel and a row of buttons. The constructor calls init, which lays out the backdrop and calls
 * initScoreCell; that method credits experience, gold and level stars and queues timed motions
 * whose delegates slide the score panel left and call initCarCell and initMenuCell. When the
 * button row finishes sliding in, initAward shows the collected awards and then initGift, which,
 * depending on stored flags and counters, opens purchase layers, a teaching overlay, a tryout
 * offer or the tips banner. The counter i_motion blocks button actions while counted motions run,
 * and the static fields showCar_id, gift_count and gift_car carry over between instances, so each
 * summary changes what the next one shows.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.lucidanimation.AnimationElement;
import a5game.motion.XAnimationSprite;
import a5game.motion.XColorRect;
import a5game.motion.XDelayTime;
import a5game.motion.XFadeTo;
import a5game.motion.XFiniteTimeMotion;
import a5game.motion.XLabel;
import a5game.motion.XLabelAtlas;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveBy;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XRotateTo;
import a5game.motion.XScaleTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;
import a5game.motion.XTeachLayer;

import android.graphics.Rect;

import com.raldador.lib.opevents1.tournament1.LibTournament;
import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.ConfigUtils;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.GameTaskResult;
import com.raldador.race.data.UICV;
import com.raldador.race.data.UserData;
import com.raldador.race.pay.RaldaDorPayCallback;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.race.service.SoundManager;
import com.raldador.race.view.ComponentBase;
import com.raldador.race.view.GameView;
import com.raldador.race.view.HomeView;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.Role;
import com.raldador.tar2.role.RoleData;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.service.AwardInfo;
import com.raldador.tar2.service.GetDialog;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

public class SummaryNewLayer extends ComponentBase implements XActionListener
{

	/**
	 * Read once when the layer is created; all screen-space layout below and the wrap limits in
	 * cycle are measured from this centre.
	 */
	private float centerX = ScreenManager.sharedScreenManager().getCenterX();
	private float centerY = ScreenManager.sharedScreenManager().getCenterY();
	
	/**
	 * Two pairs of backdrop strips that cycle scrolls in opposite directions, each pair wrapping
	 * so the strips keep covering their clipped band.
	 */
	private XSprite bgstarup1 = null;
	private XSprite bgstarup2 = null;
	private XSprite bgstardown1 = null;
	private XSprite bgstardown2 = null;
	
	/**
	 * score_node holds the result panel and is slid left once the reveal ends; menu_node holds the
	 * button row built by initMenuCell.
	 */
	private XNode score_node = null;
	private XNode menu_node = null;
	
	XLabelAtlas data = null;
	
	XSprite gold = null;
	XSprite sil = null;
	XSprite cop = null;
	
	/**
	 * Glow behind the medal in the non-star branch of initScoreCell; it grows from scale 0 and
	 * then spins forever through glow_spin.
	 */
	XSprite guang_gold = null;
	XSprite guang_sil = null;
	XSprite guang_cop = null;
	/**
	 * Star animations of the ranked reveal; they stay null on other paths, which is why cycle
	 * checks each before stepping it.
	 */
	private XAnimationSprite sumstar_am1 = null;
	private XAnimationSprite sumstar_am2 = null;
	private XAnimationSprite sumstar_am3 = null;
	
	/**
	 * Every button on this layer is registered here; handleEvent passes touches to this group only
	 * while no teachLayer exists.
	 */
	private XButtonGroup buttons = null;
	private XButton buyCar_btn = null;
	private XButton btn_goon = null;
	private  XButton btn_re = null;
	private XButton btn_carupgrade = null;
	private XButton btn_starupgrade = null;
	
	/**
	 * Must be non-null: init reads its fields before anything else is built.
	 */
	private GameTaskResult result = null;
	/**
	 * Collects the awards chosen in initScoreCell; initAward saves and shows it, or skips the
	 * dialog when nothing was added.
	 */
	private AwardInfo sum_awardinfo = new AwardInfo();
	
	/**
	 * Once set by showTeach, every unhandled touch goes to this layer and the button group no
	 * longer receives events.
	 */
	private XTeachLayer teachLayer = null;
	
	private XSprite kuang = null;
	
	XLabelAtlas juli_num;
	XLabelAtlas gold_num;
	XLabelAtlas sil_num;
	XLabelAtlas cop_num;
	XSprite time_text;
	
	
	XSprite bg;
	
	
	/**
	 * Kept as fields because the delay delegate in tips reads them when it fires.
	 */
	XFadeTo title_fade ;
	XFadeTo dim_fade ;
	
	/**
	 * Used when the rank is above 3. It swaps the panel texture and adds the sprites, and the
	 * stretch motion's delegate then slides the panel and builds the car and menu cells. Unlike
	 * the star reveal, it does not raise i_motion, so only the menu slide-in holds input back.
	 */
	private void defeat(){
		bg.setTexture(ResDefine.SUMMARY.SUMMARY_FAIL0);
		
		XSprite shuai = new XSprite(ResDefine.SUMMARY.SHUAI);
		shuai.setScaleX(1.6f);
		shuai.setAnchorPoint(0.5f, 0.0f);
		// Anchored at its bottom centre and placed 40 units beyond the panel's top edge, so the
		// stretch grows away from that point.
		shuai.setPos(0.0f, -(bg.getHeight() /2) - 40);
		bg.addChild(shuai);
		XScaleTo stretch = new XScaleTo(0.5f,1.6f,3.0f);
		shuai.runMotion(stretch);
		stretch.setDelegate(new XMotionDelegate(){
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				// Moving the panel to centerX - 145 makes room for the car panel that initCarCell
				// places at centerX + 220; the vertical position is kept.
				XMoveTo mt = new XMoveTo(0.2f, centerX - 145, score_node.getPosY());
				score_node.runMotion(mt);
				initCarCell();
				initMenuCell();
			}
		});
		
		XSprite shibai = new XSprite(ResDefine.SUMMARY.SUMMARY_SHIBAI2);
		shibai.setPos(0, -(bg.getHeight() /2) + 38);
		bg.addChild(shibai);
		
		XSprite fail = new XSprite(ResDefine.SUMMARY.SUMMARY_FAIL1);
		fail.setPos(0, -(bg.getHeight() /2) + 18);
		bg.addChild(fail);
		
		XSprite ku = new XSprite(ResDefine.SUMMARY.KU);
		// Set beside the upper right corner of the fail sprite and added with z-order 10 so it
		// draws above the other panel children.
		ku.setPos(fail.getPosX() + fail.getWidth() / 2 + 20, fail.getPosY() - fail.getHeight() / 2 + 20);
		bg.addChild(ku, 10);
		XSequence sequence = new XSequence(new XFiniteTimeMotion[]{
				new XMoveBy(0.7f, 0.0f, 17), 
				new XMoveBy(0.7f, 0.0f, -17)
		});
		// Bobs 17 units one way and back, 0.7 s each, for as long as the layer exists.
		ku.runMotion(new XRepeatForever(sequence));
	}
	
	/**
	 * showCar_id is static and rotates across summaries; showCar_id_now is this instance's
	 * snapshot, taken in init before the rotation advances.
	 */
	public int showCar_id_now;
	public static int showCar_id = 5;
	/**
	 * gift_count is raised by initGift on each offer; reaching 3 sets the try count and reaching 7
	 * sets the GuanJun flag.
	 */
	public static int gift_count = 1 ;
	/**
	 * gift_car alternates between 1 and 2 across summaries, but only while getGuanJun() returns 1;
	 * gift_car_now is the value seen by this instance.
	 */
	public static int gift_car = 2;
	public int gift_count_now;
	public int gift_car_now;
	/**
	 * Car id picked by initCarCell; the buy button and the purchase-layer callbacks check and
	 * select this car.
	 */
	int id = 0 ;
	
	
	
	/**
	 * Set in initGift when a pay call (tanlian1) or a purchase layer (tanlian) is opened;
	 * showTeach offers the tryout only when the matching flag is true.
	 */
	boolean tanlian = false;
	boolean tanlian1 = false;
	
	public  boolean  show = false;
	public boolean show_guanjun = false;
	public boolean show_gaizhuang = false;
	
	/**
	 * Fields because the medal delegates refer to them after initScoreCell returns.
	 */
	XScaleTo scale1;
	XRepeatForever glow_spin;
	XDelayTime time;
	
	
	/**
	 * Builds the whole screen at once, so the result must be complete when passed in.
	 */
	public SummaryNewLayer(GameTaskResult result){
		this.result = result;
		init();
	}
	
	/**
	 * Ignores every click while i_motion is above zero. Otherwise it routes by source: continue
	 * returns home with a message chosen by game mode, retry spends power and restarts the race,
	 * the two upgrade buttons go home with their own message, and the buy button buys the shown
	 * car with diamonds or opens the purchase layer.
	 */
	@Override
	public void actionPerformed(XActionEvent event) {
		if(i_motion <= 0){
			if(event.getSource() == btn_goon){
				HomeView homeView = new HomeView();
				if(result.gameMode == 5)
					homeView.addNextMessage(16777233, -1, 0, null);
				else if (result.gameMode == 8 
						|| result.gameMode == 9 
						|| result.gameMode == 10)
					homeView.addNextMessage(16777234, -1, 0, null);
				else
					homeView.addNextMessage(16777224, -1, 0, null);
				RaceActivity.getInstance().changeGameState(homeView);
			}
			else if(event.getSource() == btn_re)
			{
				// Mode 1 can be retried only below GOLD_RACE_LEVEL; at or above it this button
				// does nothing. The level's power cost is passed negated, and a false return shows
				// the power-shortage layer instead of starting a race.
				if(result.gameMode == 1 && UserData.instance().getCurrentLevel() < GameConfig.GOLD_RACE_LEVEL)
				{
					boolean power = UserData.instance().addPower(GameConfig.instance().getLevelInfo(result.level).power * -1);
					if(power)
					{
						// The power change is saved first; the race level and come-from flag 0 are
						// then set and the current car selected again before the new GameView
						// starts.
						UserData.instance().save();
						UserData.instance().setCurrentLevel(result.level);
						UserData.instance().setComeFromFlag(0);
						UserData.instance().selectCar(UserData.instance().getSelectCar());
						
						RaceActivity.getInstance().changeGameState(new GameView());
					}
					else
					{
						getXGS().addComponent(new CommScendLayer(CommScendLayer.STATE_POWERLESS,0,null));
					}
				}
				else if(result.gameMode == 5)
				{
					getXGS().addComponent(new GoldTicketLayer(null));
				}
				else if(result.gameMode == 8
						|| result.gameMode == 9
						|| result.gameMode == 10)
				{
					// Modes 8, 9 and 10 cost a fixed 9 power and race with the signed star as main
					// role; they map to level 1000, 1001 or 1002 with come-from flag 4, 5 or 7.
					boolean power = UserData.instance().addPower(-9);
					if(power)
					{
						UserData.instance().save();
						int roleId = UserData.instance().getSignedStarId();
						
						Role role = RoleManager.instance().getRole(roleId);
						role.selectAsMain();
						if(result.gameMode == 8)
						{
							UserData.instance().setCurrentLevel(1000);
							UserData.instance().setComeFromFlag(4);
						}
						else if(result.gameMode == 9)
						{
							UserData.instance().setCurrentLevel(1001);
							UserData.instance().setComeFromFlag(5);
						}
						else if(result.gameMode == 10)
						{
							UserData.instance().setCurrentLevel(1002);
							UserData.instance().setComeFromFlag(7);
						}
						UserData.instance().selectCar(UserData.instance().getSelectCar());
						
						RaceActivity.getInstance().changeGameState(new GameView());
					}
					else
					{
						getXGS().addComponent(new CommScendLayer(CommScendLayer.STATE_POWERLESS,0,null));
					}
				}
			}
			else if(event.getSource() == btn_starupgrade){
				// This branch queues its home message after the state change; the other branches
				// queue it before.
				HomeView homeView = new HomeView();
				RaceActivity.getInstance().changeGameState(homeView);
				homeView.addNextMessage(16777222, -1, 0, null);
			} else if (event.getSource() == btn_carupgrade) {
				LibTournament.getInstance().summary_goto_upgrade = true;
				HomeView homeView = new HomeView();
				 homeView.addNextMessage(16777217,
				 -1, 0, null);

				RaceActivity.getInstance().changeGameState(homeView);
			} else if(event.getSource() == buyCar_btn){
				// The local boolean named result hides the field of the same name inside this
				// block. Buying car id 3, for example, charges its cost in diamonds and grants
				// award id 200 + 3 = 203; a false return from addDiam opens the diamond purchase
				// layer.
				if(showCar_id_now != 5)
				{
					boolean result = UserData.instance().addDiam( -GameConfig.instance().getCarInfo(id).cost);
					if(result)
					{
						AwardInfo award_wrapper = new AwardInfo();
						award_wrapper.addAwardInfo(200 + id, 1, "");
						UserData.instance().selectCar(id);
						award_wrapper.saveAward();
						buyCar_btn.setVisible(false);
						GetDialog getDialog = new GetDialog(award_wrapper,null);
						getXGS().addComponent(getDialog);
					}
					else
					{
						CommScendLayer commscend = new CommScendLayer(CommScendLayer.STATE_DIAMBUY,0,null);
						getXGS().addComponent(commscend);
					}
				}
				else
				{
					// Car 5 is never sold for diamonds here; the purchase layer opens in state 4
					// and the callback hides the buy button and selects the car only once it is
					// unlocked.
					PrivilegeBuyLayer.buy_state = 4;
					PrivilegeBuyLayer p = new PrivilegeBuyLayer( new XActionListener(){

						@Override
						public void actionPerformed(XActionEvent event) {
							if (UserData.instance().isCarUnlocked(id))
							{
								if(buyCar_btn != null)
									buyCar_btn.setVisible(false);
								UserData.instance().selectCar(id);
							}
						}
						
					});
					getXGS().addComponent(p);
				}
			}
		}
	}
	
	/**
	 * Scrolls the backdrop by a fixed 2 units per call, not scaled by elapsedTime, so the speed
	 * follows the frame rate. It also steps the manually driven animations and replays the
	 * teaching role animation after a random pause.
	 */
	@Override
	public void cycle(float elapsedTime) {
		
		bgstarup1.setPosY(bgstarup1.getPosY() - 2);
		bgstarup2.setPosY(bgstarup2.getPosY() - 2);
		// Example with centerY 240 and a strip 300 high: once its y drops below -60 it jumps to
		// 540 and scrolls back in.
		if(bgstarup1.getPosY() < centerY - bgstarup1.getHeight()){
			bgstarup1.setPosY(centerY + bgstarup1.getHeight());
		}
		if(bgstarup2.getPosY() < centerY - bgstarup2.getHeight()){
			bgstarup2.setPosY(centerY + bgstarup2.getHeight());
		}

		bgstardown1.setPosY(bgstardown1.getPosY() + 2);
		bgstardown2.setPosY(bgstardown2.getPosY() + 2);
		
		// Mirror of the upper wrap: a lower strip passing centerY + height jumps back to centerY -
		// height.
		if (bgstardown1.getPosY() > centerY + bgstardown1.getHeight()) {
			bgstardown1.setPosY(centerY - bgstardown1.getHeight());
		}
		if(bgstardown2.getPosY() > centerY + bgstardown2.getHeight()){
			bgstardown2.setPosY(centerY - bgstardown2.getHeight());
		}
		
		if(sumstar_am1 != null)
			sumstar_am1.cycle(elapsedTime);
		if(sumstar_am2 != null)
			sumstar_am2.cycle(elapsedTime);
		if(sumstar_am3 != null)
			sumstar_am3.cycle(elapsedTime);
		
		if (role_am1 != null) {
			role_am1.cycle(elapsedTime);
		}
		
		// role_time1 becomes positive only in showTeach, after role_am1 is created, so the
		// animation is never null here. Each time the timer runs out the animation replays and a
		// new delay is drawn from getNextFloat(2, 6).
		if(role_time1 > 0)
		{
			role_time1 -= elapsedTime;
			if(role_time1 <= 0)
			{
				role_am1.getAnimationElement().startAnimation(0, false);
				role_time1 = XTool.getNextFloat(2f, 6f);
			}
		}
	}

	/**
	 * Counts pending motions that must finish before actionPerformed reacts; each counted motion's
	 * delegate lowers it again.
	 */
	private int i_motion = 0;
	
	/**
	 * Children get the event first through super; only an unhandled event reaches the teaching
	 * layer or the buttons. It always returns true, so no touch passes below this layer.
	 */
	@Override
	public boolean handleEvent(XMotionEvent event) {
		if (super.handleEvent(event) == false) {
			if(teachLayer != null)
				teachLayer.handleEvent(event);
			else{
				if (buttons != null) {
					if (buttons.handleEvent(event)) {

					}
				}
			}
		}
		return true;
	}
	
	/**
	 * Computes the score, advances the static showcase and gift counters, builds the backdrop and
	 * starts the result panel.
	 */
	@Override
	public void init() {
		super.init();
		// Example: 1 gold, 2 silver, 0 bronze and distance 500 give 6000 + 8000 + 0 + 500 = 14500.
		score = result.olympic_gold_num*6000 + result.olympic_sil_num*4000 + result.olympic_cop_num*2000 + result.distance;
		// Snapshot first, then advance: with showCar_id 5 this summary shows car 5 and the next
		// one wraps to 2, unless FIRST_COMEIN_GUANJUNGIFT is stored, in which case 6 is allowed
		// before wrapping.
		showCar_id_now = showCar_id;
		showCar_id++;
		
		if(UserData.instance().isBtnGeted(ResDefine.STORE.FIRST_COMEIN_GUANJUNGIFT))
		{
			if(showCar_id > 6)
				showCar_id = 2;
		}
		else{
			if(showCar_id > 5)
				showCar_id = 2;
		}
		// Snapshots are taken before gift_car changes, so this instance keeps the old value; 2
		// becomes 3, which wraps to 1, and 1 becomes 2.
		gift_count_now = gift_count;
		gift_car_now = gift_car;
		if(UserData.instance().getGuanJun() == 1)
		{
			gift_car++;
			if(gift_car > 2)
				gift_car = 1;
		}
		
		buttons = new XButtonGroup();
		
		XSprite bgtext = new XSprite(ResDefine.DRIVERNEWVIEW.GUIDE_0_BG);
		bgtext.setPos(centerX, centerY);
		addChild(bgtext);
		
		XNode starup_node = new XNode();
		starup_node.init();
		starup_node.setPos(centerX, centerY);
		// Clip rectangles are in node coordinates. starup_node shows the band from -centerY to 40
		// and stardown_node the band from 40 to 240, so the two star strips never overlap.
		starup_node.setClipRect(new Rect((int)-centerX,(int)-centerY, (int)centerX, 40));
		addChild(starup_node);
		
		this.bgstarup1 = new XSprite(ResDefine.DRIVERNEWVIEW.GUIDE_2_BG);
		// Both upper strips are tilted 15 degrees; the second starts one strip height further so
		// the pair tiles the band.
		bgstarup1.setRotation(15);
		bgstarup1.setPos(0, 0);
		starup_node.addChild(bgstarup1);
		
		this.bgstarup2 = new XSprite(ResDefine.DRIVERNEWVIEW.GUIDE_2_BG);
		bgstarup2.setRotation(15);
		bgstarup2.setPos(0, bgstarup2.getHeight());
		starup_node.addChild(bgstarup2);

		XNode stardown_node = new XNode();
		stardown_node.init();
		stardown_node.setPos(centerX, centerY);
		stardown_node.setClipRect(new Rect((int)-centerX, 40, (int)centerX, 240));
		addChild(stardown_node);
		
		this.bgstardown1 = new XSprite(ResDefine.DRIVERNEWVIEW.GUIDE_3_BG);
		// The lower strips start half a height on either side of the node origin.
		bgstardown1.setPos(0, bgstardown1.getHeight()/2);
		stardown_node.addChild(bgstardown1);
		
		this.bgstardown2 = new XSprite(ResDefine.DRIVERNEWVIEW.GUIDE_3_BG);
		bgstardown2.setPos(0, -bgstardown2.getHeight()/2);
		stardown_node.addChild(bgstardown2);
		
		XSprite giftBG = new XSprite(ResDefine.SUMMARY.SUMMARY_BG1);
		giftBG.setPos(giftBG.getWidth()/2 + 40, giftBG.getHeight()/2 + 20);
		addChild(giftBG);
		
		// Ranks 1 to 3 play the win sound and any other rank plays the game-over sound.
		if(this.result.rank <= 3)
			SoundManager.instance().playSound("tar2_sound/gamewin.ogg");
		else
			SoundManager.instance().playSound("tar2_sound/gameover.ogg");
		
		// Called after the backdrop so the result panel is added later and draws above it.
		initScoreCell();
		
		UserData.instance().getLevelTotalStar();
	}
	
	/**
	 * Credits the main driver's experience, logs the result, builds the panel for the current
	 * mode, queues the reveal motions, adds award rows to sum_awardinfo and, for mode 1, records
	 * level stars.
	 */
	public void initScoreCell(){
		score_node = new XNode();
		score_node.init();
		score_node.setPos(centerX, centerY - 17);
		this.addChild(score_node);
		RoleManager rm = RoleManager.instance();
		Role role = rm.getRole(rm.getMainDriver());
		// Negative superstar_exp values are skipped, so experience is never taken away here.
		if(result != null && result.superstar_exp >= 0){
			role.addExp(result.superstar_exp);
		}
		// Stage logging covers every mode except 5, 8, 9 and 10; the second value is 4 - rank, so
		// rank 1 logs 3.
		if(result.gameMode != 8
				&& result.gameMode != 9
				&& result.gameMode != 10
				&& result.gameMode != 5)
			Debug.logToServer(String.format("stg(%d,%d,%d,%d,%d)",
					result.level,4-result.rank,UserData.instance().getLevelTotalStar(),
					UserData.instance().getSelectCar(),UserData.instance().getStagePlayCount(result.level)), 1);
		
		// The gold race count is raised before logging, so the logged count includes this race.
		if (result.gameMode == 5) {
			UserData.instance().addGoldRaceCount(1);
			Debug.logToServer(
					String.format("gold(%d,%d)",
							result.gold,
							UserData.instance().getGoldRaceCount()),
							8);
		}

		bg = new XSprite(ResDefine.SUMMARY.SUMMARY_SUC);
		bg.setPos(0, 0);
		score_node.addChild(bg);
		
		XSprite bf = new XSprite(ResDefine.SUMMARY.SUMMARY_BG2);
		bf.setPos(-160, -75);
		bg.addChild(bf);
		
		XSprite br = new XSprite(ResDefine.SUMMARY.SUMMARY_BG2);
		br.setPos(-160, 25);
		bg.addChild(br);
		
		// Any other mode without come-from flag 3 gets only the panel and its two strips, with no
		// reveal, so the car and menu cells are never built.
		if (result.gameMode == 1
				|| result.gameMode == 5
				|| result.gameMode == 8
				|| result.gameMode == 9
				|| result.gameMode == 10
				|| UserData.instance().getComeFromFlag() == 3) {
		
			// Modes 1 and 5 and come-from flag 3 use the star reveal; modes 8 to 10 use the medal
			// branch below.
			if (result.gameMode == 1 || result.gameMode == 5
					|| UserData.instance().getComeFromFlag() == 3)
			{
				if (result.rank <= 3) {
					XSprite bl = new XSprite(ResDefine.SUMMARY.SUMMARY_FIRST1);
					bl.setPos(-95, -bg.getHeight() / 2 + 28);
					bg.addChild(bl);
		
					XSprite br2 = new XSprite(ResDefine.SUMMARY.SUMMARY_FIRST1);
					br2.setScaleX(-1.0f);
					br2.setPos(95, -bg.getHeight() / 2 + 28);
					bg.addChild(br2);

					// Rank decides how many stars use the AM_JING art: rank 1 gives all three,
					// rank 2 gives the left and centre, rank 3 only the centre.
					if(result.rank <= 2)
						sumstar_am2 = new XAnimationSprite(ResDefine.SUMMARY.AM_JING, ResDefine.SUMMARY.SUMMARY_FIRST0);
					else
						sumstar_am2 = new XAnimationSprite(ResDefine.SUMMARY.AM_YING, ResDefine.SUMMARY.SUMMARY_SECOND0);
					sumstar_am2.setScale(0.65f);
					sumstar_am2.setRotation(-20);
					sumstar_am2.setPos(-68, -bg.getHeight() / 2 + 28);
					bg.addChild(sumstar_am2);
					if(result.rank == 1)
					{
						sumstar_am3 = new XAnimationSprite(ResDefine.SUMMARY.AM_JING, ResDefine.SUMMARY.SUMMARY_FIRST0);
						UserData.instance().addDailyTaskFirstRankNum(1);
					}
					else
						sumstar_am3 = new XAnimationSprite(ResDefine.SUMMARY.AM_YING, ResDefine.SUMMARY.SUMMARY_SECOND0);
					sumstar_am3.setScale(0.65f);
					sumstar_am3.setRotation(20);
					sumstar_am3.setPos(68, sumstar_am2.getPosY());
					bg.addChild(sumstar_am3);
					if(result.rank <= 3)
						sumstar_am1 = new XAnimationSprite(ResDefine.SUMMARY.AM_JING, ResDefine.SUMMARY.SUMMARY_FIRST0);
					sumstar_am1.setPos(0, sumstar_am2.getPosY() - 10);
					bg.addChild(sumstar_am1);
					
					// Each delay raises i_motion and its delegate lowers it. The stars start at 0,
					// 0.4 and 0.6 s in left, right, centre order, and the panel slides at 1.0 s.
					// initMenuCell raises the count again inside that last callback, so input
					// stays blocked until the menu has slid in.
					++i_motion;
					XDelayTime delaytime = new XDelayTime(0.0f);
					delaytime.setDelegate(new XMotionDelegate() {
						@Override
						public void onMotionFinish(XMotion motion, XMotionNode node) {
							i_motion--;
							sumstar_am2.getAnimationElement().startAnimation(0, false);
						}
					});
					bg.runMotion(delaytime);
					
					++i_motion;
					XDelayTime delaytime1 = new XDelayTime(0.4f);
					delaytime1.setDelegate(new XMotionDelegate() {
						@Override
						public void onMotionFinish(XMotion motion, XMotionNode node) {
							i_motion--;
							sumstar_am3.getAnimationElement().startAnimation(0, false);
						}
					});
					bg.runMotion(delaytime1);
					
					++i_motion;
					XDelayTime delaytime2 = new XDelayTime(0.6f);
					delaytime2.setDelegate(new XMotionDelegate() {
						@Override
						public void onMotionFinish(XMotion motion, XMotionNode node) {
							i_motion--;
							sumstar_am1.getAnimationElement().startAnimation(0, false);
						}
					});
					bg.runMotion(delaytime2);
					
					++i_motion;
					XDelayTime delaytime3 = new XDelayTime(1.0f);
					delaytime3.setDelegate(new XMotionDelegate() {
						@Override
						public void onMotionFinish(XMotion motion, XMotionNode node) {
							XMoveTo mt = new XMoveTo(0.2f, centerX - 145, score_node.getPosY());
							score_node.runMotion(mt);
							--i_motion;
							initCarCell();
							initMenuCell();
						}
					});
					bg.runMotion(delaytime3);
		
				} else {// 失败
					defeat();
				}
		
			}else {
				// Rank picks matching glow and medal art; the medal starts 500 units off its final
				// spot and the 0.01 s move puts it in place.
				if (result.rank <= 3) {
					if (result.rank == 1) {
						guang_gold = new XSprite(ResDefine.SUMMARY.SUMMARY_GUANG_GOLD);
						gold = new XSprite(ResDefine.SUMMARY.SUMMARY_AY_GOLD);
					} else if (result.rank == 2) {
						guang_gold = new XSprite(ResDefine.SUMMARY.SUMMARY_GUANG_SIL);
						gold = new XSprite(ResDefine.SUMMARY.SUMMARY_AY_SIL);
					} else if (result.rank == 3) {
						guang_gold = new XSprite(ResDefine.SUMMARY.SUMMARY_GUANG_COP);
						gold = new XSprite(ResDefine.SUMMARY.SUMMARY_AY_COP);
					}
		
					
					guang_gold.setPos(0, -bg.getHeight() / 2 + 28 - 10);
					guang_gold.setScale(0.0f);
					bg.addChild(guang_gold);
		
					
					gold.setPos(0, -bg.getHeight() / 2 + 28 - 10 - 500);
					bg.addChild(gold);
					
					XMoveTo to = new XMoveTo(0.01f, 0, -bg.getHeight() / 2 + 28 - 10);
					gold.runMotion(to);
		
					// The medal jumps to scale 1.5, then scale1 brings it back to 1 over 0.05 s,
					// and only then does the glow start spinning.
					XScaleTo to1 = new XScaleTo(0.001f, 1.5f, 1.5f);
					gold.runMotion(to1);
					XScaleTo to2 = new XScaleTo(0.4f, 1, 1);
					guang_gold.runMotion(to2);
					scale1 = new XScaleTo(0.05f, 1, 1);
					
					to1.setDelegate(new XMotionDelegate() {
						@Override
						public void onMotionFinish(XMotion motion,
								XMotionNode node) {
							gold.runMotion(scale1);
						}
					});
		
		
					// The spin turns to 180 and then to 360 degrees, 1.5 s each, repeated forever.
					XRotateTo ro1 = new XRotateTo(1.5f,180);
					XRotateTo ro2 = new XRotateTo(1.5f,360);
					XSequence se = new XSequence(ro1, ro2);
					glow_spin = new XRepeatForever(se);
		
					scale1.setDelegate(new XMotionDelegate() {
						@Override
						public void onMotionFinish(XMotion motion,
								XMotionNode node) {
							guang_gold.runMotion(glow_spin);
						}
					});
		
					// This branch does not touch i_motion, so only the menu slide-in holds input
					// back; the delays without delegates have no effect on the flow.
					XDelayTime d_time = new XDelayTime(0.0f);
					bg.runMotion(d_time);
		
					XDelayTime d_time1 = new XDelayTime(0.4f);
					bg.runMotion(d_time1);
					XDelayTime d_time2 = new XDelayTime(0.6f);
					bg.runMotion(d_time2);
					XDelayTime d_time3 = new XDelayTime(1.0f);
					d_time3.setDelegate(new XMotionDelegate() {
						@Override
						public void onMotionFinish(XMotion motion,
								XMotionNode node) {
							XMoveTo mt = new XMoveTo(0.2f, centerX - 145,
									score_node.getPosY());
			
							score_node.runMotion(mt);
			
							initCarCell();
							initMenuCell();
						}
					});
					bg.runMotion(d_time3);
				} else {// 失败
					defeat();
				}
			}
		
			// Modes other than 1 and 5 show time and distance instead of gold and give no gold
			// here.
			if (result.gameMode != 1
					&& result.gameMode != 5) {
				time_text = new XSprite(ResDefine.SUMMARY.SUMMARY_AY_TIME);
				time_text.setPos(-80, -75);
				bg.addChild(time_text);
				String timeStr = UICV.formatTime(result.passGameTime);
				// The substrings need at least 8 characters: an input shaped like "01:23:45"
				// becomes "01;23;45" for the atlas label.
				XLabelAtlas time_num = new XLabelAtlas(48, "img/comm_sec/comm_jiesuan.png",
						timeStr.substring(0, 2) +";"+timeStr.substring(3, 5)+";"+timeStr.substring(6, 8)
						, 12);
				time_num.setPos(-time_text.getWidth()/2 + 92, -78);
				bg.addChild(time_num);
		
				XSprite s_juli = new XSprite(ResDefine.SUMMARY.SUMMARY_AY_JULI);
				s_juli.setPos(-80, -30);
				bg.addChild(s_juli);
				
				juli_num = new XLabelAtlas(48, ResDefine.SelectView.SUMMARY_TEXT,  ""+result.distance,12);
				juli_num.setPos(juli_num.getWidth() / 2 + 50, 0);
				s_juli.addChild(juli_num);
		
				XSprite gongli = new XSprite(ResDefine.SUMMARY.SUMMARY_AY_GONGLI);
				gongli.setPos(juli_num.getWidth() / 2 + 25, 0);
				juli_num.addChild(gongli);
				
				XSprite jiangli = new XSprite(ResDefine.SUMMARY.JIANGLI_TEXT);
				jiangli.setPos(-80, 27);
				bg.addChild(jiangli);
			}
			else
			{
				// Both modes 1 and 5 show and credit result.gold here; only mode 1 also shows the
				// race time.
				if (result.gameMode == 1) {
					time_text = new XSprite(ResDefine.SUMMARY.SUMMARY_TIMETEXT);
					time_text.setPos(-80, -75);
					bg.addChild(time_text);
					String timeStr = UICV.formatTime(result.passGameTime);
					XLabelAtlas time_num = new XLabelAtlas(48, "img/comm_sec/comm_jiesuan.png",
							timeStr.substring(0, 2) +";"+timeStr.substring(3, 5)+";"+timeStr.substring(6, 8)
							, 12);
					time_num.setPos(-time_text.getWidth()/2 + 92, -78);
					bg.addChild(time_num);
				}
				
				XSprite s_huobi = new XSprite(ResDefine.SUMMARY.SUMMARY_HUOBI);
				s_huobi.setPos(-80, -30);
				bg.addChild(s_huobi);
				
				XSprite JiDiCoin = new XSprite(ResDefine.HOMEVIEW.JIDI_GOLD);
				JiDiCoin.setPos(2, -30);
				bg.addChild(JiDiCoin);
		
				XLabelAtlas lb = new XLabelAtlas(48, ResDefine.SelectView.SUMMARY_TEXT,  ":"+result.gold,12);
				lb.setPos(JiDiCoin.getWidth() / 2 + lb.getWidth() / 2 + 8, 0);
				JiDiCoin.addChild(lb);
				UserData.instance().addGold(result.gold);
		
				XSprite jiangli = new XSprite(ResDefine.SUMMARY.JIANGLI_TEXT);
				jiangli.setPos(-80, 27);
				bg.addChild(jiangli);
			}
			
			//三星将励
			XSprite Frame = null;
			// The star award needs first place, a level not yet at 3 stars, mode 1 or 8 to 10,
			// award_type 0, and a race not started as a tryout.
			if(this.result.rank == 1
					&& UserData.instance().getLevelStar(result.level) != 3
					&& (result.gameMode == 1
						|| result.gameMode == 8
						|| result.gameMode == 9
						|| result.gameMode == 10)
					&& GameConfig.instance().getLevelInfo(result.level).award_type == 0
					&& UserData.instance().getComeFromFlag() != 3)
			{
				int award_id = GameConfig.instance().getLevelInfo(result.level).give;
				sum_awardinfo.addAwardInfo(award_id,GameConfig.instance().getLevelInfo(result.level).give_num, "");
		
				Frame = new XSprite();
				Frame.setPos(130, 100);
				bg.addChild(Frame);
		
				AwardInfo info = new AwardInfo(award_id,
						GameConfig.instance().getLevelInfo(result.level).give_num);
		
				XSprite mutilStarAward = new XSprite(info.img_path2);
				mutilStarAward.setPos(0, 0);
				Frame.addChild(mutilStarAward);
				
				XSprite s3Sword = new XSprite(ResDefine.SUMMARY.SUMMARY_3XINGJIANGLI);
				s3Sword.setPos(Frame.getPosX(), 53);
				bg.addChild(s3Sword);
				
				XLabelAtlas starNum = new XLabelAtlas(48, ResDefine.SelectView.SUMMARY_TEXT, ":"+GameConfig.instance().getLevelInfo(result.level).give_num, 12);
				starNum.setPos(Frame.getPosX(), 130);
				bg.addChild(starNum);
				
				// Award ids 100 to 199 are drawn smaller with the count hidden; ids 300 to 399 are
				// scaled to 0.6 and lifted 5 units.
				if(award_id >= 100 && award_id <= 199)
				{
					mutilStarAward.setScale(0.7f);
					starNum.setVisible(false);
				}
				else if(award_id >= 300 && award_id < 400)
				{
					mutilStarAward.setScale(0.6f);
					mutilStarAward.setPos(0, -5);
				}
			}
			// The coin row adds the level's award_num as award id -1. It sits at x 0 beside a star
			// award, at 70 without one, and at -10 in modes 8 to 10, whatever was set before.
			XSprite Frame_coin = null;
			//金币
			if((result.gameMode == 1
				|| result.gameMode == 8
				|| result.gameMode == 9
				|| result.gameMode == 10)
				&& UserData.instance().getComeFromFlag() != 3)
			{
				Frame_coin = new XSprite(ResDefine.MoneyBuyView.JINBI_4);
				Frame_coin.setPos(0, 90);
				bg.addChild(Frame_coin);
				
				sum_awardinfo.addAwardInfo(-1,GameConfig.instance().getLevelInfo(result.level).award_num, "");
				
				if(Frame == null)
					Frame_coin.setPos(70, 90);
				
				XSprite uniStarAward = new XSprite(ResDefine.SUMMARY.SUMMARY_TONGGUAN);
				uniStarAward.setPos(Frame_coin.getPosX(), 53);
				bg.addChild(uniStarAward);
				
				XLabelAtlas coinNum = new XLabelAtlas(48, ResDefine.SelectView.SUMMARY_TEXT, ":"+GameConfig.instance().getLevelInfo(result.level).award_num, 12);
				coinNum.setPos(Frame_coin.getPosX(), 130);
				bg.addChild(coinNum);
				
				if(result.gameMode == 8
				|| result.gameMode == 9
				|| result.gameMode == 10)
				{
					Frame_coin.setPos(-10, 90);
					uniStarAward.setPos(-10, 53);
					coinNum.setPos(-10, 130);
				}
			}
			// The role bonus row uses get_pass_gold at the main role's level. The last matching
			// test wins: mode 5 has neither star nor coin row and lands at 0; mode 1 without a
			// star award lands at -70.
			XSprite Frame_zh = null;
			if(result.gameMode == 1 && UserData.instance().getComeFromFlag() != 3
					|| result.gameMode == 5 && UserData.instance().getComeFromFlag() != 3)
			{
				Frame_zh = new XSprite(ResDefine.MoneyBuyView.JINBI_4);
				Frame_zh.setPos(-130, 90);
				bg.addChild(Frame_zh);
				if(Frame == null)
					Frame_zh.setPos(-70, 90);
				if(Frame_coin == null)
					Frame_zh.setPos(0, 90);
				
				XSprite jiacheng  = new XSprite(ResDefine.SUMMARY.SUMMARY_JIACHENG);
				jiacheng.setPos(Frame_zh.getPosX(), 53);
				bg.addChild(jiacheng);
				
				XLabelAtlas zhNum = new XLabelAtlas(48, ResDefine.SelectView.SUMMARY_TEXT,":"+ role.get_pass_gold(role.getLevel()), 12);
				zhNum.setPos(Frame_zh.getPosX(), 130);
				bg.addChild(zhNum);
				
				sum_awardinfo.addAwardInfo(-1,role.get_pass_gold(role.getLevel()), "");
			}
		}
		
		// Marks star indices 0 to 3 - rank: rank 1 sets 0, 1 and 2, rank 3 sets only 0. Tryout
		// races mark none.
		if(result.gameMode == 1 && result.rank <= 3)
		{
			for(int i = 0; i < 4 - result.rank; i++)
			{
				if(UserData.instance().getComeFromFlag() != 3){
		            UserData.instance().setLevelStarIndex(result.level, i);
				}
			}
		}
	}
	
	XColorRect bgColorRect;

	/**
	 * Both paths end in initGift, plus tips for a first place outside a tryout; with awards
	 * pending, they run only after the award dialog reports back.
	 */
	public void initAward()
	{
		if(sum_awardinfo.getAwardList().size() > 0)
		{
			sum_awardinfo.saveAward();
			GetDialog getDialog = new GetDialog(sum_awardinfo,new XActionListener(){
				@Override
				public void actionPerformed(XActionEvent event) {
					initGift();
					if(result.rank == 1 && UserData.instance().getComeFromFlag() != 3 )
					{
						tips();
					}
				}
			});
			getXGS().addComponent(getDialog);
		}
		else{
			initGift();
			if(result.rank == 1 && UserData.instance().getComeFromFlag() != 3 )
			{
				tips();
			}
		}
	}

	/**
	 * Lays out the button row along the bottom of the screen, adds red dots where an upgrade is
	 * affordable, and slides the row in; the slide's end starts the award flow.
	 */
	public void initMenuCell(){
		this.menu_node = new XNode();
		this.menu_node.init();
		this.menu_node.setPos(0, 0);
		this.addChild(menu_node);

		btn_starupgrade = XButton.createImgsButton(ResDefine.SUMMARY.QIANGHUA);
		// Modes 8 to 10 have no retry button, so the row starts one button width plus 8 further
		// right.
		if(result.gameMode == 8
				|| result.gameMode == 9
				|| result.gameMode == 10)
			btn_starupgrade.setPos(btn_starupgrade.getWidth()+27 + 8,centerY*2-btn_starupgrade.getHeight());
		else
			btn_starupgrade.setPos(27,centerY*2-btn_starupgrade.getHeight());
		menu_node.addChild(btn_starupgrade);
		btn_starupgrade.setActionListener(this);
		buttons.addButton(btn_starupgrade);
		btn_starupgrade.setVisible(false);
		
		Role main_role = RoleManager.instance().getRole(RoleManager.instance().getMainDriver());
		int cardsNeeded = DriverInforNewLayer.getCardUpgradeNum(main_role);
		
		// The && pair binds before ||, so getQiangHuan() == 1 alone is enough to show the button.
		if(RoleData.instance().getCardNum(main_role.getRoleId()) >= cardsNeeded  && RoleData.instance().getRoleItemLv(main_role.getRoleId()) + 1 < UserData.instance().getItemMAXLV(main_role) 
			|| UserData.instance().getQiangHuan() == 1)
		{
			UserData.instance().setQiangHua(1);
			btn_starupgrade.setVisible(true);
			int cost = main_role.get_lvup_money_num(main_role.getLevel());
			boolean payInDiam = false;
			// Currency kind 1 means the cost is checked against diamonds; any other kind is
			// checked against gold.
			if(main_role.get_lvup_money_kind(main_role.getLevel()) == 1)
				payInDiam = true;
			if((!payInDiam && UserData.instance().getGold() >= cost) || (payInDiam && UserData.instance().getDiam() >= cost))
			{
				XSprite dian = new XSprite(ResDefine.DRIVERINFORNEWVIEW.INFOR_HONGDIAN);
				dian.setPos(155, 16);
				btn_starupgrade.addChild(dian);
				XSequence scale = new XSequence(new XFiniteTimeMotion[]{new  XScaleTo(0.2f, 1.1f), new  XScaleTo(0.2f, 0.9f)});
				dian.runMotion(new XRepeatForever(scale));
			}
		}
		
		btn_carupgrade = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_UPGRADE);
		if(result.gameMode == 8 
				|| result.gameMode == 9
				|| result.gameMode == 10)
			btn_carupgrade.setPos(btn_starupgrade.getWidth()*2+27 +16,btn_starupgrade.getPosY());
		else
			btn_carupgrade.setPos(btn_starupgrade.getPosX()+btn_starupgrade.getWidth() + 8,btn_starupgrade.getPosY());
		btn_carupgrade.setActionListener(this);
		buttons.addButton(btn_carupgrade);
		menu_node.addChild(btn_carupgrade);

			// The car upgrade button stays hidden until level 1 has a score above zero.
			if(UserData.instance().getLevelScore(1) <= 0)
			{
				btn_carupgrade.setVisible(false);
			}
		int coin = UserData.instance().getGold();
		int diam = UserData.instance().getDiam();
	
		// A cost id of -1 compares gold with the cost, any other id compares diamonds; the stored
		// flag is true only when the balance is strictly greater.
		int partId = UserData.instance().getSelectPart(result.car_id);
		int costId = GameConfig.instance().getCarInfo(result.car_id).getUpgradeCostID(partId);
		int coinCost = GameConfig.instance().getCarInfo(result.car_id).getUpgradeCost(partId);
		if(costId == -1)
		{
			UserData.instance().setPartID(coin > coinCost);
		}
		else
		{
			UserData.instance().setPartID(diam > coinCost);
		}

		// The dot shows when the part is affordable and teach 10 is done, or when teach 10 is not
		// done and the rank is above 1; it is not attached when the selected car is at max level.
		if((UserData.instance().getPartID() && UserData.instance().isGameTeach(10))
				|| (!UserData.instance().isGameTeach(10) && result.rank > 1))
		{
			XSprite dian = new XSprite(ResDefine.DRIVERINFORNEWVIEW.INFOR_HONGDIAN);
			dian.setPos(155, 20);
			if(!GameConfig.instance().getCarInfo(UserData.instance().getSelectCar()).isMaxLevel())
				btn_carupgrade.addChild(dian);
			XSequence scale = new XSequence(new XFiniteTimeMotion[]{new  XScaleTo(0.2f, 1.1f), new  XScaleTo(0.2f, 0.9f)});
			dian.runMotion(new XRepeatForever(scale));
		}

		
		// The retry button exists only for modes 1 and 5.
		if(result.gameMode == 1 || result.gameMode == 5)
		{
			btn_re = XButton.createImgsButton(ResDefine.SUMMARY.SUMMARY_RECHALLENGE_TEXT);
			btn_re.setPos(btn_carupgrade.getPosX()+btn_carupgrade.getWidth() + 8,btn_starupgrade.getPosY());
			btn_re.setActionListener(this);
			buttons.addButton(btn_re);
			menu_node.addChild(btn_re);
		}
		
		// Continue sits three button widths plus 51 from the left edge in every mode.
		btn_goon = XButton.createImgsButton(ResDefine.SUMMARY.SUMMARY_RESUME_TEXT);
		btn_goon.setPos(btn_starupgrade.getWidth()*3+27 + 24,btn_starupgrade.getPosY());
		btn_goon.setActionListener(this);
		buttons.addButton(btn_goon);
		menu_node.addChild(btn_goon);

		
		// The row starts 100 units down, waits 0.5 s, overshoots to -10 in 0.2 s and settles at 0
		// in 0.1 s; i_motion stays raised for that whole time.
		++i_motion;
		menu_node.setPos(0, 100);
		XDelayTime delayTime = new XDelayTime(0.5f);
		XMoveTo moveTo1 = new XMoveTo(0.2f, 0.0f, -10.0f);
		XMoveTo moveTo2 = new XMoveTo(0.1f, 0.0f, 0.0f);
		XSequence s = new XSequence(new XFiniteTimeMotion[] {
				delayTime, moveTo1, moveTo2 });
		menu_node.runMotion(s);
		moveTo2.setDelegate(new XMotionDelegate(){
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				--i_motion;
				initAward();
				// After a tryout race the purchase layer opens again in state 4, and tips follows
				// whatever the player chose.
				if(UserData.instance().getComeFromFlag() == 3)
				{
					PrivilegeBuyLayer.buy_state = 4;
							PrivilegeBuyLayer p = new PrivilegeBuyLayer( new XActionListener(){

								@Override
								public void actionPerformed(XActionEvent event) {
									if (UserData.instance().isCarUnlocked(SummaryNewLayer.this.id))
									{
										if(buyCar_btn != null)
											buyCar_btn.setVisible(false);
									}
									tips();
								}
								
							});
							getXGS().addComponent(p);
				}
			}
		});
	}

	int score = 0;

	// 显示推荐车的界面
	public void initCarCell(){
		// The car panel starts at scale 0.2 and bounces to 1.1, 0.9 and then 1.0.
		XNode show_car_node = new XNode();
		show_car_node.init();
		show_car_node.setPos(centerX + 220, score_node.getPosY());
		this.addChild(show_car_node);
		show_car_node.setScale(0.2f);
		
		// Anything but a first place in a mode other than 5 or 8 to 10 outside a tryout forces car
		// 5, overriding the rotation from init.
		if(this.result.rank > 1 || this.result.gameMode == 5 || this.result.gameMode == 8
				|| this.result.gameMode == 9|| this.result.gameMode == 10
				|| UserData.instance().getComeFromFlag() == 3)
		{
			showCar_id_now = 5;
		}
		
		String car_img = "";
		if(showCar_id_now == 2){
			car_img = ResDefine.SUMMARY.SUMMARY_HF;
			id = 2;
		}
		if(showCar_id_now == 3){
			car_img = ResDefine.SUMMARY.SUMMARY_LANCHE;
			id = 3;
		}
		else if(showCar_id_now == 4){
			car_img = ResDefine.SUMMARY.SUMMARY_LUBA;
			id = 4;
		}
		else if(showCar_id_now == 5){
			car_img = ResDefine.SUMMARY.SUMMARY_ZIDIAN;
			id = 5;
		}
		else if(showCar_id_now == 6){
			car_img = ResDefine.SUMMARY.SUMMARY_GUANJUN;
			id = 6;
		}
		
		XSprite tuijian_panel = new XSprite(ResDefine.SUMMARY.SUMMARY_TUIJIANCHE);
		show_car_node.addChild(tuijian_panel);
		
		XSprite car = new XSprite(car_img);
		tuijian_panel.addChild(car);
		XSequence s = new XSequence(new XFiniteTimeMotion[]
	    {
			new XScaleTo(0.2f, 1.1f),
			new XScaleTo(0.1f, 0.9f),
			new XScaleTo(0.1f, 1.0f)
		});
		show_car_node.runMotion(s);
		
		XSprite car_name =  new XSprite(GameConfig.instance().getCarInfo(id).carName);
		car_name.setAnchorPoint(0.0f, 0.5f);
		car_name.setPos(-90, -165);
		tuijian_panel.addChild(car_name);
		
		// getCarGrade indexes JIDI_GRADE directly, so it must stay within that array.
		XSprite grade = new XSprite(ResDefine.HOMEVIEW.JIDI_GRADE[GameConfig.instance().getCarInfo(id).getCarGrade()]);
		grade.setPos(-car_name.getWidth()/2 + 20, 23);
		car_name.addChild(grade);
		car_name.setScale(0.8f);
		
		// Buying is offered only for a locked car; car 5 gets no diamond price because
		// actionPerformed sends it to the purchase layer.
		if(!UserData.instance().isCarUnlocked(id))
		{
			if(showCar_id_now != 5)
			{
				XSprite car_price = new XSprite(ResDefine.HOMEVIEW.JIDI_DIAMOND);
				car_price.setPos(-90, -107);
				tuijian_panel.addChild(car_price);
				
				XLabelAtlas price = new XLabelAtlas(48, ResDefine.SelectView.SUMMARY_TEXT,  GameConfig.instance().getCarInfo(id).cost+"",12);
				price.setPos(price.getWidth() / 2 + 18, 0);
				car_price.addChild(price);
			}			
			
			buyCar_btn = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BUTTON_HUANGSE);
			buyCar_btn.setPos(-buyCar_btn.getWidth()/2,110);
			tuijian_panel.addChild(buyCar_btn);
			buttons.addButton(buyCar_btn);
			buyCar_btn.setActionListener(this);
			buyCar_btn.setUpTouchRage();
			
			XSprite buy = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_GOUMAI_BTN);
			buy.setPos(buyCar_btn.getWidth()/2 - 1, buyCar_btn.getHeight()/2-1);
			buyCar_btn.addChild(buy);
		}
	}
	
	// 冠军车
	public void initChampion()
	{
		// Runs only when ShanDian and ButtonGuanJun are not -1 and GuanJun is 1. With firstShowSDK
		// it makes pay call 13, granting awards 206 and -2 on success; otherwise it opens the
		// purchase layer in state 6 with this layer as layer2. Both paths can end in tips.
		if(UserData.instance().getButtonShanDian() != -1 && UserData.instance().getGuanJun() == 1
				&& UserData.instance().getButtonGuanJun() != -1)
		{
			show_guanjun = true;
			if(ConfigUtils.firstShowSDK)
				RaldadorPay.getInstance().pay(13, new RaldaDorPayCallback() {
					
					@Override
					public void onSuccess(int diam) {
						AwardInfo award_wrapper = new AwardInfo();
						award_wrapper.addAwardInfo(206, 1, "");
						award_wrapper.addAwardInfo(-2, 200, "");
						award_wrapper.saveAward();
						GetDialog getDialog = new GetDialog(award_wrapper,null);
						getXGS().addComponent(getDialog);
						if(buyCar_btn != null)
							buyCar_btn.setVisible(false);
						tips();
					}
					
					@Override
					public void onFaild(int bill) {
						tips();
					}
				});
			else
			{
				PrivilegeBuyLayer.buy_state = 6;
				PrivilegeBuyLayer p = new PrivilegeBuyLayer( new XActionListener(){

					@Override
					public void actionPerformed(XActionEvent event) {
						if (UserData.instance().getButtonGuanJun() != -1)
						{
							tips();
						}
					}
				});
				p.layer2 = this;
				getXGS().addComponent(p);
			}
		}
	}
	
	// 改装
	public void initGaiZhuang()
	{
		// Opens the purchase layer in state 3 when either ShanDian or ButtonGuanJun is -1 and
		// TiYan is not 1; its callback calls tips only when ButtonGuanJun is no longer -1.
		if((UserData.instance().getButtonShanDian() == -1 || UserData.instance().getButtonGuanJun() == -1) && UserData.instance().getButtonTiYan() != 1)
		{
			show_gaizhuang = true;
			PrivilegeBuyLayer.buy_state = 3;
			PrivilegeBuyLayer p = new PrivilegeBuyLayer( new XActionListener(){

				@Override
				public void actionPerformed(XActionEvent event) {
					if (UserData.instance().getButtonGuanJun() != -1)
					{
						tips();
					}
				}
			});
			p.layer3 = this;
			getXGS().addComponent(p);
		}
	}
	
	
	public void initGift()
	{
		// Both flags are set first and summaryToSelectGift is cleared again only when an offer is
		// made below.
		UserData.summaryToSelectGift = true;
		UserData.homeToSelectGift = true;
		
		// Three paths: level 0 in black-and-white config outside a tryout, any rank above 1, and
		// otherwise just showTeach.
		if(UserData.instance().getCurrentLevel() == 0 && ConfigUtils.isBlackAndWhite && UserData.instance().getComeFromFlag() != 3)
		{
			if(UserData.instance().getButtonShanDian() != -1)
			{
				UserData.summaryToSelectGift = false;
				// The count is raised before the checks, so the 3rd and 7th offers trigger the try
				// count and GuanJun flags.
				gift_count++;
				if(gift_count == 3)
				{
					UserData.instance().setTryCount(1);
				}
				if(gift_count == 7 || UserData.instance().getTry() == -1)
				{
					UserData.instance().setGuanJun(1);
				}
		
				if(ConfigUtils.firstShowSDK && result.gameMode == 1)
				{
					// The gift offer is chosen when gift_car_now is 2, GuanJun is not 1, or
					// ButtonGuanJun is -1; the champion car only when gift_car_now is 1 and
					// GuanJun is 1. GuanJun may have been set just above.
					if(gift_car_now == 2 || UserData.instance().getGuanJun() != 1 || UserData.instance().getButtonGuanJun() == -1)
					{
						tanlian1 = true;
						RaldadorPay.getInstance().pay(10, new RaldaDorPayCallback() {
							
							@Override
							public void onSuccess(int diam) {
								AwardInfo award_wrapper = new AwardInfo();
								award_wrapper.addAwardInfo(205, 1, "");
								award_wrapper.addAwardInfo(-2, 200, "");
								award_wrapper.addAwardInfo(9, 3, "");
								award_wrapper.addAwardInfo(1, 3, "");
								award_wrapper.addAwardInfo(4, 3, "");
								award_wrapper.saveAward();
								GetDialog getDialog = new GetDialog(award_wrapper,null);
								getXGS().addComponent(getDialog);
								
								if(buyCar_btn != null)
									buyCar_btn.setVisible(false);
							}
							
							@Override
							public void onFaild(int bill) {
								showTeach();						
							}
						});
					}
					else{
						if(gift_car_now == 1 && UserData.instance().getGuanJun() == 1) // 显示冠军车
							initChampion();
					}
				}
				else{	
					if(gift_car_now == 2 || UserData.instance().getGuanJun() != 1 || UserData.instance().getButtonGuanJun() == -1)
					{
						PrivilegeBuyLayer.buy_state = 4;
						if(gift_count == 3)
						{
							UserData.instance().setTryCount(1);
						}
						if(gift_count == 7 || UserData.instance().getTry() == -1)
						{
							UserData.instance().setGuanJun(1);
						}
						tanlian = true;
						PrivilegeBuyLayer p = new PrivilegeBuyLayer( new XActionListener(){

							@Override
							public void actionPerformed(XActionEvent event) {

								if (UserData.instance().isCarUnlocked(id))
								{
									if(buyCar_btn != null)
										buyCar_btn.setVisible(false);
								}
								else{
									showTeach();
								}
							}
							
						});
						getXGS().addComponent(p);
					}
					else{
						if(gift_car_now == 1 && UserData.instance().getGuanJun() == 1) // 显示冠军车
							initChampion();
					}
				}
			}
		}
		
	
		else if(result.rank > 1)  
		{
			// Offers need a black-and-white config, a level above 1 or mode 8 to 10, teach 32
			// done, and a race that is not a tryout; otherwise only teaching and tips run.
			if((ConfigUtils.isBlackAndWhite || result.level > 1 || result.gameMode == 8 
				|| result.gameMode == 9 || result.gameMode == 10) &&
					UserData.instance().isGameTeach(32) && UserData.instance().getComeFromFlag() != 3)
			{
				if(UserData.instance().getButtonShanDian() != -1)
				{
					UserData.summaryToSelectGift = false;
					gift_count++;
					if(gift_count == 3)
					{
						UserData.instance().setTryCount(1);
					}
					if(gift_count == 7 || UserData.instance().getTry() == -1)
					{
						UserData.instance().setGuanJun(1);
					}
					if(ConfigUtils.firstShowSDK && result.gameMode == 1)
					{
						if(gift_car_now == 2 || UserData.instance().getGuanJun() != 1 || UserData.instance().getButtonGuanJun() == -1)
						{
							tanlian1 = true;
							if(gift_count == 3)
							{
								UserData.instance().setTryCount(1);
							}
							if(gift_count == 7 || UserData.instance().getTry() == -1)
							{
								UserData.instance().setGuanJun(1);
							}
							RaldadorPay.getInstance().pay(10, new RaldaDorPayCallback() {
								
								@Override
								public void onSuccess(int diam) {
									AwardInfo award_wrapper = new AwardInfo();
									award_wrapper.addAwardInfo(205, 1, "");
									award_wrapper.addAwardInfo(-2, 200, "");
									award_wrapper.addAwardInfo(9, 3, "");
									award_wrapper.addAwardInfo(1, 3, "");
									award_wrapper.addAwardInfo(4, 3, "");
									award_wrapper.saveAward();
									GetDialog getDialog = new GetDialog(award_wrapper,new XActionListener(){

										@Override
										public void actionPerformed(XActionEvent event) {
											tips();
										}
										
									});
									getXGS().addComponent(getDialog);									
									
									if(buyCar_btn != null)
										buyCar_btn.setVisible(false);
								}
								
								@Override
								public void onFaild(int bill) {
									showTeach();
									// The empty branch means tips runs only when ShanDian is not
									// -1 and either try is -1 or the try count is not 1.
									if((!(UserData.instance().getTry() == -1 && UserData.instance().getButtonShanDian() != -1) && !(UserData.instance().getTryCount() != 1 && UserData.instance().getButtonShanDian() != -1)))
									{
									
									}
									else
										tips();
								}
							});						
						}
						else{
							if(gift_car_now == 1 && UserData.instance().getGuanJun() == 1) // 显示冠军车
								initChampion();
						}
					}
					
					else{
						if(gift_car_now == 2 || UserData.instance().getGuanJun() != 1 || UserData.instance().getButtonGuanJun() == -1)
						{
							PrivilegeBuyLayer.buy_state = 4;
							tanlian = true;
							show = true;
							if(gift_count == 3)
							{
								UserData.instance().setTryCount(1);
							}
							if(gift_count == 7 || UserData.instance().getTry() == -1)
							{
								UserData.instance().setGuanJun(1);
							}
							PrivilegeBuyLayer p = new PrivilegeBuyLayer( new XActionListener(){

								@Override
								public void actionPerformed(XActionEvent event) {
									if (UserData.instance().isCarUnlocked(id))
									{
										if(buyCar_btn != null)
											buyCar_btn.setVisible(false);
									}
									showTeach();
									// Same rule as the failed-payment case: tips follows only when
									// ShanDian is not -1 and either try is -1 or the try count is
									// not 1.
									if((!(UserData.instance().getTry() == -1 && UserData.instance().getButtonShanDian() != -1) && !(UserData.instance().getTryCount() != 1 && UserData.instance().getButtonShanDian() != -1)))
									{
									}
									else
										tips();
								}
								
							});
							p.layer1 = this;
							getXGS().addComponent(p);
						}
						else{
							if(gift_car_now == 1 && UserData.instance().getGuanJun() == 1) // 显示冠军车
								initChampion();
						}
					}
				}
				else{
					// With ShanDian at -1 no offer is made and the flow goes straight to teaching
					// and tips.
					showTeach();
					tips();
				}
			}
			else{
				showTeach();
				tips();
			}
		}
		else{
				// First place reaches here without an offer; tips already ran from initAward for
				// that case.
				showTeach();			
		}
	}
	
	/**
	 * Starts a tryout race in car 6 at the same level. Come-from flag 3 then shapes the next
	 * summary: no award rows, car 5 forced in the panel, no star marks, and a purchase layer when
	 * the menu slides in.
	 */
	public void tryDrive()
	{
		UserData.instance().save();
		UserData.instance().setCurrentLevel(result.level);
		UserData.instance().setComeFromFlag(3);
		UserData.instance().selectCar(6);
		RaceActivity.getInstance().changeGameState(new GameView());
	}
	
	private  XAnimationSprite role_am1 = null;
	private  float  role_time1 = 0.0f;
	/**
	 * Shows the upgrade teaching overlay once, when teach 32 is not done and level 1 has a score.
	 * Otherwise it may offer the tryout, gated on the flag set by the matching offer path in
	 * initGift.
	 */
	public void showTeach()
	{
		if(!UserData.instance().isGameTeach(32) && UserData.instance().getLevelScore(1) > 0)
		{
			// The overlay is tied to btn_carupgrade, so initMenuCell must have run before this.
			teachLayer = new XTeachLayer(0,btn_carupgrade);
			this.addChild(teachLayer);
			
			AnimationElement harmmer_ae = new AnimationElement("img/3d_select/jiaoxue.am", new String[]{"img/3d_select/jidi_jiaoxue.png"});
			harmmer_ae.startAnimation(0);
			harmmer_ae.setPosX(0);
			harmmer_ae.setPosY(0);
			teachLayer.addAnim(harmmer_ae);
			
			AnimationElement arrow_ae = new AnimationElement("img/3d_select/jiaoxue.am", new String[]{"img/3d_select/jidi_jiaoxue.png"});
			arrow_ae.startAnimation(2);
			arrow_ae.setPosX(0);
			arrow_ae.setPosY(0);
			teachLayer.addAnim(arrow_ae);
			
			kuang = new XSprite("img/3d_select/jidi_jiaoxue2.png");
			kuang.setAlpha(0);
			// The box starts 250 units right of its final spot, fully transparent, then fades in
			// and slides left together over 0.5 s.
			kuang.setPos(ScreenManager.sharedScreenManager().getCenterX() - kuang.getWidth() / 2 + 90+250, ScreenManager.sharedScreenManager().getCenterY());
			teachLayer.addChild(kuang);
			
			XLabel xl = new XLabel("点击进行赛车改装！", 22);
			xl.setMaxWidth(198);
			xl.setAlpha(0);
			xl.setLineSpace(5);
			xl.setPos(-xl.getWidth() / 2, -xl.getHeight() / 2);
			kuang.addChild(xl);
			
			role_am1 = new XAnimationSprite(ResDefine.GameTeachRes.TEACH_TINGTING_AM,
					ResDefine.GameTeachRes.TEACH_TINGTING_PNG);
			role_am1.setPos(kuang.getWidth()/2+35,  190);
			role_am1.setAlpha(0);
			kuang.addChild(role_am1);
			// Seeding role_time1 turns on the idle replay in cycle.
			role_time1 = XTool.getNextFloat(2.0f, 6.0f);
			role_am1.getAnimationElement().startAnimation(0, false);			
			
			XFadeTo jiaoxuekuang1 = new XFadeTo(0.5f, 1);
			kuang.runMotion(jiaoxuekuang1);
			XMoveTo jiaoxuekuang2 = new XMoveTo(0.5f, ScreenManager.sharedScreenManager().getCenterX() - kuang.getWidth() / 2 + 90, kuang.getPosY());
			kuang.runMotion(jiaoxuekuang2);
			// Marking teach 32 done here is what keeps the overlay to a single showing.
			UserData.instance().setGameTeach(32);
		}
		else if(ConfigUtils.firstShowSDK)
		{
			// Both branches need try count 1, try not -1 and ShanDian not -1; they differ only in
			// which offer flag must be set.
			if(UserData.instance().getTryCount() == 1 && UserData.instance().getTry() != -1 && UserData.instance().getButtonShanDian() != -1 && tanlian1)
			{
				initTry();
			}
		}
		else{
			if(UserData.instance().getTryCount() == 1 && UserData.instance().getTry() != -1 && UserData.instance().getButtonShanDian() != -1 && tanlian)
			{
				initTry();
			}
		}
	}
	
	//试驾车
	public void initTry()
	{
		// The tryout offer exists only for mode 1; it opens the purchase layer in state 5 with
		// this layer as layer, and tips runs when it closes.
		if(result.gameMode == 1)
		{
			PrivilegeBuyLayer.buy_state = 5;
			PrivilegeBuyLayer p = new PrivilegeBuyLayer( new XActionListener(){

				@Override
				public void actionPerformed(XActionEvent event) {
					tips();
				}
				
			});
			p.layer = this;
			getXGS().addComponent(p);
		}
	}
	
	// 奥运开启提示
	XSprite title;
	
	private XScaleTo bg_move_in2 = null;
	private XScaleTo bg_move_in3 = null;
	private XScaleTo bg_move_in4 = null;
	private XScaleTo bg_move_in5 = null;
	
	/**
	 * Shows a banner over a dim layer once: only for mode 1, only after level 4 has a score, and
	 * only while the unlock flag is not yet 1.
	 */
	public void tips()
	{
		if(UserData.instance().getLevelScore(4) == 0 || result.gameMode != 1 || UserData.instance().getUnLockOlympic() == 1)
			return;
				
		// Full-screen black at 0.6 alpha; on low devices it is hidden but still added and still
		// faded.
		bgColorRect = new XColorRect(0,0,(int)ScreenManager.sharedScreenManager().getWidth(),(int)ScreenManager.sharedScreenManager().getHeight(),0xFF000000);
		addChild(bgColorRect);
		bgColorRect.setAlpha(0.6f);
		
		if(Debug.LOW_DEVICES)
		{
			bgColorRect.setVisible(false);
		}
		
		title = new XSprite(ResDefine.HOMEVIEW.JIDI_AOYUN_LOCK_TEXT);
		title.setPos(centerX, centerY);
		addChild(title);		
		
		// Set before the animation so the banner cannot show again on later summaries.
		UserData.instance().setUnLockOlympic(1);
		
		title.setScale(0.4f);
		XScaleTo scaleTo = new XScaleTo(0.07f, 1.08f, 1.08f);
		// The delegates read bg_move_in2 to bg_move_in5, time, title_fade and dim_fade when they
		// fire, not when they are created. The title scales 0.4, 1.08, 0.95, 1.02, 0.97, 1.0, holds
		// for 1 s, then fades out together with the dim layer over 0.8 s.
		scaleTo.setDelegate(new XMotionDelegate(){

			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				title.runMotion(bg_move_in2);
			}
		});
		// The chain below is assigned within this same call, well before the first 0.07 s step
		// ends, so each delegate finds its next motion.
		title.runMotion(scaleTo);
		
		bg_move_in2 = new XScaleTo(0.05f, 0.95f, 0.95f);
		bg_move_in2.setDelegate(new XMotionDelegate(){

			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				title.runMotion(bg_move_in3);
			}
		});	
		
		bg_move_in3 = new XScaleTo(0.05f, 1.02f, 1.02f);
		bg_move_in3.setDelegate(new XMotionDelegate(){

			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				title.runMotion(bg_move_in4);
			}
		});	
		
		bg_move_in4 = new XScaleTo(0.05f, 0.97f, 0.97f);
		bg_move_in4.setDelegate(new XMotionDelegate(){

			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				title.runMotion(bg_move_in5);
			}
		});	
		
		bg_move_in5 = new XScaleTo(0.05f, 1.0f, 1.0f);
		bg_move_in5.setDelegate(new XMotionDelegate(){

			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				title.runMotion(time);
			}
		});
		
		// Banner and dim layer both fade to alpha 0 over 0.8 s, started together by the delay
		// delegate.
		title_fade = new XFadeTo(0.8f, 0);
		dim_fade = new XFadeTo(0.8f, 0);
		
		time = new XDelayTime(1.0f);
		time.setDelegate(new XMotionDelegate(){

			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				title.runMotion(title_fade);
				bgColorRect.runMotion(dim_fade);
			}
			
		});
	}		
}
