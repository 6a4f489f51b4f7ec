/*
 * Routes in-game charges to whichever billing back end the app's charge type selects, and keeps a
 * small persisted map of per-point results. init stores the activity and the charge type, loads
 * the saved map from a file in the app's files directory, and fills four static info slots. It
 * then posts message 0 to a main-looper handler, which sets up the chosen back end. doBwPay resets
 * mResult and posts message 1, and ChargeForUI looks up that point's parameters (registered
 * through setPointInfo) and calls the back end. sendOver(int) turns a result flag into a status
 * code in mResult, which update() hands to the caller, and saves the flag to the map and the file.
 */
package com.velrizo.smsones;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.duoku.platform.single.DKPlatform;
import com.game.Engine.Manager;

import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;

import mm.purchasesdk.Purchase;

import org.apache.http.conn.util.InetAddressUtils;

public class smsones {

   	public static final int ChargeType_SMS = 0;
   	public static final int ChargeType_Net = 1;
   	
	/**
	 * Charge type read from EntryActivity in init, -1 before that; most dispatch methods switch on
	 * it, while Pause, Resume and Destory read the type afresh from their activity.
	 */
	private int mSimType = -1;
	/**
	 * Passed straight to the CMCC pay call; true until setCmccChargeMode changes it.
	 */
	private boolean mCmccChargeMode = true;
	/**
	 * Set by each doBwPay. For CMCC a true value lets an already recorded point report success
	 * without a new charge; it is also passed to the MM and Baidu pay calls.
	 */
	private boolean mOnce = false;
	/**
	 * Created on the first getInstance call and handed to every callback class as the owner to
	 * report back to.
	 */
	static smsones m_self;
	/**
	 * Opened and closed inside each readData or writeData call, and null between them.
	 */
	private RandomAccessFile mfile = null;
	/**
	 * Maps a point index (or any id given to sendOver) to its last result flag as a string; loaded
	 * from and saved to mSmsFile.
	 */
	private HashMap<String, String> mDatabase = null;
	/**
	 * Keyed by the charge type number joined to the index string, so type 5 with index "12" is
	 * stored under "512".
	 */
	private HashMap<String, String[]> mPointDatabase = null;
	private Activity mContext;
    private MyHandler mHandler = null;
	/**
	 * [0] is the status ("0" pending, "2" success, "3" fail, "4" cancel), [1] the index being
	 * charged, and [2] is set to "0" by doBwPay.
	 */
	private String[] mResult = { "0", "0", "0" };
	private Object mExitCallbackListener = null;
	/**
	 * Resolved under the activity's private files directory in both readData and writeData.
	 */
	private static final String mSmsFile = "_charge_data_.db";
	/**
	 * Slots are app name, version name, company name and company telephone; callers may pass them
	 * to init, and missing ones come from the manifest or package info.
	 */
	private String[] mStaticInfo;
	
	/**
	 * These statics are filled in InitInterface; Resume only calls the UUCUN back end once
	 * uucunAppid is non-null.
	 */
	private static String uucunAppid;
	private static String uucunChannel;
	private static String uucunSecretKey;
	private static String wiyunAppid;
	private static String wiyunSecretKey;
	private static String wiyunVer;
	
	private Purchase purchase;
	/**
	 * paynum and chargeNode are filled by CooeePay from the Cooee point info.
	 */
	String paynum,chargeNode;
	String orderId,cooeeOrderId,paymentType;
	
	
	public static smsones getInstance() {
		if (m_self == null)
			m_self = new smsones();
		return m_self;
	}

