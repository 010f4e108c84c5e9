/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.widget.WebViewWindow (the served SDK,
 * com.alipay.sdk:alipaysdk-android, has no com.alipay.sdk.widget classes): the frame its payment
 * pages are shown in. Only the member the app's code calls.
 */
package com.alipay.sdk.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class WebViewWindow extends FrameLayout {

    public WebViewWindow(Context context) {
        super(context);
    }

    /** Takes the window off the screen; called once its closing animation has ended. */
    public void o〇oOo80O() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
