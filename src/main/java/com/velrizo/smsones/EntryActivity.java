/*
 * Launcher activity that works out which billing channel is active and starts the next activity,
 * plus static helpers the library calls. getChargeType returns a type set through setChargeType,
 * which forceChargeMode meta-data can override, and otherwise derives one from the SIM subscriber
 * ID and caches it. onCreate starts the class chosen by EntryEx and finishes when that activity
 * returns. onDestroy forwards to smsones and posts a process exit. Release runs channel-specific
 * exit flows on the main thread.
 */
package com.velrizo.smsones;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import cn.cmgame.billing.api.GameInterface;
import cn.cmgame.billing.api.GameOpenActivity;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.callback.IDKSDKCallBack;

public class EntryActivity extends Activity{

	public static final String Ver = "108";
	public static final String TAG = "smsones";
	/**
	 * Telephony_UNKNOW and Telephony_Auto share 0xFF, so the unknown result of getChargeType and
	 * the auto request to setChargeType are the same number.
	 */
	public static final int Telephony_UNKNOW = 0xFF;	//未知运营商
	public static final int Telephony_Auto = 0xFF;		//自动识别运营商
	public static final int Telephony_Cooee_SMS = 0xFE;		//乐固使用短信指令充值
	public static final int Telephony_CMCC = 1;			//中移动
	public static final int Telephony_CUCC = 2;			//中联通
	public static final int Telephony_CTCC = 3;			//中电信
	public static final int Telephony_CTES = 17;			//安徽易发电信
	public static final int Telephony_ASNet = 18;			//安徽电信发送联网短信
	public static final int Telephony_Tencent = 4;		//腾讯手游
	public static final int Telephony_Cooee = 5;		//乐固
	public static final int Telephony_UUCUN = 7;		//悠悠村
	public static final int Telephony_MM = 6;			//MM平台
	public static final int Telephony_WiYun = 8;		//微云(ES)
	public static final int Telephony_SkyPay = 9;		//天际
	public static final int Telephony_Renren = 10;		//人人
	public static final int Telephony_UUCSKY = 14;		//悠悠天际
	public static final int Telephony_TouchPay = 11;	//触宝支付
	public static final int Telephony_MMSms= 12;		//MM短信计费
	/**
	 * A negative mChargeType is treated by getChargeType as an IMSI detection mode, so this value
	 * selects a mapping rather than being returned directly.
	 */
	public static final int Telephony_MMSmsOCU= -2;	//MM短信计费
	public static final int Telephony_CUCC_Net = 13;	//中联通联网短信计费
	public static final int Telephony_XiaoMiNet = 15;	//小米联网短信计费
	public static final int Telephony_Ourpalm = 19;	//星辉二代
	public static final int Telephony_Baidu = 20;	//百度平台
	public static final int Telephony_91SDK = 16;	//91 SDK

	/**
	 * Result of the last IMSI-based detection, or -1 when none has run; only getChargeType writes
	 * it, and once set it is reused for the rest of the process.
	 */
	private static int mAutoChargeType = -1;
	/**
	 * Values above -1 are returned directly by getChargeType; -1, -2 and -3 choose which IMSI
	 * mapping is used.
	 */
	private static int mChargeType = -1;

	private static ExitCallback mExitCallback = null;
	/**
	 * Static, so only the first onCreate in a process sets mSelf, applies the window flags and
	 * starts the next activity. Later instances only call super.onCreate.
	 */
	private static boolean mFirstRun = true;
	static EntryActivity  mSelf = null;
	private static boolean debugOut = false;

