/*
 * Shows the units of the chosen book as a grid with word progress, and sends a tap either to that
 * unit's word list or to the payment screen. initView reads the saved book. When a book id is
 * stored, it asks AsyncHttpPost for the user's units. The reply arrives on unitsHandler, which
 * trims unit names, adds up total and studied word counts for the summary line, saves the trimmed
 * list back through SharedUtils and builds a GridImgAdapter. The adapter binds each cell through a
 * TextViewTag holder and loads the unit image with the ImageOptions built in initView.
 */
package com.calsatro.jqshaoeryy;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.calsatro.jqshaoeryy.adpter.SimpleBaseAdapter;
import com.calsatro.jqshaoeryy.alipay.PayDemoActivity;
import com.calsatro.jqshaoeryy.book.Book;
import com.calsatro.jqshaoeryy.book.BookDetailActivity;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;
import com.calsatro.jqshaoeryy.util.SharedUtils;
import com.calsatro.jqshaoeryy.view.MyGridView;
import app.model.ListenUnit;
import com.calsatro.timing.word.WordListActivity;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_word_home)
public class HomeWordActivity extends BaseActivity {

    @ViewInject(R.id.gridView)
    MyGridView gridView;

    @ViewInject(R.id.left_ll)
    private LinearLayout left_ll;

    @ViewInject(R.id.right_ll)
    private LinearLayout right_ll;

    @ViewInject(R.id.title_tv)
    private TextView title_tv;

    @ViewInject(R.id.summary_tv)
    private TextView summary_tv;


    /**
     * Built in initView before the units request is sent, so it is already set when the handler
     * creates the adapter that uses it.
     */
    ImageOptions imageOptions;

    /**
     * Parsed from the JSON string that SharedUtils keeps; stays null when nothing is stored.
     */
    private Book book;
    /**
     * Running totals that the handler sums over the unit list; the summary text shows them.
     */
    private int wordSum;
    private int learned;

    @Override
    public void initView() {
        title_tv.setText("单词趣背");
        // 120dp square with a 5dp corner radius, and the launcher icon shown while loading and on
        // failure; these drawables are the only load feedback a cell gets, since the load callback
        // does nothing.
        imageOptions = new ImageOptions.Builder().setSize(DensityUtil.dip2px(120), DensityUtil.dip2px(120)).setRadius(DensityUtil.dip2px(5))
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setLoadingDrawableId(R.mipmap.ic_launcher).setFailureDrawableId(R.mipmap.ic_launcher).build();

        String bookString = SharedUtils.getBook(this);
        // A missing or empty saved string leaves book null instead of reaching the parser.
        if (bookString != null && !bookString.equals("")) {
            book = JSON.parseObject(bookString, Book.class);
        }

        // Units are requested only once a book id is stored; otherwise the book screen opens on
        // top and this screen stays underneath with an empty grid.
        if (SharedUtils.getBookId(this).length() > 0) {
            // unitsHandler is handed over as the receiver, so the result comes back later as a
            // Message rather than as a return value.
            AsyncHttpPost.getInstance(unitsHandler).units(SharedUtils.getUserId(this),
                    SharedUtils.getBookId(this));
        } else {
            startActivity(new Intent(HomeWordActivity.this, BookDetailActivity.class));
        }


    }

    @Override
    public void initData() {

    }

    @Override
    protected void setListener() {
        left_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left header area acts as a back button.
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs on the thread the handler was created on, which is why it can touch views directly.
     * Only messages whose what equals 2 are handled, and their obj must be an ArrayList of
     * ListenUnit.
     */
    Handler unitsHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null && msg.what == 2) {
                final ArrayList<ListenUnit> list = (ArrayList<ListenUnit>) msg.obj;
                ListenUnit unit;
                // An empty list leaves the summary, the stored units and the grid unchanged.
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        unit = list.get(i);
                        // shorten unit names to their leading label
                        if (unit.getName().indexOf("Starter") >= 0 && unit.getName().indexOf("Module") >= 0) {
                            // A name with both Starter and Module keeps 17 characters, so "Starter
                            // Module 1 Hello" becomes "Starter Module 1 " with its trailing space.
                            if (unit.getName().length() >= 17) {
                                unit.setName(unit.getName().substring(0, 17));
                            } else {
                                unit.setName(unit.getName());
                            }
                        } else if (unit.getName().indexOf("Starter") >= 0 && (unit.getName().indexOf("unit") >= 0 || unit.getName().indexOf("Unit") >= 0)) {
                            // A name with Starter and either Unit or unit keeps 15 characters, so
                            // "Starter Unit 1 Hello" becomes "Starter Unit 1 ".
                            if (unit.getName().length() >= 15) {
                                unit.setName(unit.getName().substring(0, 15));
                            } else {
                                unit.setName(unit.getName());
                            }
                        } else if (unit.getName().indexOf("Revision") >= 0) {
                            // Revision names are kept whole. This branch is tested before the
                            // plain Module and Unit branches, so a revision name that contains
                            // those words is not cut.
                            unit.setName(unit.getName());
                        } else if (unit.getName().indexOf("Module") >= 0) {
                            // Module alone keeps 9 characters, so "Module 1 Family" becomes
                            // "Module 1 ".
                            if (unit.getName().length() >= 9) {
                                unit.setName(unit.getName().substring(0, 9));
                            } else {
                                unit.setName(unit.getName());
                            }
                        } else if (unit.getName().indexOf("Unit") >= 0) {
                            // Only the capitalised Unit matches here, so "Unit 3 Food" becomes
                            // "Unit 3 ". Names that match no branch pass through unchanged.
                            if (unit.getName().length() >= 7) {
                                unit.setName(unit.getName().substring(0, 7));
                            }
                        }

                        // Total and studied arrive as numeric strings; a non-numeric value throws
                        // NumberFormatException out of handleMessage.
                        wordSum += Integer.parseInt(unit.getTotal());
                        learned += Integer.parseInt(unit.getStudied());
                    }

