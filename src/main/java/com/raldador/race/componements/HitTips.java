/*
 * Shows a banner that slides down from above the top of the screen to announce an item hit. play
 * chooses which text, item icon and role sprites are visible from who used the item and who was
 * hit. update then drives a time-based slide-in, hold and slide-out. The itemTipList shared with
 * the caller works as a queue: each finished cycle removes its head and restarts while entries
 * remain. draw renders the panel, whose children are all positioned relative to the background
 * sprite.
 */
package com.raldador.race.componements;

import com.raldador.race.data.BlitData;
import com.raldador.race.data.BlitDataCache;
import com.raldador.race.data.CarType;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;
import com.raldador.tools.TextureCache3D;
import com.threed.jpct.FrameBuffer;

import java.util.ArrayList;
import java.util.LinkedList;

public class HitTips extends SAnimComponent{
	
	SAnimPanel bgPanel = null;
	SAnimSprite bg = null;
	SAnimSprite tips0 = null;
	SAnimSprite tips1 = null;
	SAnimSprite tips2 = null;
	SAnimSprite item = null;
	SAnimSprite item2 = null;
	SAnimSprite roleIcon = null;
	SAnimSprite roleName = null;
	SAnimSprite roleName2 = null;
	
	BlitData[] bg_png = null;
	BlitData[] tips_png = null;
	BlitData[] item_texs = null;
	BlitData[] role_icon = null;
	BlitData[] role_name = null;
	
	LinkedList<HitTips> action;
	ArrayList<GameViewUI.ItemTipsData> itemTipList;
	
	
	float anim_time = -1;
	float fade_time = -1;
	float delay_fade_time = -1;

	boolean b_fade = false;	
	int fade_symbol = -1;
	int am_fade = 255;

	int random_index = 0;
	float random_time = 0;
	
	/**
	 * Starting at 2 puts update straight into the finished branch, so the banner stays hidden
	 * until play or a queued tip resets it.
	 */
	float actionTime = 2;
	/**
	 * Pixels per second: 0.5 s of sliding moves the panel 69 px.
	 */
	float actionSpeed = 138.0f;
	private static final float during_time = 2.0f;
	Boolean actionFinish = false;
	
	int org_x = 0;
	int org_y = 0;
	
	/**
	 * Sprite indices used by play: itemid 0..18 into item_texs, star ids 0..9 into
	 * role_icon/role_name; anything else throws ArrayIndexOutOfBoundsException.
	 */
	private static final int width = 92;
	
