/*
 * Builds the personal-center screen from locally stored data. initData reads the saved book and
 * user JSON, fills the avatar, nickname and version label, and assembles menu rows whose taps open
 * an activity by class name or else a link. A handler fills a second list with app-share entries
 * and caches them. The logout button clears the stored login and book state, opens the login
 * screen and ends the app. Both lists share one view-holder class so recycled row views are
 * reused.
 */
package com.calsatro.jqshaoeryy;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.calsatro.jqshaoeryy.adpter.SimpleBaseAdapter;
import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.book.Book;
import com.calsatro.jqshaoeryy.entity.AppShare;
import com.calsatro.jqshaoeryy.user.UserCenterItem;
import com.calsatro.jqshaoeryy.user.UserInfo;
import com.calsatro.jqshaoeryy.util.SharedUtils;
import app.ui.MessageDialog;
import com.calsatro.jqshaoeryy.view.ListViewForScrollView;

import java.util.ArrayList;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_user_center)
public class HomeMyActivity extends BaseActivity {
    @ViewInject(R.id.name_tv)
    private TextView name_tv;
    /**
     * Menu rows for the first list, in display order; it is filled only when a stored user exists.
     */
    private ArrayList<UserCenterItem> UserCenterItems;
    @ViewInject(R.id.logout_bt)
    private Button logout_bt;
    @ViewInject(R.id.logo_iv)
    private ImageView logo_iv;
    @ViewInject(R.id.version_tv)
    private TextView version_tv;
    @ViewInject(R.id.listview)
    ListViewForScrollView listview;
    @ViewInject(R.id.listview2)
    ListViewForScrollView listview2;
    @ViewInject(R.id.left_ll)
    private LinearLayout left_ll;
    @ViewInject(R.id.title_tv)
    TextView title_tv;
    /**
     * Avatar options: an 80dp square with a 40dp corner radius, which is half the side, so the
     * picture is drawn as a circle; failed loads show the launcher icon.
     */
    private ImageOptions imageOptions;
    private ListViewAdapter listViewAdapter;
    /**
     * Parsed from the stored user JSON; it stays null when none is stored.
     */
    private UserInfo userInfo;
    /**
     * Parsed from the stored book JSON; its publisher, grade and semester make up the subtitle of
     * the change-book row.
     */
    private Book book;
    private String versionName;
    /**
     * Options for share-list icons: stretched to the view with no size or rounding, and the
     * launcher icon on failure.
     */
    private ImageOptions imageOptions2;

