package com.raldador.tar2.xui.components;

import a5game.common.XActionListener;
import a5game.common.XMotionEvent;
import a5game.motion.XLabel;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import com.raldador.tar2.role.Role;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Star popularity list: one row per starList entry, the star's picture and its sign-up count.
 * starList may be null (no rows).
 */
public class StarRankBox extends XNode {
	public StarRankBox(XActionListener listener, LinkedList<Role> drivers, int c, JSONArray starList) {
		init();
		for (int i = 0; starList != null && i < starList.length(); i++) {
			JSONObject item = starList.optJSONObject(i);
			int starId = item == null ? 0 : item.optInt("starId");
			if (starId < 1) {
				continue;
			}
			XSprite pic = new XSprite("img/new_teach/ren_mini" + (starId - 1) + ".png");
			pic.setPos(0, 60 * i);
			addChild(pic);
			XLabel num = new XLabel("" + item.optInt("signNum"), 18);
			num.setPos(40, 60 * i - num.getHeight() / 2);
			addChild(num);
		}
	}

	public boolean handleEvent(XMotionEvent event) {
		return false;
	}
}
