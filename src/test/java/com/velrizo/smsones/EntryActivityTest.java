/*
 * Checks the start path from EntryActivity to Midlet, how the charge type is chosen from the asked
 * type, forceChargeMode and the IMSI, the exit path for MM and CMCC, and that Midlet's lifecycle
 * reaches its JEvent. Tests set static charge state through setChargeType and GameLauncher.clear,
 * and GameLauncher.launch resets it before each start.
 */
package com.velrizo.smsones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.game.Engine.Manager;
import com.game.Engine.Midlet;
import com.game.Other.GameLauncher;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EntryActivityTest {
	/**
	 * Charge types passed to the exit callback, in order of arrival.
	 */
	private final List<Integer> exits = new ArrayList<Integer>();

	private void release() {
		EntryActivity.Release(new ExitCallback() {
			public void SmsonesExitGame(int type) {
				exits.add(type);
			}
		});
		// Runs the main looper so exit work posted to it has finished before the caller checks
		// exits.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A plain start ends in Midlet on the MM channel, with Midlet and Manager pointing at it, the
	 * pause UI enabled and the screen kept on.
	 */
	@Test
	public void launcherOpensTheGameOnTheMmChannel() throws Exception {
		Midlet game = GameLauncher.launch().get();

		assertEquals(Midlet.class.getName(), game.getIntent().getComponent().getClassName());
		assertEquals(EntryActivity.Telephony_MM, EntryActivity.getChargeType(game));
		assertSame(game, Midlet.instance);
		assertSame(game, Manager.m_midp);
		assertTrue(Manager.manager.m_pauseUIEnabled);
		assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}

	@Test
	public void forceChargeModeOverridesTheAskedType() throws Exception {
		GameLauncher.metaData().putString("forceChargeMode", "CMCC");
		EntryActivity.setChargeType(EntryActivity.Telephony_MM);
		// forceChargeMode "CMCC" wins over the asked MM type, and a null context is enough for
		// this lookup.
		assertEquals(EntryActivity.Telephony_CMCC, EntryActivity.getChargeType(null));
	}

	@Test
	public void autoModePicksTheOperatorFromTheImsiOnce() throws Exception {
		GameLauncher.metaData().putString("forceChargeMode", "Auto");
		EntryActivity.setChargeType(EntryActivity.Telephony_MM);
		TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		String[] imsis = { "460001234567890", "460011234567890", "460031234567890", "310261234567890" };
		int[] types = { EntryActivity.Telephony_MMSms, EntryActivity.Telephony_CUCC, EntryActivity.Telephony_CTCC,
				EntryActivity.Telephony_UNKNOW };
		for (int i = 0; i < imsis.length; i++) {
			// The cached auto result is cleared before each IMSI so every one is evaluated afresh.
			GameLauncher.clear(EntryActivity.class, "mAutoChargeType", -1);
			shadowOf(tm).setSubscriberId(imsis[i]);
			assertEquals(imsis[i], types[i], EntryActivity.getChargeType(RuntimeEnvironment.getApplication()));
		}
		shadowOf(tm).setSubscriberId(imsis[0]);
		// Without a clear, the last result stays cached: the first IMSI now still gives UNKNOW.
		assertEquals(EntryActivity.Telephony_UNKNOW, EntryActivity.getChargeType(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void backEndsTheGameThroughTheMmExit() throws Exception {
		Midlet game = GameLauncher.launch().get();
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		shadowOf(Looper.getMainLooper()).idle();
		// Back finishes the game only after MM's exit has answered, once the looper runs.
		assertTrue(game.isFinishing());

		release();
		// A second Release reports the MM charge type to its callback.
		assertEquals(List.of(EntryActivity.Telephony_MM), exits);
	}

	@Test
	public void cmccExitIsConfirmedByTheSdk() throws Exception {
		EntryActivity.setChargeType(EntryActivity.Telephony_CMCC);
		GameLauncher.launch();
		release();
		// CMCC's exit confirms at once and reports the CMCC type.
		assertEquals(List.of(EntryActivity.Telephony_CMCC), exits);
	}

	@Test
	public void gameLifecycleReachesItsEvents() throws Exception {
		ActivityController<Midlet> game = GameLauncher.launch();
		// JEvent does not handle key 5 and neither does the default, so false comes back.
		assertFalse(game.get().onKeyDown(KeyEvent.KEYCODE_5, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_5)));
		game.pause().stop().restart().start().resume().pause().stop().destroy();
		// The destroy callback reaches JEvent, which logs "Destory()" through Debug.write_log with
		// type 103.
		assertTrue(ShadowLog.getLogsForTag("Debug").stream().anyMatch(log -> log.msg.equals("[103] Destory()")));
	}
}
