package com.gyf.barlibrary;

import java.lang.reflect.Method;

/**
 * Stand-in for the ImmersionBar library's system check, which no registry serves: tells the
 * Android skin that needs the status bar styled again on resume.
 */
public class OSUtils {

    /** True on EMUI 3.1, whose status bar needs styling again on resume. */
    public static boolean isEMUI3_1() {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return String.valueOf(get.invoke(null, "ro.build.version.emui", "")).contains("EmotionUI_3.1");
        } catch (Exception e) {
            return false;
        }
    }
}
