/*
 * Stand-in for the MM billing SDK, which is not here. An order answers unpaid; only a test's own
 * setPaid(true) makes it answer paid. The last ordered paycode is kept for getLastPaycode.
 */
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {
	public static final String ORDER_OK = "1030000";
	public static final String ORDER_UNPAID = "-1";

	private static Purchase mSelf = null;
	private static boolean mPaid = false;
	private static String mLastPaycode = null;

	public static Purchase getInstance() {
		if (mSelf == null)
			mSelf = new Purchase();
		return mSelf;
	}

	public static void setPaid(boolean paid) {
		mPaid = paid;
	}

	public static String getLastPaycode() {
		return mLastPaycode;
	}

	public static String getReason(String code) {
		return ORDER_OK.equals(code) ? "paid" : "unpaid (" + code + ")";
	}

	public void setAppInfo(String appid, String appkey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
	}

	public void order(Context context, String paycode, int count, String userData, boolean once,
			OnPurchaseListener listener) {
		mLastPaycode = paycode;
		HashMap<String, Object> result = new HashMap<String, Object>();
		result.put("Paycode", paycode);
		listener.onBillingFinish(mPaid ? ORDER_OK : ORDER_UNPAID, result);
	}

	public void clearCache(Context context) {
	}
}
