package com.raldador.race.pay;

import android.os.Handler;
import android.os.Looper;

import com.billing.BillingService;
import com.raldador.race.data.UserData;
import com.raldador.race.xui.gamestate.XGSGameStateBase;

/**
 * Hands every charge to the billing service. On a paid answer the matching offer is marked sold
 * before onSuccess runs; both answers reach the callback on the UI thread.
 */
public class RaldadorPay {
	private static RaldadorPay instance = null;

	public static RaldadorPay getInstance() {
		if (instance == null) {
			instance = new RaldadorPay();
		}
		return instance;
	}

	public void pay(int payId, RaldaDorPayCallback cb) {
		pay(payId, cb, null);
	}

	/**
	 * xgs is the state the charge is made from; the billing service shows nothing on it.
	 */
	public void pay(final int payId, final RaldaDorPayCallback cb, XGSGameStateBase xgs) {
		final boolean paid = BillingService.charge(payId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (paid) {
					markSold(payId);
					cb.onSuccess(payId);
				} else {
					cb.onFaild(payId);
				}
			}
		});
	}

	private void markSold(int payId) {
		UserData user = UserData.instance();
		if (payId == 7) {
			user.setButtonBaiZuan(-1);
		} else if (payId == 8) {
			user.setButtonRenChe(-1);
		} else if (payId == 9) {
			user.setButtonAoYun(-1);
		} else if (payId == 10) {
			user.setButtonShanDian(-1);
		} else if (payId == 13) {
			user.setButtonGuanJun(-1);
		}
	}
}
