/*
 * Stand-in for the Renren channel glue, whose vendor SDK is not here. A pay call answers unpaid; the other calls do nothing.
 */
package com.velrizo.smsones;

import android.content.Context;

public class CallBack_renren {
	static CallBack_renren mSelf = null;
	static CallBack_renren getInstance(smsones sms)
	{
		if(mSelf == null)
		{
			mSelf = new CallBack_renren(sms);
		}
		return mSelf;
	}

	private smsones context;
	private CallBack_renren(smsones sms)
	{
		context = sms;
	}

	public void init(Context ctx, int mode) {
	}

	public void toBackground() {
	}

	public void toForeground() {
	}

	public void dopay(int type, int points, String name) {
		context.sendOver(2);
	}
}
