/*
 * Turns a button-and-grid screen layout into typed view references, either by inflating the layout
 * resource or by wrapping a view tree that is already inflated. inflate builds the tree detached,
 * adds it to the parent only on request, and then passes it to bind. bind looks up each required
 * child in a fixed order and binds the nested header through HeaderBinding2. If a child is
 * missing, it fails and names the first one it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import app.views.ViewFinder;

public final class ButtonGridBinding {
  /**
   * When built by bind, this is the same object as contentLayout, because bind uses the root for
   * both.
   */
  public final LinearLayout rootView;

  public final LinearLayout contentLayout;

  public final GridView gridView;

  public final HeaderBinding2 includeBar;

  public final LinearLayout footerLayout;

  public final Button button;

  public ButtonGridBinding(LinearLayout rootView, Button button, HeaderBinding2 includeBar,
      LinearLayout contentLayout, GridView gridView,
      LinearLayout footerLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.gridView = gridView;
    this.includeBar = includeBar;
    this.footerLayout = footerLayout;
    this.button = button;
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * With no parent, the tree stays unattached and the layout's root gets no layout params from a
   * parent.
   */
  public static ButtonGridBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ButtonGridBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root instead of the parent, which
    // is what bind expects; attaching happens separately below.
    View root = inflater.inflate(app.resources.IdsTertiary.buttonGridLayout, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ButtonGridBinding bind(View rootView) {
    // Each missing required view breaks out with its id for the exception below.
    int id;
    missingId: {
      id = app.resources.ResourceIds.gridButton;
      Button button = (Button) ViewFinder.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.includeBar;
      View include_bar = ViewFinder.findChildViewById(rootView, id);
      if (include_bar == null) {
        break missingId;
      }
      HeaderBinding2 binding_includeBar = HeaderBinding2.bind(include_bar);

      // The root itself is used as contentLayout, so a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = app.resources.ResourceIds.gridView;
      GridView gridView = (GridView) ViewFinder.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.footerLayout;
      LinearLayout footerLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      return new ButtonGridBinding((LinearLayout) rootView, button, binding_includeBar,
          contentLayout, gridView, footerLayout);
    }
    // Only the first gap is reported: if the button exists but includeBar does not, id still holds
    // includeBar, and gridView and footerLayout are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
