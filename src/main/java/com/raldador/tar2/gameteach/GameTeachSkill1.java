/*
 * Builds a tutorial overlay for a car with a single unlocked skill. The screen is dimmed, the
 * skill icon chosen by UserData.carSkillID() is shown at x 185, a callout slides in from the
 * right, and a tap on the icon notifies the listener. init runs once from the constructor and
 * records tutorial step 33 in UserData as soon as the overlay is built. cycle advances the guide
 * animations and replays the character clip after random 2 to 6 second delays, handleEvent
 * detaches the overlay on a hit, and cleanup releases three cached textures.
 */
package com.raldador.tar2.gameteach;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XMotionEvent;
import a5game.common.XTextureCache;
import a5game.common.XTool;
import a5game.motion.XAnimationSprite;
import a5game.motion.XColorRect;
import a5game.motion.XFadeTo;
import a5game.motion.XLabel;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import com.raldador.race.data.UserData;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.ScreenManager;

/**
 * 技能指引，只有一个技能
 *
 */
public class GameTeachSkill1 extends GameTeachBase {

    private XSprite item ;
    private XSprite itemBG;

    /**
     * Stored by the constructor, but init picks the icon from UserData.carSkillID() instead.
     */
    private int id = 0;
    XAnimationSprite anim = null;
    XAnimationSprite anim2 = null;

    //语音
    private XAnimationSprite role_am1 = null;
    /**
     * Countdown in seconds to the next replay of role_am1's clip 0; it is set positive in init
     * right after role_am1 is created.
     */
    private float role_time1 = 0f;

    private XActionListener listener ;

    public GameTeachSkill1(XActionListener listener,int id) {
        this.listener = listener;
        this.id = id;
        init();
    }

    @Override
    public void cleanup(){
        super.cleanup();
        // Releases the ITEMBG2 background and the two callout textures after the base cleanup.
        XTextureCache.getInstance().removeTexture(ResDefine.TeachView.ITEMBG2);
        XTextureCache.getInstance().removeTexture("img/3d_select/jidi_jiaoxue3.png");
        XTextureCache.getInstance().removeTexture("img/3d_select/jidi_jiaoxue2.png");
    }
    @Override
    public void cycle(float delta) {
        if(anim != null)
            anim.cycle();
        if(anim2 != null)
            anim2.cycle();
        if(role_am1 != null)
            role_am1.cycle(delta);
        // For example, with role_time1 at 0.02 and delta 0.05 it drops to -0.03, clip 0 restarts
        // and a fresh 2 to 6 second delay is drawn.
        if(role_time1 > 0f){
            role_time1 -= delta;
            if(role_time1 <= 0f){
                role_am1.getAnimationElement().startAnimation(0, false);
                role_time1 = XTool.getNextFloat(2.f, 6.f);
            }
        }

    }
    @Override
    public boolean handleEvent(XMotionEvent event) {
        // Events with an ID other than 0 are passed over with true.
        if (event.getID() != 0) {
            return true;
        }

        // The hit box is the icon's width and height centred on its position. A hit calls the
        // listener with action 0, removes the overlay and returns false.
        if(bTouch && event.getAction() == 0){
            if(XTool.isPointInRect(event.getX(), event.getY(), item.getPosX()-item.getWidth()/2, item.getPosY()-item.getHeight()/2, item.getWidth(), item.getHeight())){
                listener.actionPerformed(new XActionEvent(0));
                this.removeFromParent();
                return false;
            }
        }
        return true;
    }


    @Override
    public void init() {
        super.init();
        // Dims the whole screen with black at 75% alpha.
        XColorRect bg = new XColorRect(0, 0, (int)ScreenManager.sharedScreenManager().getWidth(), (int)ScreenManager.sharedScreenManager().getHeight(), 0xff000000);
        addChild(bg);
        bg.setAlpha(0.75f);

        itemBG = new XSprite(ResDefine.TeachView.ITEMBG2);
        itemBG.setPos(185, 399);
        addChild(itemBG);

        // The skill ID from UserData indexes SELECT_AWARD directly, so it must be within that
        // array's bounds. The icon is drawn at 0.8 scale over the background at the same point.
        item = new XSprite(ResDefine.SelectView.SELECT_AWARD[UserData.instance().carSkillID()]);
        item.setScale(0.8f);
        item.setPos(185, 399);
        addChild(item);

        XNode node = new XNode();
        node.init();
        // Anchor at the icon's top edge; the callout and guide animations are positioned relative
        // to it.
        node.setPos(item.getPosX(), item.getPosY()-item.getHeight()/2);
        addChild(node);

        XSprite title = new XSprite("img/3d_select/jidi_jiaoxue2.png");
        // Mirror of the random-item layout: the callout starts 250 to the right of its final x,
        // which is width/2 + 135. With a width of 300 it slides from 535 to 285.
        title.setPos((title.getWidth()/2+135 + 250), -title.getHeight() +60);
        title.setAlpha(0f);
        node.addChild(title);

        XLabel label = new XLabel("您赛车的新技能已解锁，现在可以点击释放了", 22);
        label.setMaxWidth(198);
        label.setLineSpace(5);
        label.setAlpha(0f);
        // Centred on the title, then offset by 22 in Y.
        label.setPos(-label.getWidth()/2, -label.getHeight()/2+22);
        title.addChild(label);

        role_am1 = new XAnimationSprite(ResDefine.GameTeachRes.TEACH_TINGTING_AM,ResDefine.GameTeachRes.TEACH_TINGTING_PNG);
        role_am1.setPos(title.getWidth()/2+35, 190f);
        role_am1.setAlpha(0f);
        title.addChild(role_am1);

        // First random delay before cycle replays clip 0, which is also started once straight
        // away.
        role_time1 = XTool.getNextFloat(2.f, 6.f);
        role_am1.getAnimationElement().startAnimation(0,false);


        XSprite pointer = new XSprite("img/3d_select/jidi_jiaoxue3.png");
        // The pointer is mirrored and placed on the title's left edge, the side toward the icon.
        pointer.setScaleX(-1.0f);
        pointer.setAlpha(0f);
        pointer.setPos(-title.getWidth()/2-6,title.getHeight()/2+2);
        title.addChild(pointer);

        anim = new XAnimationSprite("img/3d_select/jiaoxue.am", new String[]{"img/3d_select/jidi_jiaoxue.png"});
        anim.getAnimationElement().startAnimation(0);
        anim.setPosX(0);
        anim.setPosY(20.0f);
        node.addChild(anim);

        anim2 = new XAnimationSprite("img/3d_select/jiaoxue.am", new String[]{"img/3d_select/jidi_jiaoxue.png"});
        // Same animation file as anim but clip 2 instead of 0; both sit 20 below the node.
        anim2.getAnimationElement().startAnimation(2);
        anim2.setPosX(0);
        anim2.setPosY(20.0f);
        node.addChild(anim2);


        // The fade to full alpha and the slide to the final x run together over 0.4 seconds.
        title.runMotion(new XFadeTo(0.4f, 1));
        title.runMotion(new XMoveTo(0.4f, title.getWidth()/2+135, title.getPosY()));
        // Tutorial step 33 is recorded when the overlay is built, before any tap.
        UserData.instance().setGameTeach(33);

    }

}
