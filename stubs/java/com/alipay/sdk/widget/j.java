/*
 * Stand-in for the Alipay SDK's hidden-name class com.alipay.sdk.widget.j (the served SDK,
 * com.alipay.sdk:alipaysdk-android, has no com.alipay.sdk.widget classes): it switches its web
 * windows with animations and keeps whether one is running. Only the members the app's code
 * calls, under their hidden names.
 */
package com.alipay.sdk.widget;

import android.view.animation.Animation;

public class j {

    private boolean animating;

    /** Records whether a window animation is running. */
    public static void 甈鯮构澿夯财愱綖(j owner, boolean animating) {
        owner.animating = animating;
    }

    /** A listener of one window animation; subclasses act when it ends. */
    public abstract class u7fc2u9e97u524fu8b98u80f2u64f3u56c3u784fu8f21u780a_2 implements Animation.AnimationListener {

        public u7fc2u9e97u524fu8b98u80f2u64f3u56c3u784fu8f21u780a_2(Object unused) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
