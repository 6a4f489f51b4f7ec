/*
 * Buys points through JavaCallCpp.iapRequest and answers the purchase dialogs by running the main
 * looper, while a Robolectric shadow records the native result callbacks. Each test starts the app
 * afresh through GameLauncher. The recorded results and the static paid flags of Purchase and
 * GameInterface outlive a test, so @Before clears the results and @After sets both flags back to
 * unpaid.
 */
package com.game.Other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;

import cn.cmgame.billing.api.GameInterface;

import com.game.Engine.Manager;
import com.velrizo.smsones.EntryActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

/** Plays the native game: it asks JavaCallCpp for an item and records the native callbacks. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.game.Other.JavaCallCpp", shadows = BuyTest.NativeGame.class)
public class BuyTest {
	/**
	 * Replaces JavaCallCpp's three result methods so each call is stored as "kind id" rather than
	 * reaching native code.
	 */
	@Implements(className = "com.game.Other.JavaCallCpp")
	public static class NativeGame {
		/**
		 * A concurrent list lets answer read it while a callback may add from another thread.
		 */
		static final List<String> results = new CopyOnWriteArrayList<String>();

		@Implementation
		protected static void iapResultSuccess(int smsID) {
			results.add("success " + smsID);
		}

		@Implementation
		protected static void iapResultFailed(int smsID) {
			results.add("failed " + smsID);
		}

		@Implementation
		protected static void iapResultCancel(int smsID) {
			results.add("cancel " + smsID);
		}
	}

	/**
	 * Text of the last dialog that was answered; stays null when no dialog showed.
	 */
	private String message;

	@Before
	public void start() throws Exception {
		NativeGame.results.clear();
	}

	@After
	public void unpaid() {
		Purchase.setPaid(false);
		GameInterface.setPaid(false);
	}

	/** Runs the main looper while the engine's timer polls, pressing the button on each dialog. */
	private String answer(int button) throws Exception {
		// At most 1000 rounds with a 10 ms sleep, about ten seconds, ending as soon as a first
		// result arrives.
		for (int i = 0; i < 1000 && NativeGame.results.isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null && dialog.isShowing()) {
				message = shadowOf(dialog).getMessage().toString();
				// Only a showing dialog is pressed, so a dismissed one found again on a later
				// round is skipped.
				dialog.getButton(button).performClick();
			}
			Thread.sleep(10);
		}
		// Only the first result counts; null means none came in time.
		return NativeGame.results.isEmpty() ? null : NativeGame.results.get(0);
	}

	private String buy(int id) throws Exception {
		JavaCallCpp.iapRequest(id);
		return answer(AlertDialog.BUTTON_POSITIVE);
	}

	/**
	 * Default MM channel, paid: point 1 shows its price text in the dialog, MM is ordered with its
	 * paycode, and native code hears success.
	 */
	@Test
	public void paidPointShowsItsPriceAndSucceeds() throws Exception {
		GameLauncher.launch();
		Purchase.setPaid(true);
		assertEquals("success 1", buy(1));
		assertEquals("100金币 价格:2元", message);
		assertEquals("30000800000101", Purchase.getLastPaycode());
	}

	@Test
	public void unpaidPointFails() throws Exception {
		GameLauncher.launch();
		assertEquals("failed 2", buy(2));
	}

	/**
	 * The request turns the pause UI off at once; the neutral button cancels and the cancel turns
	 * it back on.
	 */
	@Test
	public void cancelInTheDialogCancelsAndEnablesThePauseUi() throws Exception {
		GameLauncher.launch();
		JavaCallCpp.iapRequest(1);
		assertFalse(Manager.manager.m_pauseUIEnabled);
		assertEquals("cancel 1", answer(AlertDialog.BUTTON_NEUTRAL));
		assertTrue(Manager.manager.m_pauseUIEnabled);
	}

	/**
	 * Point 9 has no billing data, so the dialog shows the unsupported-channel text and the
	 * request ends as a cancel.
	 */
	@Test
	public void pointWithoutBillingDataIsAnUnsupportedChannel() throws Exception {
		GameLauncher.launch();
		assertEquals("cancel 9", buy(9));
		assertEquals("暂时还未支持的付费渠道", message);
	}

	/**
	 * With PopPointTextWindow at 0 no dialog is shown, so message stays null and MM is ordered
	 * straight away.
	 */
	@Test
	public void withoutPopUpMmPaysAtOnce() throws Exception {
		GameLauncher.metaData().putInt("PopPointTextWindow", 0);
		GameLauncher.launch();
		Purchase.setPaid(true);
		assertEquals("success 1", buy(1));
		assertNull(message);
	}

	@Test
	public void cmccActivePointIsBilledOnceThroughItsCallback() throws Exception {
		// Gives point 2 billing data under the cmcc2 key, then switches the charge type to CMCC
		// before launching.
		GameLauncher.metaData().putString("SMS-Billing-cmcc2", "Mg==,MDAy");
		EntryActivity.setChargeType(EntryActivity.Telephony_CMCC);
		GameLauncher.launch();
		GameInterface.setPaid(true);
		assertEquals("success 2", buy(2));
	}

	@Test
	public void paidPointIsRememberedOnTheNextStart() throws Exception {
		GameLauncher.launch();
		Purchase.setPaid(true);
		assertEquals("success 1", buy(1));

		// A relaunch clears the Charge20 singleton, so this checks that point 1's paid state is
		// read back from storage.
		GameLauncher.launch();
		assertTrue(Charge20.getInitstance().checkPoint(1));
		assertFalse(Charge20.getInitstance().checkPoint(2));
	}

	@Test
	public void channelKeyComesBeforeThePlainOne() throws Exception {
		Bundle meta = GameLauncher.metaData();
		meta.putString("SMS-Billing-mm5", "channel");
		meta.putString("SMS-Billing5", "plain");
		GameLauncher.launch();
		Charge20 charge = Charge20.getInitstance();
		assertEquals("channel", charge.getKeyString(6, Charge20.SMS_Billing_BASE, 5));
		// The meta-data is changed after launch and still seen, so getKeyString reads it on each
		// call and falls back to the plain key when the channel key is gone.
		meta.remove("SMS-Billing-mm5");
		assertEquals("plain", charge.getKeyString(6, Charge20.SMS_Billing_BASE, 5));
	}
}
