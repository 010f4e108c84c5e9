/*
 * Game home tab: it sets its title and opens GameUnitListActivity when the llk_ll block is tapped,
 * and it loads no data of its own.
 */
package com.calsatro.jqshaoeryy.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.calsatro.jqshaoeryy.R;
import com.calsatro.jqshaoeryy.game.GameUnitListActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_game_home)
public class HomeGameFragment extends BaseFragment {
    @ViewInject(R.id.llk_ll)
    LinearLayout llk_ll;
    @ViewInject(R.id.title_tv)
    TextView title_tv;

    @Override
    protected void initView() {
        title_tv.setText("游戏");
    }

    @Override
    protected void setListener() {
        // Each tap starts GameUnitListActivity with no extras, so nothing about the current book
        // is passed from here.
        llk_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), GameUnitListActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initImmersionBar() {
        // Same immersion bar setup as the other home tabs: the status bar colour is not
        // transformed and the bar does not adjust for the keyboard.
        ImmersionBar.with(this)
                .statusBarColorTransformEnable(false)
                .keyboardEnable(false)
                .init();
    }
}
