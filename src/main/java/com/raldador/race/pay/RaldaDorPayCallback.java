package com.raldador.race.pay;

/**
 * Answer of a charge made through RaldadorPay, always delivered on the UI thread.
 */
public interface RaldaDorPayCallback {
	/** The charge was paid; payId is the id given to pay(). */
	public void onSuccess(int payId);

	/** The charge was refused; nothing was granted. */
	public void onFaild(int code);
}
