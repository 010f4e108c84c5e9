/*
 * Wraps an existing toolbar view and finds its LinearLayout and two TextView children by id in a
 * fixed order. It cannot inflate a layout itself and is reached through the bind of a layout that
 * includes the toolbar. A missing child gives a NullPointerException naming that child's id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import app.resources.ResourceIds;
import app.views.ViewFinder;

/**
 * Binding for the included toolbar layout. It has no inflate or getRoot, and rootView and
 * toolbarRoot are the same Toolbar. A binding from bind always has every child present.
 */
public final class ToolbarBinding {
  public final Toolbar rootView;

  public final LinearLayout container;

  public final TextView subtitleText;

  public final TextView titleText;

  public final Toolbar toolbarRoot;

  public ToolbarBinding(
      Toolbar rootView, LinearLayout linearLayout, TextView subTitle,
      TextView title, Toolbar titleLayout) {
    this.rootView = rootView;
    this.container = linearLayout;
    this.subtitleText = subTitle;
    this.titleText = title;
    this.toolbarRoot = titleLayout;
  }

  /**
   * rootView must itself be a Toolbar, because it is cast for both rootView and toolbarRoot. Each
   * lookup sets id first, so a break leaves the missing child's id in place for the message.
   */
  public static ToolbarBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.Ids.resId2131231037;
      LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ResourceIds.Ids.resId2131231286;
      TextView subTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = ResourceIds.Ids.resId2131231288;
      TextView title = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // No lookup is done here: toolbarRoot reuses the passed root. The cast throws
      // ClassCastException if the included view is not a Toolbar.
      Toolbar titleLayout = (Toolbar) rootView;

      return new ToolbarBinding((Toolbar) rootView, linearLayout, subTitle, title, titleLayout
          );
    }
    // This exception also escapes from a caller's bind, such as DetailPageBinding.bind, naming the
    // toolbar child and not the include.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
