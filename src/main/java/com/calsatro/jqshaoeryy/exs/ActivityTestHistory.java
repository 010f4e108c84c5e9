/*
 * Lists the user's past test results for the current unit and opens a chosen result in
 * ActivityExercise2. initView sends a testhistory request keyed by the unit title. The reply comes
 * back on messageHandler, which runs on the main thread. The handler turns each row of the JSON
 * array into a TestRecord and shows the rows in HistoryListAdapter. If there is no data, it shows
 * a toast and finishes the activity. A tapped row is passed on through HtmlText.selectedRecord.
 */
package com.calsatro.jqshaoeryy.exs;

import util.AccountUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adapter.BaseListAdapter;
import exercise.TestRecord;
import app.resources.HtmlText;
import app.resources.IdsTertiary;
import resources.ResourceIds;
import app.ui.ToastUtil;
import app.ui.binding.ListLayoutBinding;

import com.gyf.barlibrary.ImmersionBar;

import com.calsatro.jqshaoeryy.BaseActivity;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ActivityTestHistory extends BaseActivity {
    /**
     * Title of HtmlText.currentUnit, used as the request key and copied into every record.
     */
    public String sessionId;
    public ArrayList<TestRecord> records;
    public ListLayoutBinding binding;

    @Override
    public void initLayout() {
        super.initLayout();
        // Layout is inflated only when isStartAllowed returns true; otherwise binding stays unset.
        if (!isStartAllowed()) {
            return;
        }
        binding = ListLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
    }

    @Override
    public void initData() {
        binding.headerBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void styleStatusBar() {
        super.styleStatusBar();
        ImmersionBar.setTitleBar(this,binding.headerBinding.titleBar);
    }

    @Override
    public void initView() {
        binding.headerBinding.titleText.setText("测验结果");
        // Without a stored user id, no request is sent and the list stays empty.
        if(TextUtils.isEmpty(AccountUtils.getUserId(ActivityTestHistory.this)))
            return;
        sessionId = HtmlText.currentUnit.getTitle();
        if(! TextUtils.isEmpty(sessionId)) {
            AsyncHttpPost.getInstance(messageHandler).testhistory(sessionId);
        }else{
            ToastUtil.showLongToast("数据错误！");
        }
    }

    /**
     * Bound to the main looper so the list and toasts can be updated directly from the network
     * callback.
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null ) {
                // Only message code 137 carries the history array. Any other code is treated as
                // "no records" and closes the screen.
                if (msg.what == 137) {
                    JSONArray array = (JSONArray) msg.obj;
                    if(array!=null) {
                        records = new ArrayList<>();
                        for (int i = 0; i < array.length();++i){
                            JSONArray jsonArray = array.optJSONArray(i);
                            // Each row is a positional array [id, name, count, score, time].
                            // Missing items fall back to 0 or "".
                            int id = jsonArray.optInt(0, 0);
                            String name = jsonArray.optString(1, "");
                            int count = jsonArray.optInt(2, 0);
                            int score = jsonArray.optInt(3, 0);
                            String time = jsonArray.optString(4, "");
                            TestRecord record = new TestRecord();
                            record.setId(String.valueOf(id));
                            record.setUserId(String.valueOf(userState.pageIndex));
                            record.setSessionId(sessionId);
                            record.setScore(String.valueOf(score));
                            // Element 2 is stored as time used and element 1 as the items JSON.
                            record.setTimeUsed(String.valueOf(count));
                            record.setTime(time);
                            record.setItemsJson(name);
                            records.add(record);
                        }
                    }
                    // Also reached when the array is null, so a reply with no usable rows closes
                    // the screen with a toast.
                    if(records!=null && !records.isEmpty()) {
                        HistoryListAdapter adpter = new HistoryListAdapter(ActivityTestHistory.this, records);
                        binding.listView.setAdapter(adpter);
                    }else{
                        ToastUtil.showShortToast("暂无记录！");
                        finish();
                    }
                } else {
                    ToastUtil.showShortToast("暂无记录！");
                    finish();
                }
            }
        }
    };

    public class HistoryListAdapter extends BaseListAdapter {

        public HistoryListAdapter(Context context, List<TestRecord> mData) {
            super(context, mData);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HistoryViewHolder holder = null;
            // Inflates a row only when none is recycled. The holder cached through setTag lets
            // reused rows skip the findViewById lookups.
            if (convertView == null) {
                convertView = inflater.inflate(IdsTertiary.item_test_history, parent,
                        false);
                TextView timeView = (TextView) convertView
                        .findViewById(ResourceIds.tv_time);
                TextView contentView = (TextView) convertView
                        .findViewById(ResourceIds.tv_score);
                holder = new HistoryViewHolder(timeView,
                        contentView);
                convertView.setTag(holder);
            } else {
                holder = (HistoryViewHolder) convertView.getTag();
            }
            final TestRecord record = (TestRecord) items.get(position);
            // Keeps at most the first 16 characters. For example, "yyyy-MM-dd HH:mm:ss" becomes
            // "yyyy-MM-dd HH:mm".
            holder.timeText.setText(record.getTime().substring(0, Math.min(16, record.getTime().length())));
            // Drops the fractional part for display, so "87.5" shows as "87" and "90" stays "90".
            if(record.getScore().contains(".")){
                holder.contentText.setText(record.getScore().split("\\.")[0]);
            }else{
                holder.contentText.setText(record.getScore());
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the tapped record in the shared HtmlText field before launching, so
                    // it is in place when ActivityExercise2 starts.
                    HtmlText.selectedRecord = record;
                    Intent intent = new Intent(ActivityTestHistory.this,
                            ActivityExercise2.class);
                    startActivity(intent);
                }
            });
            return convertView;
        }

        @Override
        public long getItemId(int id) {
            return id;
        }
    }

    /**
     * Static so it keeps no reference to the activity. It caches the two text views of a row.
     */
    public static class HistoryViewHolder {
        public TextView timeText;
        public TextView contentText;

        public HistoryViewHolder(TextView timeText, TextView contentText) {
            this.timeText = timeText;
            this.contentText = contentText;
        }
    }
}