	/**
	 * Must run before doBwPay, because mHandler is created here and doBwPay sends through it.
	 */
	public void init(Activity context, String[] info) {
		mContext = context;
		
		mSimType = EntryActivity.getChargeType(context);

		mDatabase = new HashMap<String, String>();
		mPointDatabase = new HashMap<String, String[]>();
		
		// Runs after mContext and mDatabase are set, since readData needs both the files directory
		// and the map.
		readData();
		
		mStaticInfo = new String[4];
		// Copies at most four entries and ignores any beyond that; a null or short array leaves
		// slots null for the lookups below.
		if ( info != null ) {
			for ( int i = 0; i < info.length; ++i ) {
				if ( i >= mStaticInfo.length ) break;
				mStaticInfo[i] = info[i];
			}
		}
		
		// One try covers all four lookups, so if the package lookup throws, the company name and
		// telephone after it stay null.
		try {
			if ( null == mStaticInfo[0] ) {
				mStaticInfo[0] = EntryActivity.getManifestField("app_name");
			}
			if ( null == mStaticInfo[1] ) {
				PackageManager pm = mContext.getPackageManager();
				PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
				mStaticInfo[1] = pi.versionName;
			}
			if ( null == mStaticInfo[2] ) {
				mStaticInfo[2] = EntryActivity.getManifestField("cp_name");
			}
			if ( null == mStaticInfo[3] ) {
				mStaticInfo[3] = EntryActivity.getManifestField("cp_telephone");
			}
		} catch(Exception e) {
			
		}

        // Bound to the main looper, so back-end setup and pay calls run on the UI thread whatever
        // thread calls init or doBwPay; arg1 carries the charge type.
        mHandler = new MyHandler(Looper.getMainLooper());
        mHandler.removeMessages(0);// 干掉上一次的处理
        // 生成一个处理请求的消息，并发送给handle
        mHandler.sendMessage(mHandler.obtainMessage(0, mSimType, 1, context));

	}

	public void setCmccChargeMode(boolean isNet){
		mCmccChargeMode = isNet;
	}

	public void setExitCallbackListener(Object listener){
		
	}
	
	/**
	 * Ignores both arguments and always returns a one-element vector holding the decimal text of
	 * Integer.MIN_VALUE.
	 */
	public Vector<Object> CallUnknowFunc(int funcId,Vector<Object> list){
		Vector<Object> result = new Vector<Object>();
		result.add("-2147483648");
		return result;
	}
	
	/**
	 * Gives 1 or 0 from the CMCC SDK's music setting, and -1 for every other charge type.
	 */
	public int checkSoundMode(){
		int isOpen = -1;
		switch (mSimType) {
		case EntryActivity.Telephony_CMCC: {//cmcc
			boolean b = GameInterface.isMusicEnabled();
			if ( b ) {
				isOpen = 1;
			}else
				isOpen = 0;
			
		}break;
		}
		return isOpen;
	}
	
	public String[] getTencentSyncMicBlogMsg() {
		return CallBack_qq.getInstance(m_self).getBlogMsg();
	}

	/**
	 * Empty string unless the charge type is Cooee.
	 */
	public String getOrderId() {
		String returnId = "";
		switch (mSimType) {
		case EntryActivity.Telephony_Cooee:
			returnId = CallBack_cooee.getInstance(this).getOrderId();
			break;
		default:
			break;
		}
		return returnId;
	}
	
