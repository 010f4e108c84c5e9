/*
 * Binds the seven required children of the flow-panel layout, including two FlowLayout containers,
 * to final typed fields. inflate creates the tree with attachToRoot false, adds it to the parent
 * by hand when asked, and hands it to bind. bind looks each child up in order and returns a
 * binding only when all are present, and otherwise it throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;

import app.resources.IdsTertiary;
import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class FlowPanelBinding {

    public final Button closeButton;
    public final FlowLayout tagLayout;

    public final FlowLayout selectedTagLayout;

    public final ImageView coverView;
    public final Button actionButton;

    public final TextView labelView;
    public final Button cancelButton;

    public final FrameLayout rootView;

    public FlowPanelBinding(FrameLayout rootView, Button closeButton, FlowLayout tagLayout,
                             FlowLayout selectedTagLayout, ImageView coverView, Button actionButton,
                             TextView labelView, Button cancelButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.tagLayout = tagLayout;

        this.selectedTagLayout = selectedTagLayout;
        this.coverView = coverView;
        this.actionButton = actionButton;
        this.labelView = labelView;
        this.cancelButton = cancelButton;
    }

    /**
     * Passing parent lets the inflater create layout params suited to it even though it does not
     * attach. When attachToParent is true, parent must be non-null since addView is called on it.
     */
    public static FlowPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(IdsTertiary.flowPanel, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The nested checks stop at the first null lookup, and i always holds the id of the view just
     * looked up, so the exception message names that view. Example: if closeButton and tagLayout
     * resolve but selectedTagLayout does not, the message carries the resource name of
     * ResourceIds.selectedTagLayout.
     */
    public static FlowPanelBinding bind(View view) {
        int i = ResourceIds.closeButton;
        Button closeButton = (Button) ViewFinder.findChildViewById(view, i);
        if (closeButton != null) {
            i = ResourceIds.tagLayout;
            FlowLayout tagLayout = (FlowLayout) ViewFinder.findChildViewById(view, i);
            if (tagLayout != null) {
                i = ResourceIds.selectedTagLayout;
                FlowLayout selectedTagLayout = (FlowLayout) ViewFinder.findChildViewById(view, i);
                if (selectedTagLayout != null) {
                    i = ResourceIds.coverView;
                    ImageView coverView = (ImageView) ViewFinder.findChildViewById(view, i);
                    if (coverView != null) {
                        i = ResourceIds.actionButton;
                        Button actionButton = (Button) ViewFinder.findChildViewById(view, i);
                        if (actionButton != null) {
                            i = ResourceIds.labelView;
                            TextView labelView = (TextView) ViewFinder.findChildViewById(view, i);
                            if (labelView != null) {
                                i = ResourceIds.cancelButton;
                                Button cancelButton = (Button) ViewFinder.findChildViewById(view, i);
                                if (cancelButton != null) {
                                    // The cast assumes the layout's root is a FrameLayout, and any
                                    // other root type makes it throw ClassCastException.
                                    return new FlowPanelBinding((FrameLayout) view, closeButton, tagLayout, selectedTagLayout, coverView, actionButton, labelView, cancelButton);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Only reached on a failed lookup, and getResourceName turns the numeric id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }


    public FrameLayout getRootView() {
        return this.rootView;
    }

}
