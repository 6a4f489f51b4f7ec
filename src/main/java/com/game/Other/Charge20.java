/*
 * Runs one in-game purchase at a time through the smsones payment object as a polled state
 * machine. doCharge records the point id and sets mStatus, and each update call then moves it one
 * step. Those steps build the channel's parameter array from key strings (loadChargeInfo via
 * getKeyString), may show a confirmation dialog, start the payment, and poll smsones until it
 * reports a nonzero code. Dialog buttons write mStatus on the main thread, while update runs on
 * whichever thread polls it.
 */
package com.game.Other;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velrizo.smsones.EntryActivity;
import com.velrizo.smsones.smsones;
import com.game.Engine.CUtility;
import com.game.Engine.Graphics;
import com.game.Engine.Manager;
import com.game.Engine.Midlet;

import java.util.Vector;

public class Charge20 {
	/**
	 * Key prefixes that getKeyString combines with a channel suffix and a point id.
	 */
	static final String SMS_Billing_BASE = "SMS-Billing";
	static final String SMS_ACTIVE_ID = "SMS-Active";
	static final String SMS_CONTENT = "SMS-Content";
	static final String SMS_POINT_TEXT = "SMS-Point-Text";
	static final String SMS_ASNET = "asnet";
	static final String SMS_OURPALM = "ourpalm";
	
	/**
	 * Channel suffixes appended after a dash by getKeyString; some channel types share a suffix
	 * and so read the same keys.
	 */
	static final String SMS_CMCC = "cmcc";
	static final String SMS_CUCC = "cucc";
	static final String SMS_CTCC = "ctcc";
	static final String SMS_MM = "mm";
	static final String SMS_91SDK = "91sdk";
	static final String SMS_XiaoMiNet = "minet";
	static final String SMS_UUCUN = "uucun";
	
	static final String SMS_TENCENT = "tencent";
	static final String SMS_SKYPAY = "skypay";
	static final String SMS_COOEE = "cooee";
	
	static final String SMS_UUCSKY = "uucun";
	static final String SMS_TOUCHPAY = "touchpay";
	static final String SMS_CTES = "ctes";
	static final String SMS_RENREN = "renren";
	static final String SMS_CUNET = "cunet";
	static final String SMS_WIYUN = "wiyun";
	static final String SMS_BAIDU = "baidu";

	private static Charge20 ch;
	private boolean bw_once = false;
	private AlertDialog.Builder m_Builder = null;
	/**
	 * Chooses the dialog path in update: 0 confirms only for three channel types, 1 confirms for
	 * every channel, any other value starts payment with no dialog.
	 */
	private int PopPointTextWindowFlag = 0;

	/**
	 * The first call builds the instance, which initializes smsones with Midlet.instance and reads
	 * the manifest flag; later calls return the same object.
	 */
	public static Charge20 getInitstance() {
		if (ch == null) {
			ch = new Charge20();
		}
		return ch;
	}

	private smsones bw_paysms;
	

	private Charge20() {
		bw_once = false;
		bw_paysms = smsones.getInstance();
		bw_paysms.init(Midlet.instance, null);
		
		// -1 is idle: update matches no case and only clears the result code.
		mStatus = -1;
		getChargeType();
		// One reused array: update writes only element 0 and returns this same array on every
		// call.
		mResult = new String[] { "0", "0", "0" };
		
		//是否使用自定义计费弹框，由 MyHandler 从清单文件读取
		PopPointTextWindowFlag = 0;			
				
        // Created last because MyHandler's constructor overwrites PopPointTextWindowFlag with the
        // manifest value; built before the reset to 0 above, that value would be lost.
        mHandler = new MyHandler(Looper.getMainLooper());
	}

