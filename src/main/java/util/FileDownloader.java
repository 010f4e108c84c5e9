/*
 * Runs each download on a new thread that creates the parent directories, copies the URL's
 * response body into dir/name, and reports the file with code 0, or -1 if any exception was
 * thrown. The volatile worker field holds the one thread whose result may be reported. A later
 * download call replaces it and reset clears it, so an earlier thread still finishes its copy but
 * skips the callback. One shared instance is reached through getInstance.
 */
package util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file at a time on a background thread and reports the file with code 0 on
 * success, -1 on failure.
 */
public class FileDownloader {

    public interface FileDownloadCallback {
        void onDownloadResult(File file, int code);
    }

    private static final FileDownloader instance = new FileDownloader();

    private volatile Thread worker;

    public static FileDownloader getInstance() {
        return instance;
    }

    /** Drops the download in progress; its result is no longer reported. */
    public void reset() {
        worker = null;
    }

    public void download(final String url, String dir, String name, final FileDownloadCallback callback) {
        final File file = new File(dir, name);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                try {
                    file.getParentFile().mkdirs();
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    code = -1;
                }
                // This identity check is what lets a newer download, or reset, silence this
                // result. The callback then runs on the download thread, not on the caller's
                // thread.
                if (worker == Thread.currentThread() && callback != null) {
                    callback.onDownloadResult(file, code);
                }
            }
        });
        worker = thread;
        thread.start();
    }
}
