/*
 * Stand-in for the MM SMS channel glue, whose vendor SDK is not here. A pay call answers unpaid; the other calls do nothing.
 */
package com.velrizo.smsones;

import android.app.Activity;

public class CallBack_mmSms {
	static CallBack_mmSms mSelf = null;
	static CallBack_mmSms getInstance(smsones sms)
	{
		if(mSelf == null)
		{
			mSelf = new CallBack_mmSms(sms);
		}
		return mSelf;
	}

	private smsones context;
	private CallBack_mmSms(smsones sms)
	{
		context = sms;
	}

	public void doPay(Activity activity, String payCode, String userData) {
		context.sendOver(2);
	}
}