	/**
	 * Returns update's code as an int: 0 while nothing has finished, SMS_SEND_CANCEL, SMS_SEND_OK,
	 * or a code passed through from smsones; a non-numeric code or any exception yields 0.
	 */
	public int update2() {
		int re = 0;
		try {
			re = Integer.parseInt(update()[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return re;
	}

	/**
	 * Element 0 is cleared first, so a code is reported only on the call whose step produced it.
	 */
	public String[] update() {
		mResult[0] = Integer.toString(0);
		switch (mStatus) {
		// Status 0, set by doCharge, prepares the point; when loadChargeInfo builds nothing,
		// status 4 shows the unsupported-channel message.
		case SMS_SEND_WAIT:
			{
				String msgIndex = Integer.toString(curSmsId);
				String[] tmp = loadChargeInfo(curSmsId);
				if (tmp == null) {
					mStatus = 4;
					break;
				}
				
				if(smsones.getInstance().getPointInfo(getChargeType(), msgIndex) == null){
					smsones.getInstance().setPointInfo(getChargeType(), msgIndex, tmp);
				}
				
				// While a dialog is up, mStatus waits at -1; confirm sets 3 (numerically
				// SMS_SEND_FAILE, used here as the start-payment state) and cancel sets 1.
				switch(PopPointTextWindowFlag){
					case 0:
						switch (getChargeType()) {
						case EntryActivity.Telephony_Tencent:
						case EntryActivity.Telephony_UUCUN:
						case EntryActivity.Telephony_SkyPay:
							fastMsgTip(getMsgTip(curSmsId), SMS_SEND_FAILE);
							mStatus = -1;
							return mResult;
						default:
							mStatus = 3;
							return mResult;
						}
					case 1:
						fastMsgTip(getMsgTip(curSmsId), SMS_SEND_FAILE);
						mStatus = -1;
						return mResult;						
					default:						
						mStatus = 3;
						return mResult;
				}				
			}
		// Status 1 comes from a dialog button; it re-enables the pause UI that doCharge disabled.
		case 1:
			// 用户取消
			mResult[0] = Integer.toString(SMS_SEND_CANCEL);

			Manager.manager.EnablePauseUI();
			mStatus = -1;
			break;
		// Status 2 polls smsones: a code of 0 keeps polling on later calls, and any nonzero code
		// ends the purchase.
		case SMS_SEND_OK:
			String[] tmp = bw_paysms.update();
			mResult[0] = tmp[0];

			if (Integer.parseInt(tmp[0]) != 0) {
				Manager.manager.EnablePauseUI();
				mStatus = -1;
			}
			break;
		case 3:
			{
				// 开始支付
				String msgIndex = Integer.toString(curSmsId);
				bw_paysms.doBwPay(msgIndex, bw_once);
				mStatus = SMS_SEND_OK;
				break;
			}
		// The message gets only a confirm button (next status 1), so confirming reports a cancel.
		case 4:
			fastMsgTip("暂时还未支持的付费渠道" , 1);
			mStatus = -1;
			break;
		// Status 255, set by doCharge for free points, reports SMS_SEND_OK without starting a
		// payment.
		case 255:
			{
				// 免费计费点，直接视为成功
				mResult[0] = Integer.toString(SMS_SEND_OK);
				String msgIndex = Integer.toString(curSmsId);
				bw_paysms.sendOver(msgIndex, 1);

				String tmp2;
				int chargeid = 0;
				if (getChargeType() == EntryActivity.Telephony_MM) {
					tmp2 = getKeyString(getChargeType(), SMS_CONTENT, curSmsId);
				} else {
					tmp2 = getKeyString(getChargeType(), SMS_Billing_BASE, curSmsId);
				}

				String[] result = CUtility.Base64.Decode(tmp2);

				float pric = Integer.parseInt(result[0]);
				if (getChargeType() == EntryActivity.Telephony_CMCC) {
					chargeid = 5;
				}
				if (getChargeType() == EntryActivity.Telephony_CUCC) {
					chargeid = 6;
				}
				if (getChargeType() == EntryActivity.Telephony_CTCC) {
					chargeid = 7;
				}
				if (chargeid == 5) {
					pric /= 100;
				}
				break;
			}
		}
		
		return mResult;
	}

	/**
	 * Registers the point's parameters with smsones when none are stored, then lets smsones check
	 * the point by id.
	 */
	public boolean checkPoint(int id) {
		String msgIndex = Integer.toString(id);
		String[] tmp = smsones.getInstance().getPointInfo(getChargeType(), msgIndex);
		if (tmp == null) {
			tmp = loadChargeInfo(id);
			smsones.getInstance().setPointInfo(getChargeType(), msgIndex, tmp);
		}

		return bw_paysms.checkChargePoint(msgIndex);
	}
	
	public String getOrderId(){		
		return bw_paysms.getOrderId();
	}

	/**
	 * Always returns true and overwrites any purchase in progress; free points skip disabling the
	 * pause UI, and their branch never re-enables it.
	 */
	public boolean doCharge(int id, boolean once) {
		curSmsId = id;
		mStatus = SMS_SEND_WAIT;
		bw_once = once;

		if(isFreeCharge(id)){
			mStatus = 255;
		}else{
			Manager.manager.DisablePauseUI();
		}

		return true;
	}

	/**
	 * Decoded element 1 is the text and element 0 the price, so {"6", "Gold"} gives "Gold 价格:6元";
	 * a missing content key gives "".
	 */
	public String getMsgTip(int id) {
		int type = getChargeType();
		String str = getKeyString(type, SMS_CONTENT, id);

		if (str != null) {
			String[] ret = CUtility.Base64.Decode(str);
			
			ret[1] = ret[1] + " 价格:" + ret[0] + "元";
			if (ret[1] != null)
				return ret[1];
			else
				return "";
		}
		return "";
	}

	/**
	 * Builds the array stored in smsones for one point, laid out per channel type; missing point
	 * text becomes two empty strings, but a missing billing key returns null, as does a type with
	 * no case below.
	 */
	public String[] loadChargeInfo(int id) {
		String[] result = null;
		String tmp;
		String[] pointText;
		tmp = getKeyString(getChargeType(), SMS_POINT_TEXT, id);
		if (tmp == null) {
			pointText = new String[] { "", "" };
		} else {
			pointText = CUtility.Base64.Decode(tmp);
		}
		String pointContent = getMsgTip(id);

		tmp = getKeyString(getChargeType(), SMS_Billing_BASE, id);

		if (tmp == null)
			return null;

		switch (getChargeType()) {
		case EntryActivity.Telephony_CMCC:
			result = new String[] { CUtility.Base64.Decode(tmp)[1] };
			break;
		case EntryActivity.Telephony_CUCC:
			String[] r = CUtility.Base64.Decode(tmp);
			// The price gets ".0" appended, so "6" becomes "6.0".
			result = new String[] { pointText[0], r[0] + ".0", r[1], "" };
			break;
		case EntryActivity.Telephony_CTCC:
			result = new String[] { CUtility.Base64.Decode(tmp)[1], pointText[0], pointText[1] };
			break;
		case EntryActivity.Telephony_Tencent:
		case EntryActivity.Telephony_MM:
		case EntryActivity.Telephony_MMSms:
			result = CUtility.Base64.Decode(tmp);
			break;
		case EntryActivity.Telephony_UUCUN:
			result = new String[4];
			String[] s = CUtility.Base64.Decode(tmp);
			result[0] = pointText[0];
			result[1] = s[0];
			
			//这里系统一开始加载下来有时会空，所以直接设0就可以
			tmp = getKeyString(getChargeType(), SMS_ACTIVE_ID, -1);
			if (tmp != null) {
				result[2] = CUtility.Base64.Decode(tmp)[0];
			}else{
				//没有默认为不是活动
				result[2] = "0";
			}
			
			break;
		case EntryActivity.Telephony_WiYun:
			result = new String[] { CUtility.Base64.Decode(tmp)[1], pointText[0] };
			break;
		case EntryActivity.Telephony_SkyPay:
			result = new String[] { CUtility.Base64.Decode(tmp)[0], null, null, null, null, null };
			break;
		case EntryActivity.Telephony_Renren:
			result = new String[3];
			s = CUtility.Base64.Decode(tmp);
			//这里系统一开始加载下来有时会空，所以直接设0就可以
			tmp = getKeyString(getChargeType(), SMS_ACTIVE_ID, -1);
			if (tmp != null) {
				result[0] = CUtility.Base64.Decode(tmp)[0];
			}else{
				//没有默认为不是活动
				result[0] = "0";
			}
			result[1] = s[0];
			result[2] = s[1];
			break;
		case EntryActivity.Telephony_TouchPay:
			result = new String[4];
			s = CUtility.Base64.Decode(tmp);
			result[0] = pointText[0];
			result[1] = s[0];
			result[2] = s[1];
			// Element 3 is looked up under a different charge type than the current one, so that
			// key must exist for this id too.
			result[3] = CUtility.Base64.Decode(getKeyString(EntryActivity.Telephony_CUCC, SMS_Billing_BASE, id))[1];
			break;
		case EntryActivity.Telephony_CUCC_Net:
			String[] r1 = CUtility.Base64.Decode(tmp);
			result = new String[11];
			result[0] = pointText[0]; // basePoint //计费点名字
			result[1] = r1[0]; // price //计费金额
			result[2] = r1[1]; // s_payCode 计费点编码
			result[3] = "11111"; // channelId
			result[4] = null; // s_appName
			result[5] = null; // s_appCpName
			result[6] = null; // s_ISDAPPID
			result[7] = null; // s_ISDTOKEN
			result[8] = "http://203.0.113.10:10820/UniOL/info.ashx?serviceid=askorderid"; // s_ISDURL
			result[9] = ""; // s_cpid 空
			result[10] = null; // s_cpkey 空

			break;
		case EntryActivity.Telephony_UUCSKY:
			result = new String[8];
			s = CUtility.Base64.Decode(tmp);
			result[0] = s[0];
			result[1] = null;
			result[2] = null;
			result[3] = null;
			result[4] = null;
			result[5] = null;
			tmp = getKeyString(getChargeType(), SMS_ACTIVE_ID, -1);
			if (tmp != null) {
				result[6] = CUtility.Base64.Decode(tmp)[0];
			}else{
				//没有默认为不是活动
				result[6] = "0";
			}
			result[7] = s[1];
			break;
		case EntryActivity.Telephony_XiaoMiNet:
			// Needs at least eight user-info entries; the first decoded billing element comes
			// first, then every entry, so eight entries give nine elements.
			if((m_onlineGameUserInfo==null) || (m_onlineGameUserInfo.size()<8)){
				EntryActivity.DebugOutputStr("参数不足,请仔细检查");
				result = null;
			}else{
				result = new String[m_onlineGameUserInfo.size()+1];
				s= CUtility.Base64.Decode(tmp);
				result[0] = s[0];
				for(int i=0; i<m_onlineGameUserInfo.size(); i++){
					String tmp1 = (String) m_onlineGameUserInfo.elementAt(i);
					result[i+1] = tmp1;
				}
			}
			break;
		case EntryActivity.Telephony_91SDK:
			CUtility.Base64.Decode(tmp);
			result = new String[6];
			break;
		case EntryActivity.Telephony_CTES:
			result = CUtility.Base64.Decode(tmp);
			result = new String[] {result[1], "1", "1", pointText[0], result[0]+".00", "0", "0" };
			break;
		case EntryActivity.Telephony_Ourpalm:
			result = new String[7];
			s = CUtility.Base64.Decode(tmp);
			result[0] = pointText[1]; // pointid
			result[1] = s[0];		// price
			result[2] = "1";
			result[3] = pointText[0]; // name
			result[4] = s[1]; // desc
			result[5] = pointContent; // content
			result[6] = "";
			break;
		case EntryActivity.Telephony_Baidu:
			result = new String[4];
			s = CUtility.Base64.Decode(tmp);
			// The second billing element holds two comma-separated values, "a,b" giving "a" and
			// "b"; with fewer parts all four elements stay null.
			String[] sp = s[1].split(",");
			if (sp != null && sp.length >= 2) {
				result[0] = sp[0]; //AppID -- 应用的ID
				result[1] = sp[1]; //AppKey -- 应用的密文
				result[2] = s[0]; // pointname
				result[3] = pointText[0]; //pointid
			}
			break;
		}

		return result;
	}

	/**
	 * Tries key + "-" + suffix + id, then key + id; id -1 reads the bare key. For suffix "mm" and
	 * id 3, SMS-Billing tries "SMS-Billing-mm3", then "SMS-Billing3". A type with no suffix reads
	 * only the unsuffixed key.
	 */
	public String getKeyString(final int chargeType, String key, final int id) {
		String tmp = null;
		String ext = null;
		switch (chargeType) {
		case EntryActivity.Telephony_CMCC:
		case EntryActivity.Telephony_TouchPay:
			ext = "-" + SMS_CMCC;
			break;
		case EntryActivity.Telephony_CUCC:
			ext = "-" + SMS_CUCC;
			break;
		case EntryActivity.Telephony_CTCC:
			ext = "-" + SMS_CTCC;
			break;
		case EntryActivity.Telephony_Tencent:
			ext = "-" + SMS_TENCENT;
			break;
		case EntryActivity.Telephony_MM:
		case EntryActivity.Telephony_MMSms:
			ext = "-" + SMS_MM;
			break;
		case EntryActivity.Telephony_UUCUN:
			ext = "-" + SMS_UUCUN;
			break;
		case EntryActivity.Telephony_WiYun:
			ext = "-" + SMS_WIYUN;
			break;
		case EntryActivity.Telephony_SkyPay:
			ext = "-" + SMS_SKYPAY;
			break;
		case EntryActivity.Telephony_Renren:
			ext = "-" + SMS_RENREN;
			break;
		case EntryActivity.Telephony_CUCC_Net:
			ext = "-" + SMS_CUNET;
			break;
		case EntryActivity.Telephony_UUCSKY:
			ext = "-" + SMS_UUCSKY;
			break;
		case EntryActivity.Telephony_XiaoMiNet:
			ext = "-" + SMS_XiaoMiNet;
			break;
		case EntryActivity.Telephony_91SDK:
			ext = "-" + SMS_91SDK;
			break;
		case EntryActivity.Telephony_CTES:
			ext = "-" + SMS_CTES;
			break;
		case EntryActivity.Telephony_ASNet:
			ext = "-" + SMS_ASNET;
			break;
		case EntryActivity.Telephony_Ourpalm:
			ext = "-" + SMS_OURPALM;
			break;
		case EntryActivity.Telephony_Baidu:
			ext = "-" + SMS_BAIDU;
			break;
		}

		if (id != -1) {
			if (ext != null) {
				tmp = Midlet.getJadInfo(key + ext + id);
			}

			if (tmp == null) {
				tmp = Midlet.getJadInfo(key + id);
			}
		} else {
			tmp = Midlet.getJadInfo(key);
		}

		return tmp;
	}

	public void paint(Graphics g) {

	}

	public void pointerPressed(int x, int y) {
		bw_paysms.pointerPressed(x, y, false);
	}

	/**
	 * -2 means smsones was never obtained.
	 */
	public int checkSoundMode() {
		if (bw_paysms == null) {
			return -2;
		}

		return bw_paysms.checkSoundMode();
	}

	/**
	 * Not cached: each call asks EntryActivity, so every key lookup follows the current type.
	 */
	public int getChargeType() {
		return EntryActivity.getChargeType(Midlet.instance);
	}

	private int curSmsId = -1;

	/**
	 * Result codes for mResult[0]; mStatus reuses 0, 2 and 3 to mean prepare, poll and start
	 * payment.
	 */
	static public final int SMS_SEND_WAIT = 0;
	static public final int SMS_SEND_OK = 2;
	static public final int SMS_SEND_FAILE = 3;
	static public final int SMS_SEND_CANCEL = 4;

	private int mStatus = -1;
	private String[] mResult;

	/**
	 * Free only when the smsext<id> key exists and its String.hashCode equals the fixed constant.
	 */
	public boolean isFreeCharge(int id) {
		String intro = Midlet.getJadInfo("smsext" + id);
		if (intro != null) {
			if (intro.hashCode() == -1592575903) {
				return true;
			}
		}
		return false;
	}



	private Vector<Object> m_onlineGameUserInfo = null;
	private Vector<Object> m_onlineGameFuncParams=null;
	private static boolean m_isLoginOver = false;

	public void Login(final Object listener) {

	}

	public static boolean isLoginOver() {
		return m_isLoginOver;
	}

	public void LoginJni() {
		
	}

	public void Logout() {
		this.Logout(null);

	}

	public void Logout(final Object listener) {
		
	}

	public void setUserInfo(final Vector<Object> list) {
		
	}

	public void setUserInfoJni(final String[] list) {
		
	}

	public void CallUnknowFunc(final int funcId, final Object[] arr) {
			
	}

	private Object mObjectListener = null;
	private boolean mObjectListenerJni = false;
	public AlertDialog m_QuitAlertDialog2 = null;

	/**
	 * Can be called off the main thread, because the dialog is shown through mHandler. Confirm
	 * sets mStatus to nextStatus, a cancel button setting 1 exists unless nextStatus is 1, and
	 * setCancelable(false) forces a button choice.
	 */
	public void fastMsgTip(final String msgStr, final int nextStatus) {
		// 每次重建对话框，使按钮对应本次的 nextStatus
		m_Builder = new AlertDialog.Builder(Manager.m_midp);
		m_Builder.setTitle("说明");
		m_Builder.setCancelable(false);
		m_Builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int which) {
				dialog.dismiss();
				mStatus = nextStatus;
			}
		});

		if (nextStatus != 1) {
			m_Builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog, final int which) {
					dialog.dismiss();
					mStatus = 1;
				}

			});
		}

		String msg = "";
		// Extra info that smsones holds for the current point adds its second element on a new
		// line.
		String[] str = bw_paysms.getTencentSmsInfo(curSmsId + "");
		if (str != null) {
			msg = msgStr + "\n" + str[1];
		} else {
			msg = msgStr;
		}

		m_Builder.setMessage(msg);
		// The builder is shared, so a still-queued show would display this text anyway; removing
		// it keeps the dialog from appearing twice.
		mHandler.removeMessages(0);
		mHandler.sendMessage(mHandler.obtainMessage(0, 1, 1, null));
	}

	private class MyHandler extends Handler {
		public MyHandler(Looper looper) {
			
			super(looper);
			
			// Reads integer meta-data PopPointTextWindow: a missing entry gives 0, and an
			// exception such as absent meta-data leaves the flag at 0.
			if(Charge20.this.bw_paysms != null){
    			ApplicationInfo info;
				try {
					info = Midlet.instance.getPackageManager().getApplicationInfo(Midlet.instance.getPackageName(), PackageManager.GET_META_DATA);
					if (info != null) {
						PopPointTextWindowFlag = info.metaData.getInt("PopPointTextWindow");
					}					
				} catch (Exception e) {}
			}
		}
		/**
		 * Message 0 creates the dialog from the current m_Builder and shows it on the main thread.
		 */
		public void handleMessage(Message message) {
			switch (message.what) {
			case 0:
				m_QuitAlertDialog2 = m_Builder.create();

				m_QuitAlertDialog2.show();
				break;
			}
		}
	}

	private MyHandler mHandler;

}
