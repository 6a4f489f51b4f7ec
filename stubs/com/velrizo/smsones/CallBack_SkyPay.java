/*
 * Stand-in for the SkyPay channel glue, whose vendor SDK is not here. A pay call answers unpaid; the other calls do nothing.
 */
package com.velrizo.smsones;

public class CallBack_SkyPay {
	static CallBack_SkyPay mSelf = null;
	static CallBack_SkyPay getInstance(smsones sms)
	{
		if(mSelf == null)
		{
			mSelf = new CallBack_SkyPay(sms);
		}
		return mSelf;
	}

	private smsones context;
	private CallBack_SkyPay(smsones sms)
	{
		context = sms;
	}

	public void initSdk(String merchantPasswd, String merchantId, String id1, String id2, String id3) {
	}

	public void doPay(String price, String name, String sysId, String channelId, String appId, int version, boolean sms) {
		context.sendOver(2);
	}
}
