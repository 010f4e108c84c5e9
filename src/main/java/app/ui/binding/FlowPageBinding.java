/*
 * Turns a page holding two flow layouts into typed view references. inflate builds the layout
 * resource detached, optionally adds it to the given parent, and hands the root to bind. bind
 * finds nine required children by id in a fixed order, binding the nested header through
 * HeaderBinding2 as soon as its view is found. If any lookup comes back null, it stops and throws,
 * naming the child that was missing, so a binding is only returned when every field is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.views.ViewFinder;

import com.zhy.view.flowlayout.FlowLayout;

public final class FlowPageBinding {
  /**
   * The layout's root must be a FrameLayout; bind casts to this type.
   */
  public final FrameLayout rootView;

  public final Button actionButton;

  public final LinearLayout contentLayout;

  public final FlowLayout flowLayout;

  public final ImageView imageView;

  public final TextView subtitleText;

  public final Button button;

  public final FlowLayout secondFlowLayout;

  /**
   * A nested binding over the header's own children, not a plain View.
   */
  public final HeaderBinding2 includeBar;

  public final TextView titleText;

  public FlowPageBinding(FrameLayout rootView, Button actionButton,
      HeaderBinding2 includeBar, LinearLayout contentLayout, FlowLayout flowLayout,
      FlowLayout secondFlowLayout, ImageView imageView,
      TextView subtitleText, Button button,
      TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.flowLayout = flowLayout;
    this.secondFlowLayout = secondFlowLayout;
    this.imageView = imageView;
    this.subtitleText = subtitleText;
    this.button = button;
    this.includeBar = includeBar;
    this.titleText = titleText;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * This class has no one-argument overload, so callers always pass a parent. When attachToParent
   * is true, that parent must be non-null because addView is called on it.
   */
  public static FlowPageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached so that the returned root is the layout itself, whatever
    // attachToParent says.
    View root = inflater.inflate(app.resources.IdsTertiary.flowPageLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FlowPageBinding bind(View rootView) {
    // Each missing required view breaks out with its id for the exception below.
    int id;
    missingId: {
      id = app.resources.ResourceIds.flowActionButton;
      Button actionButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.includeBar;
      // If the header view is found, it is bound right away, so anything HeaderBinding2.bind
      // throws surfaces before the later children are checked.
      View include_bar = ViewFinder.findChildViewById(rootView, id);
      if (include_bar == null) {
        break missingId;
      }
      HeaderBinding2 binding_includeBar = HeaderBinding2.bind(include_bar);

      // Here the content layout is its own child found by id. In ButtonGridBinding the root serves
      // this role instead.
      id = app.resources.ResourceIds.contentLayout;
      LinearLayout contentLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.flowLayout;
      FlowLayout flowLayout = (FlowLayout) ViewFinder.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      // Both flow layouts share the FlowLayout type and differ only by id, so a swapped id would
      // still pass the cast.
      id = app.resources.ResourceIds.secondFlowLayout;
      FlowLayout secondFlowLayout = (FlowLayout) ViewFinder.findChildViewById(rootView, id);
      if (secondFlowLayout == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.imageView;
      ImageView imageView = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.flowSubtitleText;
      TextView subtitleText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.flowButton;
      Button button = (Button) ViewFinder.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.flowTitleText;
      TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root of the wrong type passes all
      // nine checks and then throws ClassCastException here.
      return new FlowPageBinding((FrameLayout) rootView, actionButton, binding_includeBar,
          contentLayout, flowLayout, secondFlowLayout, imageView, subtitleText, button, titleText);
    }
    // getResourceName turns the numeric id held in id into its readable resource name, so the
    // message names the exact child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
