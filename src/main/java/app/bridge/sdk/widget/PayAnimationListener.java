package app.bridge.sdk.widget;

import android.view.animation.Animation;

import com.alipay.sdk.widget.WebViewWindow;
import com.alipay.sdk.widget.j;

public class PayAnimationListener extends j.u7fc2u9e97u524fu8b98u80f2u64f3u56c3u784fu8f21u780a_2 {
    public final j owner;
    public final WebViewWindow val$webWindow;

    public PayAnimationListener(j this$0, WebViewWindow webWindow) {
        // The superclass is an inner class of j, so it is bound to the given j instance.
        this$0.super(null);
        this.owner = this$0;
        this.val$webWindow = webWindow;
    }

    /**
     * On animation end, this calls the web window's method and then j's static method with this$0
     * and false, in that order.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        this.val$webWindow.o〇oOo80O();
        j.甈鯮构澿夯财愱綖(this.owner, false);
    }
}
