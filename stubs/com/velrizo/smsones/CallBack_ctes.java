/*
 * Stand-in for the Anhui CTES channel glue, whose vendor SDK is not here. setpay hands over the
 * point; the activity then answers unpaid when it starts, and finishes.
 */
package com.velrizo.smsones;

import android.app.Activity;
import android.os.Bundle;

public class CallBack_ctes extends Activity {
	private static smsones context = null;

	static void setpay(smsones sms, String payCode, String s1, String s2, String name, String price, String s5,
			String s6) {
		context = sms;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context.sendOver(2);
		finish();
	}
}
