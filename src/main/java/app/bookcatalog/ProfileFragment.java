/*
 * Builds the profile screen: a header, a version line, a menu list whose rows open other screens
 * or run actions, and a second list that shows a share QR image. onCreateView copies the views out
 * of the binding into fields. initStatusBar, initData and initListener then use those fields, so
 * they depend on onCreateView having run. initData picks the menu rows from appConfig and the
 * login state. It then either requests share items through AsyncHttpPost, which come back through
 * handler, or builds one local share row backed by a QR JPEG in the app's files dir. MenuAdapter
 * and QrListAdapter share ViewHolder, and MenuAdapter dispatches clicks by matching the exact row
 * titles set in initData.
 */
package app.bookcatalog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.book.Book;
import com.calsatro.jqshaoeryy.book.BookActivity;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;
import com.calsatro.jqshaoeryy.entity.AppShare;
import com.calsatro.jqshaoeryy.user.UserCenterItem;
import com.calsatro.jqshaoeryy.view.ListViewForScrollView;

import app.adapter.BaseListAdapter;
import app.resources.HtmlText;
import app.resources.IdsPrimary;
import app.resources.IdsSecondary;
import app.resources.IdsTertiary;
import app.resources.ResourceIds;
import app.ui.MessageDialog;
import app.ui.ToastUtil;
import app.ui.binding.ScrollListBinding;
import json.JsonUtil;

import qrcode.QrCodeEncoder;

import util.AccountUtils;
import util.AudioUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;
import com.gyf.barlibrary.ImmersionBar;

/**
 * Reads appConfig from BaseReadingFragment for pageIndex, currentBook, trial and purchased. Those
 * flags decide both which menu rows exist and where the share list gets its data.
 */
