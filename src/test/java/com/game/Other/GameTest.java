/*
 * Checks that the sound state depends on the charge channel, that JEvent's device info JSON holds
 * the MAC and device ID with the MAC as fallback, and that UnZipAssets.unZip2 extracts an asset
 * zip, keeping existing files unless told to overwrite.
 */
package com.game.Other;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.velrizo.smsones.EntryActivity;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	@Test
	public void soundStateComesFromTheCmccSdkOnly() throws Exception {
		GameLauncher.launch();
		// Default MM channel: -1, because only the CMCC SDK gives a sound state.
		assertEquals(-1, JavaCallCpp.isSoundState());

		EntryActivity.setChargeType(EntryActivity.Telephony_CMCC);
		GameLauncher.launch();
		// On CMCC the SDK's music setting is on, so the state is 1.
		assertEquals(1, JavaCallCpp.isSoundState());
	}

	@Test
	public void deviceInfoFallsBackToTheMac() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TelephonyManager tm = app.getSystemService(TelephonyManager.class);
		shadowOf(app.getSystemService(WifiManager.class).getConnectionInfo()).setMacAddress("00:11:22:33:44:55");
		shadowOf(tm).setDeviceId("860000000000001");

		JSONObject info = new JSONObject(JEvent.getDeviceInfo(app));
		assertEquals("00:11:22:33:44:55", info.getString("mac"));
		assertEquals("860000000000001", info.getString("device_id"));

		// Without a device ID, device_id falls back to the MAC.
		shadowOf(tm).setDeviceId(null);
		assertEquals("00:11:22:33:44:55", new JSONObject(JEvent.getDeviceInfo(app)).getString("device_id"));
	}

	@Test
	public void assetZipIsExtractedKeepingFilesUnlessOverwritten() throws Exception {
		GameLauncher.launch();
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "unzipped");
		File file = new File(dir, "data/readme.txt");

		UnZipAssets.unZip2("test.zip", dir.getPath(), false);
		assertEquals("from the zip", Files.readString(file.toPath()));

		Files.writeString(file.toPath(), "kept");
		// false keeps the changed file as it is.
		UnZipAssets.unZip2("test.zip", dir.getPath(), false);
		assertEquals("kept", Files.readString(file.toPath()));

		// true writes the zip's content over it again.
		UnZipAssets.unZip2("test.zip", dir.getPath(), true);
		assertEquals("from the zip", Files.readString(file.toPath()));
	}
}
