package com.game.Other;

import com.velrizo.smsones.EntryActivity;
import com.velrizo.smsones.IInitSmsones;

public class SmsInstance extends IInitSmsones {

	@Override
	public void InitSmsones() {
		// Charge type 6 selects the "mm" key suffix in Charge20.getKeyString.
		EntryActivity.setChargeType(6);
		EntryActivity.setOrientation(0);

	}

}
