package com.calsatro.jqshaoeryy.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The older screens' store of user, book and purchase values. Getters return "" (or 0) when
 * nothing is stored.
 */
public class SharedUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("shared", Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value == null ? "" : value).commit();
    }

    private static String get(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putUser(Context context, String json) { put(context, "user", json); }
    public static String getUser(Context context) { return get(context, "user"); }

    /** The signed-in user's id, the current book (JSON) and its id: those of util.AccountUtils. */
    public static void putUserId(Context context, String id) { util.AccountUtils.saveUserId(context, id); }
    public static String getUserId(Context context) { return util.AccountUtils.getUserId(context); }

    public static void putBook(Context context, String json) { util.AccountUtils.saveBookJson(context, json); }
    public static String getBook(Context context) { return util.AccountUtils.getBookJson(context); }

    public static void putBookId(Context context, String id) { util.AccountUtils.saveBookId(context, id); }
    public static String getBookId(Context context) { return util.AccountUtils.getBookId(context); }

    /** "1" when the current book is bought: the one activation flag of util.AccountUtils. */
    public static void putBookStatus(Context context, String status) { util.AccountUtils.setActivationState(context, status); }
    public static String getBookStatus(Context context) { return util.AccountUtils.getActivationFlag(context); }

    /** 1 when every unit is open without buying: util.AccountUtils' free-account state. */
    public static int getIfFree(Context context) { return util.AccountUtils.getLoginState(context); }

    public static void putDataBookId(Context context, String id) { put(context, "data_book_id", id); }
    public static void putCommonUnit(Context context, String json) { put(context, "common_unit", json); }
    public static void putAppShares(Context context, String json) { put(context, "app_shares", json); }
    public static void putAppAds(Context context, String json) { put(context, "app_ads", json); }

    public static void clearAll(Context context) {
        prefs(context).edit().clear().commit();
        util.AccountUtils.clearAccount(context);
    }
}
