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
import com.calsatro.jqshaoeryy.view.ListViewForScrollView;
import com.zhy.view.flowlayout.FlowLayout;

/**
 * Holds every view of the detail page layout. A binding from bind always has all fields non-null.
 * titleLayout wraps the included toolbar, and container is the same object as rootView.
 */
public final class DetailPageBinding {
  public final LinearLayout rootView;

  public final Button btnLeft;

  public final Button btnOk;

  public final Button btnRight;

  public final ToolbarBinding titleLayout;

  public final LinearLayout container;

  public final RelativeLayout headerLayout;

  public final FlowLayout idTagFlow;

  public final FlowLayout labelFlow;

  public final ListViewForScrollView lineView3;

  public final ImageView minImg;

  public final ScrollView scroll;

  public final TextView txtHeaderCategory;

  public final TextView txtHeaderCategory2;

  public final TextView txtHeaderCategory3;

  public final TextView txtLine2;

  public final TextView txtLine3;

  public final Button txtOffical;

  public final TextView txtStore;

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
    this.btnLeft = btnLeft;
    this.btnOk = btnOk;
    this.btnRight = btnRight;
    this.titleLayout = titleLayout;
    this.container = container;
    this.headerLayout = headerLayout;
    this.idTagFlow = idTagFlow;
    this.labelFlow = labelFlow;
    this.lineView3 = lineView3;
    this.minImg = minImg;
    this.scroll = scroll;
    this.txtHeaderCategory = txtHeaderCategory;
    this.txtHeaderCategory2 = txtHeaderCategory2;
    this.txtHeaderCategory3 = txtHeaderCategory3;
    this.txtLine2 = txtLine2;
    this.txtLine3 = txtLine3;
    this.txtOffical = txtOffical;
    this.txtStore = txtStore;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DetailPageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false and then adds the root by hand, so layout params still come from
   * parent. attachToParent true needs a non-null parent, or addView throws.
   */
  public static DetailPageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.LayoutIds.detailPageLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks views up in a fixed order and stops at the first one that is missing. Reordering the
   * steps changes which ID the exception names. Each id assignment must stay before its lookup,
   * because the exception reads id after the block is left.
   */
  public static DetailPageBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.Ids.resId2131230819;
      // A view of the wrong class under an expected ID fails with ClassCastException, not with the
      // missing-view exception.
      Button btnLeft = (Button) ViewFinder.ViewFinder.findChildView(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = ResourceIds.Ids.resId2131230820;
      Button btnOk = (Button) ViewFinder.ViewFinder.findChildView(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = ResourceIds.Ids.resId2131230851;
      Button btnRight = (Button) ViewFinder.ViewFinder.findChildView(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = ResourceIds.Ids.resId2131230860;
      View titleLayout = ViewFinder.ViewFinder.findChildView(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The nested bind checks the toolbar's own children. A missing child there throws with that
      // child's ID, before any later view on this page is checked.
      ToolbarBinding binding_titleLayout = ToolbarBinding.bind(titleLayout);

      // This is the root itself, not a looked-up child. A root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout container = (LinearLayout) rootView;

      id = ResourceIds.Ids.resId2131230925;
      RelativeLayout headerLayout = (RelativeLayout) ViewFinder.ViewFinder.findChildView(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.Ids.resId2131230939;
      FlowLayout idTagFlow = (FlowLayout) ViewFinder.ViewFinder.findChildView(rootView, id);
      if (idTagFlow == null) {
        break missingId;
      }

      id = ResourceIds.Ids.resId2131230970;
      FlowLayout labelFlow = (FlowLayout) ViewFinder.ViewFinder.findChildView(rootView, id);
      if (labelFlow == null) {
        break missingId;
      }

      id = ResourceIds.Ids.resId2131231048;
      ListViewForScrollView lineView3 = (ListViewForScrollView) ViewFinder.ViewFinder.findChildView(rootView, id);
      if (lineView3 == null) {
        break missingId;
      }

      id = ResourceIds.Ids.resId2131231145;
      ImageView minImg = (ImageView) ViewFinder.ViewFinder.findChildView(rootView, id);
      if (minImg == null) {
        break missingId;
      }

      id = ResourceIds.Ids.resId2131231180;
      ScrollView scroll = (ScrollView) ViewFinder.ViewFinder.findChildView(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = ResourceIds.Ids.resId2131231282;
      TextView txtHeaderCategory = (TextView) ViewFinder.ViewFinder.findChildView(rootView, id);
      if (txtHeaderCategory == null) {
        break missingId;
      }

      id = ResourceIds.Ids.resId2131231306;
      TextView txtHeaderCategory2 = (TextView) ViewFinder.ViewFinder.findChildView(rootView, id);
      if (txtHeaderCategory2 == null) {
        break missingId;
      }

      id = ResourceIds.Ids.resId2131231307;
      TextView txtHeaderCategory3 = (TextView) ViewFinder.ViewFinder.findChildView(rootView, id);
      if (txtHeaderCategory3 == null) {
        break missingId;
      }

      id = ResourceIds.Ids.resId2131231308;
      TextView txtLine2 = (TextView) ViewFinder.ViewFinder.findChildView(rootView, id);
      if (txtLine2 == null) {
        break missingId;
      }

      id = ResourceIds.Ids.resId2131231309;
      TextView txtLine3 = (TextView) ViewFinder.ViewFinder.findChildView(rootView, id);
      if (txtLine3 == null) {
        break missingId;
      }

      id = ResourceIds.Ids.resId2131231354;
      Button txtOffical = (Button) ViewFinder.ViewFinder.findChildView(rootView, id);
      if (txtOffical == null) {
        break missingId;
      }

      id = ResourceIds.Ids.resId2131231367;
      TextView txtStore = (TextView) ViewFinder.ViewFinder.findChildView(rootView, id);
      if (txtStore == null) {
        break missingId;
      }

      // The root is cast again here and is the same object as container.
      return new DetailPageBinding((LinearLayout) rootView, btnLeft, btnOk, btnRight, binding_titleLayout, container, headerLayout, idTagFlow, labelFlow, lineView3, minImg, scroll, txtHeaderCategory, txtHeaderCategory2, txtHeaderCategory3, txtLine2, txtLine3, txtOffical, txtStore);
    }
    // This is reached only through a break. id still names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
