/*
 * Runs the startup screen: until the user accepts the privacy terms it shows only the consent
 * panel, and after acceptance (or on later launches) it sends a login request whose reply arrives
 * on loginHandler. applyUserInfo reads the reply array, stores user id, token, trial state and
 * hosts in userState, SharedPreferences "kaouyu" and AccountUtils, and may show a single-ad pager.
 * While ads show, rotateTask pages through adList every 3 seconds and AdCountDownTimer ends the ad
 * after 10 seconds. Each path ends in openLoginActivity, and the delayed automatic paths first
 * check navigated, which an ad click sets.
 */
package com.calsatro.jqshaoeryy;

import util.AccountUtils;
import util.AudioUtil;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.u7508u9beeu6784u6fbfu592fu8d22u6131u7d96_2;
import androidx.viewpager.widget.ViewPager;

import app.resources.DrawableIds;
import app.resources.HtmlText;
import app.ui.binding.LayoutIds;
import resources.ResourceIds;
import app.ui.MessageDialog;
import app.ui.ToastUtil;
import app.ui.binding.PagerHomeBinding;
import json.JsonUtil;

import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.book.Book;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;
import com.calsatro.jqshaoeryy.user.Ads;
import com.calsatro.jqshaoeryy.user.UserXieyiActivity;
import com.calsatro.jqshaoeryy.user.UserYinsiActivity;

