package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.IdsTertiary;
import app.resources.ResourceIds;
import app.util.ViewFinder;

/**
 * Binds the grid page: a grid plus a content column with an icon, a title and a subtitle. Unlike
 * the other bindings, it has no inflate overload without a parent.
 */
public final class GridPageBinding {

    public final FrameLayout rootView;

    public final GridView gridView;

    public final LinearLayout contentLayout;

    public final ImageView icon;

    public final TextView titleView;

    public final TextView subtitleView;

    public GridPageBinding(FrameLayout rootView1, GridView gridView1, LinearLayout contentLayout1, ImageView icon1, TextView titleView1, TextView subtitleView1) {
        this.rootView = rootView1;
        this.gridView = gridView1;
        this.contentLayout = contentLayout1;
        this.icon = icon1;
        this.titleView = titleView1;
        this.subtitleView = subtitleView1;
    }

    public FrameLayout getRootView() {
        return this.rootView;
    }

    /**
     * attachToParent set to true needs a non-null parent. Inflation itself never attaches, so bind
     * gets the layout root and not the parent.
     */
    public static GridPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(IdsTertiary.grid_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order grid, content layout, icon, title, subtitle, and the first absent
     * view is the one named in the exception. The root must be a FrameLayout, or the final cast
     * throws.
     */
    public static GridPageBinding bind(View rootView1) {
        // id always holds the last looked-up id, so the error names the missing view
        int id = ResourceIds.grid_view;
        GridView gridView1 = (GridView) ViewFinder.findChildViewById(rootView1, id);
        if (gridView1 != null) {
            id = ResourceIds.content_layout;
            LinearLayout contentLayout1 = (LinearLayout) ViewFinder.findChildViewById(rootView1, id);
            if (contentLayout1 != null) {
                id = ResourceIds.icon;
                ImageView icon1 = (ImageView) ViewFinder.findChildViewById(rootView1, id);
                if (icon1 != null) {
                    id = ResourceIds.title_view;
                    TextView titleView1 = (TextView) ViewFinder.findChildViewById(rootView1, id);
                    if (titleView1 != null) {
                        id = ResourceIds.subtitle_view;
                        TextView subtitleView1 = (TextView) ViewFinder.findChildViewById(rootView1, id);
                        if (subtitleView1 != null) {
                            return new GridPageBinding((FrameLayout) rootView1, gridView1, contentLayout1, icon1, titleView1, subtitleView1);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView1.getResources().getResourceName(id)));
    }
}
