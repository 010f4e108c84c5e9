/*
 * Holds typed references to the views of one inflated page layout, so callers can reach its
 * buttons, text views, two FlowLayout containers and nested header without repeated lookups. A
 * root view comes either from inflate, which hands the new view to bind, or from the caller
 * through bind directly. bind resolves all ten children by id before the constructor runs, so an
 * instance exists only when every one was found and the root is a FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources.IdsTertiary;
import resources.ResourceIds;
import app.views.ViewFinder;

import com.zhy.view.flowlayout.FlowLayout;

public final class FlowPageBinding2 {
  public final FrameLayout rootLayout;

  public final Button actionButton;

  /**
   * This is a nested binding built from the view with id ResourceIds.header, not a view itself;
   * the header's own children are reached through it.
   */
  public final HeaderBinding2 headerBinding;

  public final LinearLayout contentLayout;

  public final FlowLayout tagFlowLayout;

  public final FlowLayout keywordFlowLayout;

  public final TextView titleText;

  public final Button cancelButton;

  public final Button confirmButton;

  public final RelativeLayout bottomBar;

  public final TextView infoText;

  public FlowPageBinding2(FrameLayout rootLayout, Button actionButton,
      HeaderBinding2 headerBinding, LinearLayout contentLayout, FlowLayout tagFlowLayout,
      FlowLayout keywordFlowLayout, TextView titleText, Button cancelButton, Button confirmButton,
      RelativeLayout bottomBar, TextView infoText) {
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.headerBinding = headerBinding;
    this.contentLayout = contentLayout;
    this.tagFlowLayout = tagFlowLayout;
    this.keywordFlowLayout = keywordFlowLayout;
    this.titleText = titleText;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.bottomBar = bottomBar;
    this.infoText = infoText;
  }

  public FrameLayout getRoot() {
    return rootLayout;
  }

  public static FlowPageBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns this layout's own root rather
    // than the parent, while a non-null parent still supplies layout params. When attachToParent
    // is true the view is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(IdsTertiary.flowPage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FlowPageBinding2 bind(View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its name.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that was not found;
    // success returns inside, so the code after the block runs only on a miss.
    missingId: {
      id = ResourceIds.actionButton;
      Button actionButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.header;
      View header = ViewFinder.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is bound as soon as it is found, before the remaining children are checked, so
      // a later miss discards that nested binding.
      HeaderBinding2 headerBinding = HeaderBinding2.bind(header);

      id = ResourceIds.contentLayout;
      LinearLayout contentLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.tagFlowLayout;
      FlowLayout tagFlowLayout = (FlowLayout) ViewFinder.findChildViewById(rootView, id);
      if (tagFlowLayout == null) {
        break missingId;
      }

      id = ResourceIds.keywordFlowLayout;
      FlowLayout keywordFlowLayout = (FlowLayout) ViewFinder.findChildViewById(rootView, id);
      if (keywordFlowLayout == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.cancelButton;
      Button cancelButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ResourceIds.confirmButton;
      Button confirmButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ResourceIds.bottomBar;
      RelativeLayout bottomBar = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = ResourceIds.infoText;
      TextView infoText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the root is a FrameLayout; the child casts
      // above fail the same way if a view with the right id has another type.
      return new FlowPageBinding2((FrameLayout) rootView, actionButton, headerBinding, contentLayout,
          tagFlowLayout, keywordFlowLayout, titleText, cancelButton, confirmButton, bottomBar,
          infoText);
    }
    // For example, if only bottomBar is absent, id equals ResourceIds.bottomBar here and its
    // resource name completes the message; getResourceName throws Resources.NotFoundException for
    // an id the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
