/*
 * Stand-in for the UUC SkyPay channel glue, whose vendor SDK is not here. Its calls do nothing.
 */
package com.velrizo.smsones;

public class CallBack_UUCSkyPay {
	static CallBack_UUCSkyPay mSelf = null;
	static CallBack_UUCSkyPay getInstance(smsones sms)
	{
		if(mSelf == null)
		{
			mSelf = new CallBack_UUCSkyPay();
		}
		return mSelf;
	}

	public void initSdk(String merchantPasswd, String merchantId, String id1, String id2, String id3) {
	}
}