public class ProfileFragment
        extends BaseReadingFragment {

    /**
     * Owns the inflated layout. It is set in onCreateView and cleared in onDestroyView, so
     * initStatusBar only works while the view exists.
     */
    public ScrollListBinding binding;

    public Button exitButton;
    public Button cancelAccountButton;
    public TextView infoText;
    public TextView versionText;
    public ListViewForScrollView menuListView;

    /**
     * Holds the share rows. initData fills it once locally for users who are neither purchased nor
     * on trial, and handler replaces its adapter whenever it receives share items.
     */
    public ListViewForScrollView qrListView;
    public MenuAdapter menuAdapter;

    public TextView titleText;
    public ImageView avatarView;
    /**
     * Null until initData runs. QrListAdapter reads it when loading remote share photos.
     */
    public ImageOptions imageOptions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to container, because the fragment manager adds the returned
        // root itself.
        this.binding = ScrollListBinding.inflate(inflater, container, false);
        this.exitButton = this.binding.exitButton;
        this.cancelAccountButton = this.binding.cancelAccountButton;
        this.menuListView = this.binding.menuListView;
        this.qrListView = this.binding.qrListView;
        this.titleText = this.binding.headerBinding.titleView;
        this.avatarView = this.binding.avatarView;
        this.infoText = this.binding.infoText;
        this.versionText = this.binding.versionText;
        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view hierarchy is not held through it. Code must not
        // reach this.binding again until onCreateView runs.
        this.binding = null;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // Skipped when the fragment is detached, because ImmersionBar needs the activity.
        if (this.getActivity() != null) {
            ImmersionBar.setTitleBar(this.getActivity(), this.binding.headerBinding.statusBarView);
        }
    }

    @Override
    public void initData() {
        super.initData();

        titleText.setText("个人中心");

        new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(80), DensityUtil.dip2px(80))
                .setRadius(DensityUtil.dip2px(40))
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setFailureDrawableId(IdsSecondary.secondaryId60)
                .build();

        // Only this builder's result is kept. It sets FIT_XY scaling and the failure drawable used
        // when a remote share photo cannot load.
        imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setFailureDrawableId(IdsSecondary.secondaryId60)
                .build();

        // Shown as a fixed package name and version, e.g. "版本：com.calsatro.jqshaoeryy  V1.3.12".
        String versionText = String.format(Locale.getDefault(), "版本：%s  V%s", "com.calsatro.jqshaoeryy", "1.3.12");

        this.versionText.setText(versionText);

        // The parsed book is only read below, when building the subtitle of the change-book row.
        Book book = (Book) JsonUtil.fromJson(AccountUtils.getBookJson(MyApplication.getInstance()), Book.class);
        // pageIndex > 0 gates the whole account section. For 0 or negative values neither list
        // gets an adapter, and only the title and version are shown.
        if (appConfig.pageIndex > 0) {
            this.avatarView.setImageResource(IdsSecondary.secondaryId60);

            // For example, pageIndex 12 and currentBook 3 give "E12-B3".
            String gradeText = "E" + appConfig.pageIndex + "-B" + appConfig.currentBook;

            this.infoText.setText(gradeText);

            // Rows are added in display order. Unpaid and not on trial gives 11 rows; paid and not
            // on trial gives 8; trial gives 6, because trial also drops the last two rows.
            ArrayList<UserCenterItem> menuItems = new ArrayList<>();
            // A trial counts as paid here, as does login state 1. So these users never see the
            // activation, orders or relogin rows.
            boolean paid = (1 == AccountUtils.getLoginState(MyApplication.getInstance()) || appConfig.trial);

            if (!paid) {
                UserCenterItem paymentItem = new UserCenterItem();
                paymentItem.setTitle("APP激活");
                paymentItem.setTitle2("");
                paymentItem.setClassname("com.calsatro.jqshaoeryy.alipay.PayDemoActivity");

                menuItems.add(paymentItem);
            }

            UserCenterItem currentBookItem = new UserCenterItem();
            currentBookItem.setTitle("更换课本");
            // Purchased users see the book body text; others see name, grade and semester joined
            // by spaces.
            if (appConfig.purchased) {
                currentBookItem.setTitle2(book.getBody());
            } else {
                currentBookItem.setTitle2(book.getName() + " " + book.getGrade() + " " + book.getSemester());
            }

            // This classname is not what the click uses: MenuAdapter matches this row's title
            // first and starts BookActivity with fixed extras.
            currentBookItem.setClassname("com.calsatro.jqshaoeryy.book.BookActivity");
            menuItems.add(currentBookItem);

            if (!paid) {
                UserCenterItem versionItem = new UserCenterItem();
                versionItem.setTitle("我的订单");
                versionItem.setTitle2("");
                versionItem.setClassname("com.calsatro.jqshaoeryy.user.UserOrderActivity");

                menuItems.add(versionItem);

                UserCenterItem reloginItem = new UserCenterItem();
                reloginItem.setTitle("重新登录");
                reloginItem.setTitle2("");
                reloginItem.setClassname("com.calsatro.jqshaoeryy.user.ReloginActivity");

                menuItems.add(reloginItem);
            }

            UserCenterItem privacyItem = new UserCenterItem();
            privacyItem.setTitle("用户隐私政策");
            privacyItem.setTitle2("");
            privacyItem.setClassname("com.calsatro.jqshaoeryy.user.UserYinsiActivity");

            menuItems.add(privacyItem);

            UserCenterItem termsItem = new UserCenterItem();
            termsItem.setTitle("用户服务协议");
            termsItem.setTitle2("");
            termsItem.setClassname("com.calsatro.jqshaoeryy.user.UserXieyiActivity");

            menuItems.add(termsItem);

            UserCenterItem contactItem = new UserCenterItem();
            contactItem.setTitle("联系我们");
            contactItem.setTitle2("");
            contactItem.setClassname("com.calsatro.jqshaoeryy.user.ContactUsActivity");

            menuItems.add(contactItem);

            UserCenterItem cacheItem = new UserCenterItem();
            cacheItem.setTitle("清除缓存");
            cacheItem.setTitle2("");
            cacheItem.setClassname("com.calsatro.jqshaoeryy.set.ClearActivity");

            menuItems.add(cacheItem);

            UserCenterItem settingsItem = new UserCenterItem();
            settingsItem.setTitle("用户设置");
            settingsItem.setTitle2("");
            settingsItem.setClassname("com.calsatro.jqshaoeryy.set.SettingsActivity");

            menuItems.add(settingsItem);

            // The download and share rows set no classname. Their clicks rely on reaching the
            // title branches at the end of MenuAdapter's click handler.
            if (!appConfig.trial) {
                UserCenterItem downloadLinkItem = new UserCenterItem();
                downloadLinkItem.setTitle("下载更新");
                downloadLinkItem.setTitle2("");

                menuItems.add(downloadLinkItem);
            }

            if (!appConfig.trial) {
                UserCenterItem shareLinkItem = new UserCenterItem();
                shareLinkItem.setTitle("推荐给朋友");
                shareLinkItem.setTitle2("");

                menuItems.add(shareLinkItem);
            }

            // The icon and click behaviour of each row are chosen later in getView, from the row
            // title.
            this.menuAdapter = new MenuAdapter(this.getActivity(), menuItems);
            this.menuListView.setAdapter(this.menuAdapter);

            // Purchased users request share items through AsyncHttpPost with handler. handler
            // fills qrListView when it receives message 38.
            if (this.appConfig.purchased) {
                AsyncHttpPost.getInstance(this.handler).app_share();
            } else {

                // Trial users who have not purchased get no share row at all.
                if (!appConfig.trial) {
                    ArrayList<AppShare> menuItemList = new ArrayList<>();

                    AppShare menuItem = new AppShare();
                    menuItem.setInfo(this.getString(IdsPrimary.primaryId07) + "App");
                    menuItem.setPhoto("");
                    // QrListAdapter decodes this same path for non-purchased rows, so the two
                    // paths must stay identical.
                    String path1 = MyApplication.getInstance().getFilesDir() + "/img_appqcode.jpg";

                    try {
                        // The QR code image is generated only once and then reused from the files dir
                        File file1 = new File(path1);
                        // An existing file is reused as is. Changing the link or the image needs
                        // the old file removed before a new one is written.
                        if (!file1.exists()) {
                            if (file1.createNewFile()) {
                                final String link = "https://app.vendor.example/Ufiles/wxlink?appid=com.calsatro.jqshaoeryy&source=com.calsatro.jqshaoeryy";
                                // Encodes the fixed link as a 300-pixel black QR bitmap, with a
                                // decoded drawable resource passed as the last argument.
                                Bitmap bitmap = QrCodeEncoder.encode(link, 300, Color.BLACK, BitmapFactory.decodeResource(this.getResources(), IdsSecondary.secondaryId60));
                                // The stream is closed in finally, so a failed compress or flush
                                // still releases the file handle.
                                FileOutputStream outputStream = new FileOutputStream(file1);
                                try {
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                    outputStream.flush();
                                } finally {
                                    outputStream.close();
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // On an IOException the partial file is removed, so the next initData
                        // writes it again instead of reusing it.
                        new File(path1).delete();
                    }

                    // The row carries only its text. Its image comes from the file at path1 when
                    // QrListAdapter binds the row.
                    menuItemList.add(menuItem);

                    QrListAdapter adapter = new QrListAdapter(MyApplication.getInstance(), menuItemList);
                    qrListView.setAdapter(adapter);
                }
            }
        }

    }

    @Override
    public void initListener() {
        super.initListener();

        // Confirming leaves through MyApplication.exitApp; cancelling only dismisses the dialog.
        this.exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageDialog.createDialog(
                        ProfileFragment.this.getActivity(),
                        "退出App",
                        "确定要退出吗",
                        null,
                        "确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                MyApplication.getInstance().exitApp();
                            }
                        },
                        "取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }
                ).show();
            }
        });

        this.cancelAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageDialog.createDialog(
                        ProfileFragment.this.getActivity(),
                        "注销账号",
                        "将删除用户所有购买信息及学习记录，并退出应用，确定要注销账号吗",
                        null,
                        "确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // Account data is cleared before the delayed exit, so clearAccount
                                // has returned by the time exitApp runs.
                                AccountUtils.clearAccount(MyApplication.getInstance());
                                // The no-argument Handler binds to the looper of the click thread,
                                // the main thread, so exitApp runs there 1000 ms later.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyApplication.getInstance().exitApp();
                                    }
                                }, 1000);
                            }
                        },
                        "取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }
                ).show();
            }
        });
    }

    /**
     * Runs on the main looper so the list can be updated directly. Only what == 38 is handled. Its
     * obj must be an ArrayList of AppShare, otherwise the unchecked cast throws.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message != null) {
                if (message.what == 38) {
                    ArrayList<AppShare> shareItems = (ArrayList<AppShare>) message.obj;
                    // Null or empty lists are ignored and the earlier rows stay. getActivity is
                    // checked because the message can arrive after the fragment has detached.
                    if (shareItems != null && shareItems.size() > 0 && getActivity() != null) {
                        String json = JsonUtil.toJson(shareItems);
                        // The items are saved as JSON through AccountUtils.saveData before they
                        // are shown.
                        AccountUtils.saveData(getActivity(), json);

                        // Replaces any local QR row. When appConfig.purchased is set,
                        // QrListAdapter loads each item's photo URL.
                        QrListAdapter adapter = new QrListAdapter(getActivity(), shareItems);
                        qrListView.setAdapter(adapter);
                    }
                }
            }
        }
    };

    /**
     * Builds menu rows from UserCenterItem. Icons and click behaviour depend on the item title.
     */
    public class MenuAdapter extends BaseListAdapter {

        public MenuAdapter(Context context, ArrayList<UserCenterItem> list) {
            super(context, list);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Standard row recycling: the four views are looked up once per inflated row and
            // cached in the tag, and recycled rows reuse them.
            if (convertView == null) {
                convertView = inflater.inflate(IdsTertiary.menuItemLayout, parent, false);
                TextView titleView = convertView.findViewById(ResourceIds.resId2131231307);
                TextView subtitleView = convertView.findViewById(ResourceIds.resId2131230788);
                TextView detailView = convertView.findViewById(ResourceIds.resId2131231308);
                ImageView iconView = convertView.findViewById(ResourceIds.resId2131230967);

                holder = new ViewHolder(titleView, subtitleView, detailView, iconView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // items comes from BaseListAdapter and is cast back to UserCenterItem, so only such
            // lists may be passed to this adapter.
            final UserCenterItem item = (UserCenterItem) this.items.get(position);
            holder.titleView.setText(item.getTitle());

            holder.subtitleView.setText(item.getTitle2());

            // The third title is shown only when non-empty. Otherwise the view is hidden with GONE
            // so a recycled row does not keep an old value.
            if (item.getTitle3() != null && !item.getTitle3().equals("")) {
                holder.detailView.setText(item.getTitle3());
                holder.detailView.setVisibility(View.VISIBLE);
            } else {
                holder.detailView.setText("");
                holder.detailView.setVisibility(View.GONE);
            }

            // The icon is chosen by exact title match. Titles not listed, such as the share row,
            // fall through to the default icon, and a title changed in initData must be changed
            // here too.
            int icon;
            if (item.getTitle().equals("APP激活")) {
                icon = IdsSecondary.secondaryId10;
            } else if (item.getTitle().equals("更换课本")) {
                icon = IdsSecondary.secondaryId34;
            } else if (item.getTitle().equals("我的订单")) {
                icon = IdsSecondary.secondaryId44;
            } else if (item.getTitle().equals("重新登录")) {
                icon = IdsSecondary.secondaryId05;
            } else if (item.getTitle().equals("用户服务协议")) {
                icon = IdsSecondary.secondaryId08;
            } else if (item.getTitle().equals("用户隐私政策")) {
                icon = IdsSecondary.secondaryId21;
            } else if (item.getTitle().equals("联系我们")) {
                icon = IdsSecondary.secondaryId30;
            } else if (item.getTitle().equals("用户设置")) {
                icon = IdsSecondary.secondaryId38;
            } else if (item.getTitle().equals("清除缓存")) {
                icon = IdsSecondary.secondaryId59;
            } else if (item.getTitle().equals("下载更新")) {
                icon = IdsSecondary.secondaryId37;
            } else {
                icon = IdsSecondary.secondaryId09;
            }

            holder.iconView.setImageResource(icon);

            // A new listener is set on every bind, so a recycled row always acts on the item it
            // currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    String resourceLink;
                    String className;

                    // Branches are tried in order, and each one that matches returns: the
                    // change-book title, then a non-empty classname started by reflection, then a
                    // non-empty link, then the download and share titles. Only
                    // ClassNotFoundException is caught, so an unknown classname just logs.
                    try {
                        if (item.getTitle().equals("更换课本")) {
                            Intent intent = new Intent(ProfileFragment.this.getActivity(), BookActivity.class);
                            intent.putExtra("gradetype", "剑桥");
                            intent.putExtra("publisher", "剑桥");
                            intent.putExtra("type", "1");

                            ProfileFragment.this.startActivity(intent);
                            return;
                        }

                        // Class.forName needs the fully qualified name. startActivity throws if
                        // the class is not an activity declared in the manifest.
                        if (item.getClassname() != null && !item.getClassname().equals("")) {
                            className = item.getClassname();

                            Class<?> fragmentClass = Class.forName(className);

                            Intent intent = new Intent(ProfileFragment.this.getActivity(), fragmentClass);
                            ProfileFragment.this.startActivity(intent);
                            return;
                        }

                        if (item.getLink() != null && !item.getLink().equals("")) {
                            resourceLink = item.getLink();

                            Uri uri = Uri.parse(resourceLink);
                            Intent intent = new Intent("android.intent.action.VIEW", uri);

                            // queryIntentActivities checks that some activity can handle the VIEW
                            // intent. Without one, a toast is shown instead of letting
                            // startActivity throw.
                            if (!MyApplication.getInstance().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
                                ProfileFragment.this.startActivity(intent);
                            } else {
                                ToastUtil.showShortToast("您的系统没有可用浏览器。");
                            }

                            return;
                        }

                        if (item.getTitle().equals("下载更新")) {
                            String timestamp = AudioUtil.randomString(6);

                            // These are the parameters to be signed. userid is pageIndex, time is
                            // whole seconds since the epoch cast to int, and nonce is six random
                            // characters.
                            Map<String, String> mapParams = new HashMap<>();
                            mapParams.put("innerversion", "10301200");
                            mapParams.put("appid", "com.calsatro.jqshaoeryy");
                            mapParams.put("userid", String.valueOf(ProfileFragment.this.appConfig.pageIndex));
                            mapParams.put("appversion", String.valueOf(103012));
                            mapParams.put("api", "3");
                            mapParams.put("time", String.valueOf((int) (System.currentTimeMillis() / 1000)));
                            mapParams.put("funcid", String.valueOf(99));
                            mapParams.put("nonce", timestamp);

                            String sign;

                            try {
                                // If signing throws, sign is empty and the bare download URL is
                                // opened.
                                sign = AudioUtil.sign(mapParams, 1);
                            } catch (Exception e) {
                                sign = "";
                                e.printStackTrace();
                            }

                            // The signature string is appended directly after the base path; no
                            // separator is added here.
                            className = "https://app.vendor.example/v3/Ufiles/downloadmax" + sign;

                            Uri uri = Uri.parse(className);
                            Intent intent2 = new Intent("android.intent.action.VIEW", uri);
                            if (!MyApplication.getInstance().getPackageManager().queryIntentActivities(intent2, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
                                ProfileFragment.this.startActivity(intent2);
                            } else {
                                ToastUtil.showShortToast("您的系统没有可用浏览器。");
                            }

                            return;
                        }

                        if (item.getTitle().equals("推荐给朋友")) {
                            resourceLink = "https://mp.weixin.qq.com/s/slEih3u1fmlFC3p3b2be_g";

                            // A WeChat API object is created and registered with
                            // HtmlText.WECHAT_APP_ID on every click, before the request is sent.
                            IWXAPI wxapi = WXAPIFactory.createWXAPI(MyApplication.getInstance(), HtmlText.WECHAT_APP_ID, true);

                            wxapi.registerApp(HtmlText.WECHAT_APP_ID);

                            WXWebpageObject webpage = new WXWebpageObject();
                            webpage.webpageUrl = resourceLink;

                            WXMediaMessage webpageMessage = new WXMediaMessage(webpage);
                            webpageMessage.title = "推荐下载 ";

                            webpageMessage.description = "推荐下载" + ProfileFragment.this.getString(IdsPrimary.primaryId07) + "App";

                            Bitmap appIcon = BitmapFactory.decodeResource(ProfileFragment.this.getResources(), IdsSecondary.secondaryId60);
                            // Scaled to 96x96 for the thumbnail. toPngBytes then recycles the
                            // scaled copy.
                            Bitmap appIcon1 = Bitmap.createScaledBitmap(appIcon, 96, 96, true);

                            MenuAdapter shareAdapter = MenuAdapter.this;
                            webpageMessage.thumbData = shareAdapter.toPngBytes(appIcon1, true);

                            // appConfig.subtitle gets a fresh value, "Share" plus eight random
                            // characters, just before the request is sent.
                            ProfileFragment.this.appConfig.subtitle = "Share" + AudioUtil.randomString(8);

                            SendMessageToWX.Req webPageReq = new SendMessageToWX.Req();

                            MenuAdapter transactionAdapter = MenuAdapter.this;
                            // The transaction id is "webpage" followed by the current millisecond
                            // count.
                            String webPageReqId = transactionAdapter.appendTimestamp("webpage");

                            webPageReq.transaction = webPageReqId;
                            webPageReq.scene = 0;
                            webPageReq.message = webpageMessage;
                            wxapi.sendReq(webPageReq);
                        }
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });

            return convertView;
        }

        /**
         * Compresses to PNG, which ignores the quality value, and optionally recycles the source,
         * after which the caller must not draw it. Closing a ByteArrayOutputStream has no effect;
         * the catch only covers the declared exception.
         */
        public final byte[] toPngBytes(Bitmap bitmap, boolean recycle) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            if (recycle) {
                bitmap.recycle();
            }

            byte[] targetPngData = byteArrayOutputStream.toByteArray();
            try {
                byteArrayOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return targetPngData;
        }

        /**
         * Returns the prefix followed by currentTimeMillis; a null prefix gives just the number.
         */
        public final String appendTimestamp(String prefix) {
            if (prefix == null) return String.valueOf(System.currentTimeMillis());
            return prefix + System.currentTimeMillis();
        }
    }

    /**
     * Shared by both adapters, so both row layouts must contain all four view ids. A missing id
     * leaves a null field, which fails on first use.
     */
    public static class ViewHolder {
        public TextView titleView;
        public TextView subtitleView;
        public TextView detailView;
        public ImageView iconView;

        public ViewHolder(TextView titleView, TextView subtitleView, TextView detailView, ImageView iconView) {
            this.titleView = titleView;
            this.subtitleView = subtitleView;
            this.detailView = detailView;
            this.iconView = iconView;
        }
    }

    /**
     * Shows share rows from either source: the one AppShare item built locally in initData, or the
     * list delivered through handler.
     */
    public class QrListAdapter extends BaseListAdapter {
        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        public QrListAdapter(Context context, ArrayList<AppShare> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = this.inflater.inflate(IdsTertiary.qrItemLayout, parent, false);
                TextView titleView = convertView.findViewById(ResourceIds.resId2131231307);
                TextView subtitleView = convertView.findViewById(ResourceIds.resId2131230788);
                TextView detailView = convertView.findViewById(ResourceIds.resId2131231308);
                ImageView iconView = convertView.findViewById(ResourceIds.resId2131230967);
                holder = new ViewHolder(titleView, subtitleView, detailView, iconView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            AppShare item = (AppShare) items.get(position);
            // The row title shows the item's text.
            holder.titleView.setText(item.getInfo());

            // For purchased users, the photo URL is loaded through xUtils with imageOptions, which
            // falls back to its failure drawable. Otherwise the local QR file is decoded on every
            // bind, and a missing or unreadable file gives null, leaving the icon empty.
            if (ProfileFragment.this.appConfig.purchased) {
                String imageUrl = item.getPhoto();
                x.image().bind(holder.iconView, imageUrl, ProfileFragment.this.imageOptions, null);
            } else {
                String path1 = MyApplication.getInstance().getFilesDir() + "/img_appqcode.jpg";
                Bitmap bitmap = BitmapFactory.decodeFile(path1);
                holder.iconView.setImageBitmap(bitmap);
            }

            return convertView;
        }
    }
}
