/*
 * Stand-in for the WiYun channel glue, whose vendor SDK is not here. A pay call answers unpaid; the other calls do nothing.
 */
package com.velrizo.smsones;

public class CallBack_wiyun {
	static CallBack_wiyun mSelf = null;
	static CallBack_wiyun getInstance(smsones sms)
	{
		if(mSelf == null)
		{
			mSelf = new CallBack_wiyun(sms);
		}
		return mSelf;
	}

	private smsones context;
	private CallBack_wiyun(smsones sms)
	{
		context = sms;
	}

	public void initSdk(String appid, String secretKey, String ver) {
	}

	public void dopay(String payCode, String name) {
		context.sendOver(2);
	}
}
