/*
 * Application start-up: tries to load the megjb native library, then runs an initializer class
 * named by the _sms_init_class_ string resource. If that resource is missing or anything fails, it
 * falls back to automatic charge-type selection. It then reads the charge type and initializes
 * FrontiaApplication only for Telephony_Baidu.
 */
package com.velrizo.smsones;

import android.app.Application;
import android.util.Log;

import com.baidu.frontia.FrontiaApplication;

public class SmsApplicationEx extends Application {
	private static IInitSmsones mInitSmsones = null; 
	
	@Override
	public void onCreate() {
		Log.d("debug","SmsApplicationEx init.....");
		super.onCreate();
		
		try {
			System.loadLibrary("megjb");
		} catch (UnsatisfiedLinkError e) {
		}

		try {
			int resID = getResources().getIdentifier("_sms_init_class_", "string", getPackageName());
			if(resID != 0)
			{
				// The named class must implement IInitSmsones and have a public no-argument
				// constructor; the reference is dropped right after InitSmsones runs.
				mInitSmsones = (IInitSmsones) Class.forName(getString(resID)).newInstance();
				if(mInitSmsones!=null)
				{
					mInitSmsones.SetContext(getApplicationContext());
					mInitSmsones.InitSmsones();
				}
			}else
			{
				EntryActivity.setChargeType(EntryActivity.Telephony_Auto);
			}
		} catch (Exception e) {
			EntryActivity.setChargeType(EntryActivity.Telephony_Auto);
			e.printStackTrace();
		}
		mInitSmsones =  null;
		
		// No activity exists yet in a fresh process during Application.onCreate, so the context
		// here is null and an undetected type comes back uncached.
		int ChargeType = EntryActivity.getChargeType(EntryActivity.getInstance());
		switch (ChargeType) {
			case EntryActivity.Telephony_SkyPay:{
			}break;	
			case EntryActivity.Telephony_UUCSKY:{
			}break;
			case EntryActivity.Telephony_CMCC:{
				
			}break;
			case EntryActivity.Telephony_XiaoMiNet:{
				
			}case EntryActivity.Telephony_91SDK:{
				
			}break;
			case EntryActivity.Telephony_Ourpalm:{
				
			}break;
			case EntryActivity.Telephony_Baidu:{
				FrontiaApplication.initFrontiaApplication(getApplicationContext());
			}break;
		}
		Log.d("debug","SmsApplicationEx over.....");
	}
	@Override
	public void onTerminate() {
		EntryActivity.getChargeType(EntryActivity.getInstance());
		super.onTerminate();
	}
}
