/*
 * Gives typed access to the views of a layout holding an included header, a flow layout, a
 * ListViewForScrollView list, three buttons and a bottom layout. inflate creates the tree and
 * calls bind. bind checks each required child by ID, wraps the header in its own binding and
 * passes the results to the constructor. The constructor's final fields then keep pointing at that
 * one tree.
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
import com.calsatro.jqshaoeryy.view.ListViewForScrollView;
import com.zhy.view.flowlayout.FlowLayout;

public final class FlowListBinding {
    public final FrameLayout rootView;
    public final HeaderBinding2 includedBar;
    public final FlowLayout flowLayout;
    public final ListViewForScrollView listView;
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final RelativeLayout bottomLayout;
    /**
     * Stores references only and validates nothing; callers going through bind get the guarantee
     * that each looked-up child was found.
     */
    public FlowListBinding(
            FrameLayout rootView,
            HeaderBinding2 headerBinding,
            FlowLayout flowLayout,
            ListViewForScrollView listView,
            Button firstButton,
            Button secondButton,
            Button thirdButton,
            RelativeLayout bottomLayout) {
        this.rootView = rootView;
        this.includedBar = headerBinding;
        this.flowLayout = flowLayout;
        this.listView = listView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.bottomLayout = bottomLayout;
    }

    public FrameLayout getRootView() {
        return rootView;
    }

    /** Inflates <code>LayoutIds.flowList</code> and binds it, optionally adding it to the parent. */
    public static FlowListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root;
        // Passing false keeps the returned view as the layout root rather than the parent, while
        // the parent still shapes its layout parameters; attachment happens manually below.
        root = inflater.inflate(LayoutIds.flowList, parent, false);
        if (attachToParent) {
            // Throws if parent is null while attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FlowListBinding bind(View view) {
        // Shared by all lookups, so each error message resolves the name of the ID that just
        // failed.
        int id;
        id = Ids.includedBar;
        View includedBar = ViewFinder.findChildViewById(view, id);
        if (includedBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        // The header is bound as soon as its root is found, so any failure from its own binding
        // appears before the remaining children are checked.
        HeaderBinding2 headerBinding = HeaderBinding2.bind(includedBar);
        id = Ids.flowLayout;
        FlowLayout flowLayout = ViewFinder.findChildViewById(view, id);
        if (flowLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        id = Ids.listView;
        ListViewForScrollView listView = ViewFinder.findChildViewById(view, id);
        if (listView == null) {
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
        // Casting the root to FrameLayout means a root of another type throws ClassCastException,
        // but only after all child lookups succeed.
        return new FlowListBinding((FrameLayout) view, headerBinding, flowLayout, listView, 
                firstButton, secondButton, thirdButton, bottomLayout);
    }
}
