/*
 * Binds a layout whose LinearLayout root contains a single ViewPager. inflate creates the tree
 * from the view_pager layout resource and optionally adds it to a parent. bind then looks up the
 * pager by id, returning a binding or throwing NullPointerException with the pager's resource
 * name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.resources.IdsTertiary;
import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class ViewPagerBinding {

    public final LinearLayout rootView;

    public final ViewPager pager;

    public ViewPagerBinding(LinearLayout rootView1, ViewPager pager1) {
        this.rootView = rootView1;
        this.pager = pager1;
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }

    public static ViewPagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(IdsTertiary.view_pager, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewPagerBinding bind(View rootView1) {
        int id = ResourceIds.pager;
        ViewPager pager1 = (ViewPager) ViewFinder.findChildViewById(rootView1, id);
        if (pager1 != null) {
            // The root cast happens only after the pager is found, so a root that is not a
            // LinearLayout fails with ClassCastException only when the pager exists.
            return new ViewPagerBinding((LinearLayout) rootView1, pager1);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView1.getResources().getResourceName(id)));
    }
}
