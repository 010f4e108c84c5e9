/*
 * Binds the filter panel layout into one holder of typed references: buttons, images, texts, flow
 * layouts and an included header. inflate builds the tree and passes its root to bind. bind
 * fetches eighteen children by ID in order, wraps the included header in its own HeaderBinding2,
 * and passes everything to the constructor. The first missing view ends binding with a
 * NullPointerException naming its resource, so no partly filled holder is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.binding.Ids;
import app.ui.binding.LayoutIds;
import com.zhy.view.flowlayout.FlowLayout;
import app.views.ViewFinder;

public final class FilterPanelBinding {
  public final FrameLayout rootView;

  public final Button confirmButton;

  /**
   * Holds the binding of the included header rather than its root view; reach the header's views
   * through this object.
   */
  public final HeaderBinding2 toolbarInclude;

  public final LinearLayout contentLayout;

  /**
   * FlowLayout comes from an imported flow-layout library. The layout must use that class, or a
   * subclass, at both the tagLayout and filterLayout IDs, or the casts in bind fail.
   */
  public final FlowLayout tagLayout;

  public final LinearLayout footerLayout;

  public final FlowLayout filterLayout;

  public final RelativeLayout headerLayout;

  public final LinearLayout bottomLayout;

  public final ImageView iconImage;

  public final ImageView avatarImage;

  public final ImageView closeImage;

  public final ImageView arrowImage;

  public final TextView titleText;

  public final TextView subtitleText;

  public final Button cancelButton;

  public final Button okButton;

  public final RelativeLayout actionLayout;

  public final TextView priceText;

  /**
   * Arguments are assigned by position, and many share a type: three Buttons, four ImageViews,
   * three TextViews, three LinearLayouts, two RelativeLayouts and two FlowLayouts. Swapping two of
   * them in the call from bind still compiles but binds the wrong views.
   */
  public FilterPanelBinding(FrameLayout rootView, Button confirmButton,
      HeaderBinding2 toolbarInclude, LinearLayout contentLayout,
      FlowLayout tagLayout, LinearLayout footerLayout,
      FlowLayout filterLayout, RelativeLayout headerLayout,
      LinearLayout bottomLayout, ImageView iconImage,
      ImageView avatarImage, ImageView closeImage, ImageView arrowImage,
      TextView titleText, TextView subtitleText, Button cancelButton,
      Button okButton, RelativeLayout actionLayout, TextView priceText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.toolbarInclude = toolbarInclude;
    this.contentLayout = contentLayout;
    this.tagLayout = tagLayout;
    this.footerLayout = footerLayout;
    this.filterLayout = filterLayout;
    this.headerLayout = headerLayout;
    this.bottomLayout = bottomLayout;
    this.iconImage = iconImage;
    this.avatarImage = avatarImage;
    this.closeImage = closeImage;
    this.arrowImage = arrowImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.actionLayout = actionLayout;
    this.priceText = priceText;
  }

  public FrameLayout getRootView() {
    return rootView;
  }

  public static FilterPanelBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the new root itself rather than parent, which bind needs
    // as its starting point.
    View root = inflater.inflate(LayoutIds.filterPanel, parent, false);
    if (attachToParent) {
    	parent.addView(root);
    }
    return bind(root);
  }

	public static FilterPanelBinding bind(View rootView) {
    // Each step sets id before its lookup so the error below names the first missing view. With
    // confirmButton present and no toolbarInclude, the message names Ids.toolbarInclude.
    int id = Ids.confirmButton;
    // Any missing view breaks out of this block to the error below.
    missingId: {
    Button confirmButton = (Button) ViewFinder.findChildViewById(rootView, id);
    if (confirmButton == null) {
      break missingId;
    }

    id = Ids.toolbarInclude;
    // Fetched as a plain View because it is the root of an included layout; only its presence is
    // checked here.
    View toolbarInclude = ViewFinder.findChildViewById(rootView, id);
    if (toolbarInclude == null) {
      break missingId;
    }
    // Whatever HeaderBinding2.bind throws for the included header propagates from this call and
    // skips the error below.
    HeaderBinding2 binding_toolbarInclude = HeaderBinding2.bind(toolbarInclude);

    id = Ids.contentLayout;
    LinearLayout contentLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
    if (contentLayout == null) {
      break missingId;
    }

    id = Ids.tagLayout;
    FlowLayout tagLayout = (FlowLayout) ViewFinder.findChildViewById(rootView, id);
    if (tagLayout == null) {
      break missingId;
    }

    id = Ids.footerLayout;
    LinearLayout footerLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
    if (footerLayout == null) {
      break missingId;
    }

    id = Ids.filterLayout;
    FlowLayout filterLayout = (FlowLayout) ViewFinder.findChildViewById(rootView, id);
    if (filterLayout == null) {
      break missingId;
    }

    id = Ids.headerLayout;
    RelativeLayout headerLayout = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
    if (headerLayout == null) {
      break missingId;
    }

    id = Ids.bottomLayout;
    LinearLayout bottomLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
    if (bottomLayout == null) {
      break missingId;
    }

    id = Ids.iconImage;
    ImageView iconImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
    if (iconImage == null) {
      break missingId;
    }

    id = Ids.avatarImage;
    ImageView avatarImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
    if (avatarImage == null) {
      break missingId;
    }

    id = Ids.closeImage;
    ImageView closeImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
    if (closeImage == null) {
      break missingId;
    }

    id = Ids.arrowImage;
    ImageView arrowImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
    if (arrowImage == null) {
      break missingId;
    }

    id = Ids.titleText;
    TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, id);
    if (titleText == null) {
      break missingId;
    }

    id = Ids.subtitleText;
    TextView subtitleText = (TextView) ViewFinder.findChildViewById(rootView, id);
    if (subtitleText == null) {
      break missingId;
    }

    id = Ids.cancelButton;
    Button cancelButton = (Button) ViewFinder.findChildViewById(rootView, id);
    if (cancelButton == null) {
      break missingId;
    }

    id = Ids.okButton;
    Button okButton = (Button) ViewFinder.findChildViewById(rootView, id);
    if (okButton == null) {
      break missingId;
    }

    id = Ids.actionLayout;
    RelativeLayout actionLayout = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
    if (actionLayout == null) {
      break missingId;
    }

    id = Ids.priceText;
    TextView priceText = (TextView) ViewFinder.findChildViewById(rootView, id);
    if (priceText == null) {
      break missingId;
    }

    // rootView is cast to FrameLayout only here, after every child was found. A root of another
    // type therefore passes all lookups before failing with ClassCastException.
    return new FilterPanelBinding((FrameLayout) rootView, confirmButton, binding_toolbarInclude,
        contentLayout, tagLayout, footerLayout, filterLayout, headerLayout, bottomLayout,
        iconImage, avatarImage, closeImage, arrowImage, titleText, subtitleText, cancelButton,
        okButton, actionLayout, priceText);
    }

    // Reached only by a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
