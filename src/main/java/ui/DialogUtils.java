package ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The app's simple dialogs: a loading dialog with a message, and a message with buttons.
 */
public class DialogUtils {

    /**
     * Told which button was pressed (its index in the labels) or that the user cancelled the
     * dialog (back key or a tap outside).
     */
    public interface DialogCallback {
        default void onButtonClick(Dialog dialog, int which, Object tag) {
        }

        default void onDismiss(Dialog dialog, Object tag) {
        }
    }

    /**
     * Shows a spinner with the message. A cancelable dialog closes on back and reports onDismiss.
     */
    public static Dialog showProgressDialog(Context context, String message, final DialogCallback callback,
                                            boolean cancelable, final Object tag) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(pad, 0, 0, 0);
        layout.addView(text);
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (callback != null) callback.onDismiss(dialog, tag);
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Shows a message with one button per label, first label on the left; the callback gets the
     * label's index and the tag.
     */
    public static Dialog showButtonDialog(Context context, String title, String message, String[] buttons,
                                          final DialogCallback callback, boolean cancelable,
                                          boolean cancelOnTouchOutside, final Object tag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        final Dialog[] shown = new Dialog[1];
        for (int i = 0; i < buttons.length && i < 3; i++) {
            final int which = i;
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int b) {
                    if (callback != null) callback.onButtonClick(shown[0], which, tag);
                }
            };
            if (i == 0) builder.setNegativeButton(buttons[i], listener);
            else if (i == 1) builder.setPositiveButton(buttons[i], listener);
            else builder.setNeutralButton(buttons[i], listener);
        }
        builder.setCancelable(cancelable).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (callback != null) callback.onDismiss(shown[0], tag);
            }
        });
        shown[0] = builder.create();
        shown[0].setCanceledOnTouchOutside(cancelOnTouchOutside);
        shown[0].show();
        return shown[0];
    }
}
