/*
 * Builds and sends every HTTP request this app makes to its back-end servers, then hands each
 * parsed reply to an Android Handler as a Message whose what field says which call it answers and
 * whether it failed. There are two request styles. The signed style goes through setCallback: it
 * adds identity, time, nonce and signature fields, sends one JsonData form field, and accepts a
 * reply only if it carries the same nonce and a function number near the one sent. The legacy
 * style posts plain form fields to fixed endpoints and judges each reply by string tests. All
 * calls share one lazily created instance, its user id refreshed from AppSettings by getInstance,
 * and whichever Handler was set last.
 */
package com.calsatro.jqshaoeryy.http;

import util.SignUtil;
import util.AudioUtil;
import util.AccountUtils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.u7508u9beeu6784u6fbfu592fu8d22u6131u7d96_2;

import com.calsatro.jqshaoeryy.application.BaseApplication;
import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.book.Book;
import com.calsatro.jqshaoeryy.diandu.PageMain;
import com.calsatro.jqshaoeryy.user.Ads;
import com.calsatro.jqshaoeryy.user.AppInfo;
import com.calsatro.jqshaoeryy.user.BookStatus;
import com.calsatro.jqshaoeryy.user.Order;
import com.calsatro.jqshaoeryy.user.VersionInfo;
import com.calsatro.timing.word.Word;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

import app.settings.AppSettings;

import json.JsonUtil;

import com.calsatro.jqshaoeryy.kewen.Unit2;
import com.calsatro.jqshaoeryy.kewen.KewenNote;
import com.calsatro.jqshaoeryy.kewen.Unit4;
import com.calsatro.jqshaoeryy.entity.Err;
import diandu.DianduSection;
import diandu.DianduUnitSection;
import diandu.TextSection;

import app.model.ListenUnit;
import app.model.RatioHolder;

import pay.PayResult;
import pay.PriceInfo;
import com.calsatro.jqshaoeryy.entity.AppShare;

import wxorder.PayInfo;
import aliorder.PayResponse;
import app.bookcatalog.model.CatalogGroup;

import app.ui.ToastUtil;

/**
 * Callers reach this only through getInstance, because the constructor is private. Any Handler
 * that getInstance(Handler) stores here stays in place for every later call until another Handler
 * replaces it.
 */
public class AsyncHttpPost {

	/**
	 * Read once from the system property app.apiroot when the class loads, with a fixed default.
	 * Signed requests append their endpoint path to it as each request is built, so reassigning
	 * this public field redirects only requests made after the change.
	 */
	public static String ApirootUrl = System.getProperty("app.apiroot", "https://api.example/v3/");
	
	/**
	 * HTTP_API_* values are Message.what codes that the legacy endpoints post to the Handler,
	 * negated on failure. Some also serve as plain tags, as in wordSearch, which replies under
	 * HTTP_API_GETWXCODE.
	 */
	public static final int HTTP_API_BOOKS = 1;
	public static final int HTTP_API_WORDUNIT = 2;
	public static final int HTTP_API_WORDLIST = 3;
	public static final int HTTP_API_STT = 48;
	public static final int HTTP_API_ALIPAY = 9;
	public static final int HTTP_API_ALIQUERYPAY = 10;
	public static final int HTTP_API_USERLOGIN = 11;
	public static final int HTTP_API_USERREG = 12;
	public static final int HTTP_API_BOOKSTATUS = 14;
	public static final int HTTP_API_ADVS = 15;
	public static final int HTTP_API_APPVERSION = 16;
	public static final int HTTP_API_APPSTATUS = 17;
	public static final int HTTP_API_ORDERHIS = 18;
	public static final int HTTP_API_CODEACTIVE = 19;

	/**
	 * Both values fall inside the range 1..113 that the other what codes use, so a Handler that
	 * serves both request styles must tell them apart by context.
	 */
	public static final int HTTP_API_GETWXCODE = 46;
	public static final int HTTP_API_GETALICODE = 47;
	
	/**
	 * 113 and 114 equal HTTP_FUNC_GETALICODE and HTTP_FUNC_COMFIRM_WXPAY. A Handler that gets both
	 * kinds of message cannot tell them apart by what alone.
	 */
	public static final int HTTP_API_GETMEMBERS = 113;
	public static final int HTTP_API_UPDATEGROUP = 114;
	public static final int HTTP_API_WXQUERYPAY = 37;
	
	/**
	 * Test list, test submission and test history codes for the legacy style; the signed test
	 * calls use HTTP_FUNC_TESTLIST and its neighbours instead.
	 */
	public static final int HTTP_API_TESTLIST = 33;
	public static final int HTTP_API_SUBMITTEST = 34;
	public static final int HTTP_API_TESTHISTORY = 35;

	/**
	 * Declared here but not sent or matched by any method below; the legacy section calls reply
	 * under HTTP_API_SECTIONTEXT.
	 */
	public static final int HTTP_API_GROUPTEXT = 65;
	
	public static final int HTTP_API_SECTIONTEXT = 56;
	public static final int HTTP_API_DDCATALOGUE = 49;
	
	/**
	 * get_units_new posts HTTP_API_JIAOFUUNIT when its reply is a JSON array, and the negated
	 * value when it is not.
	 */
	public static final int HTTP_API_JIAOFUUNIT = 72;
	public static final int HTTP_API_JIAOFUTEXT = 73;
	
	/**
	 * HTTP_FUNC_* values go out as funcid in signed requests, and each one is the lowest callback
	 * number the reply may carry. setCallback refuses any value above 100 while the user id is 0,
	 * so only the entries at 100 or below (login, user creation, the html fetch) can run before a
	 * user exists.
	 */
	public static final int HTTP_FUNC_APPLOGIN = 97; //应用登录
	public static final int HTTP_FUNC_CREATEUSER = 98;
	public static final int HTTP_FUNC_DOWNLOADUPDATE = 99;
	public static final int HTTP_FUNC_LINE = 100;
	public static final int HTTP_FUNC_STT = 129; //语音识别
	public static final int HTTP_FUNC_DDCATALOGUE = 128; //获取点读目录
	/**
	 * The callback window of funcId to funcId+5 overlaps the codes near it. A reply to
	 * HTTP_FUNC_BOOKS (102) may legally come back as 103..107, the codes for book status, type,
	 * list and detail.
	 */
	public static final int HTTP_FUNC_BOOKS = 102;
	public static final int HTTP_FUNC_BOOK_STATUS = 103; //查询某本书的订阅期限
	public static final int HTTP_FUNC_BOOK_TYPE = 104; //获取书籍目录
	public static final int HTTP_FUNC_BOOKDETAIL = 106; //获取书籍详情

	/**
	 * Declared after 106 but numbered 105, so the window for 104 (104..109) already covers it.
	 */
	public static final int HTTP_FUNC_BOOK_LIST = 105; //获取书籍目录
		
	/**
	 * 107..110 are four query codes. payorder sends 109 or 110 depending on the payment way, while
	 * new_wxqueryorder and new_aliqueryorder send 107 and 108.
	 */
	public static final int HTTP_FUNC_WXQUERYORDER = 107; //微信付款查询
	public static final int HTTP_FUNC_ALIQUERYORDER = 108; //支付宝付款查询
	public static final int HTTP_FUNC_WXQUERYPAY = 109; //微信付查询
	public static final int HTTP_FUNC_ALIQUERYPAY = 110; //支付宝付查询
	public static final int HTTP_FUNC_ACTIVE_BYCODE = 111;
	
	/**
	 * The payment-code requests getwxcode and getalicode each carry bookid, price, device id and
	 * device info.
	 */
	public static final int HTTP_FUNC_GETWXCODE = 112; //获取微信付款码
	public static final int HTTP_FUNC_GETALICODE = 113; //获取支付宝付款码

	/**
	 * These send a trade number together with the book id, so the server can confirm that a
	 * specific payment was completed.
	 */
	public static final int HTTP_FUNC_COMFIRM_WXPAY = 114; //确认微信付款，服务器查询
	public static final int HTTP_FUNC_COMFIRM_ALIPAY = 115; //确认支付宝付款，服务器查询
	
	/**
	 * Values here are not in declaration order: 122, 125 and 124 are used by wxfindpay, alifindpay
	 * and findaliauth.
	 */
	public static final int HTTP_FUNC_WXFINDPAY = 122; //查询微信付款服务端
	public static final int HTTP_FUNC_ALIFINDPAY = 125; //通过User-id，查询付款状态
	public static final int HTTP_FUNC_ALIFINDAUTH = 124; //支付宝钱包认证
	
	/**
	 * Used by qrcode, which sends no extra fields beyond the common signed ones.
	 */
	public static final int HTTP_FUNC_WXCODE = 123; //获取二维码
	
	/**
	 * appinfo and new_myorder send no fields of their own; the server identifies the caller from
	 * the common userid and appid fields.
	 */
	public static final int HTTP_FUNC_APPINFO = 121; //应用更新信息
	public static final int HTTP_FUNC_ORDERLIST = 120; //用户支付流水
	public static final int HTTP_FUNC_SAVEUSERINFO = 169; //保存用户注册，记录openid
	public static final int HTTP_FUNC_GETLASTDEVICE = 170; //获取用户上一个设备号码
	
	/**
	 * Game calls: gameunits sends a book id with a game type, gamewords sends a unit id.
	 */
	public static final int HTTP_FUNC_GAMEUNIT = 153; //获取游戏单元列表
	public static final int HTTP_FUNC_GAMEWORDS = 154; //获取游戏单元单词
	
	/**
	 * 96 is below the threshold of 100, so gethtml works even while m_userid is 0.
	 */
	public static final int HTTP_FUNC_GETHTML = 96; //获取html文件路径
	public static final int HTTP_FUNC_GETURL = 156; //获取下载地址
	public static final int HTTP_FUNC_GETQCODE = 155; //获取联系二维码
	public static final int HTTP_FUNC_TEXTUNIT = 133; //获取课文单元
	public static final int HTTP_FUNC_TEXTLIST = 134; //获取课文单元列表
	public static final int HTTP_FUNC_TESTUNIT = 135; 
	public static final int HTTP_FUNC_TESTLIST = 136; 
	public static final int HTTP_FUNC_TESTHISTORY = 137; 
	/**
	 * Three word calls: 130 for word units, 131 for word lists and 132 for word task results. Each
	 * window spans 6 codes, so 130 overlaps 131..135, including the text and test unit codes.
	 */
	public static final int HTTP_FUNC_WORDUNIT = 130;
	public static final int HTTP_FUNC_WORDLIST = 131;
	public static final int HTTP_FUNC_WORDTASK = 132;
	/**
	 * 149 is returned by unitwordstudied; its window 149..154 includes the game codes 153 and 154.
	 */
	public static final int HTTP_FUNC_UNITWORDS_STUDIED = 149; //获取课本单元已学单词列表
	public static final int HTTP_FUNC_SERVICECODE = 126;//获取服务码
	public static final int HTTP_FUNC_ONEWORD = 139; //一词一读
	public static final int HTTP_FUNC_SUBMITTEST = 138; //提交测试

	/**
	 * The single shared instance, created on first use by getInstance; no code here ever clears
	 * it.
	 */
	private static AsyncHttpPost instance;
	/**
	 * Taken from AppSettings.pageIndex each time getInstance runs, then sent as userid in every
	 * signed request. setCallback parses it as an int, so it must hold digits.
	 */
	public String m_userid;
	/**
	 * Sent as appid in every signed request.
	 */
	public String m_packagename;
	/**
	 * Sent as appversion. The login and user-creation calls also send the longer innerversion
	 * string separately.
	 */
	public String m_appversion;

