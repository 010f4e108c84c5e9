/*
 * Handles WeChat Pay results and confirms each payment with the server before sending the user
 * back to LoginActivity. onCreate and onNewIntent feed intents to wxApi, which calls onResp. A
 * successful pay response either queries the order at once, or shows a progress dialog and queries
 * MyApplication.payInfo.orderId after 2 s. Server replies reach handler on the main thread. It
 * records activation, may offer a store-review dialog, and schedules postLoginRedirect. The review
 * status saved through AccountUtils makes onResume redirect when the user comes back from the
 * store.
 */
package com.calsatro.jqshaoeryy.wxapi;

import util.AccountUtils;
import util.AudioUtil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.resources.HtmlText;
import app.resources.IdsTertiary;
import ui.DialogUtils;
import app.ui.ToastUtil;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.calsatro.jqshaoeryy.LoginActivity;
import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;

import org.json.JSONArray;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	/**
	 * dialog is the last dialog created by showProgressDialog; progressDialog keeps the one shown
	 * from onResp so the delayed query task can dismiss it.
	 */
	public Dialog dialog = null;
	public Dialog progressDialog = null;
    public IWXAPI wxApi;
    
    public Handler handler = new Handler(Looper.getMainLooper()) {
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg != null) {
				// Code 107 carries [result, endurl, title, message], and only result "SUCCESS"
				// counts as paid. For example, ["SUCCESS",1,"T","M"] shows the review dialog, and
				// ["SUCCESS",0,"",""] redirects after 2000 ms. A null array or any other result
				// shows an error toast and redirects after 2500 ms.
				if (msg.what == 107) {
					JSONArray jsonArray = (JSONArray) msg.obj;
					boolean isResultOk = false;
					String title = "";
					String message = "";
	            	int endurl = 0;
	            	if (jsonArray != null) {
	            		String result = jsonArray.optString(0, "");
	                	endurl = jsonArray.optInt(1, 0);
	                	title = jsonArray.optString(2, "");
	                	message = jsonArray.optString(3, "");
	                	if (result.equals("SUCCESS")) {
	                		isResultOk = true;
	                		AccountUtils.setActivationState(WXPayEntryActivity.this, "1");
	                		ToastUtil.showLongToast("已成功激活，感谢您的使用！");                
						}
	            	}
	            	if (isResultOk) {
	            		if (endurl == 1 && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) {
		            		String[] buttons = new String[] { "取消", "去商店好评" };
		            		DialogUtils.showButtonDialog(WXPayEntryActivity.this, title, message, buttons, new DialogUtils.DialogCallback() {
		            			@Override
		            			public void onButtonClick(Dialog dialog, int whichButton, Object param) {
		            				// Button index 1 saves review status 1 and opens the store;
		            				// onResume then redirects when the user returns. Any other
		            				// button redirects after 1000 ms.
		            				if (whichButton == 1) {
		            					AccountUtils.setReviewStatus(WXPayEntryActivity.this, 1);
		            					AudioUtil.openAppStore(WXPayEntryActivity.this);
		            				} else {
		    	            			postLoginRedirect(1000);
		    	            		}
		        	            }

		        	            @Override
		        	            public void onDismiss(Dialog dialog, Object param) {
		        	            	postLoginRedirect(1000);
		        	            }
		            		}, false, true, null);
	            		} else {
	            			postLoginRedirect(2000);
	            		}
	            	} else {
	            		ToastUtil.showLongToast("支付出现问题，请稍后再试。");   
	            		postLoginRedirect(2500);
	            	}
					return;
				} else if (msg.what == 37) {
					AccountUtils.setActivationState(WXPayEntryActivity.this, "1");
            		ToastUtil.showLongToast("已成功激活，感谢您的使用！"); 
            		AccountUtils.saveToken(WXPayEntryActivity.this, "");
            		MyApplication.getInstance().exitApp();
					WXPayEntryActivity.this.finish();
					
					Intent intent = new Intent(WXPayEntryActivity.this, LoginActivity.class);
					startActivity(intent);
				}
				return;
			}
			// Reached only for a null message. Codes other than 107 and 37 return above without
			// any feedback.
			ToastUtil.showLongToast("支付返回数据出错，请稍后再试。");
		}
	};
       
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
        setContentView(IdsTertiary.wxPayEntryLayout);
       
        wxApi = WXAPIFactory.createWXAPI(this, HtmlText.WECHAT_APP_ID);
        wxApi.handleIntent(getIntent(), this);
    }

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Replacing the stored intent makes later getIntent calls return the newest payment
		// result.
		setIntent(intent);
        wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// A failed or cancelled payment closes without querying the server.
			if (resp.errCode != 0) {
				finish();
				return;
			}
			// queryDirectly picks between two paths. One is an immediate query with ids stored in
			// AccountUtils. The other is a delayed query by payInfo.orderId.
			if (MyApplication.payInfo.queryDirectly) {
				AsyncHttpPost.getInstance(handler).queryorder(AccountUtils.getUserId(this), AccountUtils.getOrderId(this), "388", AccountUtils.getDeviceId(this));
    		} else {
	           	progressDialog = showProgressDialog("支付结果确认中...", false, null);
    			new Handler().postDelayed(new Runnable() { public void run() {
    				// If AudioUtil.isActive reports false after 2000 ms, the task stops there: the
    				// dialog is not dismissed and no query is sent.
    				if (!AudioUtil.isActive(WXPayEntryActivity.this)) {
    					return;
    				}
    				if (getProgressDialog(WXPayEntryActivity.this) != null && getProgressDialog(WXPayEntryActivity.this).isShowing())
    					getProgressDialog(WXPayEntryActivity.this).dismiss();
    				AsyncHttpPost.getInstance(handler).new_wxqueryorder(
    						MyApplication.payInfo.orderId);
    			} }, 2000);
    		}
		}
	}
	
	/**
	 * Reads the given activity's progressDialog field, which is null until onResp shows one.
	 */
	public static Dialog getProgressDialog(WXPayEntryActivity act) {
		return act.progressDialog;
	}
	
	// 延迟指定毫秒后跳转回登录页面
	private void postLoginRedirect(int delayMs) {
		// Every call posts an independent task that clears the token, exits the app and starts
		// LoginActivity; nothing cancels a task once it is posted.
		new Handler().postDelayed(new Runnable() { public void run() {
			AccountUtils.saveToken(WXPayEntryActivity.this, "");
    		
    		MyApplication.getInstance().exitApp();    		
        	
    		WXPayEntryActivity.this.finish();
    		
    		Intent intent = new Intent(WXPayEntryActivity.this.getApplicationContext(), LoginActivity.class);
    		startActivity(intent);
        } }, delayMs);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// 从商店评价返回时，跳转回登录页面
		if (AccountUtils.getReviewStatus(this) == 1) {
			postLoginRedirect(1000);
		}
	}
	
	public Dialog showProgressDialog(String message, boolean cancellable, Object var) {	
		// A new dialog is built only when none exists or the current one is hidden. Otherwise the
		// showing dialog is returned unchanged and the message is ignored. Its callback does
		// nothing on click or dismiss.
		if (dialog == null || (dialog != null && !dialog.isShowing())) {
			dialog = DialogUtils.showProgressDialog(this, message, new DialogUtils.DialogCallback() {
				@Override
	            public void onButtonClick(Dialog dialog, int whichButton, Object param) {
					return;
	            }
				@Override
	            public void onDismiss(Dialog dialog, Object param) {
					return;
	            }
			}, cancellable, var);
		}
		return dialog;
	}
}
