/*
 * Shows the game home screen. After the base activity injects the layout and views, it sets the
 * title, opens the game unit list when the llk_ll row is tapped, and closes itself from the back
 * row. The status bar is styled with the toolbar as its title bar.
 */
package com.calsatro.jqshaoeryy;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.calsatro.jqshaoeryy.game.GameUnitListActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_game_home)
public class HomeGameActivity extends BaseActivity {
    @ViewInject(R.id.left_ll)
    private LinearLayout left_ll;//返回
    @ViewInject(R.id.title_tv)
    TextView title_tv;//标题
    @ViewInject(R.id.scrollView)
    private ScrollView scrollView;
    @ViewInject(R.id.llk_ll)
    LinearLayout llk_ll;

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        title_tv.setText("游戏");
    }

    @Override
    protected void setListener() {
        // Each tap starts a new GameUnitListActivity on top of this one, so this screen stays on
        // the back stack and returns when that list is closed.
        llk_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeGameActivity.this,GameUnitListActivity.class);
                startActivity(intent);
            }
        });
        left_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing returns to whichever activity started this screen.
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initImmersionBar() {
        // Marks the toolbar view as the title bar for the status-bar styling and lets the layout
        // follow the soft keyboard.
        ImmersionBar.with(this).titleBar(R.id.toolbar).keyboardEnable(true).init();
    }
}
