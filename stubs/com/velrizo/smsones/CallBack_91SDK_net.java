/*
 * Stand-in for the 91 SDK channel glue, whose vendor SDK is not here. A pay call answers unpaid; the other calls do nothing.
 */
package com.velrizo.smsones;

public class CallBack_91SDK_net {
	static CallBack_91SDK_net mSelf = null;
	static CallBack_91SDK_net getInstance(smsones sms)
	{
		if(mSelf == null)
		{
			mSelf = new CallBack_91SDK_net(sms);
		}
		return mSelf;
	}

	private smsones context;
	private CallBack_91SDK_net(smsones sms)
	{
		context = sms;
	}

	public void pay(String s0, String s1, String s2, String s3, String s4, String s5) {
		context.sendOver(2);
	}
}
