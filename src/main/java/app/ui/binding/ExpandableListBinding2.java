/*
 * Wraps the expandable-list layout in a holder of typed view references. inflate builds the view
 * tree and passes its root to bind. bind resolves the toolbar header, the container and the
 * expandable list once by id, and throws on the first one absent, naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.ui.binding.Ids;
import app.ui.binding.LayoutIds;
import app.views.ViewFinder;
import com.calsatro.jqshaoeryy.view.ExpandableListViewForScrollView;

public final class ExpandableListBinding2 {
  public final FrameLayout rootView;

  public final ToolbarHeaderBinding headerBinding;

  public final ExpandableListViewForScrollView expandableList;

  public final LinearLayout listContainer;

  public ExpandableListBinding2(FrameLayout rootView,
      ToolbarHeaderBinding headerBinding, LinearLayout listContainer,
      ExpandableListViewForScrollView expandableList) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.expandableList = expandableList;
    this.listContainer = listContainer;
  }

  public FrameLayout getRootView() {
    return rootView;
  }

  public static ExpandableListBinding2 inflate(LayoutInflater inflater,
                                               ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view by hand means bind always receives
    // the inflated root itself. Passing true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(LayoutIds.expandableList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ExpandableListBinding2 bind(View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id = Ids.toolbarHeader;
    // id is updated before each lookup, so after a break it names the view that failed. For
    // example, if the header is found but the container is absent, id is left at Ids.container.
    missingId: {
      View headerBinding = ViewFinder.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      ToolbarHeaderBinding headerBinding_ = ToolbarHeaderBinding.bind(headerBinding);

      id = Ids.container;
      LinearLayout listContainer = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = Ids.expandableList;
      ExpandableListViewForScrollView expandableList = (ExpandableListViewForScrollView) ViewFinder.findChildViewById(rootView, id);
      if (expandableList == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a FrameLayout
      // throws ClassCastException instead of the missing-view message.
      return new ExpandableListBinding2((FrameLayout) rootView, headerBinding_, listContainer, expandableList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
