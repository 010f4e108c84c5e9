package ActivityLauncher;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.gyf.barlibrary.ImmersionBar;

/**
 * Status-bar styling of a screen, through ImmersionBar.
 */
public class AnalyticsUtil extends ImmersionBar {

    private AnalyticsUtil(Activity activity) {
        super(activity);
    }

    private AnalyticsUtil(Fragment fragment) {
        super(fragment);
    }

    public static AnalyticsUtil loading(Activity activity) {
        return new AnalyticsUtil(activity);
    }

    public static AnalyticsUtil loading(Fragment fragment) {
        return new AnalyticsUtil(fragment);
    }

    /** Places the screen's title bar below the status bar. */
    public static void trackPage(Activity activity, View titleBar) {
        setTitleBar(activity, titleBar);
    }

    public AnalyticsUtil setCancelable(boolean keyboardEnable) {
        keyboardEnable(keyboardEnable);
        return this;
    }

    public AnalyticsUtil setDarkText(boolean dark) {
        statusBarDarkFont(dark);
        return this;
    }

    public void show() {
        init();
    }

    public void dismiss() {
        destroy();
    }
}
