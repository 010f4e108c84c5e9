/*
 * Builds the personal-center screen. initData reads the stored book and user JSON through
 * SharedUtils, fills the header and assembles a list of UserCenterItem rows; which rows appear
 * depends on the stored free flag and on myuser.purchased and myuser.trial. ListViewAdapter draws
 * those rows and routes each tap by its title, its class name or its link, including a WeChat
 * share. ListViewAdapter2 shows share entries, which come either from the server through
 * AsyncHttpPost and appShareHandler or from a QR image file written to app storage. setListener
 * wires the logout and account-deletion dialogs, and deletion either goes to the server and ends
 * in userOffHandler or clears local preferences and exits.
 */
package com.calsatro.jqshaoeryy.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import qrcode.QrCodeEncoder;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import app.resources.HtmlText;
import com.calsatro.jqshaoeryy.LoginActivity;
import com.calsatro.jqshaoeryy.R;
import com.calsatro.jqshaoeryy.adpter.SimpleBaseAdapter;
import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.book.Book;
import com.calsatro.jqshaoeryy.book.BookDetailActivity;
import com.calsatro.jqshaoeryy.entity.AppShare;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;
import com.calsatro.jqshaoeryy.user.UserCenterItem;
import com.calsatro.jqshaoeryy.user.UserInfo;
import com.calsatro.jqshaoeryy.util.SharedUtils;
import util.AudioUtil;
import com.calsatro.jqshaoeryy.util.Util;
import app.ui.MessageDialog;
import com.calsatro.jqshaoeryy.view.ListViewForScrollView;
import app.ui.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能：个人中心
 */
@ContentView(R.layout.fragment_user_center)
public class HomeMyFragment extends BaseFragment {

    @ViewInject(R.id.title_tv)
    TextView title_tv;
    @ViewInject(R.id.listview)
    ListViewForScrollView listview;
    @ViewInject(R.id.listview2)
    ListViewForScrollView listview2;
    @ViewInject(R.id.logo_iv)
    private ImageView logo_iv;
    @ViewInject(R.id.name_tv)
    private TextView name_tv;
    @ViewInject(R.id.version_tv)
    private TextView version_tv;
    @ViewInject(R.id.logout_bt)
    private Button logout_bt;
    @ViewInject(R.id.useroff_bt)
    private Button useroff_bt;

    /**
     * Adapter for the main menu list, created in initData once the row list is built.
     */
    private ListViewAdapter listViewAdapter;
    /**
     * Assigned only in initData when a stored user string is non-empty, so it stays null
     * otherwise; the account-deletion dialog later reads its unionid.
     */
    private UserInfo userInfo;
    /**
     * Kept in a field rather than a local because ListViewAdapter2 binds remote share photos with
     * it long after initData returns.
     */
    private ImageOptions imageOptions2;


    /**
     * Everything from the user lookup onward sits inside the non-empty-user branch, so with no
     * stored user only the title, the version text and the image options are set, and neither list
     * gets an adapter.
     */
    @Override
    protected void initData() {
        super.initData();
        title_tv.setText("个人中心");

        // Avatar options: an 80dp square with a 40dp radius, half the side, so the image is drawn
        // as a circle; at density 2 that is 160px with an 80px radius. The launcher icon is shown
        // if loading fails.
        ImageOptions imageOptions1 = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(80), DensityUtil.dip2px(80))
                .setRadius(DensityUtil.dip2px(40))
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setFailureDrawableId(R.mipmap.ic_launcher).build();

        imageOptions2 = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setFailureDrawableId(R.mipmap.ic_launcher).build();

        // The version line uses the package name and a fixed version string, not values read from
        // the installed package.
        version_tv.setText(String.format(Locale.getDefault(), "版本：%s  V%s","com.calsatro.jqshaoeryy","1.3.4"));

