/*
 * Hosts the native game and relays Android lifecycle and key events to EntryActivity and a JEvent.
 * onCreate publishes the activity in static fields of Midlet and Manager and builds the JEvent
 * that the other callbacks use, so they rely on onCreate having run. Each lifecycle callback calls
 * super, then EntryActivity, then the JEvent. Back is handed to EntryActivity.Release, and the
 * activity only finishes when that exit answers.
 */
package com.game.Engine;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.game.Other.JEvent;
import com.velrizo.smsones.EntryActivity;
import com.velrizo.smsones.ExitCallback;

/**
 * The game's activity, opened by EntryActivity. The game itself runs in the native engine.
 */
public class Midlet extends Activity {
	public static Midlet instance = null;
	/**
	 * Null until onCreate; every pause, resume, destroy and key callback dereferences it.
	 */
	private JEvent m_event = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		Manager.m_midp = this;
		// A new Manager on each creation means the pause UI flag starts enabled again.
		Manager.manager = new Manager();
		m_event = new JEvent(this);
	}

	/**
	 * The game's JAD attributes are the manifest's meta-data. Returns null for a missing key.
	 */
	public static String getJadInfo(String key) {
		return EntryActivity.getMetaData(key);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EntryActivity.Pause(this);
		m_event.Pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		EntryActivity.Resume(this);
		m_event.Resume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		EntryActivity.Restart(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EntryActivity.Destory(this);
		m_event.Destory();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is always consumed and super is skipped, so nothing closes the activity here;
			// finish runs only when Release calls SmsonesExitGame, whatever type it passes.
			EntryActivity.Release(new ExitCallback() {
				public void SmsonesExitGame(int type) {
					finish();
				}
			});
			return true;
		}
		// The || short-circuits: the default key handling runs only when JEvent leaves the key
		// unhandled.
		return m_event.keyPressed(keyCode) || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return m_event.keyReleased(keyCode) || super.onKeyUp(keyCode, event);
	}
}
