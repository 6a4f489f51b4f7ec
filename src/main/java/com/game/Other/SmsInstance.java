package com.game.Other;

import android.content.pm.ActivityInfo;

import com.velrizo.smsones.EntryActivity;
import com.velrizo.smsones.IInitSmsones;

public class SmsInstance extends IInitSmsones {

	@Override
	public void InitSmsones() {
		// The MM charge type selects the "mm" key suffix in Charge20.getKeyString.
		EntryActivity.setChargeType(EntryActivity.Telephony_MM);
		EntryActivity.setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

	}

}