import pager.BasePagerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class WelcomeActivity extends BaseActivity
        implements androidx.core.app.ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * View binding inflated in initLayout; the widget fields below are all taken from it there.
     */
    public PagerHomeBinding binding;

	public ImageView agreeCheck;

	public Button refuseButton,agreeButton;
	public TextView privacyText,agreementText;

	public ViewPager adPager;

	public RelativeLayout adLayout,privacyLayout;
	public LinearLayout contentLayout;
	public TextView skipButton;

	/**
	 * Consent state: 1 once accepted. It is loaded from the saved agree flag in onCreate and
	 * toggled locally by agreeCheck.
	 */
	public int agreeState;

	public AdCountDownTimer countDownTimer;
	
	public ImageOptions imageOptions;

	/**
	 * Holds one inflated page per ad, filled by createPageViews and shared with AdPagerAdapter,
	 * which uses its size as the page count.
	 */
	public final List pageViews = new ArrayList();

	/**
	 * Ads currently on show; rotateTask and the delayed page selection read its size.
	 */
	public ArrayList adList;

	/**
	 * Index of the visible ad page, advanced by rotateTask and seeded from the saved ad index.
	 */
	public int currentPage = 0;
	/**
	 * Set to true when an ad click opens a browser or market page, so the delayed automatic jumps
	 * to the login screen stop once the user has left.
	 */
	public boolean navigated = false;
	// define handlers
    public Handler loginHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg == null) return;
			if (msg.what == 97) {
				JSONArray iaInfo = (JSONArray)msg.obj;
				if (iaInfo != null) {
					// Element 12 of the login reply selects the branch: 2 opens the device-change
					// dialog, and any other value, or a missing one read as 0, goes to
					// applyUserInfo.
					int iaID = iaInfo.optInt(12, 0);
					if (iaID == 2) {
						Boolean cancel_write = false;
						MessageDialog dialog = MessageDialog.createDialogFull(WelcomeActivity.this, "重要提示", "系统检测到您的设备信息变化，可能您已从其他设备登录。您可在个人中心选择“重新登录”，以取回您的账号。点击取消按钮直接退出。", null, "确定(8秒)", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog1, int which) {
								dialog1.dismiss();
								// remove user id
								userState.pageIndex = 0;
								// Clears the stored user before logging in again with index "0";
								// commit writes synchronously, so the reset is on disk before the
								// new request is sent.
								SharedPreferences prefs = getSharedPreferences("kaouyu", MODE_PRIVATE);
								SharedPreferences.Editor editor = prefs.edit();
								editor.putInt("UserID", 0);
								editor.putString("UserIndex", "0");
								editor.commit();
								// The new login reply goes to syncHandler, which passes it
								// straight to applyUserInfo without checking element 12 again, so
								// this dialog cannot loop.
								AsyncHttpPost.getInstance(syncHandler).transform_login("0");
							}
						}, "取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								MyApplication.getInstance().exitApp();
							}
						}, null, null, cancel_write, cancel_write);
						Button okBtn = dialog.getPositiveButton();
						// The OK button stays disabled until the 8-second timer below finishes, so
						// the user has to wait before dropping the stored account.
						okBtn.setEnabled(false);
						dialog.show();
						new CountDownTimer(8000, 1000) {
							public void onTick(long millisUntilFinished) {
								// Shows whole seconds left, rounded down: 7999 ms remaining reads
								// as 确定(7秒).
								okBtn.setText("确定(" + millisUntilFinished / 1000 + "秒)");
							}
							public void onFinish() {
								okBtn.setEnabled(true);
								okBtn.setText("确定");
							}
						}.start();
					}
					else {
						applyUserInfo(iaInfo);
					}
				}
				else {
					ToastUtil.showShortToast("解析登录信息错误");
				}
			}
			else if (msg.what == 17) {
				u7508u9beeu6784u6fbfu592fu8d22u6131u7d96_2.翂麗剏讘胲擳囃硏輡砊(msg.obj);
			}
			else {
				// Any other message code is shown to the user as a request error with the code
				// appended.
				ToastUtil.showShortToast("请求服务错误：" + msg.what);
			}
		}
	};

    // define synchandler
    public Handler syncHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg == null) return;
			if (msg.what == 97) {
				JSONArray iaInfo = (JSONArray)msg.obj;
				if (iaInfo != null) {
					// Handles replies to the re-login sent from the device-change dialog; same
					// array layout as loginHandler's code 97.
					applyUserInfo(iaInfo);
				}
				else {
					ToastUtil.showShortToast("解析登录信息错误");
				}
			}
			else {
				ToastUtil.showShortToast("请求服务错误：" + msg.what);
			}
		}
	};

    // define handlers
    public android.os.Handler startupHandler = new android.os.Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg == null) return;
			if (msg.what == 15) {
				boolean lastAd = true;
				List adsList = (List)msg.obj;
				// Code 15 carries a list of ads. It is saved as JSON, read back, and only entries
				// whose info is "a" are kept for display.
				if (adsList.size() > 0) {

					// save ads to storage
					final String jsonStr = JsonUtil.toJson(adsList);
					AccountUtils.saveAdsJson(WelcomeActivity.this, jsonStr);
					// Ads are shown only when the stored enabled flag equals "1"; any other value
					// leaves lastAd true and goes straight to the delayed navigation.
					final String adsEnabled = AccountUtils.loadAdsEnabled(WelcomeActivity.this);
					if (adsEnabled.equals("1")) {
						// ads are enabled, load the saved ads
						imageOptions = new ImageOptions.Builder()
							.setRadius(DensityUtil.dip2px(5))
							.setImageScaleType(ImageView.ScaleType.FIT_XY)
							.setLoadingDrawableId(DrawableIds.adLoading)
							.setFailureDrawableId(DrawableIds.adLoading)
							.build();
						String adsJson = AccountUtils.loadAdsJson(WelcomeActivity.this);
						List<Ads> fileslist = null;
						// Skips empty or very short stored JSON, such as the empty string onCreate
						// writes at launch, before parsing.
						if (adsJson.length() > 10) {
							fileslist = JsonUtil.fromJson(adsJson, Ads.class);
							adList = new ArrayList();
							if ((fileslist != null) && (fileslist.size() > 0)) {
								for (int i=0; i<fileslist.size(); i++){
									if (fileslist.get(i).getInfo() != null) {
										if (fileslist.get(i).getInfo().equals("a")) {
											adList.add(fileslist.get(i));
										}
									}
								}
								// check if ad pic visible
								if (adList.size() > 0) {
                                    // create page views
                                    createPageViews(adList);

									// initial ad pager
                                    adPager.setAdapter(new AdPagerAdapter(pageViews, adList));

                                    // attempt to set current item after show view
                                    adPager.setVisibility(View.INVISIBLE);
                                    // The pager stays invisible for 200 ms, then becomes visible
                                    // on the page after the saved one. With 3 ads and saved index
                                    // 1, 3-1=2>1, so page 2 is shown and saved. With saved index
                                    // 2, 3-2=1, so it wraps to page 0 and saves 0.
                                    adPager.postDelayed(() -> {
										if (!AudioUtil.isActive(WelcomeActivity.this)) {
											return;
										}
										adPager.setVisibility(View.VISIBLE);
										currentPage = AccountUtils.loadAdIndex(WelcomeActivity.this);
										if (adList.size() - currentPage > 1) {
											AccountUtils.saveAdIndex(WelcomeActivity.this, currentPage+1);
											adPager.setCurrentItem(currentPage+1, false);
										}
										else {
											AccountUtils.saveAdIndex(WelcomeActivity.this, 0);
											adPager.setCurrentItem(0, false);
										}
                                    }, 200);

                                    // Rotation starts at once, so rotateTask and the delayed
                                    // selection above both write currentPage.
                                    rotateHandler.post(rotateTask);

									adLayout.setVisibility(View.VISIBLE);
									lastAd = false;
									countDownTimer = new AdCountDownTimer(10000,1000);
									countDownTimer.start();

								}
							}
						}
					}
				}
				// Reached when no ad page was set up; the ad area is hidden and the login screen
				// opens after 3 seconds unless an ad click already navigated away.
				if (lastAd) {
					adLayout.setVisibility(View.GONE);
					new Handler().postDelayed(() -> {
						if (!AudioUtil.isActive(WelcomeActivity.this)) {
							return;
						}
						if (!navigated) {
							WelcomeActivity.this.openLoginActivity();
						}
					}, 3000);
				}
			}
			else if (msg.what == 98) {
				// {userId, bookId, trial, imageHost, networkHost}
				JSONArray transInfo = (JSONArray)msg.obj;
				if (transInfo != null){
					// Code 98 carries the sync result as a nested array in element 0, laid out as
					// in the comment above.
					JSONArray data = transInfo.optJSONArray(0);
					int userid = data.optInt(0, 0);
					int bookid = data.optInt(1, 0);
					int trial = data.optInt(2, 0);
					String host1 = data.optString(3, "");
					String host2 = data.optString(4, "");
					// save strings for images and networks
					HtmlText.image_host = host1;
					HtmlText.network_host = host2;
					// The trial state is saved as 1 or 0 so it matches userState.trial.
					userState.trial = (trial == 1);
					if (userState.trial) {
						AccountUtils.saveTrialState(WelcomeActivity.this, 1);
					}
					else {
						AccountUtils.saveTrialState(WelcomeActivity.this, 0);
					}
					// A user id of 0 or less counts as a failed sync; the toast shows and nothing
					// navigates.
					if (userid > 0) {
						userState.purchased = false;
						// The "kaouyu" preferences are written only when the id has changed.
						if (userState.pageIndex != userid) {
							// save user id
							userState.pageIndex = userid;
							SharedPreferences settings = getSharedPreferences("kaouyu", WelcomeActivity.MODE_PRIVATE);
							SharedPreferences.Editor editor = settings.edit();
							editor.putInt("UserID", userState.pageIndex);
							editor.apply();
						}
						if (userState.currentBook != bookid) {
							userState.saveCurrentBook(bookid);
						}
						// The user id and current book are mirrored into AccountUtils each time,
						// whether or not they changed.
						AccountUtils.saveUserId(WelcomeActivity.this, String.valueOf(userState.pageIndex));

						Book book = new Book();
						book.setId(String.valueOf(userState.currentBook));
						AccountUtils.saveBookId(WelcomeActivity.this, String.valueOf(userState.currentBook));
						AccountUtils.saveBookJson(WelcomeActivity.this, JsonUtil.toJson(book));

						new Handler().postDelayed(() -> {
							if (!AudioUtil.isActive(WelcomeActivity.this)) {
								return;
							}
							if (!navigated) {
								WelcomeActivity.this.openLoginActivity();
							}
						}, 2000);
					}
					else {
						ToastUtil.showShortToast("同步用户信息错误");
					}
				}
				else {
					ToastUtil.showShortToast("解析同步信息错误");
				}
			}
			else {
				ToastUtil.showShortToast("获取登录信息失败，请重试！");
			}
		}
	};

	/**
	 * Handler that drives rotateTask. It is created with the activity, so it posts to the thread
	 * that built the activity.
	 */
	public final Handler rotateHandler = new Handler();
	public final Runnable rotateTask = new Runnable() {
		@Override
		public void run() {
			if (!AudioUtil.isActive(WelcomeActivity.this)) {
				return;
			}
			// Reposts itself before paging, so the loop repeats every 3000 ms until
			// AudioUtil.isActive reports false for this activity. With 3 ads, currentPage goes 0,
			// 1, 2, 0.
			rotateHandler.postDelayed(this, 3000);

			if (currentPage < adList.size() - 1) {
				++currentPage;
			} else {
				currentPage = 0;
			}

			adPager.setCurrentItem(currentPage, false);
		}
	};

	@Override
	public void initData() {
		// Skip hides the ads and opens the login screen after 2 seconds. Unlike the automatic
		// paths, it does not check navigated.
		skipButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				adLayout.setVisibility(View.GONE);
				new Handler().postDelayed(() -> {
					if (!AudioUtil.isActive(WelcomeActivity.this)) {
						return;
					}
					WelcomeActivity.this.openLoginActivity();
				}, 2000);

			}
		});

		// Accepting saves the agree flag, hides the consent panel and sends the first login with
		// the saved user index, "0" if none was saved.
		agreeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// save configuration flag
				agreeState = 1;
				AccountUtils.saveAgreeFlag(WelcomeActivity.this, 1);

				privacyLayout.setVisibility(View.GONE);

				// read saved userIndex
				SharedPreferences settings = getApplicationContext().getSharedPreferences("kaouyu", MODE_PRIVATE);
				String userIndex = settings.getString("UserIndex", "0");

				// start up
				AsyncHttpPost.getInstance(loginHandler).transform_login(userIndex);

			}
		});

		privacyText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(getApplicationContext(), UserYinsiActivity.class);
				startActivity(intent);

			}
		});

		agreementText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(getApplicationContext(), UserXieyiActivity.class);
				startActivity(intent);

			}
		});

		refuseButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Exit app
				ToastUtil.showLongToast("您将无法继续使用本软件！");
				// Refusing saves the flag as 0, so the consent panel shows again on the next
				// launch.
				AccountUtils.saveAgreeFlag(WelcomeActivity.this, 0);
				finish();
				MyApplication.getInstance().exitApp();
			}
		});

		agreeCheck.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each click toggles the last local state. Only agreeButton saves the flag as 1.
				if (agreeState == 0) {
					// set checked;
					agreeCheck.setImageResource(DrawableIds.checkOn);
					agreeState = 1;
				}
				else {
					// set uncheck;
					agreeCheck.setImageResource(DrawableIds.checkOff);
					agreeState = 0;
				}
			}
		});
	}

    /**
     * Finishes this activity after starting LoginActivity, so Back does not return to the welcome
     * screen.
     */
    public final void openLoginActivity() {
        final Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
		startActivity(intent);
		finish();
	}

	// onCreate method
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The view fields are assigned only in initLayout, so they must be bound by the time
		// super.onCreate returns for the next line to work.
		super.onCreate(savedInstanceState);

		// hide content layout
		contentLayout.setVisibility(View.GONE);

		// load data from configuration
		SharedPreferences data = getApplicationContext().getSharedPreferences("kaouyu", MODE_PRIVATE);
		// pageIndex holds the stored user id here; 0 means no user has been saved yet.
		userState.pageIndex = data.getInt("UserID", 0);
		userState.currentBook = data.getInt("CurBook", 0);
		String userIndex = data.getString("UserIndex", "0");
		if (userState.pageIndex > 0) {
			AccountUtils.saveUserId(WelcomeActivity.this, String.valueOf(userState.pageIndex));
			Book book = new Book();
			book.setId(String.valueOf(userState.currentBook));
			AccountUtils.saveBookId(WelcomeActivity.this, String.valueOf(userState.currentBook));
			AccountUtils.saveBookJson(WelcomeActivity.this, JsonUtil.toJson(book));
			userState.purchased = false;
		}
		else {
			// With no stored user, purchased is true, which makes AdPagerAdapter load ad images
			// from the fixed media URL instead of the cache or proxy.
			userState.purchased = true;
		}
		// reset ad list
		AccountUtils.saveAdsJson(WelcomeActivity.this, "");
		// set agree box
		agreeState = AccountUtils.loadAgreeState(WelcomeActivity.this);
		if (agreeState == 0) {
			// set uncheck
			agreeCheck.setImageResource(DrawableIds.checkOff);
			// need ask for operation
			privacyLayout.setVisibility(View.VISIBLE);
			privacyLayout.bringToFront();
			// Without consent, no login request is sent; the agree button sends it later.
			return;
		}
		else {
			// set check
			agreeCheck.setImageResource(DrawableIds.checkOn);
			// user has selected to agree
			privacyLayout.setVisibility(View.GONE);

			// start up
			AsyncHttpPost.getInstance(loginHandler).transform_login(userIndex);
		}
	}

	@Override
    public void onDestroy() {

		super.onDestroy();
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	/**
	 * 创建PageViews
	 */
	public void createPageViews(List ads){
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0;i<ads.size();i++) {
			View view = inflater.inflate(LayoutIds.pageLayout, null);
			pageViews.add(view);
		}
	}

	/**
	 * Applies a login reply to userState and storage, then either shows the first ad or opens the
	 * login screen after 1.5 s. A reply id that differs from a stored nonzero id stops here with a
	 * toast and no navigation.
	 */
	public final void applyUserInfo(JSONArray iaInfo) {
		// {uid, adEdge, score, title, token, trial, ads[], -, imageHost, networkHost}
		int userid = iaInfo.optInt(0, 0);
		userState.adEdge = iaInfo.optInt(1, 0);
		userState.popupMsgScore = iaInfo.optInt(2, 0);
		userState.popupMsgTitle = iaInfo.optString(3, "");
		userState.token = iaInfo.optString(4, "");
		userState.trial = (iaInfo.optInt(5, 0) > 0);
		JSONArray adsJsonArray = iaInfo.optJSONArray(6);
        String image_host_info = iaInfo.optString(8, "");
        String network_host_info = iaInfo.optString(9, "");
		// save strings for images and networks
		HtmlText.image_host = image_host_info;
		HtmlText.network_host = network_host_info;
		if (userid > 0) {
			// A reply id is adopted only when no user is stored. A stored id that differs is
			// treated as an error, and the method returns before the token is saved.
			if (userState.pageIndex != userid) {
				if (userState.pageIndex > 0) {
					ToastUtil.showShortToast("用户信息出错，请退出后重试。");
					return;
				}
				else {
					// save user id
					userState.pageIndex = userid;
					SharedPreferences settings = getSharedPreferences("kaouyu", WelcomeActivity.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt("UserID", userState.pageIndex);
					editor.apply();
					AccountUtils.saveUserId(WelcomeActivity.this, String.valueOf(userState.pageIndex));
				}
			}
			userState.purchased = false;
		}
		if (userState.pageIndex > 0) {
			AccountUtils.saveToken(WelcomeActivity.this, userState.token);
			// Trial users never see ads; only the non-trial branch reads the ads array.
			if (userState.trial) {
				AccountUtils.saveTrialState(WelcomeActivity.this, 1);
			}
			else {
				AccountUtils.saveTrialState(WelcomeActivity.this, 0);
				// check if ads available
				if ((adsJsonArray != null) && (adsJsonArray.length() > 0)) {
					// save ads to storage
				    final String jsonStr = adsJsonArray.toString();
					AccountUtils.saveAdsJson(WelcomeActivity.this, jsonStr);
					String photoName, photoUrl, appLink, linkDest;
					JSONArray adItem;
					int adEdge1, adType, adOpen;
					// Only the first entry of the ads array is used, so adList always holds at
					// most one ad on this path.
					adItem = adsJsonArray.optJSONArray(0);
					photoName = adItem.optString(0, "");
					appLink = adItem.optString(1, "");
					adEdge1 = adItem.optInt(2, 0);
					adType = adItem.optInt(3, 0);
					photoUrl = adItem.optString(4, "");
					adOpen = adType;
					linkDest = appLink;
					if (adType == 0) {
						// For open type 0, a link containing wxlink? gets
						// &source=com.calsatro.jqshaoeryy appended; other links are kept
						// unchanged.
						if (appLink.contains("wxlink?")) {
							linkDest = appLink + "&source=com.calsatro.jqshaoeryy";
						}
					}
					// The ad is shown only if its flag at index 2 is 1 and its type is 0 (web
					// link) or 2 (market), the two types the click handler opens.
					if ((adEdge1 == 1) && ((adType == 0) || (adType == 2))) {
						// ad is enabled with a supported open type
						adList = new ArrayList();
						Ads adsItem = new Ads();
						adsItem.setPhoto(photoName);
						adsItem.photourl = photoUrl;
						adsItem.opentype = adOpen;
						adsItem.setLink(linkDest);
						adList.add(adsItem);

                        // create page views
                        imageOptions = new ImageOptions.Builder()
                                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                                .setLoadingDrawableId(DrawableIds.adLoading)
                                .setFailureDrawableId(DrawableIds.adLoading)
                                .build();
                        createPageViews(adList);

						// initial ad pager
                        adPager.setAdapter(new AdPagerAdapter(pageViews, adList));

                        // attempt to set current item after show view
                        adPager.setVisibility(View.INVISIBLE);
                        // Same delayed page selection as in startupHandler. With one ad, 1 minus a
                        // saved index of 0 is not above 1, so page 0 is always shown and 0 saved.
                        adPager.postDelayed(() -> {
							if (!AudioUtil.isActive(WelcomeActivity.this)) {
								return;
							}
							adPager.setVisibility(View.VISIBLE);
							currentPage = AccountUtils.loadAdIndex(WelcomeActivity.this);
							if (adList.size() - currentPage > 1) {
								AccountUtils.saveAdIndex(WelcomeActivity.this, currentPage+1);
								adPager.setCurrentItem(currentPage+1, false);
							}
							else {
								AccountUtils.saveAdIndex(WelcomeActivity.this, 0);
								adPager.setCurrentItem(0, false);
							}
                        }, 200);

                        rotateHandler.post(rotateTask);

						adLayout.setVisibility(View.VISIBLE);
						countDownTimer = new AdCountDownTimer(10000, 1000);
						countDownTimer.start();
						// Returning here skips the 1.5 s automatic navigation; the 10-second
						// countdown or the skip button moves on instead.
						return;
					}
				}
			}
			// Used when the user has trial status, there are no ads, or the first ad is disabled
			// or of another type.
			new android.os.Handler().postDelayed(() -> {
				if (!AudioUtil.isActive(WelcomeActivity.this)) {
					return;
				}
				if (!navigated) {
					WelcomeActivity.this.openLoginActivity();
				}
			}, 1500);
		}
		else {
			// Also reached after a zero reply id when no user id was stored before.
			ToastUtil.showShortToast("用户信息出错");
		}
	}

	@Override
    public void initLayout() {

		super.initLayout();

		// Inflates the layout and maps the binding's generically named views to the roles the rest
		// of the activity uses.
		binding = PagerHomeBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

        refuseButton = binding.firstButton;
	    agreeButton = binding.thirdButton;
		privacyText = binding.titleText;
		agreementText = binding.subtitleText;
        privacyLayout = binding.bottomLayout;
        adPager = binding.pager;
        adLayout = binding.headerLayout;
        contentLayout = binding.footerLayout;
        agreeCheck = binding.avatarImage;
        skipButton = binding.secondButton;
	}

	/**
	 * Pager adapter over pre-inflated pages: position i uses view i of views and ad i of ads, so
	 * both lists must be in the same order.
	 */
	public class AdPagerAdapter extends BasePagerAdapter {

		public final List views;
		public final List ads;

		public AdPagerAdapter(List views, List adList) {
			this.views = views;
			ads = adList;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are returned as their own key objects from instantiateItem, so identity
			// comparison matches each page to its view.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) views.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {

			View view = (View) views.get(position);
			ImageView imagePic = view.findViewById(ResourceIds.adImage);
            imagePic.setScaleType(ImageView.ScaleType.FIT_XY);

			// purchased is true when no user id was stored at launch and none has been received
			// since; such users load images from the fixed media path.
			if (userState.purchased) {
				x.image().bind(imagePic, "http://media.example/upload/ad/" + ((Ads)ads.get(position)).getPhoto(), imageOptions, null);
            }
			else {
				// Cached ad images are named cacheDir + book + "_" + photo; for book 7 and photo
				// a.jpg the name ends in 7_a.jpg. An existing non-empty file is shown directly.
				File cached = new File(MyApplication.cacheDir + userState.currentBook + "_" + ((Ads)ads.get(position)).getPhoto());
				if (cached.exists() && (cached.length() > 0)) {
                    imagePic.setScaleType(ImageView.ScaleType.FIT_XY);
                    imagePic.setImageURI(Uri.fromFile(cached));
                }
				else {
					String netPic = MyApplication.cacheDir + userState.currentBook + "_" + ((Ads)ads.get(position)).getPhoto();
					// If the cache file is still missing or empty, the image loads through the
					// application proxy, with the ad's photo URL plus a filename parameter.
					if (!(new File(netPic)).exists() || (new File(netPic)).length() == 0) {
                        netPic = MyApplication.getProxy().getProxyUrl(((Ads)ads.get(position)).photourl + "&filename=" + ((Ads)ads.get(position)).getPhoto());
                    }
					x.image().bind(imagePic, netPic, imageOptions, null);
				}
			}
			// 图片index
			TextView index = view.findViewById(ResourceIds.adIndexText);
			// Shows a one-based position, for example 2/3 for the second of three ads.
			index.setText(String.valueOf(position+1) + "/" + ads.size());

			container.addView(view);

			imagePic.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Ads ad = (Ads)ads.get(position);
					if (ad.opentype == 0) {
                        // web link
                        navigated = true;
						Uri uri = Uri.parse(ad.getLink());
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						// A browser is started only if some activity can handle the view intent;
						// otherwise a toast is shown.
						List<ResolveInfo> resInfo = MyApplication.getInstance().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
						if (!resInfo.isEmpty()) {
							startActivity(intent);
						}
						else {
							ToastUtil.showShortToast("您的系统没有可用浏览器。");
						}
					}
					else if (ad.opentype == 2) {
						// try to open android market
						try {
                            navigated = true;
							// For type 2 the ad's link holds the package id opened in the market;
							// a failed start, such as no market app, is caught and reported with a
							// toast.
							Uri uri = Uri.parse("market://details?id=" + ad.getLink());
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							startActivity(intent);
						}
						catch (Exception e) {
							ToastUtil.showShortToast("您的手机没有安装Android应用市场");
							e.printStackTrace();
						}

					}
				}
			});
			return view;
		}
	}

	/**
	 * Ad display timer: each tick updates the skip label with the seconds left, and the finish
	 * hides the ads and opens the login screen after 1 second.
	 */
	public class AdCountDownTimer extends CountDownTimer{

		public AdCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);

		}

		@Override
		public void onFinish() {
			adLayout.setVisibility(View.GONE);
			// switch to login page
			if (countDownTimer != null){
				countDownTimer.cancel();
			}
			new android.os.Handler().postDelayed(() -> {
				if (!AudioUtil.isActive(WelcomeActivity.this)) {
					return;
				}
				// Like the skip button, this opens the login screen without checking navigated.
				WelcomeActivity.this.openLoginActivity();
			}, 1000);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds left, rounded down: with 9400 ms remaining the label ends in 9.
			skipButton.setText(" 关闭推荐 " + (millisUntilFinished/1000));
		}
	}

}
