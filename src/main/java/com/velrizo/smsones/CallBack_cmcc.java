/*
 * Wraps the GameInterface billing SDK as a lazily created singleton bound to one smsones object.
 * The first getInstance call creates it and initializes the SDK, so pay should follow getInstance;
 * pay starts doBilling with this object as the callback, and onResult reports the outcome back
 * through smsones.sendOver.
 */
package com.velrizo.smsones;

import android.content.Context;

import cn.cmgame.billing.api.GameInterface;

public class CallBack_cmcc implements GameInterface.IPayCallback{
	static CallBack_cmcc mSelf = null;
	static CallBack_cmcc getInstance(smsones sms)
	{
		if(mSelf == null)
		{
			mSelf = new CallBack_cmcc(sms);
			GameInterface.initializeApp(sms.getContext());
		}
		return mSelf;
	}
	
	private smsones context;
	private CallBack_cmcc(smsones sms)
	{
		context = sms;
	}	
		
	public void pay(Context ctx,boolean gopay,boolean gomore,String purchaseCode)
	{
		// The ctx argument is ignored: billing always runs on the context of the smsones passed to
		// the first getInstance call.
		GameInterface.doBilling(context.getContext(), gopay, gomore, purchaseCode,null, this);
	}
			
	public void onBillingFail(String arg0) {
		
	}
	public void onBillingSuccess(String arg0) {
		
	}	
	public void onResult(int resultCode, String billingIndex, Object obj) {
		// sendOver codes: 1 = success, 2 = failure, 3 = cancelled
		String str = "";
		  switch (resultCode)
		    {
		    case 1:
		      str = "购买道具：[" + billingIndex + "] 成功！";
		      context.sendOver(1);
		      break;
		    case 2:
		      str = "购买道具：[" + billingIndex + "] 失败！";
		      context.sendOver(2);
		      break;
		    default:
		      str = "购买道具：[" + billingIndex + "] 取消！";
		      context.sendOver(3);
		    }		
	}
	public void onUserOperCancel(String arg0) {
		
	}
}
