package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * The account and settings values kept in the "kaouyu" preferences. Getters never return null:
 * a missing text is "" and a missing number is 0 unless a default is named below.
 */
public class AccountUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("kaouyu", Context.MODE_PRIVATE);
    }

    private static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value == null ? "" : value).commit();
    }

    private static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    private static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /** ANDROID_ID, or else a random id made once and kept. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null && id.length() > 0) return id;
        id = getString(context, "deviceid");
        if (id.length() == 0) {
            id = UUID.randomUUID().toString().replace("-", "");
            putString(context, "deviceid", id);
        }
        return id;
    }

    public static void saveUserId(Context context, String userId) { putString(context, "uid", userId); }
    public static String getUserId(Context context) { return getString(context, "uid"); }

    public static void saveToken(Context context, String token) { putString(context, "token", token); }
    public static String getToken(Context context) { return getString(context, "token"); }

    public static void saveBookId(Context context, String bookId) { putString(context, "bookid", bookId); }
    public static String getBookId(Context context) { return getString(context, "bookid"); }

    /** The current book as JSON. */
    public static void saveBookJson(Context context, String json) { putString(context, "book", json); }
    public static String getBookJson(Context context) { return getString(context, "book"); }

    /** "1" when the current book is bought. */
    public static void setActivationState(Context context, String flag) { putString(context, "active", flag); }
    public static String getActivationFlag(Context context) { return getString(context, "active"); }

    /** 1 when the account may use every unit without buying. */
    public static void setLoginState(Context context, int state) { putInt(context, "free", state); }
    public static int getLoginState(Context context) { return prefs(context).getInt("free", 0); }

    /** "1" turns the sound effects off. */
    public static void setLoginStatus(Context context, String status) { putString(context, "sound", status); }
    public static String getLoginStatus(Context context) { return getString(context, "sound"); }

    public static void saveAgreeFlag(Context context, int flag) { putInt(context, "agree", flag); }
    public static int loadAgreeState(Context context) { return prefs(context).getInt("agree", 0); }

    public static void saveTrialState(Context context, int trial) { putInt(context, "trial", trial); }

    public static void saveAdsJson(Context context, String json) { putString(context, "ads", json); }
    public static String loadAdsJson(Context context) { return getString(context, "ads"); }

    /** "1" when the start screen may show ads. */
    public static String loadAdsEnabled(Context context) { return getString(context, "adsenabled"); }

    /** 1 hides the ad pager on the word tab. */
    public static int getAdMode(Context context) { return prefs(context).getInt("admode", 0); }

    public static void saveAdIndex(Context context, int index) { putInt(context, "adindex", index); }
    public static int loadAdIndex(Context context) { return prefs(context).getInt("adindex", 0); }

    /** Word play: pause between words in ms (default 2000) and repeats per word (default 2). */
    public static void setWordSize(Context context, int ms) { putInt(context, "wordsize", ms); }
    public static int getWordSize(Context context) { return prefs(context).getInt("wordsize", 2000); }
    public static void setWordStyle(Context context, int times) { putInt(context, "wordstyle", times); }
    public static int getWordStyle(Context context) { return prefs(context).getInt("wordstyle", 2); }

    /** Dictation: pause in ms (default 2000), repeats (default 2), mode (1 keeps the order). */
    public static void saveSizeMode(Context context, int ms) { putInt(context, "sizemode", ms); }
    public static int loadSizeMode(Context context) { return prefs(context).getInt("sizemode", 2000); }
    public static void saveVoiceMode(Context context, int times) { putInt(context, "voicemode", times); }
    public static int loadVoiceMode(Context context) { return prefs(context).getInt("voicemode", 2); }
    public static void saveListenMode(Context context, int mode) { putInt(context, "listenmode", mode); }
    public static int loadListenMode(Context context) { return prefs(context).getInt("listenmode", 1); }

    /** Trade number of a pending payment; an Alipay one contains "ali". */
    public static String getPayChannel(Context context) { return getString(context, "paychannel"); }
    public static String getOrderId(Context context) { return getString(context, "orderid"); }
    public static int getLoginType(Context context) { return prefs(context).getInt("logintype", 0); }

    public static void setRatedFlag(Context context, int flag) { putInt(context, "rated", flag); }
    public static void setReviewStatus(Context context, int status) { putInt(context, "review", status); }
    public static int getReviewStatus(Context context) { return prefs(context).getInt("review", 0); }
    public static void setAuthResult(Context context, String result) { putString(context, "auth", result); }

    /** The shared-apps list as JSON. */
    public static void saveData(Context context, String json) { putString(context, "shares", json); }

    /** Removes every stored value of the account. */
    public static void clearAccount(Context context) {
        prefs(context).edit().clear().commit();
    }

    /** The user id (first number) in data left by an older install, or "0". */
    public static String parseUserId(Object data) {
        return numberAt(data, 0);
    }

    /** The book id (second number) in data left by an older install, or "0". */
    public static String parseBookId(Object data) {
        return numberAt(data, 1);
    }

    private static String numberAt(Object data, int index) {
        String[] numbers = String.valueOf(data).replaceAll("^\\D+", "").split("\\D+");
        return index < numbers.length && numbers[index].length() > 0 ? numbers[index] : "0";
    }
}
