package com.gyf.barlibrary;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the ImmersionBar library (status-bar styling), which no registry serves. Status-bar
 * styling is the host's: every method here returns this or does nothing visible.
 */
public class ImmersionBar {

    protected ImmersionBar(Activity activity) {
    }

    protected ImmersionBar(Fragment fragment) {
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment);
    }

    /** In the library: pads the title bar by the status-bar height. */
    public static void setTitleBar(Activity activity, View view) {
    }

    public ImmersionBar titleBar(int viewId) {
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        return this;
    }

    public ImmersionBar statusBarColorTransformEnable(boolean enable) {
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean dark) {
        return this;
    }

    public void init() {
    }

    public void destroy() {
    }
}
