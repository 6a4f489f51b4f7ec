/*
 * Bridges native purchase requests to Charge20: iapRequest starts a purchase, and a Timer polls
 * update2 every 50 ms on its own thread. On a cancel, success or failure code it reports through a
 * native callback with the saved point id. Only one request is tracked, and a new one replaces the
 * previous timer and id.
 */
package com.game.Other;

import android.util.Log;

import com.game.Engine.CUtility;

import java.util.Timer;
import java.util.TimerTask;

class JavaCallCpp {
	
	private static Timer m_Timer;
	private static TimerTask m_TimeTask;
	private static Charge20 m_charge;

	private static int saveCurrentId = -1;
	public static int isSoundState(){
		return Charge20.getInitstance().checkSoundMode();
	}
	
	private static native void iapResultSuccess(int smsID);

	private static native void iapResultFailed(int smsID);

	private static native void iapResultCancel(int smsID);

	public static void iapRequest(int smsID){		
		Log.d("JavaCallCpp", "iapRequest-- "+smsID);
		saveCurrentId = smsID;
		m_charge = Charge20.getInitstance();
		
		int actid = -1;
		// once is true only when the bare SMS-Active key decodes to smsID; without that key actid
		// stays -1.
		String tmp = Charge20.getInitstance().getKeyString(Charge20.getInitstance().getChargeType(), Charge20.SMS_ACTIVE_ID, -1);
		if (tmp != null) {
			String tt = CUtility.Base64.Decode(tmp)[0];
			if(tt != null){
				actid = Integer.parseInt(tt);
			}
		}
		
		boolean once = false;
		if ((actid != -1) && (actid == smsID))
			once = true;
		
		m_charge.doCharge(smsID, once);
		
		if (m_TimeTask != null) {
			m_TimeTask.cancel();
			m_TimeTask = null;
		}
		
		m_TimeTask = new TimerTask() {
			@Override
			public void run() {
				if (m_charge != null) {
					int ret = m_charge.update2();
					switch (ret) {
					case Charge20.SMS_SEND_CANCEL:
						// Each final code stops the timer before the callback and clears
						// saveCurrentId; any other code keeps polling.
						m_Timer.cancel();
						iapResultCancel(saveCurrentId);
						saveCurrentId = -1;
						break;
					case Charge20.SMS_SEND_OK:
						m_Timer.cancel();
						iapResultSuccess(saveCurrentId);
						saveCurrentId = -1;
						break;
					case Charge20.SMS_SEND_FAILE:
						m_Timer.cancel();
						iapResultFailed(saveCurrentId);
						saveCurrentId = -1;
						break;
					default:
						break;
					}
				}
			}
		};
		
		if (m_Timer != null) {
			m_Timer.cancel();
			m_Timer = null;
		}
		m_Timer = new Timer();
		m_Timer.schedule(m_TimeTask, 1, 50);
		
	}
	
}
