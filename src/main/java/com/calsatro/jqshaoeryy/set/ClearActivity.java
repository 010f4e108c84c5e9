/*
 * Sums the bytes under the app's internal and external cache directories and shows the total in
 * megabytes when the screen's data loads. A click empties both directories depth-first and then
 * shows the new total. cacheDirs supplies the same two roots to both showSize and the click
 * handler, and size and clear walk each tree recursively.
 */
package com.calsatro.jqshaoeryy.set;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.BaseActivity;
import com.calsatro.jqshaoeryy.R;

import app.ui.ToastUtil;

import java.io.File;
import java.util.Locale;

/**
 * "清除缓存": shows how much the app's cache folders (downloaded media, loaded images) hold and
 * empties them on request. The folders themselves stay.
 */
public class ClearActivity extends BaseActivity {
    public TextView sizeText;
    public Button clearButton;

    @Override
    public void initLayout() {
        super.initLayout();
        setContentView(R.layout.pay_clear);
        sizeText = findViewById(R.id.pay_cache_size);
        clearButton = findViewById(R.id.pay_clear_button);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getExternalCacheDir returns null when external storage is unavailable; clear and
                // size both treat a null root as empty, so the loop needs no check of its own.
                for (File dir : cacheDirs()) {
                    clear(dir);
                }
                showSize();
                ToastUtil.showShortToast("缓存已清除");
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        showSize();
    }

    public File[] cacheDirs() {
        return new File[]{getCacheDir(), getExternalCacheDir()};
    }

    public void showSize() {
        long bytes = 0;
        for (File dir : cacheDirs()) {
            bytes += size(dir);
        }
        // Dividing by 1048576 gives megabytes: 1572864 bytes shows as 1.50 MB, and an empty cache
        // shows as 0.00 MB.
        sizeText.setText(String.format(Locale.getDefault(), "缓存大小：%.2f MB", bytes / 1048576.0));
    }

    public static long size(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long total = 0;
        // listFiles gives null for an unreadable directory, which then counts as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }

    /** Deletes everything inside dir. */
    public static void clear(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            // A child directory is emptied first because File.delete removes only empty
            // directories; for a plain file listFiles is null, so clear returns at once and delete
            // removes the file.
            clear(child);
            child.delete();
        }
    }
}
