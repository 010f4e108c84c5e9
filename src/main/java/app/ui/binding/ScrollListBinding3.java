/*
 * Inflates or wraps a scrolling list layout that includes a header and a ListViewForScrollView
 * under a LinearLayout root. bind finds the header view first and passes it to
 * HeaderBinding2.bind, then finds the list. A missing view ends in a NullPointerException naming
 * its id. The root is stored twice, as rootView and as linearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.resources.ResourceIds;
import app.views.ViewFinder;
import com.calsatro.jqshaoeryy.view.ListViewForScrollView;

public final class ScrollListBinding3 {
  public final LinearLayout rootView;

  public final HeaderBinding2 headerLayout;

  public final LinearLayout linearLayout;

  public final ListViewForScrollView scrollList;

  public ScrollListBinding3(
      LinearLayout rootView,
      HeaderBinding2 headerLayout,
      LinearLayout linearLayout,
      ListViewForScrollView scrollList
      ) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.linearLayout = linearLayout;
    this.scrollList = scrollList;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ScrollListBinding3 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ScrollListBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached and then added by addView, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(ResourceIds.LayoutIds.scrollListLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScrollListBinding3 bind(View rootView) {
    int id;
    // This block has two exits to the error path. A missing list leaves through the break. A
    // missing header never enters the if and falls past the block's end with id still set to the
    // header id. In both cases id names the view that was not found.
    missingId: {
      id = ResourceIds.Ids.resId2131230859;
      View headerLayout = ViewFinder.findChildViewById(rootView, id);
      if (headerLayout != null) {
        HeaderBinding2 binding_headerLayout = HeaderBinding2.bind(headerLayout);
        // No lookup is done here: the root doubles as linearLayout, so it must be a LinearLayout.
        LinearLayout linearLayout = (LinearLayout) rootView;
        id = ResourceIds.Ids.resId2131231048;
        ListViewForScrollView scrollList = (ListViewForScrollView) ViewFinder.findChildViewById(rootView, id);
        if (scrollList == null) {
          break missingId;
        }

        return new ScrollListBinding3((LinearLayout) rootView, binding_headerLayout, linearLayout, scrollList
            );
      }
    }
    // Reached only when the header or the list was not found, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
