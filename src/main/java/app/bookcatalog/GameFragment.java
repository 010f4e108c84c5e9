/*
 * Shows a titled screen with a single entry area that opens GameUnitListActivity. onCreateView
 * inflates the binding and caches the title and entry views in fields. initViews and initListener
 * use those fields, so they only work after onCreateView has run. onDestroyView clears binding but
 * leaves the cached fields set.
 */
package app.bookcatalog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.game.GameUnitListActivity;

import app.ui.binding.ScrollListBinding2;
import com.gyf.barlibrary.ImmersionBar;

/**
 * 描述：游戏页面
 */
public class GameFragment extends BaseReadingFragment {


    /**
     * Cached from the binding in onCreateView.
     */
    public TextView         titleText;       // 标题文本
    public LinearLayout     entryLayout;     // 游戏入口布局
    public ScrollListBinding2 binding;

    /**
     * 填充布局并绑定视图控件
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
            Bundle savedInstanceState) {
        binding = ScrollListBinding2.inflate(inflater, container, false);
        View view = binding.getRootView();
        // 获取标题文本控件
        titleText = binding.includedPanel.includedItem.titleText;
        entryLayout = binding.listLayout;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void initStatusBar() {
        // 调用父类方法初始化状态栏
        super.initStatusBar();
        // Skips status bar setup when the fragment is not attached to an activity.
        if (getActivity() != null) {
            ImmersionBar.setTitleBar(
                getActivity(),
                binding.includedPanel.statusBarView
            );
        }
    }

    @Override
    public void initViews() {
        // 设置标题文本为"游戏"
        titleText.setText("游戏");
    }

    @Override
    public void initListener() {
        // 设置游戏入口布局的点击事件
        entryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 创建游戏单元列表的Intent
                Intent intent = new Intent(requireContext(), GameUnitListActivity.class);
                // 启动游戏单元列表页面
                startActivity(intent);
            }
        });
    }
}