	protected HitTips(){
		super(0,0);
		
		itemTipList = new ArrayList<GameViewUI.ItemTipsData>();
		bg_png = new BlitData[] {
				BlitDataCache.get("game_mingzhongtishi.png"),
				BlitDataCache.get("game_mingzhongtishi2.png")
		};

		tips_png = new BlitData[] {
				BlitDataCache.get("game_nide.png"),
				BlitDataCache.get("game_niziji.png"),
				BlitDataCache.get("game_shiyongle.png")
		};

		role_icon = new BlitData[] {
				BlitDataCache.get("game_ditu0.png"),
				BlitDataCache.get("game_ditu1.png"),
				BlitDataCache.get("game_ditu2.png"),
				BlitDataCache.get("game_ditu3.png"),
				BlitDataCache.get("game_ditu4.png"),
				BlitDataCache.get("game_ditu5.png"),
				BlitDataCache.get("game_ditu6.png"),	
				BlitDataCache.get("game_ditu7.png"),
				BlitDataCache.get("game_ditu8.png"),
				BlitDataCache.get("game_ditu9.png"),
		};

		role_name = new BlitData[] {
				BlitDataCache.get("ren_renming00.png"),
				BlitDataCache.get("ren_renming01.png"),
				BlitDataCache.get("ren_renming02.png"),
				BlitDataCache.get("ren_renming03.png"),
				BlitDataCache.get("ren_renming04.png"),
				BlitDataCache.get("ren_renming05.png"),
				BlitDataCache.get("ren_renming06.png"),	
				BlitDataCache.get("ren_renming07.png"),
				BlitDataCache.get("ren_renming08.png"),
				BlitDataCache.get("ren_renming09.png"),
		};

		item_texs = new BlitData[] {
				BlitDataCache.get("comm_daoju0.png"),
				BlitDataCache.get("comm_daoju1.png"),
				BlitDataCache.get("comm_daoju2.png"),
				BlitDataCache.get("comm_daoju3.png"),
				BlitDataCache.get("comm_daoju4.png"),
				BlitDataCache.get("comm_daoju5.png"),
				BlitDataCache.get("comm_daoju6.png"),
				BlitDataCache.get("comm_daoju7.png"),
				BlitDataCache.get("comm_daoju8.png"),
				BlitDataCache.get("comm_daoju9.png"),	
				BlitDataCache.get("comm_daoju10.png"),
				BlitDataCache.get("comm_daoju11.png"),
				BlitDataCache.get("comm_daoju12.png"),
				BlitDataCache.get("comm_daoju13.png"),
				BlitDataCache.get("comm_daoju14.png"),
				BlitDataCache.get("comm_daoju15.png"),
				BlitDataCache.get("comm_daoju16.png"),
				BlitDataCache.get("comm_daoju17.png"),
				BlitDataCache.get("comm_daoju18.png"),		
				
		};

		bg = new SAnimSprite(bg_png[0], TextureCache3D.getTexture(ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG));
		// Centers the banner horizontally on the screen.
		org_x = (int) (ScreenManager.sharedScreenManager().getCenterX()-bg.getSrcWidth()/2);
		// Puts the banner's bottom edge 3 px above the top edge, so it starts fully off screen.
		org_y = - 3 - bg.getSrcHeight();
		
		bgPanel = new SAnimPanel(org_x,org_y);		
		bg.setPos(0, 0);		
		bgPanel.addChild(bg);

		tips0 = new SAnimSprite(tips_png[0], TextureCache3D.getTexture(ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG));
		tips0.setPos(25,bg.getSrcHeight()/2-tips0.getSrcHeight()/2);
		tips0.setVisible(false);
		bgPanel.addChild(tips0);

		tips1 = new SAnimSprite(tips_png[1], TextureCache3D.getTexture(ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG));
		tips1.setPos(225,bg.getSrcHeight()/2-tips1.getSrcHeight()/2);
		tips1.setVisible(false);
		bgPanel.addChild(tips1);

		tips2 = new SAnimSprite(tips_png[2], TextureCache3D.getTexture(ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG));
		tips2.setPos(170,bg.getSrcHeight()/2-tips2.getSrcHeight()/2 + 3);
		tips2.setVisible(false);
		bgPanel.addChild(tips2);

		item = new SAnimSprite(item_texs[0], TextureCache3D.getTexture(ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG));
		item.setPos(105 - item.getSrcWidth()/2,bg.getSrcHeight()/2-item.getSrcHeight()/2 - 2);
		item.setScale(0.6f);
		item.setVisible(false);
		bgPanel.addChild(item);	
		
		
		roleIcon = new SAnimSprite(role_icon[0], TextureCache3D.getTexture(ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG));
		roleIcon.setPos(27,bg.getSrcHeight()/2-roleIcon.getSrcHeight()/2 - 1);
		roleIcon.setVisible(false);
		bgPanel.addChild(roleIcon);
		
		roleName = new SAnimSprite(role_name[0], TextureCache3D.getTexture(ResDefine.GAMEVIEW.TAR3_GAME_UI2_PNG));
		roleName.setPos(87,bg.getSrcHeight()/2-roleName.getSrcHeight()/2);
		roleName.setVisible(false);
		bgPanel.addChild(roleName);		

		roleName2 = new SAnimSprite(role_name[0], TextureCache3D.getTexture(ResDefine.GAMEVIEW.TAR3_GAME_UI2_PNG));
		roleName2.setPos(225 ,bg.getSrcHeight()/2-roleName2.getSrcHeight()/2 - 1);
		roleName2.setVisible(false);
		bgPanel.addChild(roleName2);	

		item2 = new SAnimSprite(item_texs[0], TextureCache3D.getTexture(ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG));
		item2.setPos(265 - item2.getSrcWidth()/2 ,bg.getSrcHeight()/2-item2.getSrcHeight()/2 - 4);
		item2.setScale(0.6f);
		item2.setVisible(false);
		bgPanel.addChild(item2);
	}
	
