/*
 * Turns a grid page layout into typed references to its header, grid, two image/title/subtitle
 * groups, an action button and a bottom layout. inflate builds the layout resource detached, adds
 * it to the parent only when asked, and passes the root to bind. bind checks twelve required
 * children in a fixed order, starting with the header, which it binds through HeaderBinding2. The
 * first missing child stops the lookup and is named in a NullPointerException, so every field of a
 * returned binding is non-null.
 */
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

import app.views.ViewFinder;

/**
 * Instances are only meaningful for the grid page layout, because bind expects its ids and a
 * FrameLayout root.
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
   * icon, titleView and subtitleView form a second image-and-text group found by separate ids from
   * imageView, titleText and subtitleText.
   */
  public final ImageView icon;

  public final TextView titleView;

  public final TextView subtitleView;

  /**
   * Arguments are positional, and several share a type (two ImageViews, four TextViews), so
   * swapping two of them still compiles but binds the wrong views; bind passes them in this exact
   * order.
   */
  public GridPageBinding(FrameLayout rootView, HeaderBinding2 includeBar,
      LinearLayout contentLayout, GridView gridView,
      LinearLayout secondLayout, ImageView imageView,
      TextView titleText, TextView subtitleText, Button actionButton,
      RelativeLayout bottomLayout, ImageView icon, TextView titleView, TextView subtitleView) {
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
    this.icon = icon;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  public FrameLayout getRootView() {
    return rootView;
  }

  public static GridPageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root, which bind
    // then casts to FrameLayout.
    View root = inflater.inflate(app.resources.IdsTertiary.gridPageLayout, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GridPageBinding bind(View rootView) {
    // Each missing required view breaks out with its id for the exception below.
    int id;
    missingId: {
      // The header is looked up first, so when several children are missing the error always names
      // includeBar.
      id = app.resources.ResourceIds.includeBar;
      View include_bar = ViewFinder.findChildViewById(rootView, id);
      if (include_bar == null) {
        break missingId;
      }
      // Any exception from binding the header's own children propagates out of this method before
      // the grid is checked.
      HeaderBinding2 binding_includeBar = HeaderBinding2.bind(include_bar);

      id = app.resources.ResourceIds.contentLayout;
      LinearLayout contentLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.gridView;
      GridView gridView = (GridView) ViewFinder.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.secondLayout;
      LinearLayout secondLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.imageView;
      ImageView imageView = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // titleText and subtitleText belong to the first group; their ids differ from title_view and
      // subtitle_view used further down.
      id = app.resources.ResourceIds.gridTitleText;
      TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.gridSubtitleText;
      TextView subtitleText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.gridActionButton;
      Button actionButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Unlike the other containers, this one is cast to RelativeLayout, so a bottom container of
      // another layout type throws ClassCastException here.
      id = app.resources.ResourceIds.bottomLayout;
      RelativeLayout bottomLayout = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.icon;
      ImageView icon = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.title_view;
      TextView titleView = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.subtitle_view;
      TextView subtitleView = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // The root is cast only after all twelve lookups succeed, so a root that is not a
      // FrameLayout passes every check and then throws here.
      return new GridPageBinding((FrameLayout) rootView, binding_includeBar, contentLayout,
          gridView, secondLayout, imageView, titleText, subtitleText, actionButton, bottomLayout,
          icon, titleView, subtitleView);
    }
    // For example, if every view up to actionButton is present but bottomLayout is not, id holds
    // bottomLayout, and icon, title_view and subtitle_view are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
