/*
 * Receives WeChat SDK callbacks in an activity that shows nothing of its own and closes once a
 * result is handled. onCreate and onNewIntent hand each intent to the static wxApi, which calls
 * back into onReq or onResp. A successful auth response whose state matches
 * WXAuthState.requestState takes one of two paths. A "UserLogin" state clears the token and
 * restarts at LoginActivity after a delay. A "ReLogin" state sends the code to the server through
 * AsyncHttpPost. The server's reply arrives on handler, which either passes a qualifying array to
 * the static callback or sends the user back to LoginActivity as a guest.
 */
package com.calsatro.jqshaoeryy.wxapi;

import util.AccountUtils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.resources.HtmlText;
import app.ui.ToastUtil;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.calsatro.jqshaoeryy.BaseActivity;
import com.calsatro.jqshaoeryy.LoginActivity;
import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;

import org.json.JSONArray;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	/**
	 * Static and replaced on every onCreate that passes isStartAllowed; onNewIntent uses whichever
	 * instance was created last.
	 */
	public static IWXAPI wxApi;
	public interface JsonArrayCallback {
		void onArrayReceived(JSONArray jsonArray);
	}
	/**
	 * Set from outside; handler calls it at most once per reply, and nothing here clears it
	 * afterwards.
	 */
	public static JsonArrayCallback callback;
	public static void setCallback(JsonArrayCallback cb) {
		callback = cb;
	}
	public static JsonArrayCallback getCallback() {
		return callback;
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When start is refused, onCreate returns before wxApi is created, so this intent is not
        // passed to the SDK.
        if (!isStartAllowed()){
            return;
        }
        overridePendingTransition(0, 0);
		wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), HtmlText.WECHAT_APP_ID, true);
		wxApi.handleIntent(getIntent(), this);
	}
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		overridePendingTransition(0, 0);
		wxApi.handleIntent(intent, this);
	}
	
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg != null) {
				// Only message code 122 is read as the server reply; any other non-null message
				// shows a failure toast and closes.
				if (msg.what == 122) {
					JSONArray jsonArray = (JSONArray) msg.obj;
	            	if (jsonArray != null) {
						// Each element is read as an inner array [serviceType, remainDays]. The
						// first entry with both values positive sends the whole outer array to the
						// callback and closes. For example, [[0,5],[2,30]] skips index 0 and stops
						// at index 1.
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONArray jsonArrayItem = jsonArray.optJSONArray(i);
							int serviceType = jsonArrayItem.optInt(0, 0);
							int remainDays = jsonArrayItem.optInt(1, 0);
							if (serviceType > 0 && remainDays > 0) {
								if (getCallback() != null)
									getCallback().onArrayReceived(jsonArray);
								finish();
								return;
							}
						}
					}
	            	// Reached when the array is null or empty, or when no entry qualifies. The
	            	// token is cleared, the app exits and LoginActivity is started.
	            	ToastUtil.showLongToast("登录成功。您还没有付费，将以访客（Guest）身份使用App。");
	            	AccountUtils.saveToken(getApplicationContext(), "");
	            	finish();
	    			
	            	MyApplication.getInstance().exitApp();
	            	Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
	    			startActivity(intent);
	            	return;
				}
				ToastUtil.showShortToast("微信获取信息失败。");
				finish();
			}
		}
	};

	@Override
	public void onReq(BaseReq req) {
		// Incoming requests are not acted on; the activity only closes.
		req.getType();
		finish();
	}
	
	@Override
	public void onResp(BaseResp resp) {
        // Any nonzero errCode closes without a message, before the response type is checked.
        if (resp.errCode != 0) {
        	finish();
            return;
        }
        int type = resp.getType();
        if (type == ConstantsAPI.COMMAND_SENDAUTH) {
        	SendAuth.Resp r = (SendAuth.Resp) resp;
        	String state = r.state;
			String code = r.code;
            // The state must equal the value saved when auth was requested. The substring checks
            // below then choose the flow.
            if (!state.equals(WXAuthState.requestState)) {
            	ToastUtil.showShortToast("微信验证失败。");
            	finish();
            	return;
            }
        	if (state.contains("UserLogin")) {
        		ToastUtil.showLongToast("微信授权已成功，正在为您跳转...");
        		AccountUtils.setAuthResult(getApplicationContext(), "SUCCESS");
        		AccountUtils.saveToken(getApplicationContext(), "");
				// The restart runs 1500 ms later, so the toast is already on screen before exitApp
				// is called.
				new Handler().postDelayed(new Runnable() { public void run() {
					finish();
					MyApplication.getInstance().exitApp();
	            	Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
	    			startActivity(intent);
				} }, 1500);
				return;
        	}
        	
        	if (state.contains("ReLogin")) {
        		// Returns without finishing; the activity closes later from handler once the reply
        		// arrives.
        		AsyncHttpPost.getInstance(handler).wxfindpay(code);
        		return;
        	}
        } else if (type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            ToastUtil.showShortToast("分享成功");
            finish();
        }
	}
}
