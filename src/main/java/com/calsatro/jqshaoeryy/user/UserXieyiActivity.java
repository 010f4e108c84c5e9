package com.calsatro.jqshaoeryy.user;

import android.view.View;

import app.ui.binding.ItemHeaderBinding;

import com.calsatro.jqshaoeryy.BaseActivity;

/**
 * 用户服务协议: shows the user agreement text; the header's back button (or Back) returns to the
 * screen that opened it. Reachable before sign-in, from the consent panel of WelcomeActivity.
 */
public class UserXieyiActivity extends BaseActivity {
    public ItemHeaderBinding binding;

    @Override
    public void initLayout() {
        super.initLayout();
        binding = ItemHeaderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void initView() {
        super.initView();
        binding.headerLayout.titleText.setText("用户服务协议");
        binding.headerText.setText("用户服务协议（占位文本）：此处显示本应用的用户服务协议全文。");
    }

    @Override
    public void initListeners() {
        super.initListeners();
        binding.headerLayout.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
