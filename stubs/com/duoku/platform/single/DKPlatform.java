/*
 * Stand-in for Baidu's single-player game SDK, which is not here. The exit answers its callback at
 * once; the statistics and service calls do nothing.
 */
package com.duoku.platform.single;

import android.content.Context;

import com.duoku.platform.single.callback.IDKSDKCallBack;

public class DKPlatform {
	private static DKPlatform mSelf = null;

	public static DKPlatform getInstance() {
		if (mSelf == null)
			mSelf = new DKPlatform();
		return mSelf;
	}

	public void bdgameExit(Context context, IDKSDKCallBack callback) {
		callback.onResponse("");
	}

	public void pauseBaiduMobileStatistic(Context context) {
	}

	public void resumeBaiduMobileStatistic(Context context) {
	}

	public void stopSuspenstionService(Context context) {
	}
}
