/*
 * Stand-in for the Velrizo network SMS channel glue, whose vendor SDK is not here. A pay call answers unpaid; the other calls do nothing.
 */
package com.velrizo.smsones;

public class CallBack_Velrizo_net {
	static CallBack_Velrizo_net mSelf = null;
	static CallBack_Velrizo_net getInstance(smsones sms)
	{
		if(mSelf == null)
		{
			mSelf = new CallBack_Velrizo_net(sms);
		}
		return mSelf;
	}

	private smsones context;
	private CallBack_Velrizo_net(smsones sms)
	{
		context = sms;
	}

	public void init(String payInfo, String channelId, String channelInfo) {
	}

	public void pay(int chargeType, String[] result) {
		context.sendOver(2);
	}
}
