/*
 * Stand-in for the Cooee channel glue, whose vendor SDK is not here. Its calls do nothing.
 */
package com.velrizo.smsones;

public class CallBack_cooee {
	static CallBack_cooee mSelf = null;
	static CallBack_cooee getInstance(smsones sms)
	{
		if(mSelf == null)
		{
			mSelf = new CallBack_cooee();
		}
		return mSelf;
	}

	public void init(String paynum, String name, String chargeNode, boolean active) {
	}

	public String getOrderId() {
		return "";
	}

	public void Exit() {
	}
}
