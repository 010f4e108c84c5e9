package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.views.ViewLookup;

/**
 * Holds typed references to the views of the grid page layout. Every view that bind looks up by id
 * is non-null once construction succeeds.
 */
public final class GridPageBinding {
  public final FrameLayout rootView;

  public final LinearLayout contentLayout;

  public final GridView gridView;

  public final LinearLayout secondLayout;

  public final ImageView imageView;

  public final TextView titleText;

  public final TextView subtitleText;

  public final Button actionButton;

  public final RelativeLayout bottomLayout;

  public final HeaderBinding2 includeBar;

  /**
   * Argument order differs from field order. titleText and subtitleText share a type, as do
   * contentLayout and secondLayout, so swapped arguments still compile.
   */
  public GridPageBinding(FrameLayout rootView, HeaderBinding2 includeBar,
      LinearLayout contentLayout, GridView gridView,
      LinearLayout secondLayout, ImageView imageView,
      TextView titleText, TextView subtitleText, Button actionButton,
      RelativeLayout bottomLayout) {
    this.rootView = rootView;
    this.includeBar = includeBar;
    this.contentLayout = contentLayout;
    this.gridView = gridView;
    this.secondLayout = secondLayout;
    this.imageView = imageView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionButton = actionButton;
    this.bottomLayout = bottomLayout;
  }

  public FrameLayout getRootView() {
    return rootView;
  }

  public static GridPageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root rather than the parent, so bind
    // always sees that root. Attaching afterwards needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(app.resources.IdsTertiary.gridPageLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order below and stop at the first missing view, so only that one id is
   * reported. A view found with the wrong class throws ClassCastException instead.
   */
  public static GridPageBinding bind(View rootView) {
    // Each missing required view breaks out with its id for the exception below.
    int id;
    missingId: {
      id = app.resources.ResourceIds.includeBar;
      View include_bar = ViewLookup.findChildView(rootView, id);
      if (include_bar == null) {
        break missingId;
      }
      HeaderBinding2 binding_includeBar = HeaderBinding2.bind(include_bar);

      id = app.resources.ResourceIds.contentLayout;
      LinearLayout contentLayout = (LinearLayout) ViewLookup.findChildView(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.gridView;
      GridView gridView = (GridView) ViewLookup.findChildView(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.secondLayout;
      LinearLayout secondLayout = (LinearLayout) ViewLookup.findChildView(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.imageView;
      ImageView imageView = (ImageView) ViewLookup.findChildView(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.gridTitleText;
      TextView titleText = (TextView) ViewLookup.findChildView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.gridSubtitleText;
      TextView subtitleText = (TextView) ViewLookup.findChildView(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.gridActionButton;
      Button actionButton = (Button) ViewLookup.findChildView(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.bottomLayout;
      RelativeLayout bottomLayout = (RelativeLayout) ViewLookup.findChildView(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout; the cast throws otherwise.
      return new GridPageBinding((FrameLayout) rootView, binding_includeBar, contentLayout,
          gridView, secondLayout, imageView, titleText, subtitleText, actionButton, bottomLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
