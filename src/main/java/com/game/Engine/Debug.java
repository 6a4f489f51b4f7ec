/*
 * Sends engine messages to the Android log under tag "Debug".
 */
package com.game.Engine;

import android.util.Log;

public class Debug {
	public static void write_log(int type, String msg) {
		Log.d("Debug", "[" + type + "] " + msg);
	}
}