        // The stored book supplies the subtitle of the 更换课本 row built below.
        Book book = JSON.parseObject(SharedUtils.getBook(MyApplication.getInstance()), Book.class);
        String user=SharedUtils.getUser(MyApplication.getInstance());
        if(!user.equals("")){
            userInfo= JSON.parseObject(user,UserInfo.class);
            // The remote avatar loads only when myuser.purchased is set; otherwise the launcher
            // icon is shown.
            if(myuser.purchased){
                x.image().bind(logo_iv, userInfo.getHeadimgurl(), imageOptions1, null);
            }
            else{
                logo_iv.setImageResource(R.mipmap.ic_launcher);
            }
            // The display name joins the user id and the book id; for example, id 12 and book id 3
            // give A12-B3.
            String phone="A"+userInfo.getId()+"-B"+userInfo.getBook_id();
            name_tv.setText(phone);

        ArrayList<UserCenterItem> arrayList=new ArrayList<>();
        // free2 is true when the stored free flag equals 1 or myuser.trial is set; it hides the
        // activation, order and relogin rows.
        boolean free2=SharedUtils.getIfFree(MyApplication.getInstance())==1||myuser.trial;

        if(!free2){
            UserCenterItem userCenterItem=new UserCenterItem();
            userCenterItem.setTitle("APP激活");
            userCenterItem.setTitle2("");
            userCenterItem.setClassname("com.calsatro.jqshaoeryy.alipay.PayDemoActivity");
            arrayList.add(userCenterItem);
        }
        // This row is always added. Its subtitle is the book body for purchased users; otherwise
        // it is name, grade and semester joined by single spaces.
        UserCenterItem userCenterItem=new UserCenterItem();
        userCenterItem.setTitle("更换课本");
        if(myuser.purchased) {
            userCenterItem.setTitle2(book.getBody());
        }
        else{
            userCenterItem.setTitle2(book.getName() + " " + book.getGrade() + " " + book.getSemester());
        }

        // On tap this class name is never used, because the click listener checks the 更换课本 title
        // before it looks at class names.
        userCenterItem.setClassname("com.calsatro.jqshaoeryy.book.BookDetailActivity");
        arrayList.add(userCenterItem);

        if(!free2) {
            UserCenterItem userCenterItem2 = new UserCenterItem();
            userCenterItem2.setTitle("我的订单");
            userCenterItem2.setTitle2("");
            userCenterItem2.setClassname("com.calsatro.jqshaoeryy.user.UserOrderActivity");
            arrayList.add(userCenterItem2);

            UserCenterItem userCenterItem3 = new UserCenterItem();
            userCenterItem3.setTitle("重新登录");
            userCenterItem3.setTitle2("");
            userCenterItem3.setClassname("com.calsatro.jqshaoeryy.user.ReloginActivity");
            arrayList.add(userCenterItem3);
        }

        // These rows are added for every user, in display order: privacy policy, service
        // agreement, contact, cache clearing and audio settings.
        UserCenterItem userCenterItem2=new UserCenterItem();
        userCenterItem2.setTitle("用户隐私政策");
        userCenterItem2.setTitle2("");
        userCenterItem2.setClassname("com.calsatro.jqshaoeryy.user.UserYinsiActivity");
        arrayList.add(userCenterItem2);
        UserCenterItem userCenterItem3=new UserCenterItem();
        userCenterItem3.setTitle("用户服务协议");
        userCenterItem3.setTitle2("");
        userCenterItem3.setClassname("com.calsatro.jqshaoeryy.user.UserXieyiActivity");
        arrayList.add(userCenterItem3);
        UserCenterItem userCenterItem4=new UserCenterItem();
        userCenterItem4.setTitle("联系我们");
        userCenterItem4.setTitle2("");
        userCenterItem4.setClassname("com.calsatro.jqshaoeryy.user.ContactUsActivity");
        arrayList.add(userCenterItem4);

        UserCenterItem userCenterItem9=new UserCenterItem();
        userCenterItem9.setTitle("清除缓存");
        userCenterItem9.setTitle2("");
        userCenterItem9.setClassname("com.calsatro.jqshaoeryy.set.ClearActivity");
        arrayList.add(userCenterItem9);

        UserCenterItem userCenterItem6=new UserCenterItem();
        userCenterItem6.setTitle("用户练习音频设置");
        userCenterItem6.setTitle2("");
        userCenterItem6.setClassname("com.calsatro.jqshaoeryy.set.SettingsActivity");
        arrayList.add(userCenterItem6);

        // The update row has a link instead of a class name, so a tap opens the link with
        // ACTION_VIEW rather than starting an activity.
        if(!myuser.trial) {
            UserCenterItem userCenterItem5 = new UserCenterItem();
            userCenterItem5.setTitle("下载更新");
            userCenterItem5.setTitle2("");
            // The request parameters are a 6-character random nonce, a fixed inner version, the
            // package name, myuser.pageIndex as user id, the installed version code and function
            // id 99. The string returned by AudioUtil.sign is appended to the download address,
            // and if signing throws, sin stays empty and the bare address is used.
            String nonce = AudioUtil.randomString(6);
            Map<String, String> map = new HashMap<>();
            map.put("innerversion", "10300400");
            map.put("appid", MyApplication.getInstance().getApplicationInfo().packageName);
            map.put("userid", String.valueOf(myuser.pageIndex));
            map.put("appversion", String.valueOf(AudioUtil.getAppVersionCode(MyApplication.getInstance())));
            map.put("funcid", String.valueOf(99));
            map.put("nonce", nonce);
            String sin = "";
            try {
                sin = AudioUtil.sign(map,1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            userCenterItem5.setLink("https://app.appvendor.example/Ufiles/downloadmax" + sin);
            arrayList.add(userCenterItem5);
        }
        // The share row has neither a class name nor a link, so the click listener falls through
        // to its title branch.
        if(!myuser.trial) {
            UserCenterItem userCenterItem5 = new UserCenterItem();
            userCenterItem5.setTitle("推荐给朋友");
            userCenterItem5.setTitle2("");
            arrayList.add(userCenterItem5);
        }

        listViewAdapter=new ListViewAdapter(getActivity(),arrayList);
        listview.setAdapter(listViewAdapter);

        // Purchased users get share entries from the server through appShareHandler. Other users
        // who are not on trial get one local entry whose image is a QR file, and trial users get
        // no second list at all.
        if(myuser.purchased){
            AsyncHttpPost.getInstance(appShareHandler).app_share();
        }
        else{
            if(!myuser.trial){
                ArrayList<AppShare> arrayList2=new ArrayList<>();
                AppShare appShare=new AppShare();
                appShare.setInfo(getString(R.string.app_name)+"App");
                appShare.setPhoto("");
                try {
                    // The QR file is generated only when it is absent, so later visits reuse it;
                    // if createNewFile returns false, nothing is written.
                    File fileqcode = new File(MyApplication.getInstance().getFilesDir() + "/img_appqcode.jpg");
                    if(!fileqcode.exists()){
                        if(fileqcode.createNewFile()){
                            String uri = "https://app.appvendor.example/Ufiles/wxlink?appid=com.calsatro.jqshaoeryy&source=com.calsatro.jqshaoeryy";
                            // The fixed share address is encoded into a 300-pixel QR bitmap with
                            // the launcher icon passed in, then saved as a JPEG at quality 100.
                            // The stream is closed in finally even if compress or flush fails.
                            Bitmap bitmap = QrCodeEncoder.encode(uri, 300, Color.BLACK, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                            FileOutputStream fileOutputStreamqcode = new FileOutputStream(fileqcode);
                            try {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStreamqcode);
                                fileOutputStreamqcode.flush();
                            } finally {
                                fileOutputStreamqcode.close();
                            }
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    // The possibly empty or partial file is deleted so the exists check fails on
                    // the next visit and generation is tried again.
                    new File(MyApplication.getInstance().getFilesDir() + "/img_appqcode.jpg").delete();
                }

                // The entry is added even when writing failed; ListViewAdapter2 then gets null
                // from decodeFile and the row shows no image.
                arrayList2.add(appShare);
                ListViewAdapter2 listViewAdapter2=new ListViewAdapter2(MyApplication.getInstance(),arrayList2);
                listview2.setAdapter(listViewAdapter2);
            }

        }
        }

    }

    /**
     * Both buttons ask for confirmation through MessageDialog before they act, and cancel only
     * dismisses the dialog.
     */
    @Override
    protected void setListener() {
        super.setListener();

        logout_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming exits the app through MyApplication without touching stored user
                // data.
                MessageDialog.createDialog(getActivity(), "退出App", "确定要退出吗", null, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        MyApplication.getInstance().exitApp();
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }
        });

        useroff_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageDialog.createDialog(getActivity(),
                        "注销账号",
                        "将删除用户所有购买信息及学习记录，并退出应用，确定要注销账号吗",
                                null,
                        "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Purchased accounts are deleted on the server using the stored
                                // unionid, and the result arrives in userOffHandler. Other
                                // accounts wipe all local preferences here and exit 1000 ms later.
                                if (myuser.purchased) {
                                        AsyncHttpPost.getInstance(userOffHandler).user_off(userInfo.getUnionid());
                                } else {
                                        SharedUtils.clearAll(MyApplication.getInstance());
                                        // new Handler() binds to the current thread's looper,
                                        // which is the main thread inside this dialog click
                                        // callback.
                                        new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                        MyApplication.getInstance().exitApp();
                                                }
                                        }, 1000);
                                    }
                                }
                        },
                        "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                }
                        }).show();
            }
        });
    }

    /**
     * Receives the result of user_off on the main looper. Code 58 blanks the stored user, ids,
     * book values and ads, exits, starts LoginActivity and shows a toast; code -58 shows only a
     * failure toast, and other codes are ignored.
     */
    Handler userOffHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                if (msg.what == 58) {
                    SharedUtils.putUser(MyApplication.getInstance(), "");
                    SharedUtils.putUserId(MyApplication.getInstance(), "");
                    SharedUtils.putBookStatus(MyApplication.getInstance(), "");
                    SharedUtils.putBook(MyApplication.getInstance(), "");
                    SharedUtils.putUserId(MyApplication.getInstance(), "");
                    SharedUtils.putBookId(MyApplication.getInstance(), "");
                    SharedUtils.putDataBookId(MyApplication.getInstance(), "");
                    SharedUtils.putAppAds(MyApplication.getInstance(), "");
                    MyApplication.getInstance().exitApp();
                    startActivity(new Intent(MyApplication.getInstance(), LoginActivity.class));
                    ToastUtil.showShortToast("已注销账户，需重新授权登录，创建新用户！");
                } else if (msg.what == -58) {
                    ToastUtil.showShortToast("注销账户失败！");
                }
            }
        }
    };


    /**
     * Draws UserCenterItem rows. The exact title string picks both the icon and the tap action, so
     * renaming a title in initData needs matching edits in getView.
     */
    private class ListViewAdapter extends SimpleBaseAdapter<UserCenterItem> {

        public ListViewAdapter(Context context, ArrayList<UserCenterItem> datas) {
            super(context, datas);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Child views are looked up once per inflated row and cached in the tag. Recycled rows
            // reuse them, so every value set below must be set again on each bind.
            TextViewTag holder = null;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.userceter_list_item, parent, false);
                TextView textView = convertView.findViewById(R.id.tv);
                TextView textView2 = convertView.findViewById(R.id.tv2);
                TextView textView3 = convertView.findViewById(R.id.tv3);
                ImageView imageView=convertView.findViewById(R.id.icon_iv);
                holder = new TextViewTag(textView,textView2,textView3,imageView);
                convertView.setTag(holder);
            } else {
                holder = (TextViewTag) convertView.getTag();
            }
            final UserCenterItem userCenterItem = datas.get(position);
            holder.textView.setText(userCenterItem.getTitle());
            holder.textView2.setText(userCenterItem.getTitle2());
            // The third text is shown only when it is non-empty; otherwise it is cleared and
            // hidden so a recycled row does not keep an earlier value.
            if (userCenterItem.getTitle3() != null && !userCenterItem.getTitle3().equals("")) {
                holder.textView3.setText(userCenterItem.getTitle3());
                holder.textView3.setVisibility(View.VISIBLE);
            } else {
                holder.textView3.setText("");
                holder.textView3.setVisibility(View.GONE);
            }

            if(userCenterItem.getTitle().equals("APP激活")) {
                holder.imageView.setImageResource(R.mipmap.user_active);
            }
            else if(userCenterItem.getTitle().equals("更换课本")) {
                holder.imageView.setImageResource(R.mipmap.user_kb);
            }
            else if(userCenterItem.getTitle().equals("我的订单")) {
                holder.imageView.setImageResource(R.mipmap.user_order);
            }
            else if(userCenterItem.getTitle().equals("重新登录")) {
                holder.imageView.setImageResource(R.mipmap.user_zhaohui);
            }
            else if(userCenterItem.getTitle().equals("用户服务协议")) {
                holder.imageView.setImageResource(R.mipmap.user_xy);
            }
            else if(userCenterItem.getTitle().equals("用户隐私政策")) {
                holder.imageView.setImageResource(R.mipmap.user_yinsi);
            }
            else if(userCenterItem.getTitle().equals("联系我们")) {
                holder.imageView.setImageResource(R.mipmap.user_us);
            }
            else if(userCenterItem.getTitle().equals("用户练习音频设置")) {
                holder.imageView.setImageResource(R.mipmap.user_lx_audio);
            }
            else if(userCenterItem.getTitle().equals("清除缓存")) {
                holder.imageView.setImageResource(R.mipmap.user_clear);
            }
            else if(userCenterItem.getTitle().equals("下载更新")) {
                holder.imageView.setImageResource(R.mipmap.user_update);
            }
            else {
                holder.imageView.setImageResource(R.mipmap.user_app);
            }
            // A new listener is attached on every bind so that it captures the item now in this
            // position, which matters once views are recycled.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are matched in this order: the 更换课本 title, then a class name loaded by
                    // reflection, then a link, then the share title. A bad class name throws
                    // ClassNotFoundException, which is only logged.
                    try {
                        if(userCenterItem.getTitle().equals("更换课本")){
                            // Book selection opens with fixed grade-type and publisher extras.
                            Intent intent=new Intent(getActivity(), BookDetailActivity.class);
                            intent.putExtra("gradetype","剑桥");
                            intent.putExtra("publisher","剑桥");
                            //type:1 更换课本
                            intent.putExtra("type","1");
                            startActivity(intent);
                        }
                        else if (userCenterItem.getClassname() != null && !userCenterItem.getClassname().equals("")) {
                            // A class name must be a fully qualified activity class; the activity
                            // starts with no extras.
                            Class<?> mClass = Class.forName(userCenterItem.getClassname());
                            startActivity(new Intent(getActivity(), mClass));
                        } else if (userCenterItem.getLink() != null && !userCenterItem.getLink().equals("")) {
                            Uri uri = Uri.parse(userCenterItem.getLink());
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(it);
                        }
                        else if(userCenterItem.getTitle().equals("推荐给朋友")){
                            // Registers with the WeChat SDK using HtmlText.WECHAT_APP_ID, then
                            // sends a webpage message to a chat session, as WXSceneSession
                            // selects.
                            IWXAPI api = WXAPIFactory.createWXAPI(MyApplication.getInstance(), HtmlText.WECHAT_APP_ID, true);
                            api.registerApp(HtmlText.WECHAT_APP_ID);
                            WXWebpageObject webpage = new WXWebpageObject();
                            webpage.webpageUrl = "https://mp.weixin.qq.com/s/slEih3u1fmlFC3p3b2be_g";

                            WXMediaMessage msg = new WXMediaMessage(webpage);
                            msg.title ="推荐下载 ";
                            msg.description= "推荐下载"+getString(R.string.app_name)+"App";
                            // The thumbnail is the launcher icon scaled to 96x96 pixels and
                            // converted to bytes for thumbData.
                            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                            Bitmap bitmap= Bitmap.createScaledBitmap(thumb, 96, 96, true);
                            msg.thumbData=Util.bmpToByteArray(bitmap,true);

                            // myuser.subtitle gets "Share" plus 8 random characters just before
                            // the request is sent.
                            myuser.subtitle="Share"+AudioUtil.randomString(8);
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = buildTransaction("webpage");
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            req.message = msg;
                            api.sendReq(req);
                        }
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                }
            });

            return convertView;
        }

        /**
         * Builds a per-request transaction id: the type followed by the current time in
         * milliseconds, or only the milliseconds when type is null.
         */
        private String buildTransaction(final String type) {
            return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
        }

    }

    /**
     * Draws share entries with their info text. Purchased users see the remote photo through
     * imageOptions2; everyone else sees the saved QR file, decoded from storage on every bind.
     */
    private class ListViewAdapter2 extends SimpleBaseAdapter<AppShare> {

        public ListViewAdapter2(Context context, ArrayList<AppShare> datas) {
            super(context, datas);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextViewTag holder = null;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.userceter_list_item2, parent, false);
                TextView textView = convertView.findViewById(R.id.tv);
                TextView textView2 = convertView.findViewById(R.id.tv2);
                TextView textView3 = convertView.findViewById(R.id.tv3);
                ImageView imageView=convertView.findViewById(R.id.icon_iv);
                holder = new TextViewTag(textView,textView2,textView3,imageView);
                convertView.setTag(holder);
            } else {
                holder = (TextViewTag) convertView.getTag();
            }
            AppShare appShare = datas.get(position);
            holder.textView.setText(appShare.getInfo());
            // The branch matches the one in initData: only purchased users have server-provided
            // entries with photo addresses.
            if(myuser.purchased) {
                x.image().bind(holder.imageView, appShare.getPhoto(), imageOptions2, null);
            }
            else {
                String path=MyApplication.getInstance().getFilesDir()+"/img_appqcode.jpg";
                holder.imageView.setImageBitmap(BitmapFactory.decodeFile(path));
            }
            return convertView;
        }

    }

    /**
     * Handles code 38 with a list in msg.obj. A non-empty list is cached as JSON before the detach
     * check, so it is stored even when the fragment no longer has an activity. Only after that
     * check is it shown in listview2, and null, empty lists or other codes leave the screen as it
     * was.
     */
    Handler appShareHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null && msg.what == 38) {
                List<AppShare> bannerList = (ArrayList<AppShare>) msg.obj;
                if (bannerList != null && bannerList.size() > 0) {
                    SharedUtils.putAppShares(MyApplication.getInstance(), JSON.toJSONString(bannerList));
                    if (getActivity() == null) {
                        return;
                    }
                    ListViewAdapter2 listViewAdapter2 = new ListViewAdapter2(getActivity(), (ArrayList<AppShare>) bannerList);
                    listview2.setAdapter(listViewAdapter2);
                }
            }
        }
    };

    /**
     * Sets up the status bar through ImmersionBar, with colour transform and keyboard handling
     * turned off.
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColorTransformEnable(false)
                .keyboardEnable(false)
                .init();
    }

    /**
     * Holds one row's views and is shared by both adapters; ListViewAdapter2 fills only textView
     * and imageView.
     */
    public static class TextViewTag{
        public TextView textView;
        public TextView textView2;
        public TextView textView3;
        public ImageView imageView;

        public TextViewTag(TextView textView, TextView textView2, TextView textView3, ImageView imageView) {
            this.textView = textView;
            this.textView2 = textView2;
            this.textView3 = textView3;
            this.imageView = imageView;
        }
    }

}