	private	static int m_CurrentOrientation = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(mFirstRun)
		{
			mSelf = this;
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			mFirstRun = false;
			Log.d("Debug","smsones ver " + Ver);
			this.startNextActivity();
		}
	}
	void startNextActivity()
	{
		try {
			// A null class, which EntryEx returns for several channel types, means no activity is
			// started and this one stays open.
			Class nextClass = EntryEx(this);   
			if(nextClass != null)
			{
				{
					Intent intent = new Intent(); 
					intent.setClass(this, nextClass);  			 
					Bundle bundle = new Bundle(); 
					Log.d("Debug","nextClass=" + nextClass);
					intent.putExtras(bundle); 
					this.startActivityForResult(intent,0);   
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	public static Activity getInstance()
	{
		return mSelf;	
	}
	
	public static void setDebug(boolean b)
	{
		debugOut = b;
	}
	
	
	/**
	 * Telephony_CMCC gets GameOpenActivity unless cmcc_logostatus meta-data exists and differs
	 * from show. That case and any unlisted type set type to -1 and load the class named by the
	 * _game_entry_activity_ string resource. For example, cmcc_logostatus set to hide takes the
	 * resource path. Telephony_91SDK, Telephony_Renren, Telephony_TouchPay and Telephony_XiaoMiNet
	 * return null.
	 */
	private Class EntryEx(Context context)
	{
		Class result = null;
		int    type = getChargeType(context);
		switch(type)
		{
			case Telephony_91SDK:{
			}break;
			case Telephony_Renren:{
			}break;
			case Telephony_TouchPay:{
				
			}break;
			case Telephony_XiaoMiNet:{
				result = null;
			}break;
			case Telephony_CMCC:{
					String status = getMetaData("cmcc_logostatus");
					if(status != null)
					{
						if(status.compareTo("show") == 0)	
						{
							result = GameOpenActivity.class;
						}else
						{
							type = -1;
						}
					}else
					{
						result = GameOpenActivity.class;
					}
			}break;
			default:{
				type = -1;
			}break;
		}
		if(type == -1 )
		{
			try {
				int resID = getResources().getIdentifier("_game_entry_activity_", "string", getPackageName());
				result = Class.forName(getString(resID));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * Looks up a string resource by name through mSelf; any failure, including a missing resource
	 * or a null mSelf, returns null.
	 */
	public static String getManifestField(String key)
	{
		String s = null;
		try
		{
			int id = mSelf.getResources().getIdentifier(key, "string", mSelf.getPackageName());
			s = mSelf.getString(id);
		}
		catch(Exception e){}
		return s;
	}
	
	public static void setOrientation(int ori){
		m_CurrentOrientation = ori;
		if(mSelf!=null)
			mSelf.setRequestedOrientation(ori);
	}
	
	public static int getOrientation()
	{
		return m_CurrentOrientation;
	}
	
	/**
	 * Pause, Restart, Destory and Resume ignore their argument, pass mSelf to smsones.m_self, and
	 * do nothing while m_self is null.
	 */
	public static void Pause(Activity mContext)
	{
		if(smsones.m_self != null)
			smsones.m_self.Pause(mSelf);
	}
	public static void Restart(Activity mContext)
	{
		if(smsones.m_self != null)
			smsones.m_self.Restart(mSelf);
	}

	public static void Destory(Activity mContext)
	{
		if(smsones.m_self != null)
			smsones.m_self.Destory(mSelf);
	}
	

	public static void Resume(Activity mContext)
	{
		// resolves and caches the charge type
		getChargeType(mSelf);
		if (smsones.m_self != null)
			smsones.m_self.Resume(mSelf);
	}


	/**
	 * Posts to the main Looper, so callbacks and SDK dialogs run on the UI thread from any caller.
	 * The callback gets -1 when no activity exists or the CMCC exit dialog is off, and -3 after
	 * the Baidu exit response. After a confirmed CMCC exit, for MM, CTES or UUCSKY, and for
	 * unlisted types it gets the charge type. TouchPay, 91SDK and ASNet never call it, and Cooee
	 * and Ourpalm use their own Exit.
	 */
	public static void Release(final ExitCallback callback) {
		
		DebugOutputStr("EntryActivity.Release()..");
			
		Runnable r = new Runnable() {
			public void run() {
				if (mSelf == null)
				{
					if(callback!=null)
					{
						callback.SmsonesExitGame(-1);
					}
                }
				else
				{
				final int type = getChargeType(mSelf);
				switch (type) {
				case Telephony_TouchPay:
				case Telephony_91SDK:
				case Telephony_ASNet:
					break;
				case Telephony_CMCC: {					
					String st = getMetaData("cmcc_ExitUrlstatus");
					DebugOutputStr("exit....");
					// The SDK exit dialog appears when cmcc_ExitUrlstatus is missing or equals
					// show; any other value skips it and reports -1 at once.
					if (st != null && st.compareTo("show")!=0)
					{
						if(callback!=null)
						{
							callback.SmsonesExitGame(-1);
						}
					}else
					{
						GameInterface.exit(smsones.getInstance().getContext(),
								new GameInterface.GameExitCallback() {
									@Override
									public void onCancelExit() {
									}
									@Override
									public void onConfirmExit() {
										//返回确认，游戏退出
										if(callback!=null)
										{
											callback.SmsonesExitGame(type);
										}
									}
						});
					}
				}break;
				case Telephony_UUCSKY: 
				{
					if(callback!=null)
					{
						callback.SmsonesExitGame(type);
					}
				}break;
				case Telephony_MM:
				case Telephony_CTES:
				{	
					if(callback!=null)
					{
						callback.SmsonesExitGame(type);
					}
				}break;
				case Telephony_Baidu:
				{	
					DKPlatform.getInstance().bdgameExit(smsones.getInstance().getContext(),
							new IDKSDKCallBack() {
								
								@Override
								public void onResponse(String response) {
									if(callback!=null)
										callback.SmsonesExitGame(-3);
								}
							});
				}break;
				case Telephony_Cooee:
				{
					CallBack_cooee.getInstance(smsones.getInstance()).Exit();
				}break;
				case Telephony_Ourpalm:
				{
					CallBack_Ourpalm.getInstance(smsones.getInstance()).Exit();
				}break;
				default:{
					if(callback!=null)
					{
						callback.SmsonesExitGame(type);
					}
					break;}					
				}
				}
			}
		};
		new Handler(Looper.getMainLooper()).post(r);
		
	}
	
	public boolean ConfirmExit()
	{
		return false;
	}
	
	/**
	 * Posted to the main thread from onDestroy; every type except Telephony_Cooee ends the process
	 * with System.exit(0). Telephony_UUCUN first calls CallBack_uucun.isInitOK and ignores any
	 * exception.
	 */
	private void Exit() {
		Runnable r = new Runnable() {
			public void run() {
				int type = getChargeType(mSelf);
				switch (type) {
				case Telephony_UUCUN:{
					try {
						CallBack_uucun.isInitOK();
					} catch (Exception e) {
					}
				break;
				}	
				case Telephony_Cooee:
				default:
					break;
				}
				if(type != Telephony_Cooee){
					System.exit(0);
				}
			}
		};
		new Handler(Looper.getMainLooper()).post(r);
	}
	/**
	 * Runs when the activity started by startNextActivity returns, for any request or result code,
	 * and closes this entry activity, which leads to onDestroy.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent  intent) {
		super.onActivityResult(requestCode, resultCode, intent); 
		this.finish();
		Log.d("Debug","EntryActivity exit!!");
	}
	
	
	@Override
	public void onDestroy() {
		Log.d("Debug","EntryActivity onDestroy!!");
	    super.onDestroy();
	    if(smsones.m_self!=null)
		{smsones.m_self.Destory(mSelf);}
	    
	    Exit();
	}
	
	/**
	 * Reads a string from the application meta-data through the IInitSmsones context; a missing
	 * key, absent meta-data or any lookup error yields null.
	 */
	public static String getMetaData(String key){
		String msg = null;
		try {
			ApplicationInfo info = IInitSmsones.getContext().getPackageManager().getApplicationInfo(
					IInitSmsones.getContext().getPackageName(), PackageManager.GET_META_DATA);
			msg = info.metaData.getString(key);
		} catch (Exception e) {
		}
		return msg;
	}
	
	/**
	 * Without forceChargeMode meta-data the argument is stored unchanged, so Telephony_Auto stores
	 * 0xFF, which getChargeType returns directly. A recognised name picks its channel, and Auto
	 * picks -1. An unrecognised name uses the argument only when it is Telephony_Auto (giving -1)
	 * or Telephony_MMSmsOCU, and otherwise leaves mChargeType as it was.
	 */
	public static void setChargeType(int type) { 
		String s = getMetaData("forceChargeMode");
		if(s==null)
		{
			mChargeType = type;
			return;
		}

		if(s.compareTo("CMCC")==0)
		{
			mChargeType = Telephony_CMCC;
		}else if(s.compareTo("CUCC")==0)
		{
			mChargeType = Telephony_CUCC;
		}else if(s.compareTo("CUCC_NET")==0) {
			mChargeType = Telephony_CUCC_Net;
		}else if(s.compareTo("CTCC") == 0) {
			mChargeType = Telephony_CTCC;
		}else if(s.compareTo("Tencent")==0)
		{
			mChargeType = Telephony_Tencent;
		}else if(s.compareTo("Cooee")==0) 
		{
			mChargeType = Telephony_Cooee;
		}else if(s.compareTo("MM")==0)
		{
			mChargeType = Telephony_MM;
		}else if(s.compareTo("MMSMS")==0)
		{
			mChargeType = Telephony_MMSms;
		}else if(s.compareTo("UUCUN")==0)
		{
			mChargeType = Telephony_UUCUN;
		}else if(s.compareTo("WIYUN")==0)
		{
			mChargeType = Telephony_WiYun;
		}else if(s.compareTo("SKYPAY")==0)
		{
			mChargeType = Telephony_SkyPay;
		}else if(s.compareTo("RENREN")==0)
		{
			mChargeType = Telephony_Renren;
		}else if(s.compareTo("UUCSKY")==0)
		{
			mChargeType = Telephony_UUCSKY;
		}else if(s.compareTo("CTES")==0)
		{
			mChargeType = Telephony_CTES;
		}else if(s.compareTo("ASNET")==0)
		{
			mChargeType = Telephony_ASNet;
		}else if(s.compareTo("Ourpalm")==0)
		{
			mChargeType = Telephony_Ourpalm;
		}else if(s.compareTo("Baidu")==0)
		{
			mChargeType = Telephony_Baidu;
		}else if(s.compareTo("XiaoMi")==0)
		{
			mChargeType = Telephony_XiaoMiNet;
		}else if(s.compareTo("Auto")==0)
		{
			mChargeType = -1;
		}else if(s.compareTo("MMSmsOCU")==0)
		{
			mChargeType = Telephony_MMSmsOCU;
		}else if(type == Telephony_Auto)
		{
			mChargeType = -1;
		}else if(type == Telephony_MMSmsOCU){
			mChargeType = Telephony_MMSmsOCU;
		}
	}	
	
	/**
	 * Resolves in order: an explicit mChargeType above -1, then the cached mAutoChargeType, then
	 * IMSI detection when a context is given. With a null context nothing is cached and
	 * Telephony_UNKNOW is returned, so a later call with a context can still detect a type.
	 */
	public static int getChargeType(Context context) {
		int type =  Telephony_UNKNOW;
		if(mChargeType > -1)
		{
			type = mChargeType;
		}
		else
		{
			if(mAutoChargeType!=-1)
			{
				type = mAutoChargeType;
			}
			else if(context != null)
			{
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				String imsi = tm.getSubscriberId();
				
				if (imsi != null)
				{
					// negative modes pick the operator from the IMSI prefix
					switch (mChargeType) {
					case -3: {
						if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
							type = Telephony_CMCC;
							DebugOutputStr("运营商:中国移动 " + imsi);
						} else if (imsi.startsWith("46001")) {
							type = Telephony_CUCC;
							DebugOutputStr("运营商:中国联通 " + imsi);
						} else if (imsi.startsWith("46003")) {
							type = Telephony_CTCC;
							DebugOutputStr("运营商:中国电信 " + imsi);
						}
						else{
							DebugOutputStr("运营商:无法识别 " + imsi);
							type = Telephony_UNKNOW;
						}
					}break;
					case Telephony_MMSmsOCU:
					{
						if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
							type = Telephony_MMSms;
							DebugOutputStr("运营商:中国移动 " + imsi);
						}
						else if (imsi.startsWith("46001")) {
							type = Telephony_CUCC;
							DebugOutputStr("运营商:中国联通 " + imsi);
						}
						else{
							DebugOutputStr("运营商:无法识别 " + imsi);
							type = Telephony_UNKNOW;
						}
					}break;	
					case -1:
					{
						if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
							type = Telephony_MMSms;
							DebugOutputStr("运营商:中国移动 " + imsi);
						}
						else if (imsi.startsWith("46001")) {
							type = Telephony_CUCC;
							DebugOutputStr("运营商:中国联通 " + imsi);
						}
						else if (imsi.startsWith("46003")) {
							type = Telephony_CTCC;
							DebugOutputStr("运营商:中国电信 " + imsi);
						}
						else{
							DebugOutputStr("运营商:无法识别 " + imsi);
							type = Telephony_UNKNOW;
						}
					}break;
					}
				}	
				// Cached even when detection fails or the subscriber ID is null, so an unknown
				// result (0xFF) is not retried.
				mAutoChargeType = type;
			}
		}
		
		return type;
	}
	
	public static void DebugOutputStr(String info)
	{
		if(debugOut)
			Log.d(TAG, info);	
	}
	public boolean isWifiConnected() {
		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWiFiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if(mWiFiNetworkInfo != null) {
			return mWiFiNetworkInfo.isConnected();
		}
		return false;
	}

	public boolean isMobileConnected() {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mMobileNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); 
		if(mMobileNetworkInfo != null) {
			return mMobileNetworkInfo.isConnected();
		}
		return false;
	}
}
