package com.calsatro.jqshaoeryy.application;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import org.xutils.x;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.settings.AppSettings;

/**
 * The application: starts xUtils, holds the shared settings, the media cache folder, the screen
 * size and the list of open activities.
 */
public class MyApplication extends BaseApplication {

    private static MyApplication instance;

    /** Shared settings; set when the class loads, so they exist before any Activity. */
    public static AppSettings appSettings = AppSettings.getInstance();

    /** Folder of downloaded media, ending in a separator; files are named "<bookId>_<file>". */
    public static String cacheDir = "";

    /** WeChat pay state handed to WXPayEntryActivity. */
    public static PayQuery payInfo = new PayQuery();

    private static final Proxy proxy = new Proxy();

    public int screenWidth;
    public int screenHeight;

    private final List<Activity> activities = new ArrayList<>();

    public static class PayQuery {
        public boolean queryDirectly;
        public int orderId;
    }

    /**
     * Gives the address a player or image loader opens for a remote media url.
     */
    public static class Proxy {
        public String getProxyUrl(String url) {
            return url;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
        appSettings = AppSettings.getInstance();
        File dir = getCacheDir();
        dir.mkdirs();
        cacheDir = dir.getAbsolutePath() + File.separator;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public static Proxy getProxy() {
        return proxy;
    }

    public void register(Activity activity) {
        activities.add(activity);
    }

    public void unregister(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open activity. An activity started just before this call is not yet
     * registered, so it stays.
     */
    public void exitApp() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
