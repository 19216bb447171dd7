package com.raldador.race.view;

import com.raldador.race.componements.CarModelBase;
import com.raldador.tar2.xui.gamestate.XGSDriverNewSelect;
import com.raldador.tar2.xui.gamestate.XGSHome;
import com.raldador.tar2.xui.gamestate.XGSSelect;
import com.raldador.tar2.xui.gamestate.XGSUpgrade;
import com.threed.jpct.World;

/**
 * The view of the home screen and the screens reached from it. It opens on XGSHome and switches
 * screens on the messages they send.
 */
public class HomeView extends GameStateView {
	
	/** Car shown in the showroom; -1 until the first MSG_CHANGE_CAR. */
	private int showCarId = -1;
	private CarModelBase showroomCar = null;
	
	public HomeView() {
		super();
		setState(new XGSHome(this));
	}
	
	@Override
	protected void onMessage(int what, int arg1, int arg2, Object obj) {
		switch (what) {
		case XGSHome.MSG_CHANGE_CAR:
			// Sent once a second; only a new car id rebuilds the showroom.
			if (arg1 != showCarId) {
				showCarId = arg1;
				showCar(arg1);
			}
			break;
		case XGSHome.MSG_CHANGE_ROLE:
			// XGSHome swaps its own driver art; nothing else here shows the main driver.
			break;
		case 16777217:
			setState(new XGSUpgrade(this));
			break;
		case 16777222:
			setState(new XGSDriverNewSelect(this));
			break;
		case 16777224:
			setState(new XGSSelect(this));
			break;
		case 16777233:
			home().gotochooselevel();
			break;
		case 16777234:
			home().gotochooselevel_andolympic_request();
			break;
		default:
			break;
		}
	}
	
	private XGSHome home() {
		if (!(state instanceof XGSHome)) {
			setState(new XGSHome(this));
		}
		return (XGSHome) state;
	}
	
	/**
	 * The showroom car behind the home screen: a CarModelBase of carId in its own jPCT World; it
	 * bobs as step() updates it each frame.
	 */
	protected void showCar(int carId) {
		showroomCar = new CarModelBase(new World(), carId);
	}
	
	@Override
	protected void step(float dt) {
		super.step(dt);
		if (showroomCar != null) {
			showroomCar.update(dt);
		}
	}
}
