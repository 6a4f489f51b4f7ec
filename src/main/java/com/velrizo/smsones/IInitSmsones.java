package com.velrizo.smsones;

import android.content.Context;

/**
 * The game's start-up hook. SmsApplicationEx loads the class named by _sms_init_class_, hands it
 * the application context and calls InitSmsones once. The context stays for getMetaData.
 */
public abstract class IInitSmsones {
	private static Context mContext = null;

	public abstract void InitSmsones();

	public void SetContext(Context context) {
		mContext = context;
	}

	public static Context getContext() {
		return mContext;
	}
}
