/*
 * Lists the current book's text-reading units with pictures and opens the lesson screen for an
 * unlocked unit or the payment screen for a locked one. initData chooses the source by purchase
 * state. Purchased users ask `units` with the stored user and book ids and get a ready list under
 * code 2. Others ask `textunits` with the current book and get a JSONArray of rows under code 133,
 * which unitsHandler turns into ListenUnit objects. Either way ListImgAdapter is set on the list,
 * and its rows load pictures with imageOptions.
 */
package com.calsatro.jqshaoeryy.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.calsatro.jqshaoeryy.R;
import com.calsatro.jqshaoeryy.adpter.SimpleBaseAdapter;
import com.calsatro.jqshaoeryy.alipay.PayDemoActivity;
import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;
import com.calsatro.jqshaoeryy.kewen.KewenList4Activity;
import com.calsatro.jqshaoeryy.util.SharedUtils;
import app.ui.ToastUtil;
import app.model.ListenUnit;

import java.util.ArrayList;

import org.json.JSONArray;
import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_word_unit)
public class HomeKewenUnit3Fragment extends BaseFragment {

    /**
     * Built in initData and shared by every row's picture load: a 120dp square, 5dp corner radius
     * and centre crop, with the launcher icon shown while loading and on failure.
     */
    ImageOptions imageOptions;
    @ViewInject(R.id.title_tv)
    TextView title_tv;
    @ViewInject(R.id.left_ll)
    LinearLayout left_ll;
    @ViewInject(R.id.listview)
    ListView listview;

