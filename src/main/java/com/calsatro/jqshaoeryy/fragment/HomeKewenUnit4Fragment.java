/*
 * Lists the current book's text-reading units by name only and opens the lesson screen for an
 * unlocked unit or the payment screen for a locked one. initData reads the saved user, and it
 * sends a request only when that user parses to a UserInfo with a union id. The request carries
 * that union id plus the stored user and book ids. unitsHandler receives the reply, code 72 with a
 * list or -72, and sets ListImgAdapter on the list, whose rows apply the lock rule again when
 * tapped.
 */
package com.calsatro.jqshaoeryy.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.calsatro.jqshaoeryy.R;
import com.calsatro.jqshaoeryy.adpter.SimpleBaseAdapter;
import com.calsatro.jqshaoeryy.alipay.PayDemoActivity;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;
import com.calsatro.jqshaoeryy.kewen.KewenList4Activity;
import com.calsatro.jqshaoeryy.kewen.Unit4;
import com.calsatro.jqshaoeryy.user.UserInfo;
import com.calsatro.jqshaoeryy.util.SharedUtils;
import app.ui.ToastUtil;

import java.util.ArrayList;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_word_unit)
public class HomeKewenUnit4Fragment extends BaseFragment {

    ImageOptions imageOptions;
    @ViewInject(R.id.title_tv)
    TextView title_tv;
    @ViewInject(R.id.left_ll)
    LinearLayout left_ll;
    @ViewInject(R.id.listview)
    ListView listview;
    @ViewInject(R.id.gridView)
    GridView gridView;

    @Override
    protected void initData() {
        imageOptions = new ImageOptions.Builder().setSize(org.xutils.common.util.DensityUtil.dip2px(120), org.xutils.common.util.DensityUtil.dip2px(120)).setRadius(DensityUtil.dip2px(5)).setImageScaleType(ImageView.ScaleType.CENTER_CROP).setLoadingDrawableId(R.mipmap.ic_launcher).setFailureDrawableId(R.mipmap.ic_launcher).build();
        title_tv.setText("课文朗读");
        // The saved user is a JSON string. When it is empty or "{}", no request is sent and the
        // list stays empty with no message.
        String strUser = SharedUtils.getUser(getActivity());
        if (!strUser.equals("") && !strUser.equals("{}")) {
            UserInfo user = JSON.parseObject(strUser, UserInfo.class);
            // A null parse result or a missing union id also means no request is sent.
            if (user != null && user.getUnionid() != null) {
                AsyncHttpPost.getInstance(unitsHandler).get_units_new(user.getUnionid(), SharedUtils.getUserId(getActivity()), SharedUtils.getBookId(getActivity()));
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();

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
                getActivity().finish();
            }
        });
    }

    /**
     * Handles the get_units_new reply. Code 72 with units sets a new adapter. Code 72 with an
     * empty list and code -72 both show the data-being-prepared toast, and any other code is
     * ignored.
     */
    Handler unitsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                if (msg.what == 72) {
                    ArrayList<Unit4> units = (ArrayList<Unit4>) msg.obj;
                    if (units.size() > 0 ) {
                        listview.setAdapter(new ListImgAdapter(getActivity(), units));
                    }else
                        ToastUtil.showShortToast("数据整理中");
                }else if(msg.what == -72){
                    ToastUtil.showShortToast("数据整理中");
                }
            }
        }
    };

    /**
     * The base adapter is used without a type argument, so every item read from datas is cast to
     * Unit4.
     */
    private class ListImgAdapter extends SimpleBaseAdapter {

        public ListImgAdapter(Context context, ArrayList<Unit4> datas) {
            super(context, datas);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A reused row takes its views back from its tag, so findViewById runs only for newly
            // inflated rows.
            TextViewTag tag = null;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.word_unit_list_item, null);
                ImageView imageView = (ImageView) convertView.findViewById(R.id.iv);
                TextView textView = (TextView) convertView.findViewById(R.id.tv);
                LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.lock_ll);
                LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.ll);
                tag = new TextViewTag(textView, imageView, linearLayout, ll);
                convertView.setTag(tag);
            } else {
                tag = (TextViewTag) convertView.getTag();
            }

            // Rows here have no picture, so the image view is hidden on every bind, recycled rows
            // included.
            tag.imageView.setVisibility(View.GONE);
            tag.textView.setText(((Unit4) datas.get(position)).getName());

            // Same lock rule as the other unit lists: position 0 is always open, and later rows
            // are locked unless the book status is "1" or the user is on trial. Both branches set
            // visibility so a recycled row does not keep a stale overlay.
            if (!SharedUtils.getBookStatus(getActivity()).equals("1") && position > 0 && !myuser.trial)
                tag.lockLLayout.setVisibility(View.VISIBLE);
            else
                tag.lockLLayout.setVisibility(View.GONE);

            tag.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-evaluated at tap time, so a newly saved book status takes effect without
                    // redrawing the list.
                    if (!SharedUtils.getBookStatus(getActivity()).equals("1") && position > 0 && !myuser.trial) {
                        Intent intent = new Intent(getActivity(), PayDemoActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), KewenList4Activity.class);
                        // Book id, unit id and name are read from the unit when the tap happens.
                        // position is final so the listener can use it.
                        intent.putExtra("book_id", ((Unit4) datas.get(position)).getBook_id());
                        intent.putExtra("unit_id", ((Unit4) datas.get(position)).getUnit_id());
                        intent.putExtra("unit_name", ((Unit4) datas.get(position)).getName());
                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * View holder kept in each row's tag, holding the lock overlay and ll, the row body that
     * receives taps.
     */
    public class TextViewTag {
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
}
