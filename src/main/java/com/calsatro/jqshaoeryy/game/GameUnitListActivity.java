/*
 * Lists the current book's game units. initLayout inflates the list layout, initData sends the
 * request for the current book, and the handler on code 153 turns each reply row into a ListenUnit
 * and sets a fresh adapter. Every row click starts the game screen with that unit's ids and name,
 * all passed as strings. The book id shown in each unit comes from the same current book the
 * request used, not from the reply.
 */
package com.calsatro.jqshaoeryy.game;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.BaseActivity;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;

import java.util.ArrayList;

import org.json.JSONArray;

import com.gyf.barlibrary.ImmersionBar;
import app.adapter.BaseListAdapter;
import app.model.ListenUnit;
import app.resources.ViewIds;
import app.ui.ToastUtil;
import app.ui.binding.LayoutIds;
import app.ui.binding.ListBinding;

/**
 * Game units of the current book (game/gameunit, 153). A tapped unit opens the word-pair game
 * GameLianActivity with the extras it reads: book_id, unit_id and unit_name.
 */
public class GameUnitListActivity extends BaseActivity {
    /**
     * Set in initLayout; every later hook reads from it.
     */
    public ListBinding binding;
    /**
     * Kept separately so the handler can set an adapter on it without going through the binding.
     */
    public ListView listView;

    /**
     * Code 153 carries rows of [unit id, unit name]; any other code shows an error toast.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 153) {
                // A null payload under 153 leaves the list as it was and shows no toast.
                JSONArray unitArray = (JSONArray) msg.obj;
                if (unitArray != null) {
                    ArrayList<ListenUnit> units = new ArrayList<>();
                    for (int i = 0; i < unitArray.length(); i++) {
                        JSONArray row = unitArray.optJSONArray(i);
                        ListenUnit unit = new ListenUnit();
                        // The id is stored as the string of an int; a missing value gives "0".
                        unit.setId(String.valueOf(row.optInt(0, 0)));
                        unit.setName(row.optString(1, ""));
                        // Taken from the current book, the same value initData sent, because reply
                        // rows carry no book id.
                        unit.setBookId(String.valueOf(userState.currentBook));
                        units.add(unit);
                    }
                    // A new adapter each reply replaces whatever was shown before.
                    listView.setAdapter(new UnitAdapter(GameUnitListActivity.this, units));
                }
            } else {
                ToastUtil.showShortToast("获取游戏单元信息出错！");
            }
        }
    };

    @Override
    public void initLayout() {
        super.initLayout();
        binding = ListBinding.inflate(getLayoutInflater(), null, false);
        // rootView is the top view of the inflated layout.
        setContentView(binding.rootView);
        listView = binding.listView;
    }

    @Override
    public void styleStatusBar() {
        super.styleStatusBar();
        // Keeps the title bar clear of the status bar once the bar is styled.
        ImmersionBar.setTitleBar(this, binding.content.pageName);
    }

    @Override
    public void initView() {
        // Only the title is set here; the list fills in later from the handler.
        binding.content.titleView.setText("单词连连看");
    }

    @Override
    public void initListeners() {
        binding.content.leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // gametype 1 is the word-pair game, the only game GameLianActivity plays.
        AsyncHttpPost.getInstance(handler).gameunits(String.valueOf(userState.currentBook), 1);
    }

    public class UnitAdapter extends BaseListAdapter<ListenUnit> {

        public UnitAdapter(Context context, ArrayList<ListenUnit> items) {
            super(context, items);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id because unit ids are strings.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused; only a fresh one is inflated.
            if (convertView == null) {
                convertView = inflater.inflate(LayoutIds.listItemLayout, parent, false);
            }
            final ListenUnit unit = items.get(position);
            ((TextView) convertView.findViewById(ViewIds.unitTitle)).setText(unit.getName());
            // The listener is set again on every bind, so a recycled row opens the unit it now
            // shows rather than an older one.
            convertView.findViewById(ViewIds.itemLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GameUnitListActivity.this, GameLianActivity.class);
                    // All three extras are strings, matching the keys the game screen reads.
                    intent.putExtra("book_id", unit.getBookId());
                    intent.putExtra("unit_id", unit.getId());
                    intent.putExtra("unit_name", unit.getName());
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }
}
