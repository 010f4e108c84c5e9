/*
 * Builds a message box from a fixed layout with an optional title, message or custom view and up
 * to three buttons. The constructor inflates the layout, looks up its views and routes all three
 * button clicks to this object's onClick, which forwards them to the stored DialogInterface
 * listeners. The static factories all funnel into createDialogFull, which builds a dialog, keeps
 * it in the static instance, fills each part and hides parts whose text or listener is missing.
 * The message area is reached through the static customViewContainer, which is overwritten
 * whenever a dialog runs initViews.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.IdsTertiary;
import app.resources.ResourceIds;

import app.res2.ResIdsMisc;

public class MessageDialog extends Dialog implements View.OnClickListener {
    /**
     * Reassigned by every createDialogFull call; holds the most recently created dialog.
     */
    public static MessageDialog instance;
    /**
     * Static, yet assigned from each dialog's own layout in initViews, so it points at the message
     * area of the dialog constructed most recently.
     */
    public static LinearLayout customViewContainer;
    public Context context;
    public LinearLayout container;
    public LinearLayout titleLayout;
    public TextView titleView;
    public TextView messageView;
    public LinearLayout buttonPanel;
    public Button positiveButton;
    public Button negativeButton;
    public Button neutralButton;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;
    public DialogInterface.OnClickListener neutralListener;
    public View negativeDivider;
    public View neutralDivider;

    /**
     * Order matters: setContentView must come before initViews so findViewById finds the views,
     * and initViews before bindClickListeners so the buttons are non-null.
     */
    public MessageDialog(Context context) {
        super(context, ResIdsMisc.dialogTheme);
        this.context = context;
        setContentView(IdsTertiary.messageDialogLayout);
        initViews();
        bindClickListeners();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Omits the negative button and makes the dialog cancelable both by back press and by an
     * outside touch.
     */
    public static MessageDialog createDialog(Context context, CharSequence title, CharSequence message, View customView, CharSequence positiveText, DialogInterface.OnClickListener positiveListener, CharSequence neutralText, DialogInterface.OnClickListener neutralListener) {
        return createDialogFull(context, title, message, customView, positiveText, positiveListener, null, null, neutralText, neutralListener, Boolean.TRUE, Boolean.TRUE);
    }

    public static MessageDialog createDialogWithCancel(Context context, CharSequence title, CharSequence message, View customView, CharSequence positiveText, DialogInterface.OnClickListener positiveListener, CharSequence neutralText, DialogInterface.OnClickListener neutralListener, Boolean cancelable, Boolean cancelOnTouchOutside) {
        return createDialogFull(context, title, message, customView, positiveText, positiveListener, null, null, neutralText, neutralListener, cancelable, cancelOnTouchOutside);
    }

    /**
     * Each part is shown only if its text (and, for buttons, its listener) is non-null; e.g. a
     * title "Info", no message, and only "OK" with a listener gives a visible title and panel,
     * "OK" showing, and the negative and neutral buttons gone.
     */
    public static MessageDialog createDialogFull(Context context, CharSequence title, CharSequence message, View customView, CharSequence positiveText, DialogInterface.OnClickListener positiveListener, CharSequence negativeText, DialogInterface.OnClickListener negativeListener, CharSequence neutralText, DialogInterface.OnClickListener neutralListener, Boolean cancelable, Boolean cancelOnTouchOutside) {
        // Constructing first also resets customViewContainer to this new dialog's layout, so the
        // lines below edit this dialog and not an earlier one.
        instance = new MessageDialog(context);
        instance.setTitle(title);
        if (message != null) {
            customViewContainer.setVisibility(View.VISIBLE);
            // Only called for a non-null message, because setMessage(null) would hide the whole
            // container, including a custom view added next.
            instance.setMessage(message);
        }
        if (customView != null) {
            // Clears existing children first, so customView ends up as the container's only child.
            if (customViewContainer.getChildCount() > 0) {
                customViewContainer.removeAllViews();
            }
            customViewContainer.setVisibility(View.VISIBLE);
            customViewContainer.addView(customView);
        }
        // Only when at least one text/listener pair is complete; each setter then shows its own
        // button or hides it if its pair is incomplete.
        if (instance.updateButtonPanel(positiveText, positiveListener, negativeText, negativeListener, neutralText, neutralListener)) {
            instance.setPositiveButton(positiveText, positiveListener);
            instance.setNegativeButton(negativeText, negativeListener);
            instance.setNeutralButton(neutralText, neutralListener);
        }
        // The Boolean arguments are unboxed here, so passing null throws NullPointerException.
        instance.setCancelable(cancelable);
        instance.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return instance;
    }

    /**
     * Text and listener are both required; otherwise the button is hidden and any earlier listener
     * stays stored but cannot be clicked. The divider is only ever made visible here, never
     * hidden.
     */
    public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        if (text == null || listener == null) {
            negativeButton.setVisibility(View.GONE);
            return;
        }
        buttonPanel.setVisibility(View.VISIBLE);
        negativeDivider.setVisibility(View.VISIBLE);
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(text);
        this.negativeListener = listener;
    }

    /**
     * Same rule as the other button setters, but with no divider to show.
     */
    public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        if (text == null || listener == null) {
            positiveButton.setVisibility(View.GONE);
            return;
        }
        buttonPanel.setVisibility(View.VISIBLE);
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setText(text);
        this.positiveListener = listener;
    }

    // Reports the pressed button as 0 (positive), 1 (negative) or 2 (neutral)
    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        DialogInterface.OnClickListener onClickListener;
        // These indices differ from DialogInterface's BUTTON_POSITIVE, BUTTON_NEGATIVE and
        // BUTTON_NEUTRAL constants (-1, -2, -3), so listeners must test for 0, 1 and 2. The dialog
        // is not dismissed here; a listener has to do that itself.
        int id = v.getId();
        if (id == ResourceIds.dialogPositiveButton) {
            DialogInterface.OnClickListener onClickListener4 = this.positiveListener;
            if (onClickListener4 != null) {
                onClickListener4.onClick(this, 0);
                return;
            }
            return;
        }
        if (id == ResourceIds.dialogNegativeButton) {
            DialogInterface.OnClickListener onClickListener5 = this.negativeListener;
            if (onClickListener5 != null) {
                onClickListener5.onClick(this, 1);
                return;
            }
            return;
        }
        // A click with no matching id or no stored listener does nothing.
        if (id == ResourceIds.dialogNeutralButton && (onClickListener = this.neutralListener) != null) {
            onClickListener.onClick(this, 2);
        }
    }

    @Override // android.app.Dialog
    public void setTitle(CharSequence title) {
        if (title != null) {
            titleLayout.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up every view once; findViewById returns null unless the layout has already been set.
     * The message container goes into the static field rather than an instance field.
     */
    public final void initViews() {
        this.container = (LinearLayout) findViewById(ResourceIds.dialogRoot);
        this.titleLayout = (LinearLayout) findViewById(ResourceIds.dialogTitleLayout);
        this.titleView = (TextView) findViewById(ResourceIds.dialogTitle);
        customViewContainer = (LinearLayout) findViewById(ResourceIds.dialogMessageLayout);
        this.messageView = (TextView) findViewById(ResourceIds.dialogMessage);
        this.buttonPanel = (LinearLayout) findViewById(ResourceIds.dialogButtonPanel);
        this.positiveButton = (Button) findViewById(ResourceIds.dialogPositiveButton);
        this.negativeButton = (Button) findViewById(ResourceIds.dialogNegativeButton);
        this.neutralButton = (Button) findViewById(ResourceIds.dialogNeutralButton);
        this.negativeDivider = findViewById(ResourceIds.dialogNegativeDivider);
        this.neutralDivider = findViewById(ResourceIds.dialogNeutralDivider);
        this.container.setVisibility(View.VISIBLE);
    }

    /**
     * Null hides the entire message container, which is also where createDialogFull places any
     * custom view.
     */
    public void setMessage(CharSequence message) {
        if (message != null) {
            customViewContainer.setVisibility(View.VISIBLE);
            this.messageView.setText(message);
        } else {
            customViewContainer.setVisibility(View.GONE);
        }
    }

    public final void bindClickListeners() {
        this.positiveButton.setOnClickListener(this);
        this.negativeButton.setOnClickListener(this);
        this.neutralButton.setOnClickListener(this);
    }

    /**
     * Shows the neutral divider along with the button when both text and listener are given.
     */
    public void setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        if (text == null || listener == null) {
            this.neutralButton.setVisibility(View.GONE);
            return;
        }
        this.buttonPanel.setVisibility(View.VISIBLE);
        this.neutralDivider.setVisibility(View.VISIBLE);
        this.neutralButton.setVisibility(View.VISIBLE);
        this.neutralButton.setText(text);
        this.neutralListener = listener;
    }

    /**
     * Only sets the panel's visibility; the buttons themselves are left to the individual setters.
     * Returns whether any text/listener pair is complete.
     */
    public boolean updateButtonPanel(CharSequence positiveText, DialogInterface.OnClickListener positiveListener, CharSequence negativeText, DialogInterface.OnClickListener negativeListener, CharSequence neutralText, DialogInterface.OnClickListener neutralListener) {
        if ((positiveText != null && positiveListener != null) || ((negativeText != null && negativeListener != null) || (neutralText != null && neutralListener != null))) {
            this.buttonPanel.setVisibility(View.VISIBLE);
            return true;
        }
        this.buttonPanel.setVisibility(View.GONE);
        return false;
    }

    public Button getPositiveButton() {
        return this.positiveButton;
    }
}
