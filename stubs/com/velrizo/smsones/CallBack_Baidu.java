/*
 * Stand-in for the Baidu channel glue, whose vendor SDK is not here. A pay call answers unpaid; the other calls do nothing.
 */
package com.velrizo.smsones;

public class CallBack_Baidu {
	static CallBack_Baidu mSelf = null;
	static CallBack_Baidu getInstance(smsones sms)
	{
		if(mSelf == null)
		{
			mSelf = new CallBack_Baidu(sms);
		}
		return mSelf;
	}

	private smsones context;
	private CallBack_Baidu(smsones sms)
	{
		context = sms;
	}

	public void pay(String appId, String appKey, boolean once, String name, String pointId) {
		context.sendOver(2);
	}
}
