/*
 * Holds typed references to the views of the action-sheet layout so callers need not look them up
 * by id. The inflate overloads inflate that layout, optionally add it to a parent, and pass the
 * result to bind. bind looks up each required child in a fixed order and builds the instance only
 * if all eleven are found. The header view is handed to HeaderBinding2.bind, so its binding is
 * nested in this one. Every field is final, so one binding reflects one inflated tree for its
 * lifetime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.IdsTertiary;
import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class ActionSheetBinding {
    public final Button positiveButton;
    public final Button negativeButton;
    public final Button neutralButton;

    public final HeaderBinding2 includedPanel;
    public final LinearLayout contentLayout;

    public final TextView titleView;
    public final ImageView iconView;
    public final LinearLayout footerLayout;
    public final TextView messageView;
    public final TextView subtitleView;
    public final TextView hintView;

    /**
     * The top-level view of the inflated layout; bind casts it to FrameLayout, so the layout's
     * root must be one.
     */
    public final FrameLayout rootView;

    public ActionSheetBinding(FrameLayout rootView, Button positiveButton, Button negativeButton, Button neutralButton, HeaderBinding2 includedPanel, LinearLayout contentLayout, TextView titleView, ImageView iconView, LinearLayout footerLayout, TextView messageView, TextView subtitleView, TextView hintView) {
        this.rootView = rootView;

        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.neutralButton = neutralButton;

        this.includedPanel = includedPanel;
        this.contentLayout = contentLayout;

        this.titleView = titleView;
        this.iconView = iconView;
        this.footerLayout = footerLayout;
        this.messageView = messageView;
        this.subtitleView = subtitleView;
        this.hintView = hintView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params derived from a container until
     * the caller adds it somewhere.
     */
    public static ActionSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);

    }

    /**
     * Always inflates with attachToRoot false and attaches by hand when the flag is set, while
     * passing parent still lets the inflater derive the root's layout params from it. When the
     * flag is true, parent must be non-null because addView is called on it.
     */
    public static ActionSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean hotReload) {
        View view = inflater.inflate(IdsTertiary.actionSheet, parent, false);
        if (hotReload) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Each lookup runs only if every earlier one found a view, and i is set before every lookup.
     * So when one comes back null, i still holds that view's id and the exception below names the
     * first missing child. Example: if the positive and negative buttons are found but the neutral
     * one is not, i equals ResourceIds.neutralButton at the throw.
     */
    public static ActionSheetBinding bind(View view) {
        int i = ResourceIds.positiveButton;
        Button positiveButton = (Button) ViewFinder.findChildViewById(view, i);
        if (positiveButton != null) {
            i = ResourceIds.negativeButton;
            Button negativeButton = (Button) ViewFinder.findChildViewById(view, i);
            if (negativeButton != null) {
                i = ResourceIds.neutralButton;
                Button neutralButton = (Button) ViewFinder.findChildViewById(view, i);
                if (neutralButton != null) {
                    i = ResourceIds.includedPanel;
                    View includedPanelView = ViewFinder.findChildViewById(view, i);
                    if (includedPanelView != null) {
                        // The included header is bound by its own binding class rather than kept
                        // as a plain View, and any exception from that call propagates out of this
                        // method.
                        HeaderBinding2 includedPanel = HeaderBinding2.bind(includedPanelView);
                        i = ResourceIds.contentLayout;
                        LinearLayout contentLayout = (LinearLayout) ViewFinder.findChildViewById(view, i);
                        if (contentLayout != null) {
                            i = ResourceIds.titleView;
                            TextView titleView = (TextView) ViewFinder.findChildViewById(view, i);
                            if (titleView != null) {
                                i = ResourceIds.iconView;
                                ImageView iconView = (ImageView) ViewFinder.findChildViewById(view, i);
                                if (iconView != null) {
                                    i = ResourceIds.footerLayout;
                                    LinearLayout footerLayout = (LinearLayout) ViewFinder.findChildViewById(view, i);
                                    if (footerLayout != null) {
                                        i = ResourceIds.messageView;
                                        TextView messageView = (TextView) ViewFinder.findChildViewById(view, i);
                                        if (messageView != null) {
                                            i = ResourceIds.subtitleView;
                                            TextView subtitleView = (TextView) ViewFinder.findChildViewById(view, i);
                                            if (subtitleView != null) {
                                                i = ResourceIds.hintView;
                                                TextView hintView = (TextView) ViewFinder.findChildViewById(view, i);
                                                if (hintView != null) {
                                                    return new ActionSheetBinding((FrameLayout) view, positiveButton, negativeButton, neutralButton, includedPanel, contentLayout, titleView, iconView, footerLayout, messageView, subtitleView, hintView);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, and the id is turned into its resource name
        // for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public FrameLayout getRootView() {
        return this.rootView;
    }

}
