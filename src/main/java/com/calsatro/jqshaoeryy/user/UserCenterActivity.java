/*
 * Shows the personal center screen: the user's avatar, nickname and app version, a menu list of
 * screens to open, and a second list of shared apps fetched from the server. initData reads the
 * stored user and book JSON. When a user is stored, it builds the fixed menu and starts a request
 * chain: appsHandler appends server-sent menu items, then always asks for app shares, and
 * appShareHandler fills listview2. Both handlers depend on UserCenterItems and listViewAdapter,
 * which initData sets before the first request. Logout clears the stored login and book values,
 * starts LoginActivity and exits the app.
 */
package com.calsatro.jqshaoeryy.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.calsatro.jqshaoeryy.BaseActivity;
import com.calsatro.jqshaoeryy.LoginActivity;
import com.calsatro.jqshaoeryy.R;
import com.calsatro.jqshaoeryy.adpter.SimpleBaseAdapter;
import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.book.Book;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;
import com.calsatro.jqshaoeryy.entity.AppShare;
import com.calsatro.jqshaoeryy.util.SharedUtils;
import app.ui.MessageDialog;
import com.calsatro.jqshaoeryy.view.ListViewForScrollView;

import java.util.ArrayList;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_user_center)
public class UserCenterActivity extends BaseActivity {
    @ViewInject(R.id.listview)
    ListViewForScrollView listview;
    @ViewInject(R.id.listview2)
    ListViewForScrollView listview2;
    @ViewInject(R.id.title_tv)
    TextView title_tv;
    @ViewInject(R.id.version_tv)
    private TextView version_tv;
    @ViewInject(R.id.logo_iv)
    private ImageView logo_iv;
    @ViewInject(R.id.name_tv)
    private TextView name_tv;
    @ViewInject(R.id.logout_bt)
    private Button logout_bt;

    /**
     * Parsed from the stored book JSON in initData; its active flag is one of the two ways the
     * transfer-to-another-phone item becomes visible.
     */
    private Book book;
    private UserInfo userInfo;
    private String versionName;
    /**
     * 80dp square with a 40dp corner radius (half the side), so the avatar is drawn as a circle; a
     * failed load falls back to the launcher icon.
     */
    private ImageOptions imageOptions;
    /**
     * Menu entries shown in listview; built only when a user is stored, and appsHandler appends
     * server items to this same list.
     */
    private ArrayList<UserCenterItem> UserCenterItems;
    private ListViewAdapter listViewAdapter;
    private ImageOptions imageOptions2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title_tv.setText("个人中心");

        imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(80), DensityUtil.dip2px(80))
                .setRadius(DensityUtil.dip2px(40))
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setFailureDrawableId(R.mipmap.ic_launcher)
                .build();
        // No fixed size or radius; used for the share photos in listview2.
        imageOptions2 = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setFailureDrawableId(R.mipmap.ic_launcher)
                .build();

        //获取版本名称
        PackageManager packageManager = getApplicationContext().getPackageManager();
        // A missing own package only logs, leaving versionName null and version_tv with its layout
        // text.
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
            version_tv.setText("v" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {
        super.initData();
        book = JSON.parseObject(SharedUtils.getBook(this), Book.class);
        String user = SharedUtils.getUser(this);
        // An empty stored user, which is what logout writes, leaves the screen without name, menu
        // or network requests.
        if (!user.equals("")) {
            userInfo = JSON.parseObject(user, UserInfo.class);
            //加载头像
            x.image().bind(logo_iv, userInfo.getHeadimgurl(), imageOptions, null);
            name_tv.setText(userInfo.getNickname());

            UserCenterItems = new ArrayList<UserCenterItem>();

            UserCenterItem u1 = new UserCenterItem();
            u1.setTitle("APP激活");
            u1.setTitle2("");
            u1.setClassname("com.calsatro.jqshaoeryy.alipay.PayDemoActivity");
            UserCenterItems.add(u1);

            UserCenterItem u4 = new UserCenterItem();
            u4.setTitle("更换课本");
            u4.setTitle2("");
            u4.setClassname("com.calsatro.jqshaoeryy.book.BookActivity");
            UserCenterItems.add(u4);

            //激活后可见
            if (book.isActive() || SharedUtils.getBookStatus(this).equals("1")) {
                UserCenterItem u5 = new UserCenterItem();
                u5.setTitle("免费在另一个手机上使用");
                u5.setTitle2("");
                u5.setClassname("com.calsatro.jqshaoeryy.user.UserVcodeActivity");
                UserCenterItems.add(u5);
            }

            UserCenterItem u8 = new UserCenterItem();
            u8.setTitle("我的订单");
            u8.setTitle2("");
            u8.setClassname("com.calsatro.jqshaoeryy.user.UserOrderActivity");
            UserCenterItems.add(u8);

            UserCenterItem u10 = new UserCenterItem();
            u10.setTitle("关于我们");
            u10.setTitle2("");
            u10.setClassname("com.calsatro.jqshaoeryy.user.AboutUsActivity");
            UserCenterItems.add(u10);

            UserCenterItem u12 = new UserCenterItem();
            u12.setTitle("用户服务协议");
            u12.setTitle2("");
            u12.setClassname("com.calsatro.jqshaoeryy.user.UserXieyiActivity");
            UserCenterItems.add(u12);

            // Has no class name and no link, so a tap on it does nothing in the adapter's click
            // handler; the second and third titles carry the contact lines.
            UserCenterItem u9 = new UserCenterItem();
            u9.setTitle("联系我们");
            u9.setTitle2("客服支持QQ:10000000");
            u9.setTitle3("客服支持微信公众号:demoaccount");
            UserCenterItems.add(u9);


            // The adapter keeps this same list, so appsHandler's addAll shows up after
            // notifyDataSetChanged; the request for recommended apps is sent right after.
            listViewAdapter = new ListViewAdapter(this, UserCenterItems);
            listview.setAdapter(listViewAdapter);

            //获取推荐APP
            AsyncHttpPost.getInstance(appsHandler).app();
        }
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Asks for confirmation first; only the positive button clears state.
        logout_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //弹出提示框
                MessageDialog.createDialogWithCancel(UserCenterActivity.this, "注销登录", "确定要注销登录状态吗", null, "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //退出登录回到登录界面
                                SharedUtils.putUser(getBaseContext(), "");
                                SharedUtils.putUserId(getBaseContext(), "");

                                // Clearing the book status and book JSON also hides the
                                // activation-only menu item for the next user.
                                SharedUtils.putBookStatus(getBaseContext(), "");
                                SharedUtils.putBook(getBaseContext(), "");

                                SharedUtils.putUserId(getBaseContext(), "");
                                SharedUtils.putBookId(getBaseContext(), "");
                                SharedUtils.putDataBookId(getBaseContext(), "");

                                // LoginActivity is started before exitApp so a screen
                                // remains once the others close.
                                Intent intent = new Intent(UserCenterActivity.this, LoginActivity.class);
                                startActivity(intent);
                                MyApplication.getInstance().exitApp();
                            }
                        }, null, null, false, false).show();
            }
        });
    }

    /*
    * 请求app
    * */
    Handler appsHandler = new Handler() {
        // Code 17 carries an AppInfo whose content is a JSON array of menu items; -17 is the
        // failure case. Both go on to the app-share request, so listview2 still loads when
        // recommendations fail, while any other code stops the chain.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                if (msg.what == 17) {
                    AppInfo appTuijian = (AppInfo) msg.obj;
                    if (appTuijian != null) {
                        //去掉转义反斜杠
                        appTuijian.setContent(appTuijian.getContent().replaceAll("\\\\", ""));
                        // All backslashes were stripped just before, so escaped JSON parses: the
                        // content [{\"title\":\"A\"}] becomes [{"title":"A"}], giving one item
                        // with title A.
                        ArrayList<UserCenterItem> shares = (ArrayList<UserCenterItem>) JSON.parseArray(appTuijian.getContent(), UserCenterItem.class);
                        // Server items normally get the generic app icon in getView and open
                        // through their class name or link when tapped.
                        UserCenterItems.addAll(shares);
                        listViewAdapter.notifyDataSetChanged();
                    }
                    //获取app分享
                    AsyncHttpPost.getInstance(appShareHandler).app_share();
                } else if (msg.what == -17) {

                    //获取app分享
                    AsyncHttpPost.getInstance(appShareHandler).app_share();
                }
            }
        }
    };

    /*
    * 请求app分享
    * */
    Handler appShareHandler = new Handler() {
        // Code 38 carries the list of shares; a non-empty list is saved as JSON in SharedUtils and
        // shown through a new adapter, while a null or empty list leaves listview2 and the stored
        // value unchanged.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                if (msg.what == 38) {
                    ArrayList<AppShare> shares = (ArrayList<AppShare>) msg.obj;
                    if (shares != null && shares.size() > 0) {
                        SharedUtils.putAppShares(UserCenterActivity.this, JSON.toJSONString(shares));
                        //加载app推荐
                        ListViewAdapter2 listViewAdapter2 = new ListViewAdapter2(UserCenterActivity.this, shares);
                        listview2.setAdapter(listViewAdapter2);
                    }
                }
            }
        }
    };

    /**
     * View holder that both adapters store in a row's tag to skip findViewById on reuse;
     * ListViewAdapter2 only fills textView and imageView.
     */
    public class TextViewTag {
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

    @Override
    protected void initImmersionBar() {
        // Tells ImmersionBar that the toolbar is the title bar, so it is kept clear of the status
        // bar, and lets the layout adjust for the keyboard.
        ImmersionBar.with(this).titleBar(R.id.toolbar).keyboardEnable(true).init();
    }

    /*
    * ListViewAdapter
    * */
    private class ListViewAdapter extends SimpleBaseAdapter<UserCenterItem> {

        public ListViewAdapter(Context ctx, ArrayList<UserCenterItem> datas) {
            super(ctx, datas);
        }

        /**
         * Rows are reused, so every field is set again on each call: textView3 is cleared
         * explicitly, or it would keep the previous row's text.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final UserCenterItem userCenterItem = datas.get(position);
            TextViewTag tag;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.userceter_list_item, null);
                TextView textView = (TextView) convertView.findViewById(R.id.tv);
                TextView textView2 = (TextView) convertView.findViewById(R.id.tv2);
                TextView textView3 = (TextView) convertView.findViewById(R.id.tv3);
                ImageView imageView = (ImageView) convertView.findViewById(R.id.icon_iv);
                tag = new TextViewTag(textView, textView2, textView3, imageView);
                convertView.setTag(tag);
            } else {
                tag = (TextViewTag) convertView.getTag();
            }

            tag.textView.setText(userCenterItem.getTitle());
            tag.textView2.setText(userCenterItem.getTitle2());
            if (userCenterItem.getTitle3() != null && !userCenterItem.getTitle3().equals("")) {
                tag.textView3.setText(userCenterItem.getTitle3());
            } else {
                tag.textView3.setText("");
            }
            //图标显示
            if (userCenterItem.getTitle().equals("APP激活")) {
                tag.imageView.setImageResource(R.mipmap.user_active);

            } else if (userCenterItem.getTitle().equals("更换课本")) {
                tag.imageView.setImageResource(R.mipmap.user_kb);
            } else if (userCenterItem.getTitle().equals("烤鱿鱼图书")) {
                tag.imageView.setImageResource(R.mipmap.user_tmallbook);
            } else if (userCenterItem.getTitle().equals("免费在另一个手机上使用")) {
                tag.imageView.setImageResource(R.mipmap.user_code);
            } else if (userCenterItem.getTitle().equals("我的订单")) {
                tag.imageView.setImageResource(R.mipmap.user_order);
            } else if (userCenterItem.getTitle().equals("关于我们")) {
                tag.imageView.setImageResource(R.mipmap.user_us);
            } else if (userCenterItem.getTitle().equals("联系我们")) {
                tag.imageView.setImageResource(R.mipmap.user_lx);
            } else if (userCenterItem.getTitle().equals("用户服务协议")) {
                tag.imageView.setImageResource(R.mipmap.user_xy);
            } else {//app 图标
                tag.imageView.setImageResource(R.mipmap.user_app);
            }

            // The listener is set again on each bind so a reused row opens its current item. A
            // class name takes precedence over a link and is resolved by reflection, where an
            // unknown name only logs. A link opens with ACTION_VIEW, and an item with neither does
            // nothing.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (userCenterItem.getClassname() != null && !userCenterItem.getClassname().equals("")) {
                            Class aimActivity = Class.forName(userCenterItem.getClassname());
                            Intent intent = new Intent(UserCenterActivity.this, aimActivity);
                            startActivity(intent);
                        } else if (userCenterItem.getLink() != null && !userCenterItem.getLink().equals("")) {
                            Uri uri = Uri.parse(userCenterItem.getLink());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });

            return convertView;
        }

        @Override
        public long getItemId(int position) {
            // The id is just the row position.
            return position;
        }
    }

    /*
    * ListViewAdapter2
    * */
    private class ListViewAdapter2 extends SimpleBaseAdapter<AppShare> {

        public ListViewAdapter2(Context ctx, ArrayList<AppShare> datas) {
            super(ctx, datas);
        }

        /**
         * Shows only the share's info text and photo; rows have no click handling.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextViewTag tag;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.userceter_list_item2, null);
                TextView textView = (TextView) convertView.findViewById(R.id.tv);
                TextView textView2 = (TextView) convertView.findViewById(R.id.tv2);
                TextView textView3 = (TextView) convertView.findViewById(R.id.tv3);
                ImageView imageView = (ImageView) convertView.findViewById(R.id.icon_iv);
                tag = new TextViewTag(textView, textView2, textView3, imageView);
                convertView.setTag(tag);
            } else {
                tag = (TextViewTag) convertView.getTag();
            }

            final AppShare appShare = datas.get(position);
            tag.textView.setText(appShare.getInfo());
            x.image().bind(tag.imageView, appShare.getPhoto(), imageOptions2, null);

            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }
}
