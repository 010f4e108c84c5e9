/*
 * Binds a LinearLayout-rooted list screen to a header sub-binding and a scroll-friendly list view.
 * Both inflate overloads build the tree and pass it to bind, which looks up the two children in
 * order and fails on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.ui.binding.LayoutIds;
import app.resources.ViewIds;
import app.views.ViewFinder;

import com.calsatro.jqshaoeryy.view.ListViewForScrollView;

public final class ListLayoutBinding {
    public final LinearLayout rootView;
    public final HeaderBinding2 headerBinding;
    public final ListViewForScrollView listView;

    public ListLayoutBinding(LinearLayout rootView, HeaderBinding2 headerBinding, ListViewForScrollView listView) {
        this.rootView = rootView;
        this.headerBinding = headerBinding;
        this.listView = listView;
    }

    /**
     * Convenience form with no parent: the root's layout attributes are not resolved against any
     * parent and nothing is attached.
     */
    public static ListLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ListLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(LayoutIds.listLayout, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static ListLayoutBinding bind(View view) {

        // The header lookup comes first, so when both children are absent the exception reports
        // the header id; the root is cast to LinearLayout only after both are found.
        int id = ViewIds.header;
        View headerView = ViewFinder.findChildViewById(view, id);
        if (headerView != null) {
            HeaderBinding2 headerBinding = HeaderBinding2.bind(headerView);
            id = ViewIds.listView;
            ListViewForScrollView listViewForScrollView = ViewFinder.findChildViewById(view, id);
            if (listViewForScrollView != null) {
                return new ListLayoutBinding((LinearLayout) view, headerBinding, listViewForScrollView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }
}
