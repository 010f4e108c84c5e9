/*
 * Gives typed access to a layout rooted in a LinearLayout, with an included header panel, a list
 * layout and a scroll view. inflate builds the tree and passes it to bind. bind checks each
 * required child, wraps the header in its own binding and calls the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.ui.binding.Ids;
import app.ui.binding.LayoutIds;
import app.views.ViewFinder;

public final class ScrollListBinding2 {
    public final LinearLayout rootView;
    /**
     * Header binding for the included panel, produced by HeaderBinding.bind rather than holding
     * the raw view.
     */
    public final HeaderBinding includedPanel;
    public final LinearLayout contentLayout;
    public final LinearLayout listLayout;
    public final ScrollView scrollView;
    public ScrollListBinding2(
            LinearLayout rootView,
            HeaderBinding headerBinding,
            LinearLayout contentLayout,
            LinearLayout listLayout,
            ScrollView scrollView) {
        this.rootView = rootView;
        this.includedPanel = headerBinding;
        this.contentLayout = contentLayout;
        this.listLayout = listLayout;
        this.scrollView = scrollView;
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    /** Inflates <code>LayoutIds.scrollList</code> and binds it, optionally adding it to the parent. */
    public static ScrollListBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root;
        // The parent is used only for layout parameters, which keeps the returned view the layout
        // root.
        root = inflater.inflate(LayoutIds.scrollList, parent, false);
        // parent must be non-null when attaching.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a LinearLayout; the cast below throws ClassCastException otherwise, and
     * that happens before listLayout and scrollView are checked.
     */
    public static ScrollListBinding2 bind(View view) {
        int id;
        id = Ids.includedPanel;
        View includedPanel = ViewFinder.findChildViewById(view, id);
        if (includedPanel == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        HeaderBinding headerBinding = HeaderBinding.bind(includedPanel);
        // The root view also serves as the content layout.
        LinearLayout linearLayout = (LinearLayout) view;
        id = Ids.listLayout;
        LinearLayout listLayout = ViewFinder.findChildViewById(view, id);
        if (listLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        id = Ids.scrollView;
        ScrollView scrollView = ViewFinder.findChildViewById(view, id);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        // The same root instance is passed twice, so rootView and contentLayout always refer to
        // one view.
        return new ScrollListBinding2(linearLayout, headerBinding, linearLayout, listLayout, scrollView);
    }
}
