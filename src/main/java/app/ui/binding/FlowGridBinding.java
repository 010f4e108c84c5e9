/*
 * Gives typed access to the views of one screen layout: an included header, a flow layout, a grid
 * view, three buttons and a bottom layout. inflate builds the view tree and passes its root to
 * bind. bind finds each required child by ID, wraps the included header in its own binding and
 * hands all of them to the constructor. Fields are final, so each instance stays tied to the one
 * view tree it was bound from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.ui.binding.Ids;
import app.ui.binding.LayoutIds;
import app.views.ViewFinder;
import com.calsatro.jqshaoeryy.view.MyGridView;
import com.zhy.view.flowlayout.FlowLayout;

public final class FlowGridBinding {
    public final FrameLayout rootView;
    /**
     * Holds the header's binding object rather than the included view itself, so the header's
     * children are reached through that binding.
     */
    public final HeaderBinding2 includedBar;
    public final FlowLayout flowLayout;
    public final MyGridView gridView;
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final RelativeLayout bottomLayout;
    /**
     * Only stores the references and checks nothing; bind is the path that rejects a missing child
     * before this runs.
     */
    public FlowGridBinding(
            FrameLayout rootView,
            HeaderBinding2 headerBinding,
            FlowLayout flowLayout,
            MyGridView gridView,
            Button firstButton,
            Button secondButton,
            Button thirdButton,
            RelativeLayout bottomLayout) {
        this.rootView = rootView;
        this.includedBar = headerBinding;
        this.flowLayout = flowLayout;
        this.gridView = gridView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.bottomLayout = bottomLayout;
    }

    public FrameLayout getRootView() {
        return rootView;
    }

    /** Inflates <code>LayoutIds.flowGrid</code> and binds it, optionally adding it to the parent. */
    public static FlowGridBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root;
        // Attach is always false here, so the parent only supplies layout parameters and the
        // returned view is the layout's own root rather than the parent; when attaching is asked
        // for, it is done by hand just after.
        root = inflater.inflate(LayoutIds.flowGrid, parent, false);
        // With attachToParent true, parent must not be null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Children are looked up in a fixed order and the first missing one throws, so the message
     * names only that ID even when several are absent; the text comes from the resource name of
     * the failing ID.
     */
    public static FlowGridBinding bind(View view) {
        int id;
        id = Ids.includedBar;
        View includedBar = ViewFinder.findChildViewById(view, id);
        if (includedBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        HeaderBinding2 headerBinding = HeaderBinding2.bind(includedBar);
        id = Ids.flowLayout;
        FlowLayout flowLayout = ViewFinder.findChildViewById(view, id);
        if (flowLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        id = Ids.gridView;
        MyGridView gridView = ViewFinder.findChildViewById(view, id);
        if (gridView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        id = Ids.firstButton;
        Button firstButton = ViewFinder.findChildViewById(view, id);
        if (firstButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        id = Ids.secondButton;
        Button secondButton = ViewFinder.findChildViewById(view, id);
        if (secondButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        id = Ids.thirdButton;
        Button thirdButton = ViewFinder.findChildViewById(view, id);
        if (thirdButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        id = Ids.bottomLayout;
        RelativeLayout bottomLayout = ViewFinder.findChildViewById(view, id);
        if (bottomLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        // The root is cast to FrameLayout, so a view of any other type fails with
        // ClassCastException, and only after every child lookup has passed.
        return new FlowGridBinding((FrameLayout) view, headerBinding, flowLayout, gridView, 
                firstButton, secondButton, thirdButton, bottomLayout);
    }
}
