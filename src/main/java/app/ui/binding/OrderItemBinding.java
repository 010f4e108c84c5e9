/*
 * Wraps the order-item layout in typed references to fourteen child views plus the root. inflate
 * builds the tree and passes its root to bind. bind looks up each child by id in a fixed sequence,
 * binds the included section through HeaderBinding2, and throws on the first view absent, naming
 * its resource. All fields are final and are set only by the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.binding.Ids;
import app.ui.binding.LayoutIds;
import app.views.ViewFinder;

public final class OrderItemBinding {
  public final FrameLayout rootView;

  public final ImageView badgeIcon;

  public final ImageView bottomIcon;

  public final TextView countText;

  public final HeaderBinding2 includedItem;

  public final LinearLayout detailLayout;

  public final TextView priceText;

  public final TextView statusText;

  public final TextView subtitleText;

  public final ImageView thumbnail;

  public final TextView titleText;

  public final ImageView topIcon;

  public final TextView dateText;

  public final LinearLayout footerLayout;

  public final LinearLayout rowLayout;

  /**
   * Callers must pass arguments in this parameter order, which differs from the field order below.
   * Swapping two views of the same type, such as two TextViews, still compiles but binds the wrong
   * widgets.
   */
  public OrderItemBinding(FrameLayout rootView, ImageView topIcon,
      ImageView bottomIcon, LinearLayout rowLayout,
      HeaderBinding2 includedItem, LinearLayout detailLayout,
      ImageView thumbnail, LinearLayout footerLayout, ImageView badgeIcon,
      TextView titleText, TextView subtitleText, TextView priceText,
      TextView countText, TextView dateText, TextView statusText) {
    this.rootView = rootView;
    this.badgeIcon = badgeIcon;
    this.bottomIcon = bottomIcon;
    this.countText = countText;
    this.includedItem = includedItem;
    this.detailLayout = detailLayout;
    this.priceText = priceText;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.thumbnail = thumbnail;
    this.titleText = titleText;
    this.topIcon = topIcon;
    this.dateText = dateText;
    this.footerLayout = footerLayout;
    this.rowLayout = rowLayout;
  }

  public FrameLayout getRootView() {
    return rootView;
  }

  public static OrderItemBinding inflate(LayoutInflater inflater,
                                         ViewGroup parent, boolean attachToParent) {
    // bind always receives the inflated root because attaching is done afterwards by addView. If
    // attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(LayoutIds.orderItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OrderItemBinding bind(View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id = Ids.topIcon;
    // Lookups run in the sequence below and stop at the first miss. For example, if topIcon and
    // bottomIcon are found but rowLayout is not, id is left at Ids.rowLayout and only that name is
    // reported, even if later views are also absent.
    missingId: {
      ImageView topIcon = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (topIcon == null) {
        break missingId;
      }

      id = Ids.bottomIcon;
      ImageView bottomIcon = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (bottomIcon == null) {
        break missingId;
      }

      id = Ids.rowLayout;
      LinearLayout rowLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      id = Ids.includedItem;
      View includedItem = ViewFinder.findChildViewById(rootView, id);
      if (includedItem == null) {
        break missingId;
      }
      // The included view is bound as a nested binding here, so any exception from
      // HeaderBinding2.bind propagates before the container or any later view is looked up.
      HeaderBinding2 includedItem_ = HeaderBinding2.bind(includedItem);

      id = Ids.container;
      // detailLayout is resolved from the shared container id, the same id ExpandableListBinding2
      // uses for its list container.
      LinearLayout detailLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = Ids.thumbnail;
      ImageView thumbnail = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = Ids.footerLayout;
      LinearLayout footerLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = Ids.badgeIcon;
      ImageView badgeIcon = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (badgeIcon == null) {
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

      id = Ids.priceText;
      TextView priceText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = Ids.countText;
      TextView countText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = Ids.dateText;
      TextView dateText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = Ids.statusText;
      TextView statusText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root cast happens only after all fourteen children are found, so a root that is not a
      // FrameLayout throws ClassCastException rather than the missing-view message.
      return new OrderItemBinding((FrameLayout) rootView, topIcon, bottomIcon, rowLayout,
          includedItem_, detailLayout, thumbnail, footerLayout, badgeIcon, titleText, subtitleText,
          priceText, countText, dateText, statusText);
    }
    // This line runs only when the block is left by a break. getResourceName turns the last id
    // tried into its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
