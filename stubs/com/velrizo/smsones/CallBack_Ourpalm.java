/*
 * Stand-in for the Ourpalm channel glue, whose vendor SDK is not here. Its calls do nothing.
 */
package com.velrizo.smsones;

public class CallBack_Ourpalm {
	static CallBack_Ourpalm mSelf = null;
	static CallBack_Ourpalm getInstance(smsones sms)
	{
		if(mSelf == null)
		{
			mSelf = new CallBack_Ourpalm();
		}
		return mSelf;
	}

	public void Exit() {
	}
}