    @Override
    public void initData() {
        super.initData();
        title_tv.setText("个人中心");
        imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(80f), DensityUtil.dip2px(80f))
                .setRadius(DensityUtil.dip2px(40f)).setImageScaleType(ImageView.ScaleType.FIT_XY).setFailureDrawableId(R.mipmap.ic_launcher).build();
        imageOptions2 = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_XY).setFailureDrawableId(R.mipmap.ic_launcher).build();
        try {
            // The label shows "v" plus the installed version name; if the package lookup fails,
            // the label keeps its layout text and the trace is only printed.
            versionName = getBaseContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            version_tv.setText("v" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        book = JSON.parseObject(SharedUtils.getBook(this), Book.class);
        String json = SharedUtils.getUser(this);
        // Without a stored user, the avatar and name stay unset and the first list gets no
        // adapter, so it shows no rows.
        if (!json.equals("")) {
            userInfo = JSON.parseObject(json, UserInfo.class);
            // Loads the avatar from the user's image URL into the circular 80dp frame set up
            // above.
            x.image().bind(logo_iv, userInfo.getHeadimgurl(), imageOptions, null);
            name_tv.setText(userInfo.getNickname());
            UserCenterItems = new ArrayList<>();

            // The activation row comes first; each row names its target activity by full class
            // name, which the row click later resolves by reflection.
            UserCenterItem activityCode = new UserCenterItem();
            activityCode.setTitle("APP激活");
            activityCode.setTitle2("");
            activityCode.setClassname("com.calsatro.jqshaoeryy.alipay.PayDemoActivity");
            UserCenterItems.add(activityCode);

            // Null parts become empty strings before they are joined. Without this, a null grade
            // with publisher "X" and semester "Y" would display as "XnullY".
            if (book.getPublisher() == null) {
                book.setPublisher("");
            }
            if (book.getGrade() == null) {
                book.setGrade("");
            }
            if (book.getSemester() == null) {
                book.setSemester("");
            }
            UserCenterItem userCenterItem = new UserCenterItem();
            userCenterItem.setTitle("更换课本");
            userCenterItem.setTitle2(book.getPublisher()+book.getGrade()+book.getSemester());
            userCenterItem.setClassname("com.calsatro.jqshaoeryy.book.BookActivity");
            UserCenterItems.add(userCenterItem);
            // The row for using the app on another phone is added only when the parsed book is
            // active or the stored book status is "1"; either one is enough.
            if (book.isActive() || SharedUtils.getBookStatus(this).equals("1")) {
                UserCenterItem userCenterItem2 = new UserCenterItem();
                userCenterItem2.setTitle("免费在另一个手机上使用");
                userCenterItem2.setTitle2("");
                userCenterItem2.setClassname("com.calsatro.jqshaoeryy.user.UserVcodeActivity");
                UserCenterItems.add(userCenterItem2);
            }
            UserCenterItem userCenterItem6 = new UserCenterItem();
            userCenterItem6.setTitle("我的订单");
            userCenterItem6.setTitle2("");
            userCenterItem6.setClassname("com.calsatro.jqshaoeryy.user.UserOrderActivity");
            UserCenterItems.add(userCenterItem6);
            UserCenterItem userCenterItem5 = new UserCenterItem();
            userCenterItem5.setTitle("关于我们");
            userCenterItem5.setTitle2("");
            userCenterItem5.setClassname("com.calsatro.jqshaoeryy.user.AboutUsActivity");
            UserCenterItems.add(userCenterItem5);
            UserCenterItem userCenterItem3 = new UserCenterItem();
            userCenterItem3.setTitle("用户服务协议");
            userCenterItem3.setTitle2("");
            userCenterItem3.setClassname("com.calsatro.jqshaoeryy.user.UserXieyiActivity");
            UserCenterItems.add(userCenterItem3);
            // This row sets display text on all three lines but no class name, so a tap reaches
            // the link branch of the click handler.
            UserCenterItem userCenterItem4 = new UserCenterItem();
            userCenterItem4.setTitle("联系我们");
            userCenterItem4.setTitle2("客服支持QQ:123456789");
            userCenterItem4.setTitle3("客服支持微信公众号:example_account");
            UserCenterItems.add(userCenterItem4);
            UserCenterItem userCenterItem8 = new UserCenterItem();
            userCenterItem8.setTitle("用户练习音频设置");
            userCenterItem8.setTitle2("");
            userCenterItem8.setClassname("com.calsatro.jqshaoeryy.set.SettingsActivity");
            UserCenterItems.add(userCenterItem8);
            UserCenterItem userCenterItem9 = new UserCenterItem();
            userCenterItem9.setTitle("清除缓存");
            userCenterItem9.setTitle2("");
            userCenterItem9.setClassname("com.calsatro.jqshaoeryy.set.ClearActivity");
            UserCenterItems.add(userCenterItem9);
            // The adapter gets the finished list; rows added to UserCenterItems after this would
            // need a notify call to appear.
            listViewAdapter = new ListViewAdapter(this, UserCenterItems);
            listview.setAdapter(listViewAdapter);
        }

    }

    // Receives the app share list (what == 38), caches it and shows it in the second list
    Handler appShareHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case 38:
                        // The sender must put an ArrayList of AppShare in obj; any other type
                        // fails this cast.
                        ArrayList<AppShare> showList = (ArrayList<AppShare>) msg.obj;
                        // A null or empty list leaves both the cache and any earlier second list
                        // as they were.
                        if (showList != null && showList.size() > 0) {
                            // The list is saved as a JSON string before it is shown, so the stored
                            // copy matches what is on screen.
                            SharedUtils.putAppShares(HomeMyActivity.this, JSON.toJSONString(showList));
                            ListViewAdapter2 listViewAdapter2 = new ListViewAdapter2(HomeMyActivity.this, showList);
                            listview2.setAdapter(listViewAdapter2);
                        }
                        break;
                    default:

                        break;
                }
            }
        }
    };

    @Override
    public void initView() {
        super.initView();

    }

    @Override
    protected void setListener() {
        super.setListener();
        logout_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for confirmation first; only the confirm button runs the clearing below,
                // and cancel leaves all stored state as it was.
                MessageDialog.createDialogWithCancel(HomeMyActivity.this, "注销登录", "确定要注销登录状态吗", null, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each stored login and book value is overwritten with an empty string, so
                        // the next start reads no user and no book.
                        SharedUtils.putUser(HomeMyActivity.this, "");
                        SharedUtils.putUserId(HomeMyActivity.this, "");
                        SharedUtils.putBookStatus(HomeMyActivity.this, "");
                        SharedUtils.putBook(HomeMyActivity.this, "");
                        SharedUtils.putUserId(HomeMyActivity.this, "");
                        SharedUtils.putBookId(HomeMyActivity.this, "");
                        SharedUtils.putDataBookId(HomeMyActivity.this, "");
                        // The login screen is started before exitApp closes the open
                        // activities.
                        HomeMyActivity.this.startActivity(new Intent(HomeMyActivity.this, LoginActivity.class));
                        MyApplication.getInstance().exitApp();
                    }
                }, null, null, false, false).show();
            }
        });
        left_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * Adapter for the app-share list; each row shows only the share's info text and photo.
     */
    private class ListViewAdapter2 extends SimpleBaseAdapter

    {
        public ListViewAdapter2(Context context, ArrayList<AppShare> date) {
            super(context, date);

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)

        {
            TextViewTag viewTag = null;
            // The row is inflated and its views looked up only once; a recycled row brings its
            // holder back through the tag.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.userceter_list_item2, null);
                TextView tv = (TextView) convertView.findViewById(R.id.tv);
                TextView tv2 = (TextView) convertView.findViewById(R.id.tv2);
                TextView tv3 = (TextView) convertView.findViewById(R.id.tv3);
                ImageView icon_iv = (ImageView) convertView.findViewById(R.id.icon_iv);
                viewTag = new TextViewTag(tv, tv2, tv3, icon_iv);
                convertView.setTag(viewTag);
            } else {
                viewTag = (TextViewTag) convertView.getTag();
            }
            final AppShare item = (AppShare) datas.get(position);
            viewTag.textView.setText(item.getInfo());
            // Binding again on a recycled row replaces the picture from the row's earlier item.
            x.image().bind(viewTag.imageView, item.getPhoto(), imageOptions2, null);
            return convertView;
        }

        @Override
        public long getItemId(int position)
        {
            // Row ids are just positions, so they are not stable across data changes.
            return position;
        }
    }


    /**
     * Adapter for the menu list; it sets the title texts and icon and makes the whole row
     * clickable.
     */
    private class ListViewAdapter extends SimpleBaseAdapter

    {
        public ListViewAdapter(Context context, ArrayList<UserCenterItem> date) {
            super(context, date);

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)

        {
            TextViewTag viewTag = null;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.userceter_list_item, null);
                TextView tv = (TextView) convertView.findViewById(R.id.tv);
                TextView tv2 = (TextView) convertView.findViewById(R.id.tv2);
                TextView tv3 = (TextView) convertView.findViewById(R.id.tv3);
                ImageView icon_iv = (ImageView) convertView.findViewById(R.id.icon_iv);
                viewTag = new TextViewTag(tv, tv2, tv3, icon_iv);
                convertView.setTag(viewTag);
            } else {
                viewTag = (TextViewTag) convertView.getTag();
            }
            final UserCenterItem item = (UserCenterItem) datas.get(position);
            viewTag.textView.setText(item.getTitle());
            viewTag.textView2.setText(item.getTitle2());
            // A missing or empty third line is cleared and hidden so the row collapses. Clearing
            // also matters because a recycled row may still hold another item's third line.
            if (item.getTitle3() == null || item.getTitle3().equals("")) {
                viewTag.textView3.setText("");
                viewTag.textView3.setVisibility(View.GONE);
            } else {
                viewTag.textView3.setText(item.getTitle3());
                viewTag.textView3.setVisibility(View.VISIBLE);
            }
            // Icons are matched on the exact title text, so a retitled row falls through to the
            // default user_app icon unless its title is also changed here.
            if (item.getTitle().equals("APP激活")) {
                viewTag.imageView.setImageResource(R.mipmap.user_active);
            } else if (item.getTitle().equals("更换课本")) {
                viewTag.imageView.setImageResource(R.mipmap.user_kb);
            } else if (item.getTitle().equals("烤鱿鱼图书")) {
                viewTag.imageView.setImageResource(R.mipmap.user_tmallbook);
            } else if (item.getTitle().equals("免费在另一个手机上使用")) {
                viewTag.imageView.setImageResource(R.mipmap.user_code);
            } else if (item.getTitle().equals("我的订单")) {
                viewTag.imageView.setImageResource(R.mipmap.user_order);
            } else if (item.getTitle().equals("关于我们")) {
                viewTag.imageView.setImageResource(R.mipmap.user_us);
            } else if (item.getTitle().equals("联系我们")) {
                viewTag.imageView.setImageResource(R.mipmap.user_lx);
            } else if (item.getTitle().equals("用户服务协议")) {
                viewTag.imageView.setImageResource(R.mipmap.user_xy);
            } else if (item.getTitle().equals("用户练习音频设置")) {
                viewTag.imageView.setImageResource(R.mipmap.user_lx_audio);
            } else if (item.getTitle().equals("清除缓存")) {
                viewTag.imageView.setImageResource(R.mipmap.user_lx_audio);
            } else {
                viewTag.imageView.setImageResource(R.mipmap.user_app);
            }
            // The listener is set again on every bind because a recycled view may now show a
            // different item; the handler reads the final item captured for this position.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Class thisClass = null;
                    try {
                        // Open the activity named by the item, otherwise its link in a browser
                        if (item.getClassname() != null && !item.getClassname().equals("")) {
                            // A class name that cannot be loaded is caught below and only printed,
                            // so the tap opens nothing.
                            thisClass = Class.forName(item.getClassname());
                            Intent intent = new Intent(HomeMyActivity.this, thisClass);
                            startActivity(intent);
                        } else if (item.getLink() != null && !item.getLink().equals("")) {
                            // The link goes to any app that handles ACTION_VIEW for that URI,
                            // usually a browser.
                            Uri uri = Uri.parse(item.getLink());
                            Intent intent3 = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent3);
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
            return position;
        }
    }

    /**
     * View holder stored in each row's tag. It caches the three text views and the icon so that
     * getView skips findViewById on reused rows.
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
        // Uses the same status-bar setup as the other home screens, with the toolbar as the title
        // bar and keyboard adjustment on.
        ImmersionBar.with(this).titleBar(R.id.toolbar).keyboardEnable(true).init();
    }

}
