/*
 * Holds app-wide state in one lazily created instance: the selected book, paging and playback
 * counters, purchase and trial flags, update-offer values and the cached unit lists.
 * saveCurrentBook persists the book number, and hasRetriesLeft counts attempts.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.calsatro.jqshaoeryy.application.MyApplication;

import java.util.ArrayList;

public class AppSettings {

    public static AppSettings instance = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AppSettings getInstance(){
        if(instance == null){
            instance = new AppSettings();
        }
        return instance;
    }

    @Override
    public void finalize() {
    }

    public String path;
    public int pageIndex = 0;
    public int pageSize;
    public int limit = 100;
    public String token;
    public String url;
    public int status;
    public long timestamp;
    public int unitCount = 0;
    public int currentBook = 0;
    public String placeholderText = "您尚未选择课本";
    public String subtitle;
    public String note = "";
    public String title;
    public int pageCount = 0;
    public int loadedCount = 0;
    public Bitmap banner;
    public Bitmap cover;
    public String unitName;
    public int selectedIndex = 0;
    public int lastIndex = 0;
    public int playCount = 0;
    public int repeatCount = 0;
    public int speedLevel = 0;
    public int volume = 0;
    public int score = 0;
    public int errorCount = 0;
    public int retryCount = 0;
    public int pageStart = 1;
    public int pageStep = 1;
    public int defaultLevel = 1;
    public int offset = 0;
    public int maxLevel = 0;

    public boolean purchased = false;
    public boolean trial = false;
    public boolean hideVideo = false;

    /** Values from the login reply. */
    public int adEdge = 0;
    public int popupMsgScore = 0;
    public String popupMsgTitle = "";

    /** Update offer: type 0 none, 1 optional, 2 forced. */
    public int updateType = 0;
    public String updateMessage = "";
    public String apkFileName = "";

    /**
     * Returns early when the book is unchanged, so the cached lists survive reselecting the same
     * book.
     */
    public void saveCurrentBook(int sequence){
        //存储一个课本的编号
        if(currentBook == sequence) return;
        currentBook = sequence;
        // Drops both item lists so that data from the previous book is not reused.
        cachedItems = null;
        items = null;
        SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("kaouyu", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The book number is stored under "CurBook" in the "kaouyu" preferences, and commit writes
        // it synchronously.
        editor.putInt("CurBook", currentBook);
        editor.commit();
    }

    public int attempts = 0;

    /**
     * Each call counts one attempt. The first three calls return true (attempts 1 to 3), and from
     * the fourth on it returns false, since nothing here resets the counter.
     */
    public boolean hasRetriesLeft(){
        attempts++;
        return attempts < 4;
    }

    public ArrayList items = null;
    public ArrayList cachedItems = null;
}
