package com.calsatro.jqshaoeryy.user;

/**
 * 用户服务协议: shows the user agreement text, as UserYinsiActivity shows the privacy policy.
 * Reachable before sign-in, from the consent panel of WelcomeActivity.
 */
public class UserXieyiActivity extends UserYinsiActivity {

    @Override
    public void initView() {
        super.initView();
        binding.headerLayout.titleText.setText("用户服务协议");
        binding.headerText.setText("用户服务协议（占位文本）：此处显示本应用的用户服务协议全文。");
    }
}
