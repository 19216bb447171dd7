// Stand-in for the billing service (not the original): every charge is refused, nothing is ever paid.
package com.billing;

public class BillingService {
	/** Answers one charge: true = paid. */
	public interface Provider {
		public boolean charge(int payId);
	}

	private static final Provider REFUSE = new Provider() {
		@Override
		public boolean charge(int payId) {
			return false;
		}
	};

	private static Provider provider = REFUSE;

	/** Replaces the answering provider; null restores the refusing one. */
	public static void setProvider(Provider p) {
		provider = p == null ? REFUSE : p;
	}

	public static boolean charge(int payId) {
		return provider.charge(payId);
	}
}
