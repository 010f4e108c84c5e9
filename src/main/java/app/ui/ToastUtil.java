/*
 * Shows toasts with custom layouts, centred horizontally and placed a quarter of the screen height
 * below centre. Single-line toasts are created once per call. The two-line toast is kept on screen
 * for a given time by a CountDownTimer. The safe and two-line entry points post themselves to the
 * main looper when called from another thread. The two-line path shares the static toast and
 * timer: each call cancels the previous ones, each tick replaces the toast, and finishing cancels
 * it.
 */
package app.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calsatro.jqshaoeryy.application.MyApplication;

import app.resources.IdsTertiary;
import app.resources.ResourceIds;

public abstract class ToastUtil {
    /**
     * Last toast shown by the two-line timer; single-line toasts never set it.
     */
    public static Toast toast;
    /**
     * Timer driving the current two-line toast, or null once it has finished or been replaced.
     */
    public static CountDownTimer timer;

    public static void showTwoLineToast(final Context context, final String msg1, final String msg2, final int duration) {
        if (context == null) {
            return;
        }
        // Toasts and their timer run on the main thread; other threads post the call there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    showTwoLineToast(context, msg1, msg2, duration);
                }
            });
            return;
        }
        // One inflated view is reused by every toast that this call's timer creates.
        View inflate = LayoutInflater.from(context).inflate(IdsTertiary.twoLineToastLayout, null);
        ((TextView) inflate.findViewById(ResourceIds.toastText)).setText(msg1);
        ((TextView) inflate.findViewById(ResourceIds.toastSubText)).setText(msg2);
        // Cancelling the old toast and timer keeps a new call from overlapping an earlier two-line
        // toast.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Re-shows the toast every 3.5 s so it stays visible for the whole duration
        timer = new CountDownTimer(Math.max(duration, 1000), 3500L) {
            @Override // android.os.CountDownTimer
            public void onTick(long s) {
                Toast toastView = new Toast(context);
                // 1 is Toast.LENGTH_LONG; in setGravity, 17 is Gravity.CENTER, and the y offset
                // moves the toast down by a quarter of the screen height.
                toastView.setDuration(1);
                toastView.setGravity(17, 0, MyApplication.getInstance().screenHeight / 4);
                toastView.setView(inflate);
                toastView.show();
                // The new toast is shown before the previous one is cancelled, so each tick swaps
                // one for the other.
                if (ToastUtil.getToast() != null) {
                    ToastUtil.getToast().cancel();
                    ToastUtil.setToast(null);
                }
                ToastUtil.setToast(toastView);
            }

            @Override // android.os.CountDownTimer
            public void onFinish() {
                if (ToastUtil.getToast() != null) {
                    ToastUtil.getToast().cancel();
                    ToastUtil.setToast(null);
                }
                // A later call may already have installed a new timer, so the field is cleared
                // only if it still holds this one.
                if (ToastUtil.timer == this) {
                    ToastUtil.timer = null;
                }
            }
        }.start();
    }

    /**
     * Runs on the calling thread without a check; use showToastSafe from background threads.
     */
    public static void showToast(Context context, String msg, int duration) {
        showCustomToast(context, msg, duration);
    }

    public static void showToastSafe(final Context context, final String msg, final int duration) {
        if (context == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showCustomToast(context, msg, duration);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    ToastUtil.showToast(context, msg, duration);
                }
            });
        }
    }

    /**
     * Each call makes an independent toast and does not cancel earlier ones or touch the static
     * toast.
     */
    public static void showCustomToast(Context context, String msg, int duration) {
        if (context == null) {
            return;
        }
        View inflate = LayoutInflater.from(context).inflate(IdsTertiary.toastLayout, null);
        ((TextView) inflate.findViewById(ResourceIds.toastText)).setText(msg);
        Toast toast2 = new Toast(context);
        toast2.setGravity(17, 0, MyApplication.getInstance().screenHeight / 4);
        toast2.setDuration(duration);
        toast2.setView(inflate);
        toast2.show();
    }

    /**
     * 0 is Toast.LENGTH_SHORT; this and showLongToast use the application context, so no caller
     * context is needed.
     */
    public static void showShortToast(String msg) {
        showToastSafe(MyApplication.getInstance(), msg, 0);
    }

    public static Toast getToast() {
        return toast;
    }

    public static void setToast(Toast toast2) {
        toast = toast2;
    }

    public static void showLongToast(String msg) {
        showToastSafe(MyApplication.getInstance(), msg, 1);
    }
}
