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
			mSelf = new CallBack_qq(sms);
		}
		return mSelf;
	}

	private smsones context;
	private CallBack_qq(smsones sms)
	{
		context = sms;
	}

	public String[] getBlogMsg() {
		return null;
	}
}
