/*
 * Stand-in for the China Unicom SMS channel glue, whose vendor SDK is not here. A pay call answers unpaid; the other calls do nothing.
 */
package com.velrizo.smsones;

public class CallBack_cucc {
	static CallBack_cucc mSelf = null;
	static CallBack_cucc getInstance(smsones sms)
	{
		if(mSelf == null)
		{
			mSelf = new CallBack_cucc(sms);
		}
		return mSelf;
	}

	private smsones context;
	private CallBack_cucc(smsones sms)
	{
		context = sms;
	}

	public void init(String appid, String cpCode, String cpId, String cpName, String cpTelephone, String appName, String other) {
	}

	public void pay(String payCode, String price, String name, String money, String zId) {
		context.sendOver(2);
	}
}
