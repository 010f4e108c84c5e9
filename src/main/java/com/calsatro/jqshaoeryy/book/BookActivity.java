package com.calsatro.jqshaoeryy.book;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.ui.ToastUtil;
import app.ui.binding.ListBinding;

import com.calsatro.jqshaoeryy.BaseActivity;
import com.calsatro.jqshaoeryy.WelcomeActivity;
import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择课本: lists the server's textbooks under their types (book_type, then book_list filtered by
 * the "publisher" extra). Choosing one makes it the current book and starts over at WelcomeActivity,
 * which signs in again (a fresh token: the payment paths clear it before they come back here through
 * the word tab) and goes on to LoginActivity, which loads the book's info and opens the main screen;
 * every open screen is closed first, so the new book holds everywhere.
 */
public class BookActivity extends BaseActivity {
    public ListBinding binding;
    public ArrayAdapter<String> adapter;
    public final ArrayList<String> rows = new ArrayList<>();
    /** Book id of each row; 0 for a type heading. */
    public final ArrayList<Integer> rowBookIds = new ArrayList<>();
    public final HashMap<Integer, String> typeNames = new HashMap<>();

    public Handler bookHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            JSONArray data = msg.obj instanceof JSONArray ? (JSONArray) msg.obj : null;
            if (msg.what == 104 && data != null) {
                // rows [typeId, typeName]
                for (int i = 0; i < data.length(); i++) {
                    JSONArray row = data.optJSONArray(i);
                    if (row != null) {
                        typeNames.put(row.optInt(0, 0), row.optString(1, ""));
                    }
                }
                String publisher = getIntent().getStringExtra("publisher");
                AsyncHttpPost.getInstance(bookHandler).book_list(publisher == null ? "" : publisher);
            } else if (msg.what == 105 && data != null) {
                showBooks(data);
            } else {
                ToastUtil.showShortToast("获取课本列表失败：" + msg.what);
            }
        }
    };

    /**
     * Rows [bookId, name, grade, semester, typeId], in type order; a heading goes before the first
     * book of each named type.
     */
    public final void showBooks(JSONArray books) {
        rows.clear();
        rowBookIds.clear();
        int lastType = -1;
        for (int i = 0; i < books.length(); i++) {
            JSONArray row = books.optJSONArray(i);
            if (row == null) {
                continue;
            }
            int type = row.optInt(4, 0);
            if (type != lastType && typeNames.containsKey(type)) {
                rows.add("【" + typeNames.get(type) + "】");
                rowBookIds.add(0);
            }
            lastType = type;
            rows.add(row.optString(1, "") + " " + row.optString(2, "") + " " + row.optString(3, ""));
            rowBookIds.add(row.optInt(0, 0));
        }
        adapter.notifyDataSetChanged();
        if (rowBookIds.isEmpty()) {
            ToastUtil.showShortToast("没有找到课本");
        }
    }

    public final void chooseBook(int position) {
        int bookId = rowBookIds.get(position);
        if (bookId <= 0) {
            return;
        }
        userState.saveCurrentBook(bookId);
        MyApplication.getInstance().exitApp();
        startActivity(new Intent(getApplicationContext(), WelcomeActivity.class));
    }

    @Override
    public void initLayout() {
        super.initLayout();
        binding = ListBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
    }

    @Override
    public void initView() {
        super.initView();
        binding.content.titleView.setText("选择课本");
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        binding.listView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        binding.content.leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chooseBook(position);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        AsyncHttpPost.getInstance(bookHandler).book_type();
    }
}
