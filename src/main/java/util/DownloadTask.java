/*
 * Runs one HTTP download on the AsyncTask background thread, streaming the body into the target
 * file and publishing percent progress. It then hands the saved path or an error text to the
 * callback on the main thread. With a null callback, the file is still written.
 */
package util;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads params[0] into the file params[1]. The result is the file path on success, or else
 * the error text.
 */
public class DownloadTask extends AsyncTask<String, Integer, String> {

    public interface Callback {
        void onProgressUpdate(Integer... values);

        void onPostExecute(String result);
    }

    private final Callback callback;

    public DownloadTask(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(params[0]).openConnection();
            connection.connect();
            // Any status other than 200 ends the task with text such as "HTTP 404", and no file is
            // written.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "HTTP " + connection.getResponseCode();
            }
            int total = connection.getContentLength();
            File file = new File(params[1]);
            // Creates any missing folders first so the FileOutputStream can open. A bare file name
            // has no parent, so nothing is created for it.
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Returns at once and leaves the partial file on disk. A cancelled AsyncTask
                    // calls onCancelled instead of onPostExecute.
                    if (isCancelled()) return "cancelled";
                    out.write(buffer, 0, n);
                    done += n;
                    // Content length is -1 when the size is unknown, so no progress is sent. With
                    // 1000 of 4000 bytes done, 25 is sent.
                    if (total > 0) publishProgress((int) (done * 100 / total));
                }
            }
            return params[1];
        } catch (Exception e) {
            return e.toString();
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (callback != null) callback.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(String result) {
        if (callback != null) callback.onPostExecute(result);
    }
}
