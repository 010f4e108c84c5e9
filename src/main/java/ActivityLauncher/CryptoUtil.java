package ActivityLauncher;

import java.lang.reflect.Method;

/**
 * Device check for the status-bar styling.
 */
public class CryptoUtil {

    /** True on EMUI 3.1, whose status bar needs styling again on resume. */
    public static boolean isReady() {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return String.valueOf(get.invoke(null, "ro.build.version.emui", "")).contains("EmotionUI_3.1");
        } catch (Exception e) {
            return false;
        }
    }
}
