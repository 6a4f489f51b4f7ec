/*
 * Receives results from the mm.purchasesdk Purchase SDK for one smsones object, held as a lazily
 * created singleton. Only the first smsones passed to getInstance is kept. The constructor takes
 * the SDK's Purchase instance and prepares a progress dialog and a handler. The billing, query and
 * unsubscribe finish callbacks each dismiss that dialog, and billing outcomes go to
 * smsones.sendOver as 1 for success and 2 for anything else.
 */
package com.velrizo.smsones;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class CallBack_mm implements
OnPurchaseListener
{
	
	static CallBack_mm mSelf = null;
	static CallBack_mm getInstance(smsones sms)
	{
		if(mSelf == null)
		{
			mSelf = new CallBack_mm(sms);
		}
		return mSelf;
	}
	
	private MMIAPHandler mMMHandler = null;
	private Purchase purchase = null;
	private ProgressDialog mProgressDialog;
	private smsones context;
	private CallBack_mm(smsones sms)
	{
		context = sms;
		purchase = Purchase.getInstance();
		mProgressDialog = new ProgressDialog(context.getContext());
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage("请稍候...");
        // MMIAPHandler uses Handler's no-argument constructor, so it binds to the Looper of the
        // thread running this constructor; that thread must have a Looper or construction throws.
        mMMHandler = new MMIAPHandler(this);
	}
	
    /**
     * Of its four message codes only INIT_FINISH is handled: the result string in msg.obj is shown
     * as a toast and the outer progress dialog is dismissed. Other codes do nothing.
     */
    public class MMIAPHandler extends Handler {
    	private CallBack_mm mContext;

		public static final int INIT_FINISH = 10000;
		public static final int BILL_FINISH = 10001;
		public static final int QUERY_FINISH = 10002;
		public static final int UNSUB_FINISH = 10003;
		
    	public MMIAPHandler(CallBack_mm context) {
    		mContext = context;
        }
    	
        @Override
        public void handleMessage(Message msg) {              
        	super.handleMessage(msg);
        	switch(msg.what){

        	case INIT_FINISH :
        		String result = (String)msg.obj;
        		initShow(result);
        		mContext.dismissProgressDialog();
        		break;
        	}
        }

        private void initShow(String msg){
        	Toast.makeText(EntryActivity.getInstance(), "初始化：" + msg, Toast.LENGTH_LONG).show() ;
        }

        public void showDialog(String title, String message) {
        	AlertDialog.Builder builder = new AlertDialog.Builder(
        			EntryActivity.getInstance());
        	builder.setTitle(title);
        	builder
        		.setMessage(message == null ? "Undefined error" : message);
        	builder.setPositiveButton("OK",
        			new DialogInterface.OnClickListener() {
        				public void onClick(DialogInterface dialog,
        						int whichButton) {
        					dialog.dismiss();
        				}
        			});
        	AlertDialog dialog = builder.create();
        	dialog.show();
        }
    }
	@Override
	public void onAfterApply() {
		
	}
	@Override
	public void onAfterDownload() {
		
	}
	@Override
	public void onBeforeApply() {
		
	}
	@Override
	public void onBeforeDownload() {
		
	}
	@Override
	public void onBillingFinish(String code, HashMap<String, Object> payResult) {
		// success codes: ordered, paid, already applied
		if("1030000".equalsIgnoreCase(code) || "1020000".equalsIgnoreCase(code) || "1090003".equalsIgnoreCase(code)){
    		String orderID = "";
    		String leftday = "";
    		String tradeID = "";
    		String paycode = "";
    		String ordertype = "";
    		// Each field is read as a String and trimmed, and a missing key yields an empty
    		// string; a null payResult leaves all five empty.
    		if(payResult != null){
    			String strLeftDay = (String) payResult.get("LeftDay");
    			leftday = strLeftDay == null ? "" : strLeftDay.trim();
    			String strOrderID = (String) payResult.get("OrderId");
    			orderID = strOrderID == null ? "" : strOrderID.trim();
    			String strCode = (String) payResult.get("Paycode");
    			paycode = strCode == null ? "" : strCode.trim();
    			String strTradeID = (String) payResult.get("TradeID");
    			tradeID = strTradeID == null ? "" : strTradeID.trim();
    			String strordertype = (String) payResult.get("OrderType");
    			ordertype = strordertype == null ? "" : strordertype.trim();
    		}
    			
    		// Success is reported before the SDK cache is cleared, so a clearCache exception,
    		// which is only printed, cannot block the report.
    		context.sendOver(1);
    		
    		try {
    			purchase.clearCache(context.getContext());
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	} else {
    		// Every other code, including null, is reported as failure; the equalsIgnoreCase
    		// checks above return false for null rather than throwing.
    		context.sendOver(2);
    		try {
	    		purchase.clearCache(context.getContext());
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
    	}
		dismissProgressDialog();
	}
	public void onInitFinish(int arg0) {
		
	}
	@Override
	public void onInitFinish(String arg0) {
		
	}
	/**
	 * The dialog is recreated if the field was cleared, and it is shown only when not already
	 * showing, so repeated calls keep one dialog.
	 */
	private void showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context.getContext());
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	/**
	 * Does nothing when the dialog is absent or hidden, so the handler and each finish callback
	 * can call it without tracking state.
	 */
	void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
	@Override
	public void onQueryFinish(String code, HashMap<String, Object> queryResult) {
		String result = "查询成功,该商品已购买";
		if(code != "1050000"){
			result = "查询结果" + Purchase.getReason(code);
		} else {
			// Each of LeftDay, OrderId and Paycode is appended only when present and not blank
			// after trimming; for example LeftDay "30" with an empty OrderId adds only the LeftDay
			// part.
			String strLeftDay = (String) queryResult.get("LeftDay");
			if(strLeftDay != null && strLeftDay.trim().length() != 0)
			{
				result += ",剩余时间:" + strLeftDay;
			}
			
			String strOrderID = (String) queryResult.get("OrderId");
			if(strOrderID != null && strOrderID.trim().length() != 0)
			{
				result += ",OrderID:" + strOrderID;
			}
			
			String strPaycode = (String) queryResult.get("Paycode");
			if(strPaycode != null && strPaycode.trim().length() != 0)
			{
				result += ",Paycode:" + strPaycode;
			}
		}
		dismissProgressDialog();
	}
	@Override
	public void onUnsubscribeFinish(String code) {
		 //退订结果
        String result = "退订结果："+Purchase.getReason(code);
        // The reason text only goes to standard output; the user sees nothing beyond the dialog
        // closing.
        System.out.println(result);
        dismissProgressDialog();
	}

}
