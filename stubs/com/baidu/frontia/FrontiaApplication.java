/*
 * Stand-in for Baidu's Frontia SDK, which is not here: its set-up does nothing.
 */
package com.baidu.frontia;

import android.content.Context;

public class FrontiaApplication {
	public static void initFrontiaApplication(Context context) {
	}
}