    @Override
    protected void initData() {
        imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(120), DensityUtil.dip2px(120))
                .setRadius(DensityUtil.dip2px(5)).setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.mipmap.ic_launcher)
                .setFailureDrawableId(R.mipmap.ic_launcher).build();
        title_tv.setText("课文朗读");
        // myuser.purchased chooses the request here, and getView checks it again to decide where
        // row pictures come from.
        if (myuser.purchased)
            AsyncHttpPost.getInstance(unitsHandler).units(SharedUtils.getUserId(MyApplication.getInstance()), SharedUtils.getBookId(MyApplication.getInstance()));
        else
            AsyncHttpPost.getInstance(unitsHandler).textunits(String.valueOf(myuser.currentBook));
    }



    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColorTransformEnable(false)
                .keyboardEnable(false)
                .init();
    }

    @Override
    protected void setListener() {
        super.setListener();
        left_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() is null once the fragment is detached, so a late tap does nothing.
                if (getActivity()!=null)
                    getActivity().finish();
            }
        });
    }

    /**
     * Bound to the main looper, so the list and the toasts are touched on the UI thread whatever
     * thread sends the reply.
     */
    Handler unitsHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                if (msg.what == 2) {
                    ArrayList<ListenUnit> units = (ArrayList<ListenUnit>) msg.obj;
                    // An empty list under code 2 leaves the list as it was and shows no toast.
                    if (units.size() > 0)
                        listview.setAdapter(new ListImgAdapter(getActivity(), units));
                } else if (msg.what == 133) {
                    JSONArray jsonArray = (JSONArray) msg.obj;
                    if(jsonArray!=null){
                        ArrayList<ListenUnit> units = new ArrayList<>();
                        JSONArray jsonarray2;
                        // Each row is a positional array. Index 0 is the id, 1 and 2 are the two
                        // name parts, 5 is the image file name and 6 is the image url, and a
                        // missing entry falls back to 0 or "". For example, [7, "Unit 1", "Hello",
                        // ...] becomes id "7" and name "Unit 1 Hello".
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ListenUnit unit = new ListenUnit();
                            jsonarray2 = jsonArray.optJSONArray(i);
                            int id=jsonarray2.optInt(0, 0);
                            String ename=jsonarray2.optString(1, "");
                            String ominame=jsonarray2.optString(2,"");
                            String wordcontent=jsonarray2.optString(3,"");
                            int WORDCOUNT=jsonarray2.optInt(4, 0);
                            String photo=jsonarray2.optString(5, "");
                            String photourl=jsonarray2.optString(6, "");
                            // The row carries no book id, so myuser.currentBook, the book that was
                            // requested, is stored on each unit and later passed to the lesson
                            // screen.
                            unit.setBookId(String.valueOf(myuser.currentBook));
                            unit.setId(String.valueOf(id));
                            unit.setName(ename+" "+ominame);
                            unit.setImageName(photo);
                            unit.url=photourl;
                            units.add(unit);
                        }
                        // An empty array and a null array both end in the data-being-prepared
                        // toast instead of a list.
                        if (units.size() > 0)
                            listview.setAdapter(new ListImgAdapter(getActivity(), units));
                        else
                            ToastUtil.showShortToast("数据整理中...");
                    }else{
                        ToastUtil.showShortToast("数据整理中....");
                    }
                } else {
                    ToastUtil.showShortToast("读取单元数据出错。");
                }
            }
        }
    };

    private class ListImgAdapter extends SimpleBaseAdapter<ListenUnit> {

        public ListImgAdapter(Context context, ArrayList<ListenUnit> datas) {
            super(context, datas);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Uses the view holder pattern: children are looked up only when a row is inflated.
            // Inflating with parent and false gives the row correct layout params without
            // attaching it, because ListView attaches it itself.
            TextViewTag tag = null;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.word_unit_list_item, parent, false);
                ImageView imageView = (ImageView) convertView.findViewById(R.id.iv);
                TextView textView = (TextView) convertView.findViewById(R.id.tv);
                LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.lock_ll);
                LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.ll);
                tag = new TextViewTag(textView, imageView, linearLayout, ll);
                convertView.setTag(tag);
            } else {
                tag = (TextViewTag) convertView.getTag();
            }
            ListenUnit thisunit = datas.get(position);
            if (myuser.purchased) {
                x.image().bind(tag.imageView, "http://files.example/upload/unit/" + thisunit.getImageName(), imageOptions, new CustomBitmapLoadCallBack());
                // A unit named exactly "Review" hides ll, the view that receives taps, so the row
                // cannot be opened. The lockLLayout visibility set in this branch is replaced by
                // the lock rule below.
                if (thisunit.getName().equals("Review")) {
                    tag.ll.setVisibility(View.GONE);
                    tag.lockLLayout.setVisibility(View.GONE);
                }else {
                    tag.ll.setVisibility(View.VISIBLE);
                    tag.lockLLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // The launcher icon is set first, so a recycled row does not keep the previous
                // unit's picture when this unit has nothing to load.
                tag.imageView.setImageResource(R.mipmap.ic_launcher);
                // A picture is loaded only when url is longer than 3 characters and the image name
                // is longer than 6; otherwise the icon stays. The proxy is handed the joined
                // address url + "&filename=" + image name.
                if (thisunit.url.length() > 3) {
                    if (thisunit.getImageName().length() > 6) {
                        String proxyUrl = MyApplication.getProxy().getProxyUrl(thisunit.url + "&filename=" + thisunit.getImageName());
                        x.image().bind(tag.imageView, proxyUrl, imageOptions, new CustomBitmapLoadCallBack());
                    }
                }
            }

            tag.textView.setText(thisunit.getName());

            // Lock rule shared with the tap handler: position 0 is always open, and later rows are
            // locked unless the book status is "1" or the user is on trial. It runs after the
            // purchased branch, so it sets lockLLayout's final visibility.
            if (!SharedUtils.getBookStatus(MyApplication.getInstance()).equals("1") && position > 0 && !myuser.trial)
                tag.lockLLayout.setVisibility(View.VISIBLE);
            else
                tag.lockLLayout.setVisibility(View.GONE);

            tag.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked again at tap time, so a book status saved after the row was drawn
                    // applies without redrawing.
                    if (!SharedUtils.getBookStatus(MyApplication.getInstance()).equals("1") && position > 0 && !myuser.trial) {
                        Intent intent = new Intent(getActivity(), PayDemoActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent;
                        // Both kinds of user open the one lesson screen, as in UnitListFragment.
                        if (myuser.purchased)
                            intent= new Intent(getActivity(), KewenList4Activity.class);
                        else
                            intent= new Intent(getActivity(), KewenList4Activity.class);
                        // book_id and unit_id are the unit's own strings. For users who have not
                        // purchased, book_id is the myuser.currentBook value that the handler
                        // stored.
                        intent.putExtra("book_id", thisunit.getBookId());
                        intent.putExtra("unit_id", thisunit.getId());
                        intent.putExtra("unit_name", thisunit.getName());
                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Static, so it holds no reference to the fragment; one holder exists per inflated row.
     */
    public static class TextViewTag {
        protected TextView textView;
        protected ImageView imageView;
        protected LinearLayout lockLLayout;
        protected LinearLayout ll;

        public TextViewTag(TextView textView, ImageView imageView, LinearLayout lockLLayout, LinearLayout ll) {
            this.textView = textView;
            this.imageView = imageView;
            this.lockLLayout = lockLLayout;
            this.ll = ll;
        }
    }

    /**
     * Passed to every picture load, but all of its methods are empty, so load progress and errors
     * are not acted on here.
     */
    public static class CustomBitmapLoadCallBack implements Callback.ProgressCallback<Drawable> {
        @Override
        public void onSuccess(Drawable result) {
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {

        }
    }
}
