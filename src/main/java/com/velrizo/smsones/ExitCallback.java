package com.velrizo.smsones;

/**
 * Told by EntryActivity.Release when the channel's exit is done, with the charge type.
 */
public interface ExitCallback {
	void SmsonesExitGame(int type);
}
