/*
 * Stand-in for the XiaoMi network channel glue, whose vendor SDK is not here. A pay call answers unpaid; the other calls do nothing.
 */
package com.velrizo.smsones;

public class CallBack_XiaoMi_net {
	static CallBack_XiaoMi_net mSelf = null;
	static CallBack_XiaoMi_net getInstance(smsones sms)
	{
		if(mSelf == null)
		{
			mSelf = new CallBack_XiaoMi_net(sms);
		}
		return mSelf;
	}

	private smsones context;
	private CallBack_XiaoMi_net(smsones sms)
	{
		context = sms;
	}

	public void pay(String price, String s1, String s2, String s3, String s4, String s5, String s6, String s7,
			String s8, String s9) {
		context.sendOver(2);
	}
}
