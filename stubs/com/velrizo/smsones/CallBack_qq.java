/*
 * Stand-in for the Tencent channel glue, whose vendor SDK is not here. Its calls do nothing.
 */
package com.velrizo.smsones;

public class CallBack_qq {
	static CallBack_qq mSelf = null;
	static CallBack_qq getInstance(smsones sms)
	{
		if(mSelf == null)
		{
			mSelf = new CallBack_qq();
		}
		return mSelf;
	}

	public String[] getBlogMsg() {
		return null;
	}
}
