/*
 * Requests the order list when the screen's data loads and passes orderHandler as the callback.
 * The handler turns each reply row into one multi-line text and shows the texts in a plain
 * ArrayAdapter list. It reveals emptyText when no usable row came back.
 */
package com.calsatro.jqshaoeryy.user;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.BaseActivity;
import com.calsatro.jqshaoeryy.R;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;

/**
 * "我的订单": the user's payments from the server (new_myorder, 120), one row each.
 */
public class UserOrderActivity extends BaseActivity {
    public ListView orderList;
    public TextView emptyText;

    @Override
    public void initLayout() {
        super.initLayout();
        setContentView(R.layout.pay_user_order);
        orderList = findViewById(R.id.pay_order_list);
        emptyText = findViewById(R.id.pay_order_empty);
    }

    @Override
    public void initData() {
        super.initData();
        AsyncHttpPost.getInstance(orderHandler).new_myorder();
    }

    /**
     * Runs on the main looper; any other reply, including a failure, leaves rows empty, so the
     * list is cleared and the empty text shows.
     */
    public Handler orderHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ArrayList<String> rows = new ArrayList<>();
            if (msg.what == 120 && msg.obj instanceof JSONArray) {
                JSONArray array = (JSONArray) msg.obj;
                // Rows [tradeno, name, pay_amount (cents), pay_time, expire_time].
                for (int i = 0; i < array.length(); i++) {
                    // Entries that are not arrays are skipped, so they neither show nor count
                    // against the empty check.
                    JSONArray row = array.optJSONArray(i);
                    if (row == null) {
                        continue;
                    }
                    // The amount is cents divided by 100, so 1990 prints as ￥19.90; a missing
                    // amount prints ￥0.00, and missing text fields print as empty.
                    rows.add(String.format(Locale.getDefault(), "%s\n支付金额：￥%.2f\n支付时间：%s\n有效日期：%s\n订单号：%s",
                            row.optString(1, ""), row.optInt(2, 0) / 100.0, row.optString(3, ""), row.optString(4, ""), row.optString(0, "")));
                }
            }
            // Each reply installs a new adapter, which replaces whatever the list showed before.
            orderList.setAdapter(new ArrayAdapter<>(UserOrderActivity.this, android.R.layout.simple_list_item_1, rows));
            emptyText.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        }
    };
}