	/**
	 * Returns null unless the type is Tencent; otherwise it returns a two-slot array with "0"
	 * first and the second slot unset, and a bad point code only prints a stack trace.
	 */
	public String[] getTencentSmsInfo(String _smsIndex) {
		String[] points = null;
		if (mSimType != EntryActivity.Telephony_Tencent)
			return points;
		points = new String[2];
		points[0] = "0";

		try {
			String[] info = getPointInfo(EntryActivity.Telephony_Tencent, _smsIndex);
			if (info != null) {
				Integer.parseInt(info[0]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return points;
	}
	
	public String[] getPointInfo(int chargeType, String _smsIndex) {
		if (mPointDatabase == null)
			return null;
		String key = chargeType + _smsIndex;
		String[] value = null;
		if (mPointDatabase.containsKey(key))
			value = mPointDatabase.get(key);
		return value;
	}

	/**
	 * Replaces any earlier entry and stores the caller's array itself, so writes into it (as the
	 * SkyPay branch of ChargeForUI makes) show up in later lookups.
	 */
	public void setPointInfo(int chargeType, String _smsIndex, String[] otherInfo){
		if (mPointDatabase == null)
			return;
		String key = chargeType + _smsIndex;
		if (mPointDatabase.containsKey(key))
			mPointDatabase.remove(key);
		mPointDatabase.put(key, otherInfo);
	}
	
	/**
	 * Resets the status to pending and records the index; for the types listed below it posts
	 * message 1 so ChargeForUI runs on the main thread, and any other type leaves mResult at "0"
	 * with nothing posted.
	 */
	public void doBwPay(String _smsIndex, boolean once) {
		mResult[0] = "0";
		mResult[1] = _smsIndex;
		mResult[2] = "0";
		mOnce = once;
		
		switch (mSimType){
		case EntryActivity.Telephony_Ourpalm:
		case EntryActivity.Telephony_Baidu:
		case EntryActivity.Telephony_CTES:
		case EntryActivity.Telephony_CMCC:// cmcc
		case EntryActivity.Telephony_CUCC: // cucc
		case EntryActivity.Telephony_CTCC:// ChinaTelecom
		case EntryActivity.Telephony_Cooee:// Cooeeonn
		case EntryActivity.Telephony_MM:// mm
		case EntryActivity.Telephony_UUCUN:// uucun
		case EntryActivity.Telephony_WiYun:// wiyun
		case EntryActivity.Telephony_SkyPay:// sky
		case EntryActivity.Telephony_Renren://renren
		case EntryActivity.Telephony_TouchPay:// UUC-sms
		case EntryActivity.Telephony_MMSms:// mmSms
		case EntryActivity.Telephony_CUCC_Net://cucc_net
		case EntryActivity.Telephony_UUCSKY://UUCSky-net
		case EntryActivity.Telephony_XiaoMiNet: //xiaomi SDK-net
		case EntryActivity.Telephony_91SDK: //91sdk-net
		{
            mHandler.sendMessage(mHandler.obtainMessage(1, mSimType, 1, this));
		} break;
		default:
			break;
		}
	}
	
	/**
	 * Type 1 asks the CMCC SDK with the point code from slot 0 of its point info. Every other type
	 * is true only when the saved flag parses to 1, which sendOver(1) writes; a non-numeric saved
	 * value throws NumberFormatException.
	 */
	public boolean checkChargePoint(String smsIndex){
		String value;
		boolean flag = false;
		switch (mSimType){
		case 1:
			flag = GameInterface.getActivateFlag(getPointInfo(1, smsIndex)[0]);
			break;
		case 5:
			value = getData(smsIndex);
			if (value!=null && Integer.parseInt(value) == 1)
				flag = true;
			break;
		default :
			value = getData(smsIndex);
			if (value!=null && Integer.parseInt(value) == 1)
				flag = true;
			break;
		}

		return flag;
	}
	
	public void pointerPressed(int x, int y, boolean change) {
	}

	public void keyPressed(int actionkey) {
	}
	
	/**
	 * Reads the charge type from the given activity instead of mSimType; Renren failures are
	 * swallowed so pausing never throws from that branch.
	 */
	void Pause(Activity activity){
		int type = EntryActivity.getChargeType(activity);
		switch(type){
		case EntryActivity.Telephony_Renren:{
			try{
				CallBack_renren.getInstance(m_self).toBackground();
			}catch(Exception e){
				
			}
		}break;
		case EntryActivity.Telephony_Baidu:
			DKPlatform.getInstance().pauseBaiduMobileStatistic(getContext());
			break;
		}
	}
	
	void Resume(Activity activity){
		int type = EntryActivity.getChargeType(activity);
		switch(type){
		case EntryActivity.Telephony_Baidu:
			DKPlatform.getInstance().resumeBaiduMobileStatistic(getContext());
			break;
		case EntryActivity.Telephony_UUCUN:{
			if (uucunAppid != null)
				CallBack_uucun.getInstance(m_self).Resume(uucunAppid, uucunChannel);
		}
		break;
		case EntryActivity.Telephony_Renren:{
			try{
				CallBack_renren.getInstance(m_self).toForeground();
			}catch(Exception e){
				
			}
			Log.d("activity", "Resume");
		}break;
		}
	}
	
	public void Login(Object loginListener){}
	
	public void Logout(Object loginListener){}
	
	public void Restart(Activity activity){
		EntryActivity.getChargeType(activity);
	}
	
	public void Destory(Activity activity){
		int type = EntryActivity.getChargeType(activity);
		switch(type){
		case EntryActivity.Telephony_Baidu:
			DKPlatform.getInstance().stopSuspenstionService(getContext());
			break;
		}
	}

	/**
	 * Returns the live array, so the caller sees later status changes without another call.
	 */
	public String[] update() {
		return mResult;
	}
	
	/**
	 * Saves a flag under any id and rewrites the whole file at once.
	 */
	public void sendOver(String id, int flag) {
		addData(id, new StringBuilder(String.valueOf(flag)).toString());
		writeData();
	}
	
	/**
	 * Flags 1 to 3 map to status "2", "3" and "4", and other flags leave the status as it was. The
	 * raw flag is stored under the current index in every case, so after sendOver(1)
	 * checkChargePoint later returns true for that index on non-type-1 charge types.
	 */
	void sendOver(int flag) {
		switch (flag) {
		case 1: mResult[0] = "2"; break; // pay success
		case 2: mResult[0] = "3"; break; // pay fail
		case 3: mResult[0] = "4"; break; // didn't operation , pay cancel
		default: break;
		}

		// For type 5 a flag of 3 is reported as 2, so a cancel gives status "4", CooeeonPayment(2)
		// and a stored "3".
		if (mSimType == 5) {
			if ( flag < 3 ) {
				CooeeonPayment(flag);
			}
			else {
				CooeeonPayment(2);
			}
		}
		
		try {
			addData(mResult[1], new StringBuilder(String.valueOf(flag)).toString());
			writeData();
		} catch (Exception e) {
		}
	}
	
	void CooeeonPayment(int flag) {
		switch (flag) {
		case 1: // succses 
			break;
		case 2: // fail 
			break;
		case 3: // cancel
			break;
		default: break;
		}
	}

	/**
	 * The order id is a random UUID with its dashes removed, 32 hex characters. Slot 3 of the
	 * Cooee point info is compared with the current index as integers, so both must be numeric.
	 */
	void CooeePay(String[] _arr, String[] _arr1) {
		int tmpId, tmpId2;
		
		orderId = UUID.randomUUID().toString().replaceAll("-", "");
	
		cooeeOrderId = getOrderId();
		tmpId = Integer.parseInt(mResult[1]);
		tmpId2 = Integer.parseInt(_arr1[3]);
		CallBack_cooee.getInstance(m_self).init(_arr1[0], _arr1[2], _arr1[1], (tmpId == tmpId2));
		
		paynum = _arr1[0];
		chargeNode = _arr1[1];
		CooeeonPayment(3);
	}

	public String getData(String key){
		String value = null;
		if (mDatabase != null && mDatabase.containsKey(key)) 
			value = mDatabase.get(key);
		return value;
	}

	/**
	 * Does nothing before init, when the map is still null.
	 */
	private void addData(String key, String value){
		if ( mDatabase != null ){
			if (mDatabase.containsKey(key))
				mDatabase.remove(key);
			mDatabase.put(key, value);
		}
	}
	
	/**
	 * Layout is an int count followed by that many UTF key and value pairs. The file is opened
	 * "rw" and written from offset 0 without being truncated, so readData's count-driven loop is
	 * what keeps any older trailing bytes from being read.
	 */
	private void writeData() {
		try {
			mfile = new RandomAccessFile(mContext.getFilesDir() + "/" + mSmsFile, "rw");
		} catch (Exception e) {
			mfile = null;
		}

		try {
			if ( mfile != null ) {
			
			int count = mDatabase.size();
			mfile.writeInt(count);

			for( Map.Entry<String, String> entry : mDatabase.entrySet() ) {
				String key = entry.getKey();
				String value = entry.getValue();
				mfile.writeUTF(key);
				mfile.writeUTF(value);
			}
			mfile.close();
			mfile = null;
		}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * A missing file makes the open fail and leaves the map empty. Keys already in the map keep
	 * their value, and a read error keeps the pairs read before it.
	 */
	private void readData() {
		try {
			mfile = new RandomAccessFile(mContext.getFilesDir() + "/" + mSmsFile, "r");
		} catch (Exception e) {
			mfile = null;
		}

		try {
			if ( mfile != null ) {
				int count = mfile.readInt();

				for (int i = 0; i < count; i++) {
					String key = mfile.readUTF();
					String value = mfile.readUTF();
					if (!mDatabase.containsKey(key))
						mDatabase.put(key, value);
				}

				mfile.close();
				mfile = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 用户保存队列来处理消息，主要用在线程间的消息传递 */
    private class MyHandler extends Handler {

        /** 构造方法 */
        public MyHandler(Looper looper) {
            super(looper);
        }

        /** 消息处理 */
        @Override
        public void handleMessage(Message msg) {
            Object obj = msg.obj;
            // what 0 sets up the back end and what 1 starts a charge; arg1 is the charge type in
            // both cases.
            switch (msg.what) {
            case 0:
                InitInterface(obj, msg.arg1);
                break;
            case 1:
            	ChargeForUI(obj, msg.arg1);
                break;
            default:
                break;
            }
        }
        
        /**
         * Reads each back end's keys from manifest metadata and passes them to that back end's
         * singleton; types without a case need no setup here.
         */
        private void InitInterface(Object obj, int chargeType) {
        	switch (chargeType) {
    		case EntryActivity.Telephony_CMCC:
    			CallBack_cmcc.getInstance(m_self);
    			break;
    		case EntryActivity.Telephony_CUCC: {
    			String appid, cpID, cpCode;
    			appid = EntryActivity.getMetaData("AppId");
    			cpID = EntryActivity.getMetaData("cpId");
    			cpCode = EntryActivity.getMetaData("cpCode");
    			// If any of the three values is missing, CUCC setup is skipped entirely.
    			if ( appid == null || cpID == null || cpCode == null )
    				return ;
    			// Each value loses a fixed-length prefix, so an AppId of length 10 keeps its last
    			// four characters.
    			appid = appid.substring(6);
    			cpID = cpID.substring(5);
    			cpCode = cpCode.substring(7);
    			CallBack_cucc.getInstance(m_self).init(appid, cpCode, cpID, mStaticInfo[2], mStaticInfo[3], mStaticInfo[0], null);
    			break;
   	 		}
    		case EntryActivity.Telephony_CTCC:
    			break;
    		case EntryActivity.Telephony_Tencent: {
    			CallBack_qq.getInstance(m_self);
    			break;
    		}
    		case EntryActivity.Telephony_Cooee: { // Cooeeonn
    		}break;
    		case EntryActivity.Telephony_MM: { // mm
    			purchase = Purchase.getInstance();
    			try {
					String appid, appkey;
					appid = EntryActivity.getMetaData("cmm_appid");
	    			appkey = EntryActivity.getMetaData("cmm_appkey");
	    			// Drops three and four leading characters from the MM values. Missing values
	    			// or a failing setAppInfo return early, so purchase.init is never reached in
	    			// those cases.
	    			if ( appid == null || appkey == null )
	    				return ;
	    			appid = appid.substring(3);
						appkey = appkey.substring(4);
		    			purchase.setAppInfo(appid, appkey);
				} catch (Exception e1) {
					e1.printStackTrace();
					return ;
				}
    			try {
					purchase.init(mContext, CallBack_mm.getInstance(m_self));
				} catch (Exception e) {
					e.printStackTrace();
				}
   	 		}break;
    		case EntryActivity.Telephony_UUCUN: {
    			uucunAppid = EntryActivity.getMetaData("uucun_appid");
    			uucunChannel = EntryActivity.getMetaData("uucun_channel");
    			uucunSecretKey = EntryActivity.getMetaData("uucun_secretkey");
    			CallBack_uucun.getInstance(m_self).initSdk(uucunAppid, uucunChannel);
    	    	break;
    		}
    		case EntryActivity.Telephony_WiYun: { // wiyun
    			wiyunAppid = EntryActivity.getMetaData("wiyun_appid");
    			wiyunSecretKey = EntryActivity.getMetaData("wiyun_secretkey");
    			wiyunVer = EntryActivity.getMetaData("wiyun_ver");
    			// Defaults to "1.0" when missing and drops a leading 'v', so "v2.1" becomes "2.1".
    			if ( wiyunVer == null )
    				wiyunVer = "1.0";
    			if ( wiyunVer.charAt(0) == 'v' )
    				wiyunVer = wiyunVer.substring(1);
 
    			CallBack_wiyun.getInstance(m_self).initSdk(wiyunAppid, wiyunSecretKey, wiyunVer);
    			break;
    		}
    		case EntryActivity.Telephony_SkyPay: { // sky
    			String merchantPasswd = EntryActivity.getMetaData("sky_merchantPasswd");
    			String merchantId = EntryActivity.getMetaData("sky_merchantId");
    			merchantId = merchantId.substring(3);
    			
    			//联动联接卡计费点，暂时在xml中只配置到id3,如果需要增加请更改xml，更改后获取请仿照下面方式
    			String id1 = null;
    			String id2 = null;
    			String id3 = null;
    			
    			try {
    				
    				id1 = EntryActivity.getMetaData("sky_id1");
    				id2 = EntryActivity.getMetaData("sky_id2");
    				id3 = EntryActivity.getMetaData("sky_id3");
    				
    				// Each id keeps only what follows its first three characters and becomes null
    				// when it is three characters or shorter, so a value of length 5 keeps its
    				// last two.
    				if(id1!=null && id1.length()>3) id1 = id1.substring(3);
    				else id1 = null;
    				
    				if(id2!=null && id2.length()>3) id2 = id2.substring(3);
    				else id2 = null;
    				
    				if(id3!=null && id3.length()>3) id3 = id3.substring(3);
    				else id3 = null;
    				
    				
    			} catch (Exception e) {
    				
    			}
    			
    			System.out.print("id1=" + id1 + " id2=" + id2 + " id3=" + id3);
    			CallBack_SkyPay.getInstance(m_self).initSdk(merchantPasswd, merchantId,id1,id2,id3);
    			break;
    		}
    		case EntryActivity.Telephony_Renren: {
    			CallBack_renren.getInstance(m_self).init(smsones.this.getContext(), 0);
    			break;
    		}
    		case EntryActivity.Telephony_TouchPay:
    			break;
    		case EntryActivity.Telephony_MMSms:
    			break;
    		case EntryActivity.Telephony_CUCC_Net: { //cucc_net
    			String appid, cpID, cpCode;
    			appid = EntryActivity.getMetaData("AppId");
    			cpID = EntryActivity.getMetaData("cpId");
    			cpCode = EntryActivity.getMetaData("cpCode");
    			if ( appid == null || cpID == null || cpCode == null )
    				return ;
    			appid = appid.substring(6);
    			cpID = cpID.substring(5);
    			cpCode = cpCode.substring(7);
    			CallBack_cucc_net.getInstance(m_self).init(appid, cpCode, cpID, mStaticInfo[2], mStaticInfo[3], mStaticInfo[0], "");
    			break;
    		}
    		// Same metadata handling as the SkyPay case, but it initialises the UUCSkyPay back
    		// end.
    		case EntryActivity.Telephony_UUCSKY: { // UUSSky-net
    			String merchantPasswd = EntryActivity.getMetaData("sky_merchantPasswd");
    			String merchantId = EntryActivity.getMetaData("sky_merchantId");
    			merchantId = merchantId.substring(3);
    			
    			//联动联接卡计费点，暂时在xml中只配置到id3,如果需要增加请更改xml，更改后获取请仿照下面方式
    			String id1 = null;
    			String id2 = null;
    			String id3 = null;
    			
    			try {
    				
    				id1 = EntryActivity.getMetaData("sky_id1");
    				id2 = EntryActivity.getMetaData("sky_id2");
    				id3 = EntryActivity.getMetaData("sky_id3");
    				
    				if(id1!=null && id1.length()>3) id1 = id1.substring(3);
    				else id1 = null;
    				
    				if(id2!=null && id2.length()>3) id2 = id2.substring(3);
    				else id2 = null;
    				
    				if(id3!=null && id3.length()>3) id3 = id3.substring(3);
    				else id3 = null;
    				
    				
    			} catch (Exception e) {
    				
    			}
    			
    			System.out.print("id1=" + id1 + " id2=" + id2 + " id3=" + id3);
    			CallBack_UUCSkyPay.getInstance(m_self).initSdk(merchantPasswd, merchantId,id1,id2,id3);
    			break;
    		}
    		case EntryActivity.Telephony_XiaoMiNet: {
			break;
    		}
    		case EntryActivity.Telephony_91SDK: 
    			break;
    		case EntryActivity.Telephony_CTES: {
    			break;
    		}
    		case EntryActivity.Telephony_ASNet: { // SMS
    			String payInfo = "";
    			String channelid = EntryActivity.getMetaData("users_chid");
    			String chanInfo = EntryActivity.getMetaData("users_channel");
    			// Passes an empty pay info string with the two channel metadata values.
    			CallBack_Velrizo_net.getInstance(m_self).init(payInfo, channelid, chanInfo);
    			break;
    		}
    		case EntryActivity.Telephony_Ourpalm: // NOSDK
    			break;
    		case EntryActivity.Telephony_Baidu: { // Baidu mobile
    			CallBack_Baidu.getInstance(smsones.getInstance());
				break;
    		}
    		default:
    			break;
    		}
        }
		/**
		 * _arr is the point info for this charge type and the current index. It is null when
		 * nothing was registered for that pair, and only the CUCC and MM branches catch the
		 * resulting exceptions.
		 */
		private void ChargeForUI(Object obj, int chargeType) {
			String[] _arr = getPointInfo(chargeType, mResult[1]);
			switch(chargeType){
			case EntryActivity.Telephony_CMCC: {// cmcc
				boolean onceConsume=mOnce;
				// A once-only point already recorded as paid reports success at once and skips the
				// SDK.
				if ( onceConsume == true ) {
					if ( checkChargePoint(mResult[1]) == true ) {
						sendOver(1);
						return ;
					}
				}
				// Passes the inverse of mOnce as the third argument and the point code from slot
				// 0.
				CallBack_cmcc.getInstance(m_self).pay(mContext,mCmccChargeMode,!onceConsume,_arr[0]);
				break;
			}
			case EntryActivity.Telephony_CUCC:
    			try {
    				String zId = "";
    				// Slot 4 is an optional extra id; shorter arrays send an empty string.
    				if (_arr.length > 4)
    					zId = _arr[4];
       				CallBack_cucc.getInstance(m_self).pay(_arr[2], _arr[3], _arr[0], _arr[1], zId);
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    			break;
			case EntryActivity.Telephony_Cooee://Cooeeonn
				// chargeType is Cooee on this branch, so this lookup uses the same key as _arr and
				// returns the same array.
				String[] _arr1 = getPointInfo(EntryActivity.Telephony_Cooee, mResult[1]);
				CooeePay(_arr,_arr1);
				break;
			case EntryActivity.Telephony_MM: //Purchase.getInstance()
				try{
					purchase.order(mContext, _arr[0], 1, "aaa", mOnce, CallBack_mm.getInstance(m_self));
				}catch(Exception e){
					// Any exception from the order call is reported as flag 2, which sets status
					// "3" and stores the failure.
					sendOver(2);
				}
				break;
			case EntryActivity.Telephony_UUCUN://uucun
				break;
			case EntryActivity.Telephony_WiYun://wiyun 
				CallBack_wiyun.getInstance(m_self).dopay(_arr[0], _arr[1]);
				break;
			case EntryActivity.Telephony_SkyPay://sky
			{
				// Slot 0 is multiplied by 100 before sending, so "6" becomes "600".
				int price = Integer.parseInt(_arr[0]);
				price = price*100;
				String price2 = String.valueOf(price);
				
				String name = null,id1 = null,id2 = null,id3 = null;
				
				// Missing name and version are written back into the stored point array, so later
				// charges on this point reuse them.
				if(_arr[1]==null) _arr[1] = mStaticInfo[0];
				name = _arr[1];
				
				if(_arr[2]==null) id1 = EntryActivity.getMetaData("sky_sysid").substring(3);
				else id1 = _arr[2];
				
				if(_arr[3]==null) id2 = EntryActivity.getMetaData("sky_channelid");
				else id2 = _arr[3];
				
				if(_arr[4]==null) id3 = EntryActivity.getMetaData("sky_appid").substring(3);
				else id3 = _arr[4];
				
				int version =0;
				
				if(_arr[5]==null)_arr[5] = getAppVersion();
				
				version = Integer.parseInt(_arr[5]);
				
				// Removes an "id:" prefix only when the channel id starts with it.
				if(id2!=null && id2.indexOf("id:")==0)
					id2 = id2.substring(3);
				
				CallBack_SkyPay.getInstance(m_self).doPay(price2, name, id1, id2, id3, version,true);
			}break;
			case EntryActivity.Telephony_Renren:
				// Slots 0 and 1 must be integer text for the Renren call.
				int type = Integer.parseInt(_arr[0]);
				int points = Integer.parseInt(_arr[1]);
				CallBack_renren.getInstance(m_self).dopay(type, points, _arr[2]);
				break;
			case EntryActivity.Telephony_TouchPay://UUC-sms
				break;
			case EntryActivity.Telephony_MMSms://mmSms
				CallBack_mmSms.getInstance(m_self).doPay(mContext, _arr[0], "gamestudio");
				break;
			case EntryActivity.Telephony_CUCC_Net://new cucc_net
			{
				String zId = null;
				String mac = null;
				String ipaddress = null;
				String imsi = null;
				String imei = null;
				// Each device field takes the point array's value when present and otherwise is
				// read from the device; each sits in its own try, so one failure leaves only that
				// field null.
				try{
					if(_arr[4] == null){
						WifiManager wifi = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
						WifiInfo info = wifi.getConnectionInfo();
						mac = info.getMacAddress();
					}else{
						mac = _arr[4];
					}
				}catch(Exception e){}
				
				// turn the IPv4 address into 12 digits, each part padded to three
				try{
					if(_arr[7] == null){
						ipaddress = getLocalIpAddress();
						if(ipaddress != null){
						StringBuffer part = new StringBuffer();
						String digits = "";
						// Each dot closes the current part, and the part after the last dot is
						// padded once the loop ends.
						for(int i = 0; i<ipaddress.length(); i++){
							char ch = ipaddress.charAt(i);
							if(ch == '.'){
								digits = digits+String.format("%1$03d", Integer.parseInt(part.toString()));
								
								part = new StringBuffer();
							}else{
								part.append(ch);
							}
						}
						digits = digits+String.format("%1$03d", Integer.parseInt(part.toString()));
						ipaddress = digits;
						}
					}else{
						ipaddress = _arr[7];
					}
				}catch(Exception e){}
				
				try{
					if(_arr[5] == null){
    					TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
    					imsi = tm.getSubscriberId();
					}else{
						imsi = _arr[5];
					}
				}catch(Exception e){}
				
				try{
					if(_arr[6] == null){
						imei = GetImsi.getImsi(getContext());
					}else{
						imei = _arr[6];
					}
				}catch (Exception e) {
				}
				try{
					if(_arr[10] == null){
						// Falls back to the fidsms metadata minus its first seven characters.
						zId = EntryActivity.getMetaData("fidsms").substring(7);
					}else{
						zId = _arr[10];
					}
				}catch (Exception e) {
				}
   				// Slots 0 to 3, 8 and 9 pass through unchanged; the app name and version name come
   				// from mStaticInfo.
   				CallBack_cucc_net.getInstance(m_self).pay(mStaticInfo[0],mStaticInfo[1], 
   						mac,getAppVersion(), imsi, imei, ipaddress,_arr[2], 
   						_arr[3], _arr[0], _arr[1], _arr[8], _arr[9], zId);
			}
				break;
			case EntryActivity.Telephony_XiaoMiNet: //xiaomi SDK-net
				CallBack_XiaoMi_net.getInstance(m_self).pay(_arr[0], _arr[1], _arr[2],
						_arr[3], _arr[4], _arr[5], _arr[6], _arr[7], _arr[8], _arr[9]);
				break;
			case EntryActivity.Telephony_91SDK: //91sdk-net
				CallBack_91SDK_net.getInstance(m_self).pay(_arr[0], _arr[1], _arr[2],
						_arr[3], _arr[4], _arr[5]);
				break;
			case EntryActivity.Telephony_CTES:{
				// The parameters are handed over statically before the activity starts, so setpay
				// has to come first.
				CallBack_ctes.setpay(m_self, _arr[0], _arr[1], _arr[2],
						 _arr[3], _arr[4], _arr[5], _arr[6] );
				Intent intent = new Intent(Manager.m_midp, CallBack_ctes.class);    
				Manager.m_midp.startActivity(intent);
				break;
			}
			case EntryActivity.Telephony_ASNet:
				// Passes the whole mResult array rather than a point info entry.
				CallBack_Velrizo_net.getInstance(m_self).pay(chargeType, mResult);
				break;
			case EntryActivity.Telephony_Baidu://Baidu mobile
				CallBack_Baidu.getInstance(m_self).pay(_arr[0], _arr[1], mOnce, _arr[2], _arr[3]);
				break;
			}
		}
    }
	
	/**
	 * Returns the first non-loopback IPv4 address in interface enumeration order, or null when
	 * there is none or the enumeration throws SocketException.
	 */
	public String getLocalIpAddress() {
		try {
		for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
				.hasMoreElements();) {
			NetworkInterface intf = en.nextElement();
			for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
					.hasMoreElements();) {
				InetAddress inetAddress = enumIpAddr.nextElement();
				if (!inetAddress.isLoopbackAddress()
						&& InetAddressUtils.isIPv4Address(inetAddress
								.getHostAddress())) {
					return inetAddress.getHostAddress();
				}
			}
		}
		} catch (SocketException ex) {
		Log.e("WifiPreference IpAddress", ex.toString());
		}
		return null;
	}
	
    public Activity getContext() {
        return mContext;
    }
    
     /**
      * Keeps only the digits of versionName, so "1.2.3" becomes "123"; a failed lookup gives
      * "100", and a version name with no digits gives an empty string, which Integer.parseInt
      * rejects in the SkyPay branch.
      */
     String getAppVersion(){
		StringBuffer version = new StringBuffer();
		try {
			PackageInfo info = m_self.getContext()
				.getPackageManager()
				.getPackageInfo(m_self.getContext().getPackageName(), 0);
			for(int i = 0; i<info.versionName.length();i++){
				char ch = info.versionName.charAt(i);
				if((ch >='0')&&(ch <= '9')){
					version.append(ch);
				}
			}
		} catch (Exception e) {
			version.append("100");
		}
		return version.toString();
	}
    
	/**
	 * Empties and drops both maps, after which getData returns null and addData does nothing.
	 */
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		mDatabase.clear();
		mDatabase = null;
		mPointDatabase.clear();
		mPointDatabase = null;
	}

}