	public void doAction(){	
		bgPanel.setVisible(true);		
		// Unlike update, no -3 offset is applied here.
		bgPanel.setPos(org_x, (int) (org_y + (actionTime)*actionSpeed));
	}

	@Override
	public void draw(FrameBuffer fb)
	{
		if(bgPanel!=null)
			bgPanel.draw(fb);
	}

	/**
	 * Player as user: second background, tips0 and item (centered at x 105), plus tips1 when the
	 * target is also Player. Opponent as user: tips2, item2 (centered at 265), and that opponent's
	 * icon and name. roleName2 shows the target when it is Opponent.
	 */
	public void play(CarType type1,int star1id,CarType type2,int star2id,int itemid,ArrayList<GameViewUI.ItemTipsData> itemTipList){

		Debug.loge("usetype,star1id,bytype,star2id,itemid", type1+"/"+star1id+"/"+type2+"/"+star2id+"/"+itemid);
		this.itemTipList = itemTipList;
		// An empty queue restarts the animation directly. Otherwise actionTime is left as is; once
		// it is past 1.7, the next update drops the head and restarts at 0.
		if(this.itemTipList.isEmpty())
			actionTime = 0;
		
		bg.setBlitData(type1 == CarType.Player? bg_png[1]:bg_png[0]);
		
		tips0.setVisible(type1 == CarType.Player);
		tips1.setVisible(type1 == CarType.Player && type2 == CarType.Player);
		tips2.setVisible(type1 == CarType.Opponent);
		
		item.setVisible(tips0.isVisible());
		item.setBlitData(item_texs[itemid]);
		// Re-centered because the new item texture may differ in width from the old one.
		item.setPos(105 - item.getSrcWidth()/2,bg.getSrcHeight()/2-item.getSrcHeight()/2 - 2);
		
		item2.setVisible(tips2.isVisible());
		item2.setBlitData(item_texs[itemid]);
		item2.setPos(265 - item2.getSrcWidth()/2 ,bg.getSrcHeight()/2-item2.getSrcHeight()/2 - 4);
		
		

		roleName2.setVisible(type2 == CarType.Opponent);
		roleName2.setBlitData(role_name[star2id]);
		
		roleIcon.setVisible(tips2.isVisible());
		roleIcon.setBlitData(role_icon[star1id]);		
		
		roleName.setVisible(roleIcon.isVisible());
		roleName.setBlitData(role_name[star1id]);
		
		
	}
	
	public boolean update(float dt){
		if(bgPanel != null){
			bgPanel.update(dt);
		}
		
		// slide in, hold, slide out; then advance to the next queued tip
		if(actionTime < 0.5f){
			actionFinish = false;
			bgPanel.setVisible(true);						
			actionTime += dt;	

			bgPanel.setPos(org_x, (int) (org_y + (actionTime)*actionSpeed) - 3);
		}
		else if(actionTime >= 0.5f  && actionTime < 1.2f){
			actionFinish = false;
			bgPanel.setVisible(true);						
			actionTime += dt;	

			bgPanel.setPos(org_x, (int) (org_y + (0.5f)*actionSpeed) - 3);
		}
		else if(actionTime >= 1.2f && actionTime < 1.7f){
			actionFinish = false;
			bgPanel.setVisible(true);						
			actionTime += dt;
			

			// At t=1.2, 1.7-t equals 0.5, so the slide-out starts exactly where the hold left off.
			bgPanel.setPos(org_x, (int) (org_y + (1.7f - actionTime)*actionSpeed) - 3);
		}else{
			actionFinish = true;
			bgPanel.setVisible(false);
			// Each completed cycle consumes one queued tip and restarts; nothing is removed while
			// the list is empty.
			if(!this.itemTipList.isEmpty()){
				this.itemTipList.remove(0);
				actionTime = 0;
			}
		}
		

		return super.update(dt);
	}
}
