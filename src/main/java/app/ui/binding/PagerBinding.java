/*
 * Inflates or wraps a layout whose LinearLayout root holds a single CustomViewPager, which bind
 * finds by id. inflate loads the layout without attaching it, optionally adds it to the parent,
 * then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.resources.ResourceIds;
import app.views.ViewFinder;
import com.calsatro.jqshaoeryy.view.CustomViewPager;

public final class PagerBinding {
  public final LinearLayout rootView;

  public final CustomViewPager viewPager;

  public PagerBinding(LinearLayout rootView, CustomViewPager pager) {
    this.rootView = rootView;
    this.viewPager = pager;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PagerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false and addView does the attaching, so root is the inflated view.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(ResourceIds.LayoutIds.pagerLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If the pager lookup returns null, id still holds the pager id for the error message. A root
   * that is not a LinearLayout throws ClassCastException.
   */
  public static PagerBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.Ids.resId2131231347;
      CustomViewPager pager = (CustomViewPager) ViewFinder.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }
      return new PagerBinding((LinearLayout) rootView, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
