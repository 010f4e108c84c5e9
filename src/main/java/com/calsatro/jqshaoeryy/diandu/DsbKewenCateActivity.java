/*
 * Lists the units of the stored book in a grid and opens the chosen unit's text list. initData
 * requests the units for the stored user id and book id, and unitsHandler binds a success reply to
 * a new GridImgAdapter or shows a toast on failure. Each cell splits the unit name into a "Lesson"
 * or "Unit" label and the rest of the name. Its lock overlay and tap target depend on the stored
 * book status and the cell position. A tap passes the book id, the position as unit_id and the
 * unit name to KewenList2Activity.
 */
package com.calsatro.jqshaoeryy.diandu;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.BaseActivity;
import com.calsatro.jqshaoeryy.R;
import com.calsatro.jqshaoeryy.adpter.SimpleBaseAdapter;
import com.calsatro.jqshaoeryy.alipay.PayDemoActivity;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;
import com.calsatro.jqshaoeryy.kewen.KewenList2Activity;
import com.calsatro.jqshaoeryy.kewen.Unit2;
import com.calsatro.jqshaoeryy.util.SharedUtils;
import app.ui.ToastUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 课文单元列表
 */
@ContentView(R.layout.fragment_kewen_home2)
public class DsbKewenCateActivity extends BaseActivity {
    @ViewInject(R.id.gridView)
    private GridView gridView;
    @ViewInject(R.id.left_ll)
    private LinearLayout left_ll;
    @ViewInject(R.id.title_tv)
    TextView title_tv;
    private GridImgAdapter gridImgAdapter;
    private ArrayList<Unit2> units;

    @Override
    public void initData() {
        // The reply is delivered to unitsHandler, which fills the grid.
        AsyncHttpPost.getInstance(unitsHandler).get_nce_diandu_units(SharedUtils.getUserId(this), SharedUtils.getBookId(this));
    }

    @Override
    public void initView() {
        // Sets a fixed title. Unlike the other screens, this one does not replace it with a unit
        // name.
        title_tv.setText("课文朗读");

    }

    @Override
    protected void setListener() {
        left_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    Handler unitsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                // Code 40 binds msg.obj as the unit list with a new adapter on each reply. Code
                // -40 only shows a toast, and any other code is ignored.
                if (msg.what == 40) {
                    units = (ArrayList<Unit2>) msg.obj;
                    gridImgAdapter = new GridImgAdapter(DsbKewenCateActivity.this, units);
                    gridView.setAdapter(gridImgAdapter);
                } else if (msg.what == -40) {
                    ToastUtil.showShortToast("数据为空！");
                }

            }
        }
    };

    /**
     * Cell holder kept in the view's tag: the label, the remainder text and the lock overlay
     * layout.
     */
    public class TextViewTag {
        protected TextView textView;
        protected TextView textView2;
        protected LinearLayout linearLayout;

        public TextViewTag(TextView textView, TextView textView2, LinearLayout linearLayout) {
            this.textView = textView;
            this.textView2 = textView2;
            this.linearLayout = linearLayout;
        }
    }

    private class GridImgAdapter extends SimpleBaseAdapter<Unit2> {
        public GridImgAdapter(Context context, ArrayList<Unit2> datas) {
            super(context, datas);
        }

        @Override
        public long getItemId(int position) {
            // The item id is the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextViewTag viewTag = null;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.unit_grid_item2, null);
                TextView imageView = (TextView) convertView.findViewById(R.id.tv);
                TextView textView = (TextView) convertView.findViewById(R.id.tv2);
                LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.lock_ll);
                viewTag = new TextViewTag(imageView, textView, linearLayout);
                convertView.setTag(viewTag);

            } else {
                viewTag = (TextViewTag) convertView.getTag();
            }
            final Unit2 data = datas.get(position);
            // A name containing "Lesson" is checked first: the label becomes "Lesson" and the
            // remainder starts at index 7, so "Lesson 12" shows "12". Otherwise a name containing
            // "Unit" gives the label "Unit" and the text from index 5, so "Unit 3" shows "3".
            if (data.getName().indexOf("Lesson") >= 0) {
                viewTag.textView.setText("Lesson");
                viewTag.textView2.setText(data.getName().substring(7, data.getName().length()));
            } else if (data.getName().indexOf("Unit") >= 0) {
                viewTag.textView.setText("Unit");
                viewTag.textView2.setText(data.getName().substring(5, data.getName().length()));
            }

            // Status "1" hides the lock on every cell. Otherwise the lock shows on every cell
            // except the first.
            if (SharedUtils.getBookStatus(DsbKewenCateActivity.this).equals("1")) {
                viewTag.linearLayout.setVisibility(View.GONE);
            } else {
                if (position > 0) {
                    viewTag.linearLayout.setVisibility(View.VISIBLE);
                } else {
                    viewTag.linearLayout.setVisibility(View.GONE);
                }
            }

            convertView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With status "1", any cell opens the text list. unit_id is the grid
                            // position as text, not a value taken from Unit2, so the third cell
                            // sends "2".
                            if (SharedUtils.getBookStatus(DsbKewenCateActivity.this).equals("1")) {
                                Intent intent = new Intent(DsbKewenCateActivity.this, KewenList2Activity.class);
                                intent.putExtra("book_id", SharedUtils.getBookId(DsbKewenCateActivity.this) + "");
                                intent.putExtra("unit_id", position + "");
                                intent.putExtra("unit_name", data.getName());
                                startActivity(intent);
                                return;
                            }
                            // Without status "1", cells after the first open the payment screen.
                            // Only position 0 reaches the text list below with the same extras.
                            if (position > 0) {
                                Intent intent = new Intent(DsbKewenCateActivity.this, PayDemoActivity.class);
                                startActivity(intent);
                                return;
                            }
                            Intent intent = new Intent(DsbKewenCateActivity.this, KewenList2Activity.class);
                            intent.putExtra("book_id", SharedUtils.getBookId(DsbKewenCateActivity.this) + "");
                            intent.putExtra("unit_id", position + "");
                            intent.putExtra("unit_name", data.getName());
                            startActivity(intent);
                        }
                    });

            return convertView;
        }
    }
}
