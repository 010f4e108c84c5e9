/*
 * Binds the empty-state list layout into one holder of typed view references. inflate builds the
 * view tree and passes its root to bind. bind fetches five child views by ID and stops at the
 * first one not found, reporting it by resource name. Otherwise it returns a holder whose fields
 * never change.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.binding.Ids;
import app.ui.binding.LayoutIds;
import app.views.ViewFinder;

public final class EmptyListBinding {
  public final FrameLayout rootView;

  public final LinearLayout listContainer;

  public final ListView listView;

  public final ImageView emptyImage;

  public final TextView emptyTitle;

  public final TextView emptyMessage;

  public EmptyListBinding(FrameLayout rootView, LinearLayout listContainer,
      ListView listView, ImageView emptyImage, TextView emptyTitle,
      TextView emptyMessage) {
    this.rootView = rootView;
    this.listContainer = listContainer;
    this.listView = listView;
    this.emptyImage = emptyImage;
    this.emptyTitle = emptyTitle;
    this.emptyMessage = emptyMessage;
  }

  public FrameLayout getRootView() {
    return rootView;
  }

  public static EmptyListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // bind runs after addView, so a missing view throws only after the root has already been added
    // to parent.
    View root = inflater.inflate(LayoutIds.emptyList, parent, false);
    if (attachToParent) {
    	parent.addView(root);
    }
    return bind(root);
  }

	public static EmptyListBinding bind(View rootView) {
    int id = Ids.listContainer;
    // Any missing view breaks out of this block to the error below.
    missingId: {
    // Casting a null result is legal in Java, so the cast before the null check does not fail on a
    // missing view. A view of the wrong type throws ClassCastException instead.
    LinearLayout listContainer = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
    if (listContainer == null) {
      break missingId;
    }

    id = Ids.listView;
    ListView listView = (ListView) ViewFinder.findChildViewById(rootView, id);
    if (listView == null) {
      break missingId;
    }

    id = Ids.iconImage;
    ImageView emptyImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
    if (emptyImage == null) {
      break missingId;
    }

    id = Ids.headlineText;
    TextView emptyTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
    if (emptyTitle == null) {
      break missingId;
    }

    id = Ids.messageText;
    TextView emptyMessage = (TextView) ViewFinder.findChildViewById(rootView, id);
    if (emptyMessage == null) {
      break missingId;
    }

    return new EmptyListBinding((FrameLayout) rootView, listContainer, listView, emptyImage,
        emptyTitle, emptyMessage);
    }

    // getResourceName turns the numeric ID left in id into its full resource name for the message.
    // It throws Resources.NotFoundException if that ID has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
