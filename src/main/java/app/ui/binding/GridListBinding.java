/*
 * Wraps the grid-and-list layout in typed view references. inflate builds the tree and passes its
 * root to bind, which resolves the toolbar header, grid and list by id and throws on the first one
 * absent, naming its resource. The root LinearLayout is stored twice, as both rootView and
 * contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.ui.binding.Ids;
import app.ui.binding.LayoutIds;
import app.views.ViewFinder;

public final class GridListBinding {
  public final LinearLayout rootView;

  public final ToolbarHeaderBinding headerBinding;

  public final LinearLayout contentLayout;

  public final GridView gridView;

  public final ListView listView;

  public GridListBinding(LinearLayout rootView, ToolbarHeaderBinding headerBinding,
      LinearLayout contentLayout, GridView gridView,
      ListView listView) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.contentLayout = contentLayout;
    this.gridView = gridView;
    this.listView = listView;
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  public static GridListBinding inflate(LayoutInflater inflater,
                                        ViewGroup parent, boolean attachToParent) {
    // This follows the same inflate-then-add pattern as the other bindings, so bind always gets
    // the inflated root. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(LayoutIds.gridList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GridListBinding bind(View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id = Ids.toolbarHeader;
    missingId: {
      View headerBinding = ViewFinder.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      ToolbarHeaderBinding headerBinding_ = ToolbarHeaderBinding.bind(headerBinding);

      // The root view also serves as the content layout.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = Ids.gridView;
      GridView gridView = (GridView) ViewFinder.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      // If the grid is found but the list is not, id holds Ids.list when the block exits, and the
      // message names that resource.
      id = Ids.list;
      ListView listView = (ListView) ViewFinder.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      return new GridListBinding(contentLayout, headerBinding_, contentLayout,
          gridView, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
