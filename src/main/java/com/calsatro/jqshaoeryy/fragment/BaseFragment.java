package com.calsatro.jqshaoeryy.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.calsatro.jqshaoeryy.application.MyApplication;

import org.xutils.x;

import app.settings.AppSettings;
import ui.DialogUtils;

/**
 * Base of the older fragments: the view comes from xUtils injection (@ContentView/@ViewInject),
 * then the hooks run in order.
 */
public abstract class BaseFragment extends Fragment {

    public final AppSettings myuser = MyApplication.appSettings;
    public Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initImmersionBar();
        initData();
        initView();
        setListener();
    }

    public void initImmersionBar() {
    }

    protected void initData() {
    }

    protected void initView() {
    }

    protected void setListener() {
    }

    /** A loading dialog; while one is showing it is returned as is. */
    public Dialog showDialog(Context context, String msg, boolean cancelable, Object tag) {
        if (dialog == null || !dialog.isShowing()) {
            dialog = DialogUtils.showProgressDialog(context, msg, null, cancelable, tag);
        }
        return dialog;
    }
}
