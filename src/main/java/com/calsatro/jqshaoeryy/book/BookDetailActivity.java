/*
 * Runs in two steps: initData asks the old server for the publisher's books, and booksHandler, on
 * code 1, replaces the book list and rebuilds the row texts from it. Rows and books are rebuilt
 * together, so row i of the adapter always shows books.get(i), which is what the item click relies
 * on. Before the reply both lists are empty, so no row can be tapped. The views come from xUtils
 * injection through the annotations.
 */
package com.calsatro.jqshaoeryy.book;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsatro.jqshaoeryy.BaseActivity;
import com.calsatro.jqshaoeryy.R;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;
import com.calsatro.jqshaoeryy.util.SharedUtils;
import app.ui.ToastUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 选择课本 of the older screens: lists the old server's books of the "publisher" extra (books, what
 * 1). Choosing one stores it as the current book (SharedUtils book and book id), tells the server
 * (user_set_book) and returns to the screen that opened this one.
 */
@ContentView(R.layout.legacy_book_detail)
public class BookDetailActivity extends BaseActivity {
    @ViewInject(R.id.left_ll)
    LinearLayout left_ll;
    @ViewInject(R.id.title_tv)
    TextView title_tv;
    @ViewInject(R.id.listview)
    ListView listview;

    /**
     * Replaced whole by the list carried in message 1; read by the item click at the tapped
     * position.
     */
    private ArrayList<Book> books = new ArrayList<>();
    private final ArrayList<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public void initView() {
        title_tv.setText("选择课本");
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        listview.setAdapter(adapter);
    }

    @Override
    public void initData() {
        String publisher = getIntent().getStringExtra("publisher");
        // Only the user id and the publisher are given; the other filter arguments are sent empty,
        // and a missing extra becomes an empty string.
        AsyncHttpPost.getInstance(booksHandler).books(SharedUtils.getUserId(this), "", "",
                publisher == null ? "" : publisher, "");
    }

    @Override
    protected void setListener() {
        left_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Book book = books.get(position);
                // The stored JSON holds only what fastjson writes for Book, so fields without
                // getters are not kept.
                SharedUtils.putBook(BookDetailActivity.this, JSON.toJSONString(book));
                SharedUtils.putBookId(BookDetailActivity.this, book.getId());
                // The reply goes to the same handler, where codes other than 1 and -1 are ignored;
                // finish() does not wait for it.
                AsyncHttpPost.getInstance(booksHandler).user_set_book(SharedUtils.getUserId(BookDetailActivity.this), book.getId());
                finish();
            }
        });
    }

    Handler booksHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Code 1 carries the parsed books; rows is cleared first so a second reply does
                // not append.
                books = (ArrayList<Book>) msg.obj;
                rows.clear();
                for (Book book : books) {
                    rows.add(text(book.getName()) + " " + text(book.getGrade()) + " " + text(book.getSemester()));
                }
                adapter.notifyDataSetChanged();
            } else if (msg.what == -1) {
                ToastUtil.showShortToast("没有找到课本");
            }
        }
    };

    /**
     * Keeps missing parts from showing as the word "null" in a row.
     */
    private static String text(String part) {
        return part == null ? "" : part;
    }
}
