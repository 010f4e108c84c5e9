package com.calsatro.jqshaoeryy.set;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.calsatro.jqshaoeryy.BaseActivity;
import com.calsatro.jqshaoeryy.R;

import util.AccountUtils;

/**
 * "用户设置" (the older menus call it "用户练习音频设置"): turns the practice sound effects on or
 * off. The screens play them unless the stored sound setting is "1" (AccountUtils.getLoginStatus).
 */
public class SettingsActivity extends BaseActivity {
    public CheckBox soundSwitch;

    @Override
    public void initLayout() {
        super.initLayout();
        setContentView(R.layout.pay_settings);
        soundSwitch = findViewById(R.id.pay_sound_switch);
    }

    @Override
    public void initData() {
        super.initData();
        soundSwitch.setChecked(!AccountUtils.getLoginStatus(this).equals("1"));
        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                AccountUtils.setLoginStatus(SettingsActivity.this, checked ? "" : "1");
            }
        });
    }
}
