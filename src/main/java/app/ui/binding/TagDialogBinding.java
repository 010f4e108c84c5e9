/*
 * Wraps the tag-selection dialog layout in typed references. inflate builds the tree and passes
 * its root to bind, which resolves the tag flow layout, the list, and the confirm and cancel
 * buttons by id. bind throws on the first one absent, naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import app.ui.binding.Ids;
import app.ui.binding.LayoutIds;
import app.views.ViewFinder;
import com.calsatro.jqshaoeryy.view.ListViewForScrollView;
import com.zhy.view.flowlayout.FlowLayout;

public final class TagDialogBinding {
  public final FrameLayout rootView;

  public final Button cancelButton;

  public final Button confirmButton;

  public final ListViewForScrollView listView;

  public final FlowLayout tagFlowLayout;

  /**
   * Parameters run flow layout, list, confirm, cancel. The two Button arguments share a type, so
   * swapping them compiles but wires confirm and cancel backwards.
   */
  public TagDialogBinding(FrameLayout rootView, FlowLayout tagFlowLayout,
      ListViewForScrollView listView, Button confirmButton,
      Button cancelButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.listView = listView;
    this.tagFlowLayout = tagFlowLayout;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static TagDialogBinding inflate(LayoutInflater inflater,
                                         ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.tagDialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TagDialogBinding bind(View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id = Ids.tagFlowLayout;
    missingId: {
      FlowLayout tagFlowLayout = (FlowLayout) ViewFinder.findChildViewById(rootView, id);
      if (tagFlowLayout == null) {
        break missingId;
      }

      id = Ids.list;
      // The list uses the same Ids.list as GridListBinding but is cast to ListViewForScrollView.
      // Any view under that id that is not a ListViewForScrollView throws ClassCastException here.
      ListViewForScrollView listView = (ListViewForScrollView) ViewFinder.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = Ids.confirmButton;
      Button confirmButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = Ids.cancelButton;
      Button cancelButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // This line is reached only when all four lookups succeed. The root cast can still throw
      // ClassCastException if the root is not a FrameLayout.
      return new TagDialogBinding((FrameLayout) rootView, tagFlowLayout, listView, confirmButton, cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
