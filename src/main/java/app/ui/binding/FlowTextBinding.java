/*
 * Gives typed access to a layout with an action button, two flow layouts, a clear button, a submit
 * button and two text views. inflate builds the tree and calls bind. bind finds each required
 * child by ID and passes them to the constructor; no included header needs a binding of its own
 * here. Every field is final and refers to the one tree it was bound from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ui.binding.Ids;
import app.ui.binding.LayoutIds;
import app.views.ViewFinder;
import com.zhy.view.flowlayout.FlowLayout;

public final class FlowTextBinding {
    public final FrameLayout rootView;
    public final Button actionButton;
    public final FlowLayout tagLayout;
    public final FlowLayout historyLayout;
    public final Button clearButton;
    public final TextView titleText;
    public final Button submitButton;
    public final TextView sentenceView;
    /**
     * Parameter names differ from field names: textView fills titleText and hintText fills
     * sentenceView, so keep that pairing when changing the argument order.
     */
    public FlowTextBinding(
            FrameLayout rootView,
            Button actionButton,
            FlowLayout tagLayout,
            FlowLayout historyLayout,
            Button clearButton,
            TextView textView,
            Button submitButton,
            TextView hintText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.tagLayout = tagLayout;
        this.historyLayout = historyLayout;
        this.clearButton = clearButton;
        this.titleText = textView;
        this.submitButton = submitButton;
        this.sentenceView = hintText;
    }

    public FrameLayout getRootView() {
        return rootView;
    }

    /** Inflates <code>LayoutIds.flowText</code> and binds it, optionally adding it to the parent. */
    public static FlowTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root;
        // The parent only provides layout parameters here, so the root of the inflated layout, not
        // the parent, goes on to bind.
        root = inflater.inflate(LayoutIds.flowText, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, as addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in a fixed order and stop at the first missing child, and the exception message
     * carries that child's resource name.
     */
    public static FlowTextBinding bind(View view) {
        int id;
        id = Ids.actionButton;
        Button actionButton = ViewFinder.findChildViewById(view, id);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        id = Ids.flowLayout;
        // The tag layout is found under the flowLayout ID, so the layout file must give this view
        // that ID.
        FlowLayout tagLayout = ViewFinder.findChildViewById(view, id);
        if (tagLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        id = Ids.historyLayout;
        FlowLayout historyLayout = ViewFinder.findChildViewById(view, id);
        if (historyLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        id = Ids.clearButton;
        Button clearButton = ViewFinder.findChildViewById(view, id);
        if (clearButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        id = Ids.titleText;
        TextView textView = ViewFinder.findChildViewById(view, id);
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        id = Ids.submitButton;
        Button submitButton = ViewFinder.findChildViewById(view, id);
        if (submitButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        id = Ids.hintText;
        TextView hintText = ViewFinder.findChildViewById(view, id);
        if (hintText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        // The cast to FrameLayout throws ClassCastException for a root of another type, after all
        // seven child lookups have succeeded.
        return new FlowTextBinding((FrameLayout) view, actionButton, tagLayout, historyLayout, 
                clearButton, textView, submitButton, hintText);
    }
}