	/**
	 * Handler that receives result Messages. Each request method copies it into a final local or
	 * passes it as an argument when the request is made, so replacing it later does not redirect
	 * requests already in flight.
	 */
	private Handler handler;	
	private String url = "";
	private RequestParams params = new RequestParams();
	
	/**
	 * Creates the instance on first call. On every call it copies AppSettings.pageIndex into
	 * m_userid, so MyApplication.appSettings must already be set, and any change of user is seen
	 * by the next getInstance. Example: pageIndex 0 gives m_userid "0", which blocks signed calls
	 * above 100.
	 */
	public static AsyncHttpPost getInstance() {
		if (instance == null) {
			instance = new AsyncHttpPost();		
		}
		AppSettings settings = MyApplication.appSettings;
		instance.m_userid = String.valueOf(settings.pageIndex);
		
		return instance;
	}

	/**
	 * Shares the single instance and replaces its Handler. Every later call on that instance, even
	 * one reached through the handler-less getInstance(), posts to this Handler.
	 */
	public static AsyncHttpPost getInstance(Handler handler) {
		AsyncHttpPost post = getInstance();
		instance = post;
		post.handler = handler;
		return post;
	}
	
	/**
	 * Fixed identity values written into every signed request's common fields.
	 */
	private AsyncHttpPost() {
		m_packagename = "com.calsatro.jqshaoeryy";
		m_appversion = String.valueOf(103012);
	}
	
	/**
	 * Convenience form that passes the instance's current Handler, captured at call time.
	 */
	private void setCallback(String Url, Map<String, String> dataJson, final int funcId, File fileVoice, String fileText) {
		setCallback(Url, dataJson, funcId, fileVoice, fileText, handler);
	}

