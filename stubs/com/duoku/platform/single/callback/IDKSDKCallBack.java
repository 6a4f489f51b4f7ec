/*
 * Stand-in for Baidu's single-player game SDK callback, which is not here.
 */
package com.duoku.platform.single.callback;

public interface IDKSDKCallBack {
	void onResponse(String response);
}
