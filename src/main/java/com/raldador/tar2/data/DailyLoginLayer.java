package com.raldador.tar2.data;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;

import com.raldador.race.data.UserData;
import com.raldador.tar2.service.AwardInfo;
import com.raldador.tar2.service.GetDialog;
import com.raldador.tar2.xui.components.PanelLayer;
import com.raldador.tar2.xui.gamestate.XGSHome;

import java.util.Calendar;

/**
 * Daily sign-in: grants the day's gold (by weekday) and moves the sign-in time to the next
 * midnight, so the layer does not open again today.
 */
public class DailyLoginLayer extends PanelLayer {
	
	/** Gold per weekday, Sunday first. */
	static final int[] DAY_GOLD = {3000, 500, 1000, 1500, 2000, 2500, 3000};
	
	public XGSHome parentlayer = null;
	
	private XButton btn_sign = null;
	
	public DailyLoginLayer(XActionListener listener) {
		super(listener, "DailyLoginLayer");
		init();
	}
	
	@Override
	public void init() {
		super.init();
		addLabel("Today: " + todayGold() + " gold", 22, 0, -30);
		btn_sign = addButton("Sign in", 0, 60);
	}
	
	private static int todayGold() {
		return DAY_GOLD[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
	}
	
	@Override
	protected void onButton(Object source) {
		if (source == btn_sign) {
			AwardInfo award = new AwardInfo();
			award.addAwardInfo(-1, todayGold(), "");
			award.saveAward();
			Calendar next = Calendar.getInstance();
			next.add(Calendar.DAY_OF_MONTH, 1);
			next.set(Calendar.HOUR_OF_DAY, 0);
			next.set(Calendar.MINUTE, 0);
			next.set(Calendar.SECOND, 0);
			next.set(Calendar.MILLISECOND, 0);
			UserData.instance().setDailyLastTime(next.getTimeInMillis());
			UserData.instance().save();
			// the layer closes (and the activity layer may follow) once the award dialog is closed
			getXGS().addComponent(new GetDialog(award, new XActionListener() {
				@Override
				public void actionPerformed(XActionEvent e) {
					close();
				}
			}));
		}
	}
}
