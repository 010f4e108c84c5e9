/*
 * Shows the current book's units as a grid of label-and-number tiles and sends a tap either to the
 * payment screen or to that unit's lesson list. initData asks AsyncHttpPost for the units with the
 * stored user and book ids. The reply arrives on unitsHandler, which builds GridImgAdapter over
 * the list and attaches it to the grid. Tiles after the first are locked unless the stored book
 * status is "1" or the user is on trial, and the same test runs again when a tile is tapped.
 */
package com.calsatro.jqshaoeryy.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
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

@ContentView(R.layout.fragment_kewen_home2)
public class HomeDsbKewenCateFragment extends BaseFragment {

    @ViewInject(R.id.left_ll)
    private LinearLayout left_ll;
    @ViewInject(R.id.title_tv)
    TextView title_tv;
    @ViewInject(R.id.gridView)
    private GridView gridView;
    /**
     * Set only when a unit-list reply arrives; the adapter keeps and reads this same list.
     */
    private ArrayList<Unit2> units;
    private GridImgAdapter gridImgAdapter;

    @Override
    protected void initData() {
        // The result does not come back from this call; it arrives later as a Message on
        // unitsHandler, where code 40 carries the list and -40 means there is no data.
        AsyncHttpPost.getInstance(unitsHandler).get_nce_diandu_units(SharedUtils.getUserId(getActivity()), SharedUtils.getBookId(getActivity()));
    }

    @Override
    protected void initView() {
        title_tv.setText("课文朗读");

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColorTransformEnable(false)
                .keyboardEnable(false)
                .init();
    }


    /**
     * Code 40 replaces units and builds a fresh adapter, so each reply redraws the whole grid.
     * Code -40 only shows an empty-data toast and leaves any earlier grid in place. Any other code
     * is ignored.
     */
    Handler unitsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                if (msg.what == 40) {
                    units = (ArrayList<Unit2>) msg.obj;
                    gridImgAdapter = new GridImgAdapter(getActivity(), units);
                    gridView.setAdapter(gridImgAdapter);
                } else if (msg.what == -40) {
                    ToastUtil.showShortToast("数据为空！");
                }
            }
        }
    };

    private class GridImgAdapter extends SimpleBaseAdapter {

        public GridImgAdapter(Context context, ArrayList<Unit2> datas) {
            super(context, datas);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The grid reuses tile views. A new view has its three children looked up once and
            // kept in a TextViewTag, and a recycled view takes them back from its tag.
            TextViewTag tag = null;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.unit_grid_item2, null);
                TextView textView = (TextView) convertView.findViewById(R.id.tv);
                TextView textView2 = (TextView) convertView.findViewById(R.id.tv2);
                LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.lock_ll);
                tag = new TextViewTag(textView, textView2, linearLayout);
                convertView.setTag(tag);
            } else {
                tag = (TextViewTag) convertView.getTag();
            }
            Unit2 unit = (Unit2) datas.get(position);
            // Names are split into a label and a number. "Lesson 12" gives "Lesson" and "12",
            // because 7 skips "Lesson " (six letters and a space). A name with neither word is
            // shown whole as the label, with an empty number.
            if (unit.getName().indexOf("Lesson") >= 0) {
                tag.textView.setText("Lesson");
                tag.textView2.setText(unit.getName().substring(7, unit.getName().length()));
            } else if (unit.getName().indexOf("Unit") >= 0) {
                tag.textView.setText("Unit");
                tag.textView2.setText(unit.getName().substring(5, unit.getName().length()));
            } else {
                tag.textView.setText(unit.getName());
                tag.textView2.setText("");
            }
            // Lock rule: the first tile (position 0) is always open. Later tiles show the lock
            // overlay unless the book status is "1" or the user is on trial. Both branches set
            // visibility because a recycled view keeps its last state.
            if (!SharedUtils.getBookStatus(getActivity()).equals("1") && position > 0 && !myuser.trial)
                tag.linearLayout.setVisibility(View.VISIBLE);
            else
                tag.linearLayout.setVisibility(View.GONE);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The test runs again here instead of reading the overlay, so a book status
                    // saved after the tile was drawn still applies on tap.
                    if (!SharedUtils.getBookStatus(getActivity()).equals("1") && position > 0 && !myuser.trial) {
                        Intent intent = new Intent(getActivity(), PayDemoActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), KewenList2Activity.class);
                        intent.putExtra("book_id", "" + SharedUtils.getBookId(getActivity()));
                        // The unit id sent is the tile's position as a string, so the third tile
                        // sends "2" and no id is taken from the Unit2 object.
                        intent.putExtra("unit_id", "" + position);
                        intent.putExtra("unit_name", unit.getName());
                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * View holder stored in each tile's tag, holding the label, the number and the lock overlay.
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

}
