/*
 * Inflates or wraps the detail page layout and resolves its views into final fields. Both inflate
 * overloads load the layout without attaching it, optionally add it to a parent, and hand the root
 * to bind. bind looks up each child by id in a fixed order and passes the included toolbar view to
 * ToolbarBinding.bind. It throws a NullPointerException that names the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.resources.ResourceIds;
import app.views.ViewFinder;
import com.calsatro.jqshaoeryy.view.ListViewForScrollView;
import com.zhy.view.flowlayout.FlowLayout;

/**
 * Holds every view of the detail page layout. A binding from bind always has all fields non-null.
 * toolbarBinding wraps the included toolbar, and container is the same object as rootView.
 */
public final class DetailPageBinding {
  public final LinearLayout rootView;

  public final Button secondButton;

  public final Button thirdButton;

  public final Button firstButton;

  public final ToolbarBinding toolbarBinding;

  public final LinearLayout container;

  public final RelativeLayout headerLayout;

  public final FlowLayout tagsFlow;

  public final FlowLayout labelFlow;

  public final ListViewForScrollView listView;

  public final ImageView imageView;

  public final ScrollView scrollView;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView descriptionText;

  public final TextView priceText;

  public final TextView footerText;

  public final Button actionButton;

  public final TextView statusText;

  /**
   * Arguments are stored by position, and the names do not line up one to one: btnLeft becomes
   * secondButton, btnOk becomes thirdButton and btnRight becomes firstButton. Keep this order when
   * calling the constructor directly.
   */
  public DetailPageBinding(
      LinearLayout rootView,
      Button btnLeft, Button btnOk,
      Button btnRight, ToolbarBinding titleLayout,
      LinearLayout container,
      RelativeLayout headerLayout, FlowLayout idTagFlow,
      FlowLayout labelFlow, ListViewForScrollView lineView3,
      ImageView minImg, ScrollView scroll,
      TextView txtHeaderCategory, TextView txtHeaderCategory2,
      TextView txtHeaderCategory3, TextView txtLine2,
      TextView txtLine3, Button txtOffical,
      TextView txtStore) {
    this.rootView = rootView;
    this.secondButton = btnLeft;
    this.thirdButton = btnOk;
    this.firstButton = btnRight;
    this.toolbarBinding = titleLayout;
    this.container = container;
    this.headerLayout = headerLayout;
    this.tagsFlow = idTagFlow;
    this.labelFlow = labelFlow;
    this.listView = lineView3;
    this.imageView = minImg;
    this.scrollView = scroll;
    this.titleText = txtHeaderCategory;
    this.subtitleText = txtHeaderCategory2;
    this.descriptionText = txtHeaderCategory3;
    this.priceText = txtLine2;
    this.footerText = txtLine3;
    this.actionButton = txtOffical;
    this.statusText = txtStore;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and stays detached.
   */
  public static DetailPageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because it receives addView.
   */
  public static DetailPageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the inflated view itself and not the
    // parent. A given parent only supplies layout params, and attaching is done by addView below.
    View root = inflater.inflate(ResourceIds.LayoutIds.detailPageLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step writes id before its lookup. When a lookup returns null and breaks out of the
   * labeled block, id still holds the id that was not found, so the first missing view in this
   * order is the one reported. A view found with the wrong class fails with ClassCastException at
   * its cast.
   */
  public static DetailPageBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.Ids.resId2131230819;
      Button btnLeft = (Button) ViewFinder.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = ResourceIds.Ids.resId2131230820;
      Button btnOk = (Button) ViewFinder.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = ResourceIds.Ids.resId2131230851;
      Button btnRight = (Button) ViewFinder.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = ResourceIds.Ids.resId2131230860;
      // The toolbar is fetched as a plain View and wrapped by ToolbarBinding.bind. That method
      // throws its own NullPointerException, naming a toolbar child id, when one of the toolbar's
      // children is missing.
      View titleLayout = ViewFinder.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      ToolbarBinding binding_titleLayout = ToolbarBinding.bind(titleLayout);

      // This is not a lookup: the root itself serves as container, so rootView must be a
      // LinearLayout or this cast throws ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      id = ResourceIds.Ids.resId2131230925;
      RelativeLayout headerLayout = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.Ids.resId2131230939;
      FlowLayout idTagFlow = (FlowLayout) ViewFinder.findChildViewById(rootView, id);
      if (idTagFlow == null) {
        break missingId;
      }

      id = ResourceIds.Ids.resId2131230970;
      FlowLayout labelFlow = (FlowLayout) ViewFinder.findChildViewById(rootView, id);
      if (labelFlow == null) {
        break missingId;
      }

      id = ResourceIds.Ids.resId2131231048;
      ListViewForScrollView lineView3 = (ListViewForScrollView) ViewFinder.findChildViewById(rootView, id);
      if (lineView3 == null) {
        break missingId;
      }

      id = ResourceIds.Ids.resId2131231145;
      ImageView minImg = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (minImg == null) {
        break missingId;
      }

      id = ResourceIds.Ids.resId2131231180;
      ScrollView scroll = (ScrollView) ViewFinder.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = ResourceIds.Ids.resId2131231282;
      TextView txtHeaderCategory = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (txtHeaderCategory == null) {
        break missingId;
      }

      id = ResourceIds.Ids.resId2131231306;
      TextView txtHeaderCategory2 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (txtHeaderCategory2 == null) {
        break missingId;
      }

      id = ResourceIds.Ids.resId2131231307;
      TextView txtHeaderCategory3 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (txtHeaderCategory3 == null) {
        break missingId;
      }

      id = ResourceIds.Ids.resId2131231308;
      TextView txtLine2 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (txtLine2 == null) {
        break missingId;
      }

      id = ResourceIds.Ids.resId2131231309;
      TextView txtLine3 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (txtLine3 == null) {
        break missingId;
      }

      id = ResourceIds.Ids.resId2131231354;
      Button txtOffical = (Button) ViewFinder.findChildViewById(rootView, id);
      if (txtOffical == null) {
        break missingId;
      }

      id = ResourceIds.Ids.resId2131231367;
      TextView txtStore = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (txtStore == null) {
        break missingId;
      }

      // Every lookup succeeded, and the same root object is passed as both rootView and container.
      return new DetailPageBinding((LinearLayout) rootView, btnLeft, btnOk, btnRight, binding_titleLayout, container, headerLayout, idTagFlow, labelFlow, lineView3, minImg, scroll, txtHeaderCategory, txtHeaderCategory2, txtHeaderCategory3, txtLine2, txtLine3, txtOffical, txtStore);
    }
    // Reached only through a break. The numeric id becomes its full resource name, in
    // package:type/entry form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
