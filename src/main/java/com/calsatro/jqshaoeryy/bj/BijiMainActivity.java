/*
 * Shows the notes of one book unit as a list. onCreate reads book_id, unit_id and unit_name from
 * the launching Intent and uses a non-empty unit_name as the title. It then asks AsyncHttpPost for
 * the note data, passing the stored user id, and the reply arrives on KewenNoteHandler. A success
 * message with a non-empty list is wrapped in ListViewAdapter2 and bound to listview2, and a
 * failure code shows a short toast. Each row shows a note's title and its datalist passed through
 * HtmlText.addHTMLMarkup, and TextViewTag2 caches the two TextViews of a recycled row.
 */
package com.calsatro.jqshaoeryy.bj;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.calsatro.jqshaoeryy.BaseActivity;
import app.resources.HtmlText;
import com.calsatro.jqshaoeryy.R;
import com.calsatro.jqshaoeryy.adpter.SimpleBaseAdapter;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;
import com.calsatro.jqshaoeryy.kewen.KewenNote;
import com.calsatro.jqshaoeryy.util.SharedUtils;
import com.calsatro.jqshaoeryy.view.ListViewForScrollView;
import app.ui.ToastUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 课本笔记
 */

@ContentView(R.layout.activity_bj_main)
public class BijiMainActivity extends BaseActivity {

    @ViewInject(R.id.left_ll)
    LinearLayout left_ll;
    @ViewInject(R.id.listview2)
    ListViewForScrollView listview2;

    @ViewInject(R.id.title_tv)
    TextView title_tv;

    private String book_id;
    private String unit_id;
    private String unit_name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default title, replaced just below when the Intent carries a non-empty unit name.
        title_tv.setText("课文朗读");

        Intent intent = getIntent();
        book_id = intent.getStringExtra("book_id");
        unit_id = intent.getStringExtra("unit_id");
        unit_name = intent.getStringExtra("unit_name");

        if (unit_name != null && !unit_name.equals(""))
            title_tv.setText(unit_name);
        // KewenNoteHandler is a field initialised when the activity is constructed, so it already
        // exists when this request is made, and the reply for this book and unit is posted to it.
        AsyncHttpPost.getInstance(KewenNoteHandler).get_diandu_note_datas(SharedUtils.getUserId(BijiMainActivity.this), book_id, unit_id);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected void setListener() {
        super.setListener();
        left_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).keyboardEnable(true).init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity, so
     * handleMessage runs on the UI thread and may touch views directly.
     */
    Handler KewenNoteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                // Code 42 carries the note list in msg.obj. A null or empty list leaves the list
                // view as it was and shows no message. Code -42 only shows a toast, and any other
                // code is ignored.
                if (msg.what == 42) {
                    ArrayList<KewenNote> kewenNotes = (ArrayList<KewenNote>) msg.obj;
                    if (kewenNotes != null && kewenNotes.size() > 0) {
                        // A new adapter is built for every success message, replacing any earlier
                        // one.
                        ListViewAdapter2 adapter = new ListViewAdapter2(BijiMainActivity.this, kewenNotes);
                        listview2.setAdapter(adapter);
                    }
                } else if (msg.what == -42) {
                    ToastUtil.showShortToast("暂无数据！");
                }

            }
        }
    };

    /**
     * Row holder stored as the view's tag so that a recycled row need not look up its TextViews
     * again.
     */
    public class TextViewTag2 {
        public TextView textView;
        public TextView textView2;

        public TextViewTag2(TextView textView, TextView textView2) {
            this.textView = textView;
            this.textView2 = textView2;
        }
    }

    private class ListViewAdapter2 extends SimpleBaseAdapter<KewenNote> {
        public ListViewAdapter2(Context context, ArrayList<KewenNote> datas) {
            super(context, datas);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextViewTag2 viewTag = null;
            // Views are inflated only when the list has no recycled view to offer. Otherwise the
            // holder saved in the tag is reused.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.note_list_item, null);
                TextView imageView = (TextView) convertView.findViewById(R.id.tv);
                TextView textView = (TextView) convertView.findViewById(R.id.tv2);
                viewTag = new TextViewTag2(imageView, textView);
                convertView.setTag(viewTag);

            } else {
                viewTag = (TextViewTag2) convertView.getTag();
            }
            final KewenNote data = datas.get(position);
            viewTag.textView.setText(data.getTitle());
            // The body text is the note's datalist after HtmlText.addHTMLMarkup, not the raw
            // string.
            viewTag.textView2.setText(HtmlText.addHTMLMarkup(data.getDatalist()));
            return convertView;
        }
    }
}
