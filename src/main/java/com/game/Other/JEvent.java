/*
 * Ties an activity to the engine: construction turns on debug output, logs itself and keeps the
 * screen on while the window is visible. The key and lifecycle hooks all return false.
 * getDeviceInfo separately builds a small JSON description of the device.
 */
package com.game.Other;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.velrizo.smsones.EntryActivity;
import com.game.Engine.Debug;

import org.json.JSONObject;

public class JEvent {
	private PowerManager powerManager = null;
	private PowerManager.WakeLock wakeLock = null;
	private Activity m_activity;

	private String head;

	public JEvent(Activity activity) {
		EntryActivity.setDebug(true);
		m_activity = activity;
		Debug.write_log(103, "JEvent:New");


		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}


	public boolean keyPressed(int keyCode) {
		return false;

	}

	public boolean keyReleased(int keyCode) {
		return false;
	}

	

	public boolean Resume() {
		return false;
	}
 

	public boolean Pause() {
	

		return false;
	}


	public boolean Destory() {
		Debug.write_log(103, "Destory()");

		return false;
	}

	/**
	 * Returns JSON with "mac" and "device_id"; the id falls back from the telephony device id to
	 * the MAC, then to ANDROID_ID when both are empty. Any exception, such as a missing
	 * permission, yields null.
	 */
	public static String getDeviceInfo(Context context) {
		try {
			JSONObject json = new JSONObject();
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String device_id = tm.getDeviceId();
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			json.put("mac", mac);

			if (TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}

			if (TextUtils.isEmpty(device_id)) {
				device_id = Settings.Secure.getString(context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}

			json.put("device_id", device_id);
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
