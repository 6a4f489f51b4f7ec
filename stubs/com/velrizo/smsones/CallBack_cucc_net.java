/*
 * Stand-in for the China Unicom network channel glue, whose vendor SDK is not here. A pay call answers unpaid; the other calls do nothing.
 */
package com.velrizo.smsones;

public class CallBack_cucc_net {
	static CallBack_cucc_net mSelf = null;
	static CallBack_cucc_net getInstance(smsones sms)
	{
		if(mSelf == null)
		{
			mSelf = new CallBack_cucc_net(sms);
		}
		return mSelf;
	}

	private smsones context;
	private CallBack_cucc_net(smsones sms)
	{
		context = sms;
	}

	public void init(String appid, String cpCode, String cpId, String cpName, String cpTelephone, String appName, String other) {
	}

	public void pay(String appName, String versionName, String mac, String appVersion, String imsi, String imei,
			String ipaddress, String payCode, String channelId, String name, String price, String url, String cpId,
			String zId) {
		context.sendOver(2);
	}
}
