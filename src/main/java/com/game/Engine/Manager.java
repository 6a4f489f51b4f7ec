package com.game.Engine;

import android.app.Activity;

/**
 * The engine's manager. Midlet sets both fields when it is created. The pause UI stays off while
 * a payment is running.
 */
public class Manager {
	public static Manager manager = null;
	public static Activity m_midp = null;

	public boolean m_pauseUIEnabled = true;

	public void EnablePauseUI() {
		m_pauseUIEnabled = true;
	}

	public void DisablePauseUI() {
		m_pauseUIEnabled = false;
	}
}
