/*
 * Binds a FrameLayout-rooted layout of a FlowLayout, a MyGridView and two buttons, with the same
 * inflate-then-bind path as ListFlowBinding but a grid in place of the list. inflate creates the
 * view from IdsTertiary.tagGrid and adds it to the parent only when asked. bind resolves the four
 * children by id before casting the root.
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
import com.calsatro.jqshaoeryy.view.MyGridView;
import com.zhy.view.flowlayout.FlowLayout;

public final class TagGridBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FlowLayout flowLayout;

  @NonNull
  public final MyGridView gridView;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button firstButton;

  /**
   * pauseButton is stored in secondButton and refreshButton in firstButton, so callers reading
   * firstButton get the view with id refreshButton.
   */
  public TagGridBinding(@NonNull FrameLayout rootView, @NonNull FlowLayout flowLayout,
      @NonNull MyGridView gridView, @NonNull Button pauseButton,
      @NonNull Button refreshButton) {
    this.rootView = rootView;
    this.flowLayout = flowLayout;
    this.gridView = gridView;
    this.secondButton = pauseButton;
    this.firstButton = refreshButton;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater only borrows the parent for layout params. The
    // explicit addView call follows and needs a non-null parent.
    View root = inflater.inflate(IdsTertiary.tagGrid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagGridBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = ResourceIds.flowLayout;
      FlowLayout flowLayout = ViewFinder.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = ResourceIds.gridView;
      MyGridView gridView = ViewFinder.findChildViewById(rootView, id);
      if (gridView == null) {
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

      // The FrameLayout cast happens after every lookup, so a wrong root type surfaces only when
      // all four children exist.
      return new TagGridBinding((FrameLayout) rootView, flowLayout, gridView, pauseButton,
          refreshButton);
    }
    // Example: if gridView is present but pauseButton is not, id is ResourceIds.pauseButton at the
    // break, and that id's resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
