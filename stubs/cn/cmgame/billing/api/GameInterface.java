/*
 * Stand-in for China Mobile's game billing SDK, which is not here. Billing answers unpaid; only a
 * test's own setPaid(true) makes it answer paid. No point is ever activated, music is on, and an
 * exit is confirmed at once.
 */
package cn.cmgame.billing.api;

import android.content.Context;

public class GameInterface {
	public static final int BILLING_SUCCESS = 1;
	public static final int BILLING_FAIL = 2;

	private static boolean mPaid = false;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void setPaid(boolean paid) {
		mPaid = paid;
	}

	public static void initializeApp(Context context) {
	}

	public static void doBilling(Context context, boolean useSms, boolean repeated, String billingIndex,
			String cpParam, IPayCallback callback) {
		callback.onResult(mPaid ? BILLING_SUCCESS : BILLING_FAIL, billingIndex, null);
	}

	public static boolean getActivateFlag(String billingIndex) {
		return false;
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	public static void exit(Context context, GameExitCallback callback) {
		callback.onConfirmExit();
	}
}
