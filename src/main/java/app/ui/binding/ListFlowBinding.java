/*
 * Binds a FrameLayout-rooted layout that holds a FlowLayout, a ListViewForScrollView and two
 * buttons. inflate creates the view from IdsTertiary.listFlow, attaches it only when asked, then
 * calls bind. bind resolves each child by id in a fixed order and throws on the first absent one.
 * Only the three-argument inflate exists here, so callers always pass a parent argument, which may
 * be null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.IdsTertiary;
import app.resources.ResourceIds;
import app.views.ViewFinder;
import com.calsatro.jqshaoeryy.view.ListViewForScrollView;
import com.zhy.view.flowlayout.FlowLayout;

public final class ListFlowBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FlowLayout flowLayout;

  @NonNull
  public final ListViewForScrollView listView;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button firstButton;

  /**
   * Parameter names differ from the fields: pauseButton is stored as secondButton and
   * refreshButton as firstButton, so firstButton holds the view with id refreshButton.
   */
  public ListFlowBinding(@NonNull FrameLayout rootView, @NonNull FlowLayout flowLayout,
      @NonNull ListViewForScrollView listView, @NonNull Button pauseButton,
      @NonNull Button refreshButton) {
    this.rootView = rootView;
    this.flowLayout = flowLayout;
    this.listView = listView;
    this.secondButton = pauseButton;
    this.firstButton = refreshButton;
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ListFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the view. A true attachToParent needs a non-null parent
    // for the addView call.
    View root = inflater.inflate(IdsTertiary.listFlow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFlowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = ResourceIds.flowLayout;
      FlowLayout flowLayout = ViewFinder.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = ResourceIds.listView;
      ListViewForScrollView listView = ViewFinder.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = ResourceIds.pauseButton;
      Button pauseButton = ViewFinder.findChildViewById(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }

      id = ResourceIds.refreshButton;
      Button refreshButton = ViewFinder.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all four lookups succeed, so a missing child is
      // reported before a wrong root type is.
      return new ListFlowBinding((FrameLayout) rootView, flowLayout, listView, pauseButton,
          refreshButton);
    }
    // Example: if flowLayout is found but listView is not, id is ResourceIds.listView at the
    // break. That id's resource name, in the form package:id/name, ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