	/**
	 * Entry point for every signed request. It adds the common fields, signs the map, posts it as
	 * one JSON form field with optional multipart audio, then validates the reply and forwards its
	 * data array to the Handler. The map passed in is changed in place.
	 */
	private void setCallback(String Url, Map<String, String> dataJson, final int funcId, File fileVoice, String fileText, final Handler handler) {
		// Nothing is sent and no Message is posted, so the Handler waits forever for this call.
		// Example: funcId 130 with m_userid "0" shows the toast and returns, while funcId 97 with
		// "0" goes ahead.
		if (funcId > 100 && Integer.parseInt(m_userid) == 0) {
			ToastUtil.showShortToast("用户信息无效，请退出App后重试。" + m_userid + ":" + funcId);
			return;
		}
		
		// Any caller field with the same key is overwritten by these common values.
		dataJson.put("userid", m_userid);
		dataJson.put("appid", m_packagename);
		dataJson.put("appversion", m_appversion);
		dataJson.put("api", "3");
		// Seconds since the epoch, narrowed to int; the server can use this together with the
		// nonce to reject stale or replayed requests.
		dataJson.put("time", String.valueOf((int)(System.currentTimeMillis() / 1000)));
		dataJson.put("funcid", String.valueOf(funcId));
		// The 8-character nonce is kept in a final local so the reply callback can compare it with
		// element 3 of the response.
		final String randstr = AudioUtil.randomString(8);
		dataJson.put("nonce", randstr);
		// If signing throws, the request still goes out with an empty signal, which the server is
		// then left to reject.
		String signal = "";
		try {
			// The signature is computed before "signal" is put into the map, so the signature
			// never covers itself. Adding any field after this line would leave that field
			// unsigned.
			signal = AudioUtil.sign(dataJson, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// A fresh RequestParams per call, so concurrent requests do not share body parameters.
		RequestParams params = new RequestParams();
		// With audio, the body becomes multipart with a file part and its text, and JsonData is
		// sent as a third part.
		if (fileVoice != null) {
			params.setMultipart(true);
			params.addBodyParameter("AudioScore", fileVoice);	
			params.addBodyParameter("FileText", fileText);						
		}
		// The whole map, common fields and signature included, is serialized into one JsonData
		// form field.
		dataJson.put("signal", signal);
		params.addBodyParameter("JsonData", JsonUtil.toJsonString(dataJson));
		params.setUri(Url);
		// Both the read timeout and the connect timeout are 30 seconds; after a timeout the
		// request goes to onError.
		params.setReadTimeout(30 * 1000);
		params.setConnectTimeout(30 * 1000);

		// Setting onCache to return false tells xUtils not to treat any cached copy as the result.
		x.http().post(params, new Callback.CacheCallback<String>(){
			private boolean hasError = false;
			private String result = null;
			@Override
			public boolean onCache(String result) {
				return false;
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {				
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			// Failures only show a toast, and no Message reaches the Handler, so callers see
			// nothing for network or HTTP errors.
			@Override
			public void onError(Throwable ex, boolean arg1) {
				hasError = true;
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
				if(ex instanceof HttpException){ // 网络错误
				}
			}

			@Override
			public void onFinished() {
			}

			// Checks run in order: an empty body, then JSON array parsing, then the result code,
			// then the callback window and nonce. Only a reply that passes all of them reaches the
			// Handler with data.
			@Override
			public void onSuccess(String result) {
				// An empty body is the only failure reported to the Handler, as -funcId; a null
				// Handler makes it a silent return.
				if (TextUtils.isEmpty(result)) {
					if (handler != null) {
						Message msg;
						msg = handler.obtainMessage(-funcId, "");
						handler.sendMessage(msg);
					}
					return;
				}

				this.result = result;
				JSONArray objJson;
				int retval = -1;
				int callbackfunc = 0;
				String callbackmsg, nonce;
				// A non-array body shows a parse-error toast and posts no Message.
				try {
					objJson = new JSONArray(result);
				} catch (JSONException e) {
					Toast.makeText(x.app(), "解析数据错误。", Toast.LENGTH_LONG).show();
					e.printStackTrace();
					return;
				}
				// 返回数组：0 结果码，1 消息，2 回调功能号，3 随机串，4 数据
				retval = objJson.optInt(0, -1);
				// Element 1 is shown as a toast both when the result code is not 0 and when the
				// window or nonce check fails.
				callbackmsg = objJson.optString(1, "");
				// A missing or non-integer element 0 counts as -1, which fails.
				if (retval != 0) {
					Toast.makeText(x.app(), callbackmsg, Toast.LENGTH_LONG).show();
					return;
				}
				callbackfunc = objJson.optInt(2, 0);
				nonce = objJson.optString(3, "");
				// The reply's function number must lie between funcId and funcId+5 inclusive, and
				// its nonce must match the one sent. Example: funcId 130 accepts callbacks
				// 130..135; a reply carrying 136 or another request's nonce only shows a toast.
				if (callbackfunc < funcId || callbackfunc > funcId + 5 || !nonce.equals(randstr)) {
					Toast.makeText(x.app(), callbackmsg, Toast.LENGTH_LONG).show();
					return;
				}				
				if (handler != null) {
					Message msg;
					// what is the server's callbackfunc, not funcId, so the Handler dispatches on
					// the number the server chose within the window.
					msg = handler.obtainMessage(callbackfunc, "");
					// Replaces the "" obj set by obtainMessage. obj is null if element 4 is
					// missing or is not an array.
					msg.obj = objJson.optJSONArray(4); 
					handler.sendMessage(msg);
				}
			}			
		});
		
	}
	
	/**
	 * Takes the text from the first '{' through the last '}' and reads its integer "result" field.
	 * Example: cb({"result":1}) yields 1. Input with no braces makes substring throw.
	 */
	public int analysisData(String data) {
		String text = data.substring(data.indexOf("{"), data.lastIndexOf("}") + 1);
		return JsonUtil.parseObject(text).getInt("result");
	}

	/**
	 * Static accessor for an instance's current Handler.
	 */
	public static Handler getHandler(AsyncHttpPost AsyncHttpPost) {
		return AsyncHttpPost.handler;
	}

	/*用户登录*/
	public void transform_login(String userindex) {
		// Login is funcid 97, below the user-id threshold, so it can run while m_userid is still
		// 0.
		String mobileInfo = AudioUtil.mobileInfo();
		
		Map<String, String> dataJson = new HashMap<>();
		dataJson.put("mobileinfo", mobileInfo);
		dataJson.put("marketid", "E");
		dataJson.put("userindex", userindex);
		dataJson.put("advs", "1");
		
		dataJson.put("innerversion", "10301200");
		setCallback(ApirootUrl + "Serve/userlogin3", dataJson, HTTP_FUNC_APPLOGIN, null, "");
	}

	/**
	 * Binds an openid to this device's id on the server; the reply returns to the instance's
	 * current Handler.
	 */
	public void saveuserinfo(String openid) {
		Map<String, String> dataJson = new HashMap<>();
		dataJson.put("openid", openid);
		dataJson.put("deviceid", AccountUtils.getDeviceId(MyApplication.getContext()));
		setCallback(ApirootUrl + "Serve/saveuserinfo", dataJson, HTTP_FUNC_SAVEUSERINFO, null, "");
		
	}
	
	/*获取用户上一个设备*/
	public void getlastdevice(Handler handler, String openid) {
		// The only shown signed call besides setCallback's overload that takes its own Handler.
		// The openid goes under the key userindex.
		Map<String, String> dataJson = new HashMap<>();
		dataJson.put("userindex", openid);
		setCallback(ApirootUrl + "Serve/getlastdevice2", dataJson, HTTP_FUNC_GETLASTDEVICE, null, "", handler);
	}

	/*下载数据文件*/
	public void gethtml(String filename) {
		// funcid 96 is below 100, so this fetch works before a user id exists.
		Map<String, String> dataJson = new HashMap<>();
		dataJson.put("filename", filename);
		setCallback(ApirootUrl + "Ufiles/gethtml", dataJson, HTTP_FUNC_GETHTML, null, "");
	}

	/*下载数据链接*/
	public void getURL(String filename) {
		// Same filename field as gethtml but funcid 156, so it needs a valid user id.
		Map<String, String> dataJson = new HashMap<>();
		dataJson.put("filename", filename);
		setCallback(ApirootUrl + "Ufiles/getdownloadurl", dataJson, HTTP_FUNC_GETURL, null, "");
	}

	/*获取联系二维码*/
	public void service_qcode() {
		// No fields of its own; only the common signed fields are sent.
		Map<String, String> dataJson = new HashMap<>();
		setCallback(ApirootUrl + "Ufiles/getqcode", dataJson, HTTP_FUNC_GETQCODE, null, "");
	}

	/*应用更新信息*/
	public void appinfo() {
		Map<String, String> dataJson = new HashMap<>();
		setCallback(ApirootUrl + "Serve/appinfo", dataJson, HTTP_FUNC_APPINFO, null, "");
	}

	/*获取服务码*/
	public void servicecode() {
		// Gathers the current book, SDK level, two settings counters, device info and device id. A
		// fresh random six-digit code in 100000..999999 is added on each call.
		AppSettings settings = MyApplication.appSettings;
		String mobileInfo = AudioUtil.mobileInfo();
		// The code is generated locally and sent; this method does not keep it, so only the
		// server's reply carries it back.
		int servcode = AudioUtil.randomInt(100000, 999999);
		String deviceid = AccountUtils.getDeviceId(MyApplication.getContext());

		Map<String, String> dataJson = new HashMap<>();
		dataJson.put("marketid", "E");
		dataJson.put("bookid", String.valueOf(settings.currentBook));
		dataJson.put("versdk", String.valueOf(Build.VERSION.SDK_INT));
		dataJson.put("verres", String.valueOf(settings.limit));
		dataJson.put("verdata", String.valueOf(settings.unitCount));
		dataJson.put("mobileinfo", mobileInfo);
		dataJson.put("deviceid", deviceid);
		dataJson.put("servcode", String.valueOf(servcode));
		dataJson.put("innerversion", "10301200");
		setCallback(ApirootUrl + "Serve/servicecode", dataJson, HTTP_FUNC_SERVICECODE, null, "");
	}
	
	/*获取权新订阅*/
	public void new_books(int marketid) {
		// Despite the parameter's name, the int goes out as bookid, while marketid is always "E".
		Map<String, String> dataJson = new HashMap<>();
		dataJson.put("marketid", "E");
		dataJson.put("bookid", String.valueOf(marketid));
		setCallback(ApirootUrl + "bookdata/bookinfo2", dataJson, HTTP_FUNC_BOOKS, null, "");

	}

	/*获取权新订阅*/
	public void new_book_status(String marketid) {
		// Replies may come back under 103..108, which overlaps the book type, list and detail
		// codes.
		Map<String, String> dataJson = new HashMap<>();
		dataJson.put("bookid", marketid);
		setCallback(ApirootUrl + "Transform/book_status", dataJson, HTTP_FUNC_BOOK_STATUS, null, "");
	}
	
	/*获取点读目录*/
	public void new_dddatas(String marketid) {
		// funcid 128 is HTTP_FUNC_DDCATALOGUE; the legacy catalogue route reports under
		// HTTP_API_DDCATALOGUE (49) instead.
		Map<String, String> dataJson = new HashMap<>();
		dataJson.put("bookid", marketid);
		setCallback(ApirootUrl + "Transform/dddatas", dataJson, HTTP_FUNC_DDCATALOGUE, null, "");
	}
	
	/*获取用户订单*/
	public void new_myorder() {
		// Order history through the signed route; myorder is the legacy counterpart.
		Map<String, String> dataJson = new HashMap<>();
		setCallback(ApirootUrl + "userdata/getpays", dataJson, HTTP_FUNC_ORDERLIST, null, "");
	}

	/*获取权新订单，微信查询*/
	public void new_wxqueryorder(int bookid) {
		// Sends the book id to the WX query endpoint with funcid 107.
		Map<String, String> dataJson = new HashMap<>();
		dataJson.put("bookid", String.valueOf(bookid));
		setCallback(ApirootUrl + "WXpay/querypay", dataJson, HTTP_FUNC_WXQUERYORDER, null, "");		
	}

	/*获取权新订单，支付宝查询*/
	public void new_aliqueryorder(int bookid) {
		// Sends the book id to the ALI query endpoint with funcid 108.
		Map<String, String> dataJson = new HashMap<>();
		dataJson.put("bookid", String.valueOf(bookid));
		setCallback(ApirootUrl + "ALIpay/querypay", dataJson, HTTP_FUNC_ALIQUERYORDER, null, "");
	}

	/**
	 * Requests a QR code with no fields of its own under funcid 123.
	 */
	public void qrcode() {		
		Map<String, String> dataJson = new HashMap<>();
		setCallback(ApirootUrl + "WXpay/qrcode", dataJson, HTTP_FUNC_WXCODE, null, "");
	}

	//微信付款查询
	public void wxfindpay(String code) {
		// Looks up a payment by code for this device under funcid 122.
		Map<String, String> dataJson = new HashMap<>();
		dataJson.put("code", code);
		dataJson.put("deviceid", AccountUtils.getDeviceId(MyApplication.getContext()));
		setCallback(ApirootUrl + "WXpay/findpay", dataJson, HTTP_FUNC_WXFINDPAY, null, "");
	}
	
	/**
	 * No fields of its own; reply expected under 124..129.
	 */
	public void findaliauth() {
		Map<String, String> dataJson = new HashMap<>();
		setCallback(ApirootUrl + "ALIpay/findaliauth", dataJson, HTTP_FUNC_ALIFINDAUTH, null, "");
	}
	
	/**
	 * Price is passed through as a string, unchanged; bookid and marketid identify what is being
	 * sold.
	 */
	public void getwxcode(int bookid, String fee) {
		String mobileinfo = AudioUtil.mobileInfo();
		String deviceid = AccountUtils.getDeviceId(MyApplication.getContext());
		Map<String, String> dataJson = new HashMap<>();
		dataJson.put("bookid", String.valueOf(bookid));
		dataJson.put("marketid", "E");
		dataJson.put("saleprice", fee);
		dataJson.put("deviceid", deviceid);
		dataJson.put("mobileinfo", mobileinfo);
		setCallback(ApirootUrl + "WXpay/getpaycode", dataJson, HTTP_FUNC_GETWXCODE, null, "");
	}
	
	/**
	 * Sends the ALI user id and auth code with this device's id.
	 */
	public void alifindpay(String aliid, String authcode) {
		Map<String, String> dataJson = new HashMap<>();
		dataJson.put("aliuserid", aliid);
		dataJson.put("authcode", authcode);
		dataJson.put("deviceid", AccountUtils.getDeviceId(MyApplication.getContext()));
		setCallback(ApirootUrl + "ALIpay/findpay", dataJson, HTTP_FUNC_ALIFINDPAY, null, "");
	}
	
	/**
	 * Same fields as getwxcode, sent to the ALI endpoint under funcid 113.
	 */
	public void getalicode(int bookid, String fee) {
		String mobileinfo = AudioUtil.mobileInfo();
		String deviceid = AccountUtils.getDeviceId(MyApplication.getContext());
		Map<String, String> dataJson = new HashMap<>();
		dataJson.put("bookid", String.valueOf(bookid));
		dataJson.put("marketid", "E");
		dataJson.put("saleprice", fee);
		dataJson.put("deviceid", deviceid);
		dataJson.put("mobileinfo", mobileinfo);
		setCallback(ApirootUrl + "ALIpay/getpaycode", dataJson, HTTP_FUNC_GETALICODE, null, "");
	}

	//确认微信付款，服务器查询
	public void comfirm_wxcodepay(int bookid, String tradeno) {
		// Uses the same query endpoint as new_wxqueryorder but adds a trade number and uses funcid
		// 114, so the reply comes back in a different callback window.
		Map<String, String> dataJson = new HashMap<>();
		dataJson.put("bookid", String.valueOf(bookid));
		dataJson.put("marketid", "E");
		dataJson.put("tradeno", tradeno);
		setCallback(ApirootUrl + "WXpay/querypay", dataJson, HTTP_FUNC_COMFIRM_WXPAY, null, "");
	}

	//确认支付宝付款，服务器查询
	public void comfirm_alicodepay(int bookid, String tradeno) {
		// ALI counterpart of comfirm_wxcodepay, using funcid 115.
		Map<String, String> dataJson = new HashMap<>();
		dataJson.put("bookid", String.valueOf(bookid));
		dataJson.put("marketid", "E");
		dataJson.put("tradeno", tradeno);
		setCallback(ApirootUrl + "ALIpay/querypay", dataJson, HTTP_FUNC_COMFIRM_ALIPAY, null, "");
	}
	
	/**
	 * Fetches book types for market "E" under funcid 104.
	 */
	public void book_type() {
		Map<String, String> dataJson = new HashMap<>();
		dataJson.put("marketid", "E");
		setCallback(ApirootUrl + "bookdata/getbooktype", dataJson, HTTP_FUNC_BOOK_TYPE, null, "");
	}

	/**
	 * The string argument is sent as bookid.
	 */
	public void bookdetail(String type) {
		Map<String, String> dataJson = new HashMap<>();
		dataJson.put("bookid", type);
		setCallback(ApirootUrl + "bookdata/bookdetail", dataJson, HTTP_FUNC_BOOKDETAIL, null, "");
	}
	
	/**
	 * The filter is sent as bookname, presumably for the server to match against.
	 */
	public void book_list(String filter) {
		Map<String, String> dataJson = new HashMap<>();
		dataJson.put("marketid", "E");
		dataJson.put("bookname", filter);
		setCallback(ApirootUrl + "bookdata/getbooklist", dataJson, HTTP_FUNC_BOOK_LIST, null, "");
	}
	
	//查询订阅状态
	public void book_status(String id, String cat) {
		// Legacy style, from here on. Plain form fields go to a fixed base URL with no signature,
		// and replies are judged by substring tests rather than parsed result codes.
		final Handler handler = this.handler;
		RequestParams params = new RequestParams();
		// book_id holds the cat argument, and user_id holds id.
		params.setUri("http://primary.example/index.php/api/" + "/book_status");
		params.addBodyParameter("user_id", id);
		params.addBodyParameter("book_id", cat);

		x.http().post(params, new Callback.CacheCallback<String>(){
			private boolean hasError = false;
			private String result = null;
			@Override
			public boolean onCache(String result) {
				return false;
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(Throwable ex, boolean arg1) {
				hasError = true;
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
				if(ex instanceof HttpException){ // 网络错误
					HttpException httpEx = (HttpException)ex;
					int responseCode = httpEx.getCode();
					String responseMsg = httpEx.getMessage();
					String errorResult = httpEx.getResult();
				}
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				if (result != null) {
						this.result = result;
						// Any reply containing the text "error" anywhere counts as failure; all
						// other text is parsed as a BookStatus.
						if (result.contains("error")) {
							Message msg;
							msg = handler.obtainMessage(-HTTP_API_BOOKSTATUS, "");
							handler.sendMessage(msg);
							return;
						} else {
							Message msg;
							msg = handler.obtainMessage(HTTP_API_BOOKSTATUS, "");
							msg.obj = JsonUtil.parseJson(this.result, BookStatus.class); 
							handler.sendMessage(msg);
							return;
						}
				}
			}			
		});

	}
	
	//设置当前学书本
	public void user_set_book(String id, String cat) {
		// Sets the user's current book; any non-null reply posts what 13 with no data.
		final Handler handler = this.handler;
		RequestParams params = new RequestParams();
		params.setUri("http://primary.example/index.php/api/" + "/user_set_book");
		params.addBodyParameter("user_id", id);
		params.addBodyParameter("book_id", cat);

		x.http().post(params, new Callback.CacheCallback<String>(){
			private boolean hasError = false;
			private String result = null;

			@Override
			public boolean onCache(String result) {
				return false;
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(Throwable ex, boolean arg1) {
				hasError = true;
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
				if(ex instanceof HttpException){ // 网络错误
					HttpException httpEx = (HttpException)ex;
					int responseCode = httpEx.getCode();
					String responseMsg = httpEx.getMessage();
					String errorResult = httpEx.getResult();
				}
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				if (result != null) {
						this.result = result;
						Message msg;
						// 13 is a literal here, not a named constant; the Handler must match it by
						// value.
						msg = handler.obtainMessage(13, "");
						handler.sendMessage(msg);
						return;
				}
			}			
		});
	}
	
	//验证码激活当前课本
	public void book_active(String id, String cat, String code) {
		// Sends user, book and activation code.
		final Handler handler = this.handler;
		RequestParams params = new RequestParams();
		params.setUri("http://primary.example/index.php/api/" + "book_active");
		params.addBodyParameter("user_id", id);
		params.addBodyParameter("book_id", cat);
		params.addBodyParameter("code", code);

		x.http().post(params, new Callback.CacheCallback<String>(){
			@Override
			public boolean onCache(String result) {
				return false;
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(Throwable ex, boolean arg1) {
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				if (result != null) {
					// A refused code comes back as an error object whose msg is shown.
					if (result.contains("error")) {
						// The failure Message carries the parsed Err object, so the Handler can
						// show its msg.
						Message msg;
						msg = handler.obtainMessage(-HTTP_API_CODEACTIVE, "");
						msg.obj = JsonUtil.parseJson(result, Err.class);
						handler.sendMessage(msg);
						return;
					}
					Message msg;
					msg = handler.obtainMessage(HTTP_API_CODEACTIVE, "");
					handler.sendMessage(msg);
				}
			}
		});
	}

	//获取用户的订阅信息
	public void books(String id, String grade, String semester, String publisher, String bookid) {
		// All five arguments must be non-null, because empty checks use equals.
		final Handler handler = this.handler;
		RequestParams params = new RequestParams();
		params.setUri("http://primary.example/index.php/api/" + "books");
		params.addBodyParameter("user_id", id);
		// An empty string leaves its field out of the request entirely, rather than sending an
		// empty value.
		if (!bookid.equals("")) {
			params.addBodyParameter("book_id", bookid);
		}
		if (!grade.equals("")) {
			params.addBodyParameter("grade", grade);
		}
		if (!semester.equals("")) {
			params.addBodyParameter("semester", semester);
		}
		if (!publisher.equals("")) {
			params.addBodyParameter("publisher", publisher);
		}
		// app_id is a fixed "388" on this call.
		params.addBodyParameter("app_id", "388");
		
		x.http().post(params, new Callback.CacheCallback<String>(){
			private boolean hasError = false;
			private String result = null;

			@Override
			public boolean onCache(String result) {
				return false;
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(Throwable ex, boolean arg1) {
				hasError = true;
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
				if(ex instanceof HttpException){ // 网络错误
					HttpException httpEx = (HttpException)ex;
					int responseCode = httpEx.getCode();
					String responseMsg = httpEx.getMessage();
					String errorResult = httpEx.getResult();
				}
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				if (result != null) {
					this.result = result;
					// An empty body or "[]" counts as no books and posts -HTTP_API_BOOKS; any
					// other text is parsed as a Book list.
					if (!result.equals("") && !this.result.equals("[]")) {
						Message msg;
						msg = handler.obtainMessage(HTTP_API_BOOKS, "");
						msg.obj = JsonUtil.fromJson(this.result, Book.class);
						handler.sendMessage(msg);
						return;
					}
					Message msg;
					msg = handler.obtainMessage(-HTTP_API_BOOKS, "");
					handler.sendMessage(msg);
				}
			}			
		});
	}

	/*获取testlist*/
	public void get_testlist(String unitid) {
		// Asks for 20 questions drawn at random from question types 1 to 6.
		Map<String, String> dataJson = new HashMap<>();
		dataJson.put("unitid", unitid);
		dataJson.put("count", "20");
		// The type list is sent as the literal text "(1,2,3,4,5,6)".
		dataJson.put("typelist", "(1,2,3,4,5,6)");
		dataJson.put("random", "1");
		setCallback(ApirootUrl + "exerdata/exerlist", dataJson, HTTP_FUNC_TESTLIST, null, "");
	}
	
	/*获取测试单元*/
	public void testunits(String bookid) {
		// Test units for a book, under funcid 135.
		Map<String, String> dataJson = new HashMap<>();
		dataJson.put("marketid", "E");
		dataJson.put("bookid", bookid);
		setCallback(ApirootUrl + "exerdata/exerunit2", dataJson, HTTP_FUNC_TESTUNIT, null, "");
	}
	
	/*获取游戏单元*/
	public void gameunits(String unit, int type) {
		// Game units for a book and game type, under funcid 153.
		Map<String, String> dataJson = new HashMap<>();
		dataJson.put("marketid", "E");
		dataJson.put("bookid", unit);
		dataJson.put("gametype", String.valueOf(type));
		setCallback(ApirootUrl + "game/gameunit", dataJson, HTTP_FUNC_GAMEUNIT, null, "");
	}
	

	/*查询单词*/
	public void oneword(String word, String bookid) {
		// Single-word lookup within a book, under funcid 139.
		Map<String, String> dataJson = new HashMap<>();
		dataJson.put("word", word);
		dataJson.put("bookid", bookid);
		setCallback(ApirootUrl + "bookdata/query1word", dataJson, HTTP_FUNC_ONEWORD, null, "");
	}
	
	/*获取游戏单词*/
	public void gamewords(String unit) {
		// Words for one game unit, under funcid 154.
		Map<String, String> dataJson = new HashMap<>();
		dataJson.put("unitid", unit);
		setCallback(ApirootUrl + "game/gameword", dataJson, HTTP_FUNC_GAMEWORDS, null, "");
	}
	
	
	/*获取测试记录*/
	public void testhistory(String unitid) {
		// Test records for a unit, under funcid 137.
		Map<String, String> dataJson = new HashMap<>();
		dataJson.put("unitid", unitid);
		setCallback(ApirootUrl + "exerdata/getexerrecord", dataJson, HTTP_FUNC_TESTHISTORY, null, "");
	}

	/*上传录音评分*/
	public void audioscore(File fileVoice, String fileText, String formatJson) {
		// The formatJson value is sent as "format", and the audio file travels as a multipart part
		// through setCallback.
		Map<String, String> dataJson = new HashMap<>();
		dataJson.put("format", formatJson);
		setCallback(ApirootUrl + "Ufiles/audioscore", dataJson, HTTP_FUNC_STT, fileVoice, fileText);
	}

	/*上传 amr 录音评分*/
	public void audioscore(File fileVoice, String fileText) {
		// Defaults the format to "amr".
		audioscore(fileVoice, fileText, "amr");
	}
	
	/*提交单词任务*/
	public void completed_task1(String unitid, String wordindex, String excount, String task1) {
		// completed_task1..3 share endpoint and funcid; only the score's key differs:
		// examplescore, readscore or writescore.
		Map<String, String> dataJson = new HashMap<>();
		dataJson.put("unitid", unitid);
		dataJson.put("wordid", wordindex);
		dataJson.put("excount", excount);
		dataJson.put("examplescore", task1);
		setCallback(ApirootUrl + "Transform/word_task", dataJson, HTTP_FUNC_WORDTASK, null, "");
	}
	
	/**
	 * Sends the score under "readscore".
	 */
	public void completed_task2(String unitid, String wordindex, String excount, String task2) {
		Map<String, String> dataJson = new HashMap<>();
		dataJson.put("unitid", unitid);
		dataJson.put("wordid", wordindex);
		dataJson.put("excount", excount);
		dataJson.put("readscore", task2);
		setCallback(ApirootUrl + "Transform/word_task", dataJson, HTTP_FUNC_WORDTASK, null, "");
	}

	/**
	 * Sends the score under "writescore".
	 */
	public void completed_task3(String unitid, String wordindex, String excount, String task3) {
		Map<String, String> dataJson = new HashMap<>();
		dataJson.put("unitid", unitid);
		dataJson.put("wordid", wordindex);
		dataJson.put("excount", excount);
		dataJson.put("writescore", task3);
		setCallback(ApirootUrl + "Transform/word_task", dataJson, HTTP_FUNC_WORDTASK, null, "");
	}

	/*提交测试*/
	public void submittest(String unitid, String jsonstring, String aescore, String usecount, String correctcount) {
		// answers carries the caller's JSON string as one field, and it is signed along with the
		// rest of the map.
		Map<String, String> dataJson = new HashMap<>();
		dataJson.put("unitid", unitid);
		dataJson.put("score", aescore);
		dataJson.put("usetimes", usecount);
		dataJson.put("rightrate", correctcount);
		dataJson.put("answers", jsonstring);
		setCallback(ApirootUrl + "exerdata/submitjsontest", dataJson, HTTP_FUNC_SUBMITTEST, null, "");
	}

	/*获取单词单元*/
	public void wordunits(String booktype) {
		// The booktype argument is sent as bookid.
		Map<String, String> dataJson = new HashMap<>();
		dataJson.put("marketid", "E");
		dataJson.put("bookid", booktype);
		setCallback(ApirootUrl + "bookdata/wordunit2", dataJson, HTTP_FUNC_WORDUNIT, null, "");
	}

	/*获取课文单元*/
	public void textunits(String bookid) {
		// Text units for a book, under funcid 133.
		Map<String, String> dataJson = new HashMap<>();
		dataJson.put("marketid", "E");
		dataJson.put("bookid", bookid);
		setCallback(ApirootUrl + "bookdata/textbookunit", dataJson, HTTP_FUNC_TEXTUNIT, null, "");
	}
	
	/*获取课文列表*/
	public void sentancelist(String unitid) {
		// Sentence list for a unit, under funcid 134.
		Map<String, String> dataJson = new HashMap<>();
		dataJson.put("unitid", unitid);		
		setCallback(ApirootUrl + "bookdata/sentancelist", dataJson, HTTP_FUNC_TEXTLIST, null, "");
	}
	
	/*获取已经学习的单词*/
	public void unitwordstudied(String unitid) {
		// Words already studied in a unit, under funcid 149.
		Map<String, String> dataJson = new HashMap<>();
		dataJson.put("unitid", unitid);
		setCallback(ApirootUrl + "bookdata/wordstudied", dataJson, HTTP_FUNC_UNITWORDS_STUDIED, null, "");
	}

	/*获取wordlist*/
	public void wordlist(String unitid, int start_total) {
		// A plain word list by default.
		Map<String, String> dataJson = new HashMap<>();
		dataJson.put("unitid", unitid);
		// A positive start_total adds exercise fields asking for two random items from types 1 to
		// 6; zero or a negative value sends only unitid.
		if (start_total > 0) {
			dataJson.put("exercise", String.valueOf(start_total));
			dataJson.put("type", "(1,2,3,4,5,6)");
			dataJson.put("count", "2");
			dataJson.put("random", "1");
		}
		setCallback(ApirootUrl + "bookdata/wordlist3", dataJson, HTTP_FUNC_WORDLIST, null, "");
	}

	/**
	 * A reply that is null, "[]" or contains "error" posts -HTTP_API_APPSTATUS; any other reply is
	 * parsed as AppInfo.
	 */
	public void app() {
		final Handler handler = this.handler;
		RequestParams params = new RequestParams();
		params.setUri("http://primary.example/index.php/api/" + "/app");
		params.addBodyParameter("appid", "3882");

		x.http().post(params, new Callback.CacheCallback<String>(){
			private boolean hasError = false;
			private String result = null;

			@Override
			public boolean onCache(String result) {
				return false;
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(Throwable ex, boolean arg1) {
				hasError = true;
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
				if(ex instanceof HttpException){ // 网络错误
					HttpException httpEx = (HttpException)ex;
					int responseCode = httpEx.getCode();
					String responseMsg = httpEx.getMessage();
					String errorResult = httpEx.getResult();
				}
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				// A null body and a "[]" body both reach the negative Message at the end.
				if (result != null && !result.equals("[]")) {
					this.result = result;
					if (!result.contains("error")) {
						Message msg;
						msg = handler.obtainMessage(HTTP_API_APPSTATUS, "");
						msg.obj = JsonUtil.parseJson(this.result, AppInfo.class);
						handler.sendMessage(msg);
						return;
					}
					Message msg;
					msg = handler.obtainMessage(-HTTP_API_APPSTATUS, "");
					handler.sendMessage(msg);
					return;
				}
				Message msg;
				msg = handler.obtainMessage(-HTTP_API_APPSTATUS, "");
				handler.sendMessage(msg);
			}			
		});
	}

	/**
	 * Share info: a non-null reply is parsed as an AppShare list and posted as 38.
	 */
	public void app_share() {
		final Handler handler = this.handler;
		RequestParams params = new RequestParams();
		params.setUri("http://primary.example/index.php/api/" + "app_share");
		params.addBodyParameter("app_id", "3882");

		x.http().post(params, new Callback.CacheCallback<String>(){
			private boolean hasError = false;
			private String result = null;

			@Override
			public boolean onCache(String result) {
				return false;
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(Throwable ex, boolean arg1) {
				hasError = true;
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
				if(ex instanceof HttpException){ // 网络错误
					HttpException httpEx = (HttpException)ex;
					int responseCode = httpEx.getCode();
					String responseMsg = httpEx.getMessage();
					String errorResult = httpEx.getResult();
				}
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				// Any non-null text is parsed, even an error body, so failures here can only show
				// up as parse results.
				if (result != null) {
					this.result = result;
					Message msg;
					msg = handler.obtainMessage(38, "");
					msg.obj = JsonUtil.fromJson(this.result, AppShare.class);
					handler.sendMessage(msg);
					return;
				}
				Message msg;
				msg = handler.obtainMessage(-38, "");
				handler.sendMessage(msg);
			}			
		});
	}

	/**
	 * Same accept rules as app(), but a good reply is parsed into VersionInfo.
	 */
	public void version() {
		final Handler handler = this.handler;
		RequestParams params = new RequestParams();
		params.setUri("http://primary.example/index.php/api/" + "/version");
		params.addBodyParameter("platform", "Android");
		params.addBodyParameter("book_id", "3882");

		x.http().post(params, new Callback.CacheCallback<String>(){
			private boolean hasError = false;
			private String result = null;

			@Override
			public boolean onCache(String result) {
				return false;
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(Throwable ex, boolean arg1) {
				hasError = true;
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
				if(ex instanceof HttpException){ // 网络错误
					HttpException httpEx = (HttpException)ex;
					int responseCode = httpEx.getCode();
					String responseMsg = httpEx.getMessage();
					String errorResult = httpEx.getResult();
				}
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				// Null, "[]" and any body containing "error" all give -HTTP_API_APPVERSION.
				if (result != null && !result.equals("[]")) {
					this.result = result;
					if (!result.contains("error")) {
						Message msg;
						msg = handler.obtainMessage(HTTP_API_APPVERSION, "");
						msg.obj = JsonUtil.parseJson(this.result, VersionInfo.class);
						handler.sendMessage(msg);
						return;
					}
					Message msg;
					msg = handler.obtainMessage(-HTTP_API_APPVERSION, "");
					handler.sendMessage(msg);
					return;
				}
				Message msg;
				msg = handler.obtainMessage(-HTTP_API_APPVERSION, "");
				handler.sendMessage(msg);
			}			
		});
	}

	/**
	 * Same accept rules as app(); the reply is parsed as a list of Ads.
	 */
	public void ads() {
		final Handler handler = this.handler;
		RequestParams params = new RequestParams();
		params.setUri("http://primary.example/index.php/api/" + "/ads");
		params.addBodyParameter("appid", "3882");

		x.http().post(params, new Callback.CacheCallback<String>(){
			private boolean hasError = false;
			private String result = null;

			@Override
			public boolean onCache(String result) {
				return false;
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(Throwable ex, boolean arg1) {
				hasError = true;
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
				if(ex instanceof HttpException){ // 网络错误
					HttpException httpEx = (HttpException)ex;
					int responseCode = httpEx.getCode();
					String responseMsg = httpEx.getMessage();
					String errorResult = httpEx.getResult();
				}
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				// Null, "[]" and any body containing "error" all give -HTTP_API_ADVS.
				if (result != null && !result.equals("[]")) {
					this.result = result;
					if (!result.contains("error")) {
						Message msg;
						msg = handler.obtainMessage(HTTP_API_ADVS, "");
						msg.obj = JsonUtil.fromJson(this.result, Ads.class);
						handler.sendMessage(msg);
						return;
					}
					Message msg;
					msg = handler.obtainMessage(-HTTP_API_ADVS, "");
					handler.sendMessage(msg);
					return;
				}
				Message msg;
				msg = handler.obtainMessage(-HTTP_API_ADVS, "");
				handler.sendMessage(msg);
			}			
		});
	}

	/**
	 * Same accept rules as app(); the reply is parsed as a list of Order.
	 */
	public void myorder(String id) {
		final Handler handler = this.handler;
		RequestParams params = new RequestParams();
		params.setUri("http://primary.example/index.php/api/" + "/myorder");
		params.addBodyParameter("user_id", id);

		x.http().post(params, new Callback.CacheCallback<String>(){
			private boolean hasError = false;
			private String result = null;

			@Override
			public boolean onCache(String result) {
				return false;
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(Throwable ex, boolean arg1) {
				hasError = true;
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
				if(ex instanceof HttpException){ // 网络错误
					HttpException httpEx = (HttpException)ex;
					int responseCode = httpEx.getCode();
					String responseMsg = httpEx.getMessage();
					String errorResult = httpEx.getResult();
				}
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				// Null, "[]" and any body containing "error" all give -HTTP_API_ORDERHIS.
				if (result != null && !result.equals("[]")) {
					this.result = result;
					if (!result.contains("error")) {
						Message msg;
						msg = handler.obtainMessage(HTTP_API_ORDERHIS, "");
						msg.obj = JsonUtil.fromJson(this.result, Order.class);
						handler.sendMessage(msg);
						return;
					}
					Message msg;
					msg = handler.obtainMessage(-HTTP_API_ORDERHIS, "");
					handler.sendMessage(msg);
					return;
				}
				Message msg;
				msg = handler.obtainMessage(-HTTP_API_ORDERHIS, "");
				handler.sendMessage(msg);
			}			
		});
	}

	/**
	 * Price lookup for a fixed wx_book_id of "385".
	 */
	public void getQdsappPrice() {
		final Handler handler = this.handler;
		RequestParams params = new RequestParams();
		params.setUri("http://primary.example/index.php/api/" + "/qdsapp_price");
		params.addBodyParameter("wx_book_id", "385");

		x.http().post(params, new Callback.CacheCallback<String>(){
			private boolean hasError = false;
			private String result = null;

			@Override
			public boolean onCache(String result) {
				this.result = result;
				return false;
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(Throwable ex, boolean arg1) {
				hasError = true;
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
				if(ex instanceof HttpException){ // 网络错误
					HttpException httpEx = (HttpException)ex;
					int responseCode = httpEx.getCode();
					String responseMsg = httpEx.getMessage();
					String errorResult = httpEx.getResult();
				}
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				if (result != null) {
					this.result = result;
					// Accepts only if "sale_price" appears after the first character, since
					// indexOf must be greater than 0. A body that starts with that text gives -57.
					if (result.indexOf("sale_price") > 0) {
						Message msg;
						msg = handler.obtainMessage(57, "");
						msg.obj = JsonUtil.parseJson(this.result, PriceInfo.class);
						handler.sendMessage(msg);
						return;
					}
					Message msg;
					msg = handler.obtainMessage(-57, "");
					handler.sendMessage(msg);
					return;
				}
				Message msg;
				msg = handler.obtainMessage(-57, "");
				handler.sendMessage(msg);
			}			
		});
	}

	//确认支付
	public void queryorder(String id, String cat, String bookid, String filename) {
		// Posts HTTP_API_WXQUERYPAY only if the reply contains "SUCCESS". Any other non-null reply
		// returns without posting a Message.
		final Handler handler = this.handler;
		RequestParams params = new RequestParams();
		params.setUri("http://primary.example/index.php/api/" + "queryorder");
		params.addBodyParameter("user_id", id);
		params.addBodyParameter("book_id", cat);
		params.addBodyParameter("wxpay_book_id", bookid);
		params.addBodyParameter("out_trade_no", filename);

		x.http().post(params, new Callback.CacheCallback<String>(){
			private boolean hasError = false;
			private String result = null;

			@Override
			public boolean onCache(String result) {
				this.result = result;
				return false;
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(Throwable ex, boolean arg1) {
				hasError = true;
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
				if(ex instanceof HttpException){ // 网络错误
					HttpException httpEx = (HttpException)ex;
					int responseCode = httpEx.getCode();
					String responseMsg = httpEx.getMessage();
					String errorResult = httpEx.getResult();
				}
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				if (result != null) {
					this.result = result;
					
					// The payment counts as confirmed only on the literal upper-case "SUCCESS";
					// the Message carries no data.
					if (result.contains("SUCCESS")) { //付款成功
						Message msg;
						msg = handler.obtainMessage(HTTP_API_WXQUERYPAY, "");
						handler.sendMessage(msg);
					}
					return;
				}
				Message msg;
				msg = handler.obtainMessage(-HTTP_API_WXQUERYPAY, "");
				msg.obj = JsonUtil.parseJson(this.result, PayResult.class);
				handler.sendMessage(msg);
			}			
		});
	}

	/**
	 * Uses the field name wx_book_id, whereas queryorder uses wxpay_book_id.
	 */
	public void queryorder3(String id, String cat, String bookid, String filename) {
		final Handler handler = this.handler;
		RequestParams params = new RequestParams();
		params.setUri("http://primary.example/index.php/api/" + "queryorder3");
		params.addBodyParameter("user_id", id);
		params.addBodyParameter("book_id", cat);
		params.addBodyParameter("wx_book_id", bookid);
		params.addBodyParameter("out_trade_no", filename);

		x.http().post(params, new Callback.CacheCallback<String>(){
			private boolean hasError = false;
			private String result = null;

			@Override
			public boolean onCache(String result) {
				this.result = result;
				return false;
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(Throwable ex, boolean arg1) {
				hasError = true;
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
				if(ex instanceof HttpException){ // 网络错误
					HttpException httpEx = (HttpException)ex;
					int responseCode = httpEx.getCode();
					String responseMsg = httpEx.getMessage();
					String errorResult = httpEx.getResult();
				}
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				if (result != null) {
					this.result = result;
					
					// Posts HTTP_API_ALIQUERYPAY for any non-null reply that does not contain
					// "error". A reply that contains "error" posts no Message.
					if (!result.contains("error")) {
						Message msg;
						msg = handler.obtainMessage(HTTP_API_ALIQUERYPAY, "");
						handler.sendMessage(msg);
					}
					return;
				}
				Message msg;
				msg = handler.obtainMessage(-HTTP_API_ALIQUERYPAY, "");
				handler.sendMessage(msg);
			}			
		});
	}

	//微信统一下单
	public void unifiedorder(String id, String cat, String bookid, String filename) {
		// Places a legacy order and parses the reply into PayInfo, which is posted as what 24.
		final Handler handler = this.handler;
		RequestParams params = new RequestParams();
		params.setUri("http://primary.example/index.php/api/" + "unifiedorder");
		params.addBodyParameter("user_id", id);
		params.addBodyParameter("book_id", cat);
		params.addBodyParameter("wxpay_book_id", bookid);
		// diandu_pay_id is sent only when filename is non-empty; a null or empty value leaves the
		// field out.
		if(filename != null && filename.length() > 0)
		params.addBodyParameter("diandu_pay_id", filename);

		x.http().post(params, new Callback.CacheCallback<String>(){
			private boolean hasError = false;
			private String result = null;

			@Override
			public boolean onCache(String result) {
				this.result = result;
				return false;
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(Throwable ex, boolean arg1) {
				hasError = true;
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
				if(ex instanceof HttpException){ // 网络错误
					HttpException httpEx = (HttpException)ex;
					int responseCode = httpEx.getCode();
					String responseMsg = httpEx.getMessage();
					String errorResult = httpEx.getResult();
				}
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				if (result != null) {
					this.result = result;
					
					Message msg;
					// Any non-null reply is parsed into PayInfo and posted, even one that holds a
					// server error.
					msg = handler.obtainMessage(24, "");
					msg.obj = JsonUtil.parseJson(this.result, PayInfo.class);
					handler.sendMessage(msg);
					return;
				}
				Message msg;
				msg = handler.obtainMessage(-24, "");
				handler.sendMessage(msg);
			}			
		});
	}

	//支付宝统一下单
	public void unifiedorder3(String id, String cat, String bookid, String filename) {
		// Same request shape as unifiedorder, sent to the ALI endpoint.
		final Handler handler = this.handler;
		RequestParams params = new RequestParams();
		params.setUri("http://primary.example/index.php/api/" + "unifiedorder3");
		params.addBodyParameter("user_id", id);
		params.addBodyParameter("book_id", cat);
		params.addBodyParameter("wxpay_book_id", bookid);
		if(filename != null && filename.length() > 0)
		params.addBodyParameter("diandu_pay_id", filename);

		x.http().post(params, new Callback.CacheCallback<String>(){
			private boolean hasError = false;
			private String result = null;

			@Override
			public boolean onCache(String result) {
				return false;
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(Throwable ex, boolean arg1) {
				hasError = true;
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
				if(ex instanceof HttpException){ // 网络错误
					HttpException httpEx = (HttpException)ex;
					int responseCode = httpEx.getCode();
					String responseMsg = httpEx.getMessage();
					String errorResult = httpEx.getResult();
				}
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				if (result != null) {
					this.result = result;
					
					// The parsed PayResponse is posted as HTTP_API_ALIPAY. A null reply posts
					// nothing.
					Message msg;
					msg = handler.obtainMessage(HTTP_API_ALIPAY, "");
					msg.obj = JsonUtil.parseJson(this.result, PayResponse.class);
					handler.sendMessage(msg);
				}
			}			
		});
	}

	//发起支付，0 为微信，其他为支付宝
	public void payorder(int appPayWay, String cat, String price) {
		// Signed payment request. Device id, device info and price travel with the book id.
		String mobileinfo = AudioUtil.mobileInfo();
		String deviceid = AccountUtils.getDeviceId(MyApplication.getContext());
		Map<String, String> dataJson = new HashMap<>();
		dataJson.put("bookid", cat);
		dataJson.put("marketid", "E");
		dataJson.put("deviceid", deviceid);
		dataJson.put("mobileinfo", mobileinfo);
		dataJson.put("saleprice", String.valueOf(price));
		
		// 0 selects the WX endpoint with funcid 109. Every other value selects the ALI endpoint
		// with funcid 110, and both need a non-zero user id.
		if (appPayWay == 0) { //微信支付
			setCallback(ApirootUrl + "WXpay/wxreqpay", dataJson, HTTP_FUNC_WXQUERYPAY, null, "");
		} else {
			setCallback(ApirootUrl + "ALIpay/alireqpay", dataJson, HTTP_FUNC_ALIQUERYPAY, null, "");
		}
	}
	
	/*迁移旧用户数据，创建用户*/
	public void transform_data() {
		// Registers a new user and carries across the legacy user and book ids parsed from
		// BaseApplication.oldData.
		String deviceid = AccountUtils.getDeviceId(MyApplication.getContext());
		Map<String, String> dataJson = new HashMap<>();
		String userIndex = AccountUtils.parseUserId(BaseApplication.oldData);
		// parseInt throws NumberFormatException if the parsed id is not numeric.
		int oldid = Integer.parseInt(userIndex);
		// Ids of 1 or less are sent as -1. Example: "1" gives -1, and "57" is sent as 57.
		if (oldid <= 1) {
			oldid = -1;
		}
		dataJson.put("oldappid", "388");
		dataJson.put("olduserid", String.valueOf(oldid));
		dataJson.put("oldbookid", AccountUtils.parseBookId(BaseApplication.oldData));
		dataJson.put("wx_bookid", "388");
		dataJson.put("booktype", "0");
		dataJson.put("deviceid", deviceid);
		dataJson.put("marketid", "E");
		dataJson.put("mobileinfo", AudioUtil.mobileInfo());

		dataJson.put("innerversion", "10301200");
		
		setCallback(ApirootUrl + "Transform/createuser", dataJson, HTTP_FUNC_CREATEUSER, null, "");
		
	}

	/**
	 * Word units for a book, posted as HTTP_API_WORDUNIT when the reply is non-null.
	 */
	public void units(String id, String cat) {
		final Handler handler = this.handler;
		RequestParams params = new RequestParams();
		params.setUri("http://primary.example/index.php/api/" + "units");
		params.addBodyParameter("user_id", id);
		params.addBodyParameter("book_id", cat);
		// The token is SignUtil.sign over a fixed prefix joined to the user id, so it changes with
		// the user.
		String token = SignUtil.sign("TOKEN_SALT"+id); 
		params.addBodyParameter("token", token);

		x.http().post(params, new Callback.CacheCallback<String>(){
			private boolean hasError = false;
			private String result = null;

			@Override
			public boolean onCache(String result) {
				return false;
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(Throwable ex, boolean arg1) {				
				hasError = true;
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
				if(ex instanceof HttpException){ // 网络错误
					HttpException httpEx = (HttpException)ex;
					int responseCode = httpEx.getCode();
					String responseMsg = httpEx.getMessage();
					String errorResult = httpEx.getResult();					
				}
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				if (result != null) {
					this.result = result;
					Message msg;
					// A null reply posts nothing; any non-null body is parsed as a ListenUnit
					// list.
					msg = handler.obtainMessage(HTTP_API_WORDUNIT, "");
					msg.obj = JsonUtil.fromJson(this.result, ListenUnit.class);
					handler.sendMessage(msg);
				}
			}			
		});
	}

	/**
	 * Same request as units but sent to the simple_units path. A good reply is posted as 32, and a
	 * null one as -32.
	 */
	public void units2(String id, String cat) {
		final Handler handler = this.handler;
		RequestParams params = new RequestParams();
		params.setUri("http://primary.example/index.php/api/" + "simple_units");
		params.addBodyParameter("user_id", id);
		params.addBodyParameter("book_id", cat);
		String token = SignUtil.sign("TOKEN_SALT"+id); 
		params.addBodyParameter("token", token);

		x.http().post(params, new Callback.CacheCallback<String>(){
			private boolean hasError = false;
			private String result = null;

			@Override
			public boolean onCache(String result) {
				return false;
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(Throwable ex, boolean arg1) {				
				hasError = true;
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
				if(ex instanceof HttpException){ // 网络错误
					HttpException httpEx = (HttpException)ex;
					int responseCode = httpEx.getCode();
					String responseMsg = httpEx.getMessage();
					String errorResult = httpEx.getResult();					
				}
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				if (result != null) {
					this.result = result;
					Message msg;
					// 32 is a literal what code shared by nothing else here.
					msg = handler.obtainMessage(32, "");
					msg.obj = JsonUtil.fromJson(this.result, ListenUnit.class);
					handler.sendMessage(msg);
					return;
				}
				Message msg;
				msg = handler.obtainMessage(-32, "");
				handler.sendMessage(msg);
			}			
		});
	}

	//课文单元（按微信 unionid）
	public void get_units_new(String unionid, String id, String cat) {
		// Sends the union id together with user and book ids.
		final Handler handler = this.handler;
		RequestParams params = new RequestParams();
		params.setUri("http://primary.example/index.php/api/" + "get_units_new");
		params.addBodyParameter("unionid", unionid);
		params.addBodyParameter("user_id", id);
		params.addBodyParameter("book_id", cat);

		x.http().post(params, new Callback.CacheCallback<String>(){
			@Override
			public boolean onCache(String result) {
				return false;
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(Throwable ex, boolean arg1) {
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				// Only a body whose trimmed text starts with "[" is parsed as a Unit4 list;
				// anything else posts -HTTP_API_JIAOFUUNIT.
				if (result != null && result.trim().startsWith("[")) {
					Message msg;
					msg = handler.obtainMessage(HTTP_API_JIAOFUUNIT, "");
					msg.obj = JsonUtil.fromJson(result, Unit4.class);
					handler.sendMessage(msg);
					return;
				}
				Message msg;
				msg = handler.obtainMessage(-HTTP_API_JIAOFUUNIT, "");
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * Looks up one word, signed with the same token scheme as units.
	 */
	public void wordSearch(String id, String word) {
		final Handler handler = this.handler;
		RequestParams params = new RequestParams();
		params.setUri("http://primary.example/index.php/api/" + "word");
		params.addBodyParameter("user_id", id);
		params.addBodyParameter("word", word);
		String token = SignUtil.sign("TOKEN_SALT"+id); 
		params.addBodyParameter("token", token);

		x.http().post(params, new Callback.CacheCallback<String>(){
			private boolean hasError = false;
			private String result = null;

			@Override
			public boolean onCache(String result) {
				return false;
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(Throwable ex, boolean arg1) {				
				hasError = true;
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
				if(ex instanceof HttpException){ // 网络错误
					HttpException httpEx = (HttpException)ex;
					int responseCode = httpEx.getCode();
					String responseMsg = httpEx.getMessage();
					String errorResult = httpEx.getResult();					
				}
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				if (result != null && !result.contains("error")) {
					this.result = result;
					Message msg;
					// Replies under HTTP_API_GETWXCODE (46), not a word-specific code, so the
					// Handler must expect 46 for word results.
					msg = handler.obtainMessage(HTTP_API_GETWXCODE, "");
					msg.obj = JsonUtil.parseJson(this.result, Word.class);
					handler.sendMessage(msg);
					return;
				}
				Message msg;
				msg = handler.obtainMessage(-HTTP_API_GETWXCODE, "");
				handler.sendMessage(msg);
			}			
		});
	}

	/**
	 * The token covers a second fixed prefix, the union id and the app id "388", concatenated in
	 * that order.
	 */
	public void user_off(String unionid) {
		final Handler handler = this.handler;
		RequestParams params = new RequestParams();
		params.setUri("http://primary.example/index.php/api/" + "user_off");
		params.addBodyParameter("unionid", unionid);
		params.addBodyParameter("app_id", "388");
		String token = SignUtil.sign("TOKEN_SALT_2-" + unionid + "388");
		params.addBodyParameter("token", token);

		x.http().post(params, new Callback.CacheCallback<String>(){
			private boolean hasError = false;
			private String result = null;

			@Override
			public boolean onCache(String result) {
				return false;
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(Throwable ex, boolean arg1) {				
				hasError = true;
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
				if(ex instanceof HttpException){ // 网络错误
					HttpException httpEx = (HttpException)ex;
					int responseCode = httpEx.getCode();
					String responseMsg = httpEx.getMessage();
					String errorResult = httpEx.getResult();					
				}
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				if (result != null) {
					this.result = result;
					// The reply is parsed as a PayResult and passed to this static call before the
					// Handler is told.
					u7508u9beeu6784u6fbfu592fu8d22u6131u7d96_2.翂麗剏讘胲擳囃硏輡砊(JsonUtil.parseJson(result, PayResult.class));
					Message msg;
					msg = handler.obtainMessage(-58, "");
					handler.sendMessage(msg);
				}
			}			
		});
	}
	
	/**
	 * Unlike the other legacy calls, the book and unit ids go into the URL path and no form fields
	 * are sent; id is not used in the request.
	 */
	public void get_sections(String id, String cat, String unit_id) {
		final Handler handler = this.handler;
		RequestParams params = new RequestParams();
		// Example: cat "12" and unit_id "3" give a path ending text/12/3.
		params.setUri("http://primary.example/get_renjiao3/get_sections/text/" + cat + '/' + unit_id);

		x.http().post(params, new Callback.CacheCallback<String>(){
			private boolean hasError = false;
			private String result = null;

			@Override
			public boolean onCache(String result) {
				this.result = result;
				return false;
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(Throwable ex, boolean arg1) {
				hasError = true;
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
				if(ex instanceof HttpException){ // 网络错误
					HttpException httpEx = (HttpException)ex;
					int responseCode = httpEx.getCode();
					String responseMsg = httpEx.getMessage();
					String errorResult = httpEx.getResult();
				}
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				// Bodies of 100 characters or fewer are treated as failure; longer ones are parsed
				// as TextSection.
				if (result != null && result.length() > 100) {
					this.result = result;
					Message msg;
					msg = handler.obtainMessage(HTTP_API_SECTIONTEXT, "");
					msg.obj = JsonUtil.fromJson(this.result, TextSection.class);
					handler.sendMessage(msg);
					return;
				}
				Message msg;
				msg = handler.obtainMessage(-HTTP_API_SECTIONTEXT, "");
				handler.sendMessage(msg);
			}			
		});
	}

	/**
	 * Point-read sections; a body longer than 100 characters is parsed as DianduSection and posted
	 * as 39.
	 */
	public void get_diandu_sections(String id, String cat, String unit_id) {
		final Handler handler = this.handler;
		RequestParams params = new RequestParams();
		params.setUri("http://secondary.example/get_czdd_new/get_diandu_sections");
		params.addBodyParameter("user_id", id);
		params.addBodyParameter("book_id", cat);
		params.addBodyParameter("unit_id", unit_id);

		x.http().post(params, new Callback.CacheCallback<String>(){
			private boolean hasError = false;
			private String result = null;

			@Override
			public boolean onCache(String result) {
				this.result = result;
				return false;
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(Throwable ex, boolean arg1) {
				hasError = true;
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
				if(ex instanceof HttpException){ // 网络错误
					HttpException httpEx = (HttpException)ex;
					int responseCode = httpEx.getCode();
					String responseMsg = httpEx.getMessage();
					String errorResult = httpEx.getResult();
				}
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				// A null body and a body of 100 characters or fewer both give -39.
				if (result != null && result.length() > 100) {
					this.result = result;
					Message msg;
					msg = handler.obtainMessage(39, "");
					msg.obj = JsonUtil.fromJson(this.result, DianduSection.class);
					handler.sendMessage(msg);
					return;
				}
				Message msg;
				msg = handler.obtainMessage(-39, "");
				handler.sendMessage(msg);
			}			
		});
	}

	/**
	 * Same endpoint as get_nce_diandu_sections but without unit_id, and the reply is parsed as a
	 * Unit2 list.
	 */
	public void get_nce_diandu_units(String id, String cat) {
		final Handler handler = this.handler;
		RequestParams params = new RequestParams();
		// This and the next method share the URL; only the presence of unit_id tells the server
		// which shape to return.
		params.setUri("http://secondary.example/index.php/get_nce/get_diandu_sections");
		params.addBodyParameter("user_id", id);
		params.addBodyParameter("book_id", cat);

		x.http().post(params, new Callback.CacheCallback<String>(){
			private boolean hasError = false;
			private String result = null;

			@Override
			public boolean onCache(String result) {
				this.result = result;
				return false;
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(Throwable ex, boolean arg1) {
				hasError = true;
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
				if(ex instanceof HttpException){ // 网络错误
					HttpException httpEx = (HttpException)ex;
					int responseCode = httpEx.getCode();
					String responseMsg = httpEx.getMessage();
					String errorResult = httpEx.getResult();
				}
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				// A null body and a body of 100 characters or fewer both give -40.
				if (result != null && result.length() > 100) {
					this.result = result;
					Message msg;
					msg = handler.obtainMessage(40, "");
					msg.obj = JsonUtil.fromJson(this.result, Unit2.class);
					handler.sendMessage(msg);
					return;
				}
				Message msg;
				msg = handler.obtainMessage(-40, "");
				handler.sendMessage(msg);
			}			
		});
	}

	/**
	 * unit_id is final because the reply callback reads it to choose how to cut the body.
	 */
	public void get_nce_diandu_sections(String id, String cat, final String unit_id) {
		final Handler handler = this.handler;
		RequestParams params = new RequestParams();
		params.setUri("http://secondary.example/index.php/get_nce/get_diandu_sections");
		params.addBodyParameter("user_id", id);
		params.addBodyParameter("book_id", cat);
		params.addBodyParameter("unit_id", unit_id);

		x.http().post(params, new Callback.CacheCallback<String>(){
			private boolean hasError = false;
			private String result = null;

			@Override
			public boolean onCache(String result) {
				this.result = result;
				return false;
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(Throwable ex, boolean arg1) {
				hasError = true;
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
				if(ex instanceof HttpException){ // 网络错误
					HttpException httpEx = (HttpException)ex;
					int responseCode = httpEx.getCode();
					String responseMsg = httpEx.getMessage();
					String errorResult = httpEx.getResult();
				}
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				if (result != null) {
					this.result = result;
					// A non-null body of 300 characters or fewer posts no Message at all.
					if (result.length() > 300) {
						String filter = "";
						// unit_id "0" means the body is already a list. Otherwise everything after
						// the first ':' and before the last character is wrapped in brackets.
						// Example: {"u":{...}} becomes [{...}].
						if (unit_id.equals("0")) {
							filter = this.result;
						} else {
							// 取出第一个冒号之后的内容并包成数组
							filter = "[" +  this.result.substring(this.result.indexOf(":") + 1, this.result.length() - 1) + "]";
						}
						Message msg;
						msg = handler.obtainMessage(41, "");
						msg.obj = JsonUtil.fromJson(filter, DianduUnitSection.class);
						handler.sendMessage(msg);
					}
					return;
				}
				Message msg;
				msg = handler.obtainMessage(-41, "");
				handler.sendMessage(msg);
			}			
		});
	}
	
	/**
	 * Note data for a unit; the reply is parsed into KewenNote.
	 */
	public void get_diandu_note_datas(String id, String cat, String unit_id) {
		final Handler handler = this.handler;
		RequestParams params = new RequestParams();
		params.setUri("http://secondary.example/index.php/get_nce/get_diandu_note_datas");
		params.addBodyParameter("user_id", id);
		params.addBodyParameter("book_id", cat);
		params.addBodyParameter("unit_id", unit_id);

		x.http().post(params, new Callback.CacheCallback<String>(){
			private boolean hasError = false;
			private String result = null;

			@Override
			public boolean onCache(String result) {
				this.result = result;
				return false;
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(Throwable ex, boolean arg1) {
				hasError = true;
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
				if(ex instanceof HttpException){ // 网络错误
					HttpException httpEx = (HttpException)ex;
					int responseCode = httpEx.getCode();
					String responseMsg = httpEx.getMessage();
					String errorResult = httpEx.getResult();
				}
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				if (result != null) {
					this.result = result;
					// Bodies longer than 200 characters are parsed. Shorter ones post -42 with a
					// no-data notice.
					if (result.length() > 200) {
						String strSection = this.result;
						Message msg;
						msg = handler.obtainMessage(42, "");
						msg.obj = JsonUtil.fromJson(strSection, KewenNote.class);
						handler.sendMessage(msg);
						return;
					}
					Message msg;
					// Here the "" slot of obtainMessage carries real text, the no-data notice, so
					// msg.obj is a String for this failure.
					msg = handler.obtainMessage(-42, "暂无数据");
					handler.sendMessage(msg);
					return;
				}
				Message msg;
				msg = handler.obtainMessage(-42, "");
				handler.sendMessage(msg);
			}			
		});
	}

	/**
	 * The three user_completed_task methods post the same fields with task1, task2 or task3 and
	 * never notify any Handler.
	 */
	public void user_completed_task1(String id, String cat, String unit_id, String word_id, String task1) {
		RequestParams params = new RequestParams();
		params.setUri("http://primary.example/index.php/api/" + "user_completed_task");
		params.addBodyParameter("user_id", id);
		params.addBodyParameter("book_id", cat);
		params.addBodyParameter("unit_id", unit_id);
		params.addBodyParameter("word_id", word_id);
		params.addBodyParameter("task1", task1);

		x.http().post(params, new Callback.CacheCallback<String>(){
			private boolean hasError = false;
			private String result = null;

			@Override
			public boolean onCache(String result) {
				this.result = result;
				return false;
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(Throwable ex, boolean arg1) {
				hasError = true;
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
				if(ex instanceof HttpException){ // 网络错误
					HttpException httpEx = (HttpException)ex;
					int responseCode = httpEx.getCode();
					String responseMsg = httpEx.getMessage();
					String errorResult = httpEx.getResult();
				}
			}

			@Override
			public void onFinished() {
			}

			// The reply is ignored.
			@Override
			public void onSuccess(String result) {
			}			
		});
	}

	/**
	 * Sends the task2 score.
	 */
	public void user_completed_task2(String id, String cat, String unit_id, String word_id, String task2) {
		RequestParams params = new RequestParams();
		params.setUri("http://primary.example/index.php/api/" + "user_completed_task");
		params.addBodyParameter("user_id", id);
		params.addBodyParameter("book_id", cat);
		params.addBodyParameter("unit_id", unit_id);
		params.addBodyParameter("word_id", word_id);
		params.addBodyParameter("task2", task2);

		x.http().post(params, new Callback.CacheCallback<String>(){
			private boolean hasError = false;
			private String result = null;

			@Override
			public boolean onCache(String result) {
				this.result = result;
				return false;
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(Throwable ex, boolean arg1) {
				hasError = true;
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
				if(ex instanceof HttpException){ // 网络错误
					HttpException httpEx = (HttpException)ex;
					int responseCode = httpEx.getCode();
					String responseMsg = httpEx.getMessage();
					String errorResult = httpEx.getResult();
				}
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
			}			
		});
	}

	/**
	 * Sends the task3 score.
	 */
	public void user_completed_task3(String id, String cat, String unit_id, String word_id, String task3) {
		RequestParams params = new RequestParams();
		params.setUri("http://primary.example/index.php/api/" + "user_completed_task");
		params.addBodyParameter("user_id", id);
		params.addBodyParameter("book_id", cat);
		params.addBodyParameter("unit_id", unit_id);
		params.addBodyParameter("word_id", word_id);
		params.addBodyParameter("task3", task3);

		x.http().post(params, new Callback.CacheCallback<String>(){
			private boolean hasError = false;
			private String result = null;

			@Override
			public boolean onCache(String result) {
				return false;
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(Throwable ex, boolean arg1) {
				hasError = true;
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
				if(ex instanceof HttpException){ // 网络错误
					HttpException httpEx = (HttpException)ex;
					int responseCode = httpEx.getCode();
					String responseMsg = httpEx.getMessage();
					String errorResult = httpEx.getResult();
				}
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
			}			
		});
	}

	/**
	 * A non-null reply is parsed as a Word list and posted as HTTP_API_WORDLIST.
	 */
	public void words(String id, String cat, String unit_id) {
		final Handler handler = this.handler;
		RequestParams params = new RequestParams();
		params.setUri("http://primary.example/index.php/api/" + "words");
		params.addBodyParameter("user_id", id);
		params.addBodyParameter("book_id", cat);
		params.addBodyParameter("unit_id", unit_id);

		x.http().post(params, new Callback.CacheCallback<String>(){
			private boolean hasError = false;
			private String result = null;

			@Override
			public boolean onCache(String result) {
				return false;
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(Throwable ex, boolean arg1) {
				hasError = true;
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
				if(ex instanceof HttpException){ // 网络错误
					HttpException httpEx = (HttpException)ex;
					int responseCode = httpEx.getCode();
					String responseMsg = httpEx.getMessage();
					String errorResult = httpEx.getResult();
				}
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				if (result != null) {
					this.result = result;
					Message msg;
					msg = handler.obtainMessage(HTTP_API_WORDLIST, "");
					// Parsed with no check on content, so an error body reaches the Handler as
					// whatever the parser produces.
					msg.obj = JsonUtil.fromJson(this.result, Word.class);
					handler.sendMessage(msg);
					return;
				}
				Message msg;
				msg = handler.obtainMessage(-HTTP_API_WORDLIST, "");
				handler.sendMessage(msg);
			}			
		});
	}

	/**
	 * Exercises for a unit, parsed as Word.Exercise and posted as 5, or -5 for a null body.
	 */
	public void exercises(String id, String cat, String unit_id) {
		final Handler handler = this.handler;
		RequestParams params = new RequestParams();
		params.setUri("http://primary.example/index.php/api/" + "exercise");
		params.addBodyParameter("user_id", id);
		params.addBodyParameter("book_id", cat);
		params.addBodyParameter("unit_id", unit_id);

		x.http().post(params, new Callback.CacheCallback<String>(){
			private boolean hasError = false;
			private String result = null;

			@Override
			public boolean onCache(String result) {
				return false;
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(Throwable ex, boolean arg1) {
				hasError = true;
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
				if(ex instanceof HttpException){ // 网络错误
					HttpException httpEx = (HttpException)ex;
					int responseCode = httpEx.getCode();
					String responseMsg = httpEx.getMessage();
					String errorResult = httpEx.getResult();
				}
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				if (result != null) {
					this.result = result;
					Message msg;
					msg = handler.obtainMessage(5, "");
					// Word.Exercise is a nested type of Word.
					msg.obj = JsonUtil.fromJson(this.result, Word.Exercise.class);
					handler.sendMessage(msg);
					return;
				}
				Message msg;
				msg = handler.obtainMessage(-5, "");
				handler.sendMessage(msg);
			}			
		});
	}
	
	/**
	 * An empty cat leaves book_id out, which the server may read as a request for all books.
	 */
	public void classroom_book(String id, String cat) {
		final Handler handler = this.handler;
		RequestParams params = new RequestParams();
		params.setUri("http://primary.example/index.php/api/" + "classroom_book");
		params.addBodyParameter("user_id", id);
		// cat must be non-null, because equals is called on it.
		if (!cat.equals("")) {
			params.addBodyParameter("book_id", cat);
		}

		x.http().post(params, new Callback.CacheCallback<String>(){
			private boolean hasError = false;
			private String result = null;

			@Override
			public boolean onCache(String result) {
				return false;
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(Throwable ex, boolean arg1) {
				hasError = true;
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
				if(ex instanceof HttpException){ // 网络错误
					HttpException httpEx = (HttpException)ex;
					int responseCode = httpEx.getCode();
					String responseMsg = httpEx.getMessage();
					String errorResult = httpEx.getResult();
				}
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				if (result != null) {
					this.result = result;
					// Same accept rule as books(), posted as 111 and -111. 111 also equals
					// HTTP_FUNC_ACTIVE_BYCODE.
					if (!result.equals("") && !this.result.equals("[]")) {
						Message msg;
						msg = handler.obtainMessage(111, "");
						msg.obj = JsonUtil.fromJson(this.result, Book.class);
						handler.sendMessage(msg);						
						return;
					}
					Message msg;
					msg = handler.obtainMessage(-111, "");
					handler.sendMessage(msg);
				}	
			}			
		});
	}

	/**
	 * The caller builds the whole request, URL included. This method only interprets the reply as
	 * a catalogue list.
	 */
	public void kuybook_catalogues(Context ctx, RequestParams params) {
		final Handler handler = this.handler;
		x.http().post(params, new Callback.CacheCallback<String>(){
			private boolean hasError = false;
			private String result = null;

			@Override
			public boolean onCache(String result) {
				this.result = result;
				return false;
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(Throwable ex, boolean arg1) {
				hasError = true;
				if(ex instanceof HttpException){ // 网络错误
					HttpException httpEx = (HttpException)ex;
					int responseCode = httpEx.getCode();
					String responseMsg = httpEx.getMessage();
					String errorResult = httpEx.getResult();
				}
				// Unlike most legacy calls, failures here post -HTTP_API_DDCATALOGUE instead of
				// showing a toast.
				Message msg;
				msg = handler.obtainMessage(-HTTP_API_DDCATALOGUE, "");
				handler.sendMessage(msg);
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				if (result != null && !result.equals("")) {
					this.result = result;
					// The body is first tested as a JSON array; only if that test returns non-null
					// is it parsed as CatalogGroup.
					if (JsonUtil.parseArray(result) != null) {
						Message msg;
						msg = handler.obtainMessage(HTTP_API_DDCATALOGUE, "");
						msg.obj = JsonUtil.fromJson(this.result, CatalogGroup.class);
						handler.sendMessage(msg);
						return;
					}
					Message msg;
					msg = handler.obtainMessage(-HTTP_API_DDCATALOGUE, "");
					handler.sendMessage(msg);
				}
			}			
		});
	}

	/**
	 * Same flow as kuybook_catalogues, parsing PageMain and reporting under 50 and -50.
	 */
	public void kuybook_pages(Context ctx, RequestParams params) {
		final Handler handler = this.handler;
		x.http().post(params, new Callback.CacheCallback<String>(){
			private boolean hasError = false;
			private String result = null;

			@Override
			public boolean onCache(String result) {
				this.result = result;
				return false;
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(Throwable ex, boolean arg1) {
				hasError = true;
				if(ex instanceof HttpException){ // 网络错误
					HttpException httpEx = (HttpException)ex;
					int responseCode = httpEx.getCode();
					String responseMsg = httpEx.getMessage();
					String errorResult = httpEx.getResult();
				}
				Message msg;
				msg = handler.obtainMessage(-50, "");
				handler.sendMessage(msg);
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				if (result != null && !result.equals("")) {
					this.result = result;
					// A body that is not an array gives -50; an empty body posts nothing.
					if (JsonUtil.parseArray(result) != null) {
						Message msg;
						msg = handler.obtainMessage(50, "");
						msg.obj = JsonUtil.fromJson(this.result, PageMain.class);
						handler.sendMessage(msg);
						return;
					}
					Message msg;
					msg = handler.obtainMessage(-50, "");
					handler.sendMessage(msg);
				}
			}			
		});
	}

	/**
	 * Speech score from a plain text reply: success needs a body longer than 9 characters with
	 * "21" at index 1, and the score is read from fixed positions.
	 */
	public void stt(Context ctx, RequestParams params) {
		final Handler handler = this.handler;
		x.http().post(params, new Callback.CacheCallback<String>(){
			private boolean hasError = false;
			private String result = null;

			@Override
			public boolean onCache(String result) {
				this.result = result;
				return false;
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(Throwable ex, boolean arg1) {
				hasError = true;
				// An HttpException posts no Message; other errors post -4.
				if(ex instanceof HttpException){ // 网络错误
					HttpException httpEx = (HttpException)ex;
					int responseCode = httpEx.getCode();
					String responseMsg = httpEx.getMessage();
					String errorResult = httpEx.getResult();
				}
				else {
					Message msg;
					msg = handler.obtainMessage(-4, "");
					handler.sendMessage(msg);
				}
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
					if (result != null && !result.equals("")) {
						this.result = result;
						// A body of 9 characters or fewer gives -4.
						if (this.result.length() > 9) {
							// indexOf("21", 1) == 1 means "21" sits at index 1. A body like
							// "A21BC1.5xyz" passes, while "AB21..." fails because its match is at
							// 2.
							if (this.result.indexOf("21", 1) == 1) { //表示正确的结果数据包
									double value = 0;
									// If index 5 is '0' the score is 0. Otherwise characters 5 to
									// 7 are parsed, which throws NumberFormatException if they are
									// not a number. Example: "A21BC1.5xyz" gives 1.5.
									value = this.result.substring(5, 6).equals("0") ? 0 : Double.parseDouble(this.result.substring(5, 8));
									RatioHolder obj = new RatioHolder();
									obj.setRatio(value);
									Message msg;
									msg = handler.obtainMessage(4, "");
									msg.obj = obj;
									handler.sendMessage(msg);
							} else {
								Message msg;
								msg = handler.obtainMessage(-4, "");
								handler.sendMessage(msg);
							}
						} else {
							Message msg;
							msg = handler.obtainMessage(-4, "");
							handler.sendMessage(msg);
						}
					}						
			}			
		});
	}

	/**
	 * JSON variant of stt. Every error posts -HTTP_API_STT, and a JSON object body is mapped to
	 * RatioHolder.
	 */
	public void stt2(Object ctx, RequestParams params) {
		final Handler handler = this.handler;
		x.http().post(params, new Callback.CacheCallback<String>(){
			private boolean hasError = false;
			private String result = null;

			@Override
			public boolean onCache(String result) {
				this.result = result;
				return false;
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(Throwable ex, boolean arg1) {
				hasError = true;
				if(ex instanceof HttpException){ // 网络错误
					HttpException httpEx = (HttpException)ex;
					int responseCode = httpEx.getCode();
					String responseMsg = httpEx.getMessage();
					String errorResult = httpEx.getResult();
				}
				// Both HTTP and non-HTTP errors reach the Handler here, unlike stt.
				Message msg;
				msg = handler.obtainMessage(-HTTP_API_STT, "");
				handler.sendMessage(msg);
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
					if (result != null && !result.equals("")) {
						this.result = result;
						// The body is first parsed as a JSON object; a null result sends
						// -HTTP_API_STT, otherwise it is mapped to RatioHolder.
						if (JsonUtil.parseObject(result) != null) {
							RatioHolder obj = (RatioHolder) JsonUtil.parseJson(this.result, RatioHolder.class);
							
							Message msg;
							msg = handler.obtainMessage(HTTP_API_STT, "");
							msg.obj = obj;
							handler.sendMessage(msg);								
						} else {
							Message msg;
							msg = handler.obtainMessage(-HTTP_API_STT, "");
							handler.sendMessage(msg);								
						}
					}						
			}			
		});
	}
}
