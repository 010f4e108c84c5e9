/*
 * Shows the user's current book as an entry screen and then decides where to go next. initView
 * either asks the server for the book record through AsyncHttpPost, with bookInfoHandler receiving
 * the reply, or, when no book is chosen, opens BookActivity. bookInfoHandler turns a positional
 * JSONArray into a Book, stores it through AccountUtils, shows the cover and title, and then calls
 * showUpdateDialog. showUpdateDialog either offers an update or waits and moves on to
 * Main2Activity. A local update runs through updateHandler, downloadFile and installApk in that
 * order. gotoMain reads the book field, so it depends on bookInfoHandler having built a Book
 * first.
 */
package com.calsatro.jqshaoeryy;

import util.AccountUtils;
import util.AudioUtil;
import util.DownloadTask;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.resources.IdsSecondary;
import app.resources.IdsTertiary;
import resources.ResourceIds;
import app.ui.MessageDialog;
import app.ui.ToastUtil;
import app.ui.binding.IconTextItemBinding;
import json.JsonUtil;

import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.book.Book;
import com.calsatro.jqshaoeryy.book.BookActivity;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class LoginActivity extends BaseActivity {
    /**
     * Inflated in initLayout; the four view fields below are taken from its children.
     */
    public IconTextItemBinding binding;
    /**
     * Set only when showUpdateDialog builds the update dialog; the download callbacks write
     * progress into it.
     */
    public ProgressBar progressBar;
    /**
     * Built by bookInfoHandler on a code 102 reply; gotoMain reads its three content flags.
     */
    public Book book;
    public LinearLayout detailLayout;
    public ImageView coverImage;
    public TextView titleTextView;
    public TextView gradeTextView;
    /**
     * Built in onCreate and reused each time the cover image is bound.
     */
    public ImageOptions imageOptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the base class refuses to start, return before any image options are built.
        if (!isStartAllowed()) {
            return;
        }
        // FIT_XY stretches the cover to fill the ImageView, and the failure drawable replaces a
        // cover that cannot be loaded.
        imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setFailureDrawableId(IdsSecondary.coverFailure) // 加载失败的图片
                .build();
    }

    @Override
    public void initLayout() {
        super.initLayout();
        binding = IconTextItemBinding.inflate(getLayoutInflater());
        View rootView = binding.getRootView();
        // The content view must be set before the child views are read from the binding.
        setContentView(rootView);
        detailLayout = binding.textContainer;
        coverImage = binding.iconImage;
        titleTextView = binding.titleText;
        gradeTextView = binding.subtitleText;
    }

    @Override
    public void initView() {
        super.initView();
        // Resets the stored login state to 0 on every entry, before the book lookup starts.
        AccountUtils.setLoginState(this, 0);
        // A positive currentBook means a book was chosen before; the server reply arrives in
        // bookInfoHandler. Otherwise the book picker opens with fixed extras, and finish keeps
        // Back from returning here.
        if (userState.currentBook > 0) {
            AsyncHttpPost.getInstance(bookInfoHandler).new_books(userState.currentBook);
        } else {
            Intent intent = new Intent(getApplicationContext(), BookActivity.class);
            intent.putExtra("gradetype", "剑桥");
            intent.putExtra("publisher", "剑桥");
            intent.putExtra("type", "1");
            startActivity(intent);
            finish();
        }
    }

    /**
     * A positive updateType shows the three-button update dialog. With updateType 2, Cancel exits
     * the app; with any other positive value, Cancel continues to the main screen. When updateType
     * is 0 or less, no dialog appears.
     */
    public final void showUpdateDialog() {
        if (userState.updateType > 0) {
            View progressView = View.inflate(this, IdsTertiary.layoutUpdateProgress, null);
            progressBar = progressView.findViewById(ResourceIds.updateProgressBar);
            // The progress bar uses a maximum of 100, and the finished-download path sets it to
            // exactly 100.
            progressBar.setMax(100);
            TextView messageText = progressView.findViewById(ResourceIds.updateMessageText);
            messageText.setText(userState.updateMessage);
            currentDialog = MessageDialog.createDialogFull(this, "新版本更新",
                    null, progressView,
                    "本地更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Asks the server for the download address of apkFileName; the reply
                            // comes to updateHandler as code 156.
                            AsyncHttpPost.getInstance(updateHandler).getURL(userState.apkFileName);
                        }
                    }, "浏览器更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Uri uri = Uri.parse("https://app.example/Ufiles/wxlink?appid=com.calsatro.jqshaoeryy&source=com.calsatro.jqshaoeryy");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            // Checks that some activity can handle the VIEW intent before starting
                            // it, so startActivity is not called when no browser exists.
                            List<ResolveInfo> list = MyApplication.getInstance().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                            if (!list.isEmpty()) {
                                startActivity(intent);
                            } else {
                                ToastUtil.showShortToast("您的系统没有可用浏览器。");
                            }
                            // Whether or not a browser opened, the dialog closes and the whole app
                            // exits.
                            dialog.dismiss();
                            LoginActivity.this.finish();
                            MyApplication.getInstance().exitApp(); // 退出整个应用
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Acts one second after dismissal, and does nothing if
                            // AudioUtil.isActive reports false for this activity by then.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!AudioUtil.isActive(LoginActivity.this)) {
                                        return;
                                    }
                                    if (userState.updateType == 2) {
                                        LoginActivity.this.finish();
                                        MyApplication.getInstance().exitApp(); // 退出整个应用
                                    } else
                                        gotoMain();
                                }
                            }, 1000);
                        }
                    }, true, false);
            currentDialog.show();
        } else {
            // With no update to offer, the cover stays on screen for two seconds before gotoMain,
            // under the same activity check.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!AudioUtil.isActive(LoginActivity.this)) {
                        return;
                    }
                    gotoMain();
                }
            }, 2000);
        }
    }

    /**
     * Runs on the main looper so its cases can touch views directly. Only code 102 is parsed;
     * every other code sends the user to the book picker.
     */
    public Handler bookInfoHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case 102: {
                    JSONArray jsonArray = (JSONArray) msg.obj;
                    if (jsonArray != null) {
                        int diandu, i;
                        String gradetype = "";
                        int p_unit_count = 0;
                        String photourl = "";
                        int has_practice = 0;
                        String desc = "";
                        String semester = "";
                        String photo = "", name = "";
                        String price = "", status = "0", ad_info = "", sale_price = "";
                        int statusValue;
                        // Fields are read by position, and optInt and optString fall back to 0 or
                        // "" when an index is missing or has the wrong type. A short array
                        // therefore yields a Book of zeros and empty strings rather than an
                        // exception.
                        i = jsonArray.optInt(0, 0);
                        diandu = jsonArray.optInt(1, 0);
                        i = jsonArray.optInt(2, 0);
                        p_unit_count = jsonArray.optInt(3, 0);
                        i = jsonArray.optInt(4, 0);
                        i = jsonArray.optInt(5, 0);
                        i = jsonArray.optInt(6, 0);
                        i = jsonArray.optInt(7, 0);
                        i = jsonArray.optInt(8, 0);
                        i = jsonArray.optInt(9, 0);
                        i = jsonArray.optInt(10, 0);
                        has_practice = jsonArray.optInt(11, 0);
                        i = jsonArray.optInt(12, 0);
                        i = jsonArray.optInt(13, 0);
                        i = jsonArray.optInt(14, 0);
                        i = jsonArray.optInt(15, 0);
                        i = jsonArray.optInt(16, 0);
                        i = jsonArray.optInt(17, 0);
                        i = jsonArray.optInt(18, 0);
                        i = jsonArray.optInt(19, 0);
                        i = jsonArray.optInt(20, 0);
                        name = jsonArray.optString(22, "");
                        gradetype = jsonArray.optString(23, "");
                        photo = jsonArray.optString(24, "");
                        photourl = jsonArray.optString(25, "");
                        i = jsonArray.optInt(26, 0);
                        // The integer at index 26 becomes a string, so 1990 is stored as "1990";
                        // index 27 is handled the same way.
                        price = String.valueOf(i);
                        i = jsonArray.optInt(27, 0);
                        sale_price = String.valueOf(i);
                        ad_info = jsonArray.optString(28, "");
                        desc = jsonArray.optString(29, "");
                        statusValue = jsonArray.optInt(33, 0);
                        // Collapses any positive status to 1, so 5 becomes "1" and 0 stays "0"; a
                        // negative value passes through unchanged.
                        if (statusValue > 0) {
                            statusValue = 1;
                        }
                        status = String.valueOf(statusValue);
                        book = new Book();
                        book.setId(String.valueOf(userState.currentBook));
                        book.setGrade(gradetype);
                        // semester is never read from the array, so the book always gets an empty
                        // semester here.
                        book.setSemester(semester);
                        book.setName(name);
                        book.setPhoto(photo);
                        book.setPrice(price);
                        book.setSale_price(sale_price);
                        book.setAd_info(ad_info);
                        book.setDetail(desc);
                        book.setStatus(status);
                        // Each content flag is reduced the same way: a positive count such as 12
                        // becomes "1", and 0 stays "0".
                        i = p_unit_count > 0 ? 1 : p_unit_count;
                        book.has_textbook = String.valueOf(i);
                        i = diandu > 0 ? 1 : diandu;
                        book.setHas_diandu(String.valueOf(i));
                        i = has_practice > 0 ? 1 : has_practice;
                        book.has_exer = String.valueOf(i);
                        book.photourl = photourl;
                        book.setActive(statusValue > 0);
                        // Stores the id, the whole book as JSON, and "1" or "0" for activation, so
                        // other screens can read them later.
                        AccountUtils.saveBookId(LoginActivity.this, book.getId());
                        AccountUtils.saveBookJson(LoginActivity.this, JsonUtil.toJson(book));
                        AccountUtils.setActivationState(LoginActivity.this, !book.isActive() ? "0" : "1");
                        detailLayout.setVisibility(View.VISIBLE);
                        String coverUrl;
                        // The cached cover path is cacheDir, the book id, "_" and the photo name,
                        // for example book 12 with photo a.jpg gives cacheDir + "12_a.jpg". If no
                        // such file exists, the image is fetched through the app proxy using
                        // photourl with the file name appended.
                        String coverName = MyApplication.cacheDir + userState.currentBook + "_" + book.getPhoto();
                        if (new File(coverName).exists()) {
                            coverUrl = coverName;
                        } else
                            coverUrl = MyApplication.getProxy().getProxyUrl(book.photourl + "&filename=" + book.getPhoto());
                        x.image().bind(coverImage, coverUrl, imageOptions, null);
                        titleTextView.setText(book.getName());
                        gradeTextView.setText(book.getGrade() + " " + book.getSemester());
                        // Called only after book is set, so any later gotoMain can read its flags.
                        showUpdateDialog();
                    } else
                        ToastUtil.showShortToast("获取book信息失败！");
                }
                break;
                // Any code other than 102, including error replies, falls back to the book picker
                // with the same fixed extras as initView.
                default: {
                    // 其他消息跳转到书籍选择页面
                    Intent intent = new Intent(getApplicationContext(), BookActivity.class);
                    intent.putExtra("gradetype", "剑桥");
                    intent.putExtra("publisher", "剑桥");
                    intent.putExtra("type", "1");
                    startActivity(intent);
                    finish();
                }
                break;
            }
        }
    };

    /**
     * Handles code 156, whose index 0 holds the full download URL. Each failure branch closes the
     * dialog if it is showing and goes to the main screen, so a failed update does not block the
     * app.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case 156: {
                    JSONArray jsonArray = (JSONArray) msg.obj;
                    if (jsonArray != null) {
                        String fullUrl = jsonArray.optString(0, "");
                        if (!TextUtils.isEmpty(fullUrl)) {
                            // Uses the app-specific external Download folder. If the folder cannot
                            // be created, the update is abandoned.
                            File downloadDir = getExternalFilesDir("Download");
                            if (!downloadDir.exists()) {
                                if (!downloadDir.mkdirs()) {
                                    if (currentDialog != null && currentDialog.isShowing())
                                        currentDialog.dismiss();
                                    gotoMain();
                                    return;
                                }
                            }
                            // Uses the same folder and apkFileName that installApk rebuilds, so
                            // the installer finds the downloaded file.
                            File apkFile = new File(downloadDir, userState.apkFileName);
                            downloadFile(fullUrl, apkFile.getAbsolutePath());
                        } else {
                            if (currentDialog != null && currentDialog.isShowing())
                                currentDialog.dismiss();
                            gotoMain();
                        }
                    } else {
                        if (currentDialog != null && currentDialog.isShowing())
                            currentDialog.dismiss();
                        gotoMain();
                    }
                }
                break;
            }
        }
    };

    /**
     * Runs DownloadTask on a new cached thread pool with the URL and target path. The callbacks
     * update progressBar and treat a result equal to filePath as success.
     */
    public final void downloadFile(String urlStr, String filePath) {
        new DownloadTask(new DownloadTask.Callback() {
            @Override
            public void onProgressUpdate(Integer... values) {
                progressBar.setProgress(values[0]);
            }

            @Override
            public void onPostExecute(String result) {
                // Any result other than the requested path, including null, counts as a failed
                // download.
                if (!filePath.equals(result)) {
                    if (currentDialog != null && currentDialog.isShowing())
                        currentDialog.dismiss();
                    gotoMain();
                    return;
                }
                File apkFile = new File(filePath);
                if (apkFile.exists()) {
                    progressBar.setProgress(100);
                    // Only on API 26 through 29 does the code check canRequestPackageInstalls. If
                    // installs are not allowed, it asks through requestPermissionsWithCallback
                    // with request code 2. Other API levels install straight away.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O
                            && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
                        if (!getPackageManager().canRequestPackageInstalls()) {
                            requestPermissionsWithCallback(2, new PermissionCallback() {
                                @Override
                                public void onPermissionResult(int code, int[] results) {
                                    // Only the code 2 result is acted on, and installation needs
                                    // the first grant result to be granted.
                                    if (code == 2) {
                                        if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) {
                                            installApk();
                                        } else {
                                            Toast.makeText(LoginActivity.this, "没有安装权限，无法更新App。", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }, android.Manifest.permission.REQUEST_INSTALL_PACKAGES);
                        } else {
                            installApk();
                        }
                    } else {
                        installApk();
                    }
                } else {
                    if (currentDialog != null && currentDialog.isShowing())
                        currentDialog.dismiss();
                    gotoMain();
                }
            }
        }).executeOnExecutor(Executors.newCachedThreadPool(), urlStr, filePath);
    }

    /**
     * Passes the book's textbook, point-read and exercise flags as string extras and closes this
     * screen. book must be non-null by this point.
     */
    public final void gotoMain() {
        Intent mainIntent = new Intent(getApplicationContext(), Main2Activity.class);
        mainIntent.putExtra("haskewen", book.has_textbook);
        mainIntent.putExtra("hasdiandu", book.getHas_diandu());
        mainIntent.putExtra("haslianxi", book.has_exer);
        startActivity(mainIntent);
        finish();
    }

    /**
     * Rebuilds the downloaded APK path and opens it with the package-archive MIME type. The URI
     * scheme depends on the API level: below 23 a file URI is built from a string, on 23
     * Uri.fromFile is used, and from 24 on a FileProvider content URI is used. That authority must
     * match a provider declared for the app.
     */
    public final void installApk() {
        File downloadDir = getExternalFilesDir("Download");
        File apkFile = new File(downloadDir, userState.apkFileName);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = null;
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            uri = Uri.parse("file://" + apkFile.getAbsolutePath());
        } else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            uri = Uri.fromFile(apkFile);
        } else {
            uri = FileProvider.getUriForFile(LoginActivity.this, "com.calsatro.jqshaoeryy.fileprovider", apkFile);
            // A content URI needs these grant flags so the installer app may read the file it is
            // given.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        }
        // Three seconds after the installer starts, this process kills itself, so the old version
        // is not left running during the update.
        if (uri != null) {
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(intent);
            // 强制杀死进程
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Process.killProcess(Process.myPid());
                }
            }, 3000); // 延迟杀死进程
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2: // 修改安装权限请求码
                if (resultCode == RESULT_OK) {
                    installApk();
                } else {
                    Toast.makeText(this, "获取权限失败，无法更新。", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
