package com.calsatro.jqshaoeryy.application;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for code that has no Activity at hand.
 */
public class BaseApplication extends Application {

    public static Context context;

    /**
     * Data left by an older install of the app; empty when there is none.
     */
    public static String oldData = "";

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
