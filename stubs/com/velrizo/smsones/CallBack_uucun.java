/*
 * Stand-in for the UUCUN channel glue, whose vendor SDK is not here. Its calls do nothing.
 */
package com.velrizo.smsones;

public class CallBack_uucun {
	static CallBack_uucun mSelf = null;
	static CallBack_uucun getInstance(smsones sms)
	{
		if(mSelf == null)
		{
			mSelf = new CallBack_uucun();
		}
		return mSelf;
	}

	public static boolean isInitOK() {
		return false;
	}

	public void initSdk(String appid, String channel) {
	}

	public void Resume(String appid, String channel) {
	}
}