                    if (book != null && book.getSemester() == null) {
                        book.setSemester("");
                    }
                    summary_tv.setText("本册共" + wordSum + "个词，已学" + learned + "个。");
                    // The trimmed names are what get stored, so anything that later reads this
                    // unit list sees the short labels.
                    SharedUtils.putCommonUnit(HomeWordActivity.this, JSON.toJSONString(list));

                    // Each reply builds a new adapter, which replaces whatever the grid showed
                    // before.
                    gridView.setAdapter(new GridImgAdapter(HomeWordActivity.this, list));
                }
            }

        }


    };

    /**
     * Adapter over the fetched units; the item id is simply the position.
     */
    private class GridImgAdapter extends SimpleBaseAdapter {

        public GridImgAdapter(Context context, ArrayList<ListenUnit> datas) {
            super(context, datas);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TextViewTag tag;
            // A new cell is inflated and its children looked up once; a recycled cell reuses the
            // holder kept in its tag.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.unit_grid_item4, null);
                ImageView imageView = (ImageView) convertView.findViewById(R.id.iv);
                TextView textView = (TextView) convertView.findViewById(R.id.tv);
                TextView textView2 = (TextView) convertView.findViewById(R.id.tv2);
                LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.lock_ll);

                tag = new TextViewTag(textView, textView2, imageView, linearLayout);
                convertView.setTag(tag);
            } else {
                tag = (TextViewTag) convertView.getTag();
            }

            // The image URL is a fixed upload path joined with the unit's image name.
            x.image().bind(tag.imageView, "http://media.example/upload/unit/" + ((ListenUnit) datas.get(position)).getImageName(),
                    imageOptions, new CustomBitmapLoadCallBack(tag));
            tag.textView.setText(((ListenUnit) datas.get(position)).getName());
            // Progress reads studied/total, for example 12/40.
            tag.textView2.setText(((ListenUnit) datas.get(position)).getStudied() + "/" + ((ListenUnit) datas.get(position)).getTotal());

            // units after the first are locked until the book is bought
            if (SharedUtils.getBookStatus(HomeWordActivity.this).equals("1") || position <= 0) {
                tag.linearLayout.setVisibility(View.GONE);
            } else {
                tag.linearLayout.setVisibility(View.VISIBLE);
            }

            // The click checks the book status again at tap time with the same rule as the lock
            // overlay, so a status stored after the cell was drawn still unlocks it.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SharedUtils.getBookStatus(HomeWordActivity.this).equals("1") || position <= 0) {
                        // The word list receives the book id, the unit id and the trimmed unit
                        // name as extras.
                        Intent intent = new Intent(HomeWordActivity.this, WordListActivity.class);
                        intent.putExtra("book_id", ((ListenUnit) datas.get(position)).getBookId());
                        intent.putExtra("unit_id", ((ListenUnit) datas.get(position)).getId());
                        intent.putExtra("unit_name", ((ListenUnit) datas.get(position)).getName());

                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(HomeWordActivity.this, PayDemoActivity.class);

                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }

    }

    /**
     * View holder kept as each cell's tag: the name text, the progress text, the image and the
     * lock overlay.
     */
    public class TextViewTag {

        protected TextView textView;
        protected TextView textView2;
        protected ImageView imageView;
        protected LinearLayout linearLayout;

        public TextViewTag(TextView textView, TextView textView2, ImageView imageView, LinearLayout linearLayout) {
            this.textView = textView;
            this.textView2 = textView2;
            this.imageView = imageView;
            this.linearLayout = linearLayout;
        }

    }

    /**
     * Progress callback for the image load; every method is empty, so loading and failure are
     * shown only through the ImageOptions drawables.
     */
    public class CustomBitmapLoadCallBack implements Callback.ProgressCallback<Drawable> {

        private final TextViewTag holder;

        public CustomBitmapLoadCallBack(TextViewTag holder) {
            this.holder = holder;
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
    }

    @Override
    protected void initImmersionBar() {
        // Makes the status bar immersive with R.id.toolbar as the title bar; keyboardEnable keeps
        // the layout usable when the soft keyboard shows.
        ImmersionBar.with(this).titleBar(R.id.toolbar).keyboardEnable(true).init();
    }
}
