/*
 * Wraps a LinearLayout-rooted layout and hands out typed references to its required children: a
 * search toolbar sub-binding, a custom grid view, a title TextView and a ViewPager. Callers either
 * go through inflate, which builds the view tree and passes it to bind, or call bind on a root
 * they already have. bind looks up each child once, and the object keeps only those references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.ui.binding.LayoutIds;
import app.resources.ViewIds;
import app.views.ViewFinder;

import com.calsatro.jqshaoeryy.view.MyGridView;

public final class GridPagerLayoutBinding {
    public final LinearLayout rootView;
    public final SearchToolbarBinding pagerHeaderBinding;
    /**
     * Same object as rootView: bind casts the root view itself rather than looking up a child.
     */
    public final LinearLayout contentLayout;
    public final MyGridView gridView;
    public final TextView titleText;
    public final ViewPager viewPager;

    public GridPagerLayoutBinding(LinearLayout rootView, SearchToolbarBinding pagerHeaderBinding, LinearLayout contentLayout, MyGridView gridView, TextView titleText, ViewPager viewPager) {
        this.rootView = rootView;
        this.pagerHeaderBinding = pagerHeaderBinding;
        this.contentLayout = contentLayout;
        this.gridView = gridView;
        this.titleText = titleText;
        this.viewPager = viewPager;
    }

    /**
     * Inflates with attachToRoot false, so the parent only supplies layout params, then attaches
     * the root by hand when z is true; in that case viewGroup must not be null.
     */
    public static GridPagerLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(LayoutIds.gridPagerLayout, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static GridPagerLayoutBinding bind(View view) {

        // id is reassigned before every lookup, so on failure it still holds the id that came back
        // null and the exception names that view.
        int id = ViewIds.searchToolbar;
        View pagerHeaderView = ViewFinder.findChildViewById(view, id);
        SearchToolbarBinding pagerHeaderBinding;
        if (pagerHeaderView != null) {
            pagerHeaderBinding = SearchToolbarBinding.bind(pagerHeaderView);
            LinearLayout contentLayout = (LinearLayout) view;
            id = ViewIds.gridView;
            MyGridView gridView = ViewFinder.findChildViewById(view, id);
            if (gridView != null) {
                id = ViewIds.gridTitleText;
                TextView textView = ViewFinder.findChildViewById(view, id);
                if (textView != null) {
                    id = ViewIds.viewPager;
                    ViewPager viewPager = ViewFinder.findChildViewById(view, id);
                    if (viewPager != null) {
                        return new GridPagerLayoutBinding((LinearLayout) view, pagerHeaderBinding, contentLayout, gridView, textView, viewPager);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }
}
