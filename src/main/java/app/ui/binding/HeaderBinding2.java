/*
 * Holds typed references to the views of a header layout whose root is a Toolbar, filled by the
 * static bind method from an already inflated root view. bind looks up six child views by resource
 * ID in a fixed order and stops at the first one that is missing, throwing with that ID's resource
 * name. When all six are found, it casts the root once and passes it as both the first and last
 * constructor argument. The fields are final and never reassigned after construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class HeaderBinding2 {
  /**
   * When built by bind, this field and toolbarAlias refer to the same Toolbar object.
   */
  public final Toolbar titleBar;

  public final ImageView backButton;

  public final LinearLayout layout;

  public final TextView titleText;

  public final LinearLayout footerLayout;

  public final TextView captionView;

  public final TextView subtitleView;

  public final Toolbar toolbarAlias;

  public HeaderBinding2(Toolbar toolbar, ImageView imageView, LinearLayout layout, TextView titleView,
      LinearLayout footerLayout, TextView captionView, TextView subtitleView, Toolbar toolbarAlias) {
    this.titleBar = toolbar;
    this.backButton = imageView;
    this.layout = layout;
    this.titleText = titleView;
    this.footerLayout = footerLayout;
    this.captionView = captionView;
    this.subtitleView = subtitleView;
    this.toolbarAlias = toolbarAlias;
  }

  // Looks up every required child view; the root view itself is the toolbar.
  public static HeaderBinding2 bind(View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed; the failure code reads it to build the error message.
    int id;
    missingId:
    {
      id = ResourceIds.Ids.imageView;
      ImageView imageView = ViewFinder.findChildViewById(rootView, id);
      // Lookups run in a fixed order, so the error names the first missing view in that order even
      // when several are absent.
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.Ids.layout;
      LinearLayout layout = ViewFinder.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ResourceIds.Ids.titleView;
      TextView titleView = ViewFinder.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.Ids.footerLayout;
      LinearLayout footerLayout = ViewFinder.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.Ids.captionView;
      TextView captionView = ViewFinder.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      id = ResourceIds.Ids.subtitleView;
      TextView subtitleView = ViewFinder.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // The cast runs only after all six children are found; a root that is not a Toolbar fails
      // here with ClassCastException instead of the missing-view error.
      Toolbar toolbarAlias = (Toolbar) rootView;

      return new HeaderBinding2((Toolbar) rootView, imageView, layout, titleView, footerLayout, captionView, subtitleView, toolbarAlias);
    }
    // Converts the numeric ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
