package com.game.Other;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import cn.cmgame.billing.api.GameOpenActivity;

import com.game.Engine.Midlet;
import com.velrizo.smsones.EntryActivity;
import com.velrizo.smsones.smsones;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app the way a launcher does, after ending the last start's pending work and clearing
 * the singletons that Robolectric keeps between tests (a real start has a new process).
 */
public class GameLauncher {
	public static ActivityController<Midlet> launch() throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		clear(EntryActivity.class, "mFirstRun", true);
		clear(EntryActivity.class, "mAutoChargeType", -1);
		clear(smsones.class, "m_self", null);
		clear(Class.forName("com.velrizo.smsones.CallBack_mm"), "mSelf", null);
		clear(Class.forName("com.velrizo.smsones.CallBack_cmcc"), "mSelf", null);
		clear(Charge20.class, "ch", null);
		Activity activity = Robolectric.buildActivity(EntryActivity.class).setup().get();
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (next.getComponent().getClassName().equals(GameOpenActivity.class.getName())) {
			activity = Robolectric.buildActivity(GameOpenActivity.class, next).setup().get();
			next = shadowOf(activity).getNextStartedActivity();
		}
		return Robolectric.buildActivity(Midlet.class, next).setup();
	}

	/** The manifest's meta-data as the app reads it; a test may change it before launch. */
	public static Bundle metaData() throws Exception {
		return shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
				RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData;
	}

	public static void clear(Class<?> owner, String name, Object value) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
}
