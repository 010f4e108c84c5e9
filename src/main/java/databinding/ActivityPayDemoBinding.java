/*
 * Holds typed references to the views of the payment page layout, so callers need no lookups of
 * their own. inflate builds the layout from LayoutIds.activityPayDemo and passes its root to bind.
 * bind finds each child by its id from Ids, wraps the header child in its own HeaderBinding2 and
 * hands all views to the constructor. bind throws a NullPointerException naming the id when any
 * child is absent, so a binding it returns never has a null field. The root must be a
 * LinearLayout, since bind casts it to one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.ui.binding.HeaderBinding2;
import app.ui.binding.Ids;
import app.ui.binding.LayoutIds;
import app.views.ViewFinder;

/** Binds the payment page: the course and price texts, the activation and payment buttons and five advert lines. */
public final class ActivityPayDemoBinding {
  public final LinearLayout rootView;

  /**
   * Binding of the included header, built by HeaderBinding2.bind from the child view with id
   * Ids.header rather than kept as a plain view reference.
   */
  public final HeaderBinding2 header;

  public final TextView courseInfoView;

  public final TextView detailView;

  public final TextView saleLabel;

  public final TextView originalPriceView;

  public final TextView priceSummaryView;

  public final TextView priceHintView;

  public final Button activateButton;

  public final Button wechatPayButton;

  public final LinearLayout scanPayLayout;

  public final Button scanPayButton;

  /**
   * The five advert lines are bound as numbered pairs, each layout followed by its text view, from
   * adLayout1 and adLine1View up to adLayout5 and adLine5View, in the same order as the
   * constructor parameters.
   */
  public final LinearLayout adLayout1;

  public final TextView adLine1View;

  public final LinearLayout adLayout2;

  public final TextView adLine2View;

  public final LinearLayout adLayout3;

  public final TextView adLine3View;

  public final LinearLayout adLayout4;

  public final TextView adLine4View;

  public final LinearLayout adLayout5;

  public final TextView adLine5View;

  /**
   * Only stores the references it is given and checks none of them; bind is the path that ensures
   * each one is non-null, so a direct caller must do the same.
   */
  public ActivityPayDemoBinding(LinearLayout rootView, HeaderBinding2 header, TextView courseInfoView, TextView detailView, TextView saleLabel, TextView originalPriceView, TextView priceSummaryView, TextView priceHintView, Button activateButton, Button wechatPayButton, LinearLayout scanPayLayout, Button scanPayButton, LinearLayout adLayout1, TextView adLine1View, LinearLayout adLayout2, TextView adLine2View, LinearLayout adLayout3, TextView adLine3View, LinearLayout adLayout4, TextView adLine4View, LinearLayout adLayout5, TextView adLine5View) {
    this.rootView = rootView;
    this.header = header;
    this.courseInfoView = courseInfoView;
    this.detailView = detailView;
    this.saleLabel = saleLabel;
    this.originalPriceView = originalPriceView;
    this.priceSummaryView = priceSummaryView;
    this.priceHintView = priceHintView;
    this.activateButton = activateButton;
    this.wechatPayButton = wechatPayButton;
    this.scanPayLayout = scanPayLayout;
    this.scanPayButton = scanPayButton;
    this.adLayout1 = adLayout1;
    this.adLine1View = adLine1View;
    this.adLayout2 = adLayout2;
    this.adLine2View = adLine2View;
    this.adLayout3 = adLayout3;
    this.adLine3View = adLine3View;
    this.adLayout4 = adLayout4;
    this.adLine4View = adLine4View;
    this.adLayout5 = adLayout5;
    this.adLine5View = adLine5View;
  }

  /**
   * Returns the root passed to the constructor, the view under which bind found every other field.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root takes no layout params from a container.
   */
  public static ActivityPayDemoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the root to parent itself only when
   * attachToParent is true; with a true flag, parent must be non-null. Passing parent still lets
   * the inflater build layout params for the root.
   */
  public static ActivityPayDemoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.activityPayDemo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookup runs on the new root whether or not it was attached, so a missing view fails here
    // with its id named.
    return bind(root);
  }

  /** Looks up every required view in order; the first missing one is named in the exception. */
  public static ActivityPayDemoBinding bind(View rootView) {
    // id is declared outside the labelled block so that, after a break, it still holds the id of
    // the lookup that failed.
    int id;
    missingId: {
      // Each step stores its id first and then searches; keeping this order is what lets the
      // exception report the right name. A view added to the layout needs the same three steps
      // here and a matching constructor parameter.
      id = Ids.header;
      View headerView = ViewFinder.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // The header view is turned into its own binding at once, so any failure inside
      // HeaderBinding2.bind surfaces before the remaining lookups run.
      HeaderBinding2 header = HeaderBinding2.bind(headerView);

      id = Ids.courseInfoView;
      TextView courseInfoView = ViewFinder.findChildViewById(rootView, id);
      if (courseInfoView == null) {
        break missingId;
      }

      id = Ids.detailView;
      TextView detailView = ViewFinder.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      id = Ids.saleLabel;
      TextView saleLabel = ViewFinder.findChildViewById(rootView, id);
      if (saleLabel == null) {
        break missingId;
      }

      id = Ids.originalPriceView;
      TextView originalPriceView = ViewFinder.findChildViewById(rootView, id);
      if (originalPriceView == null) {
        break missingId;
      }

      id = Ids.priceSummaryView;
      TextView priceSummaryView = ViewFinder.findChildViewById(rootView, id);
      if (priceSummaryView == null) {
        break missingId;
      }

      id = Ids.priceHintView;
      TextView priceHintView = ViewFinder.findChildViewById(rootView, id);
      if (priceHintView == null) {
        break missingId;
      }

      id = Ids.activateButton;
      Button activateButton = ViewFinder.findChildViewById(rootView, id);
      if (activateButton == null) {
        break missingId;
      }

      id = Ids.wechatPayButton;
      Button wechatPayButton = ViewFinder.findChildViewById(rootView, id);
      if (wechatPayButton == null) {
        break missingId;
      }

      id = Ids.scanPayLayout;
      LinearLayout scanPayLayout = ViewFinder.findChildViewById(rootView, id);
      if (scanPayLayout == null) {
        break missingId;
      }

      id = Ids.scanPayButton;
      Button scanPayButton = ViewFinder.findChildViewById(rootView, id);
      if (scanPayButton == null) {
        break missingId;
      }

      id = Ids.adLayout1;
      LinearLayout adLayout1 = ViewFinder.findChildViewById(rootView, id);
      if (adLayout1 == null) {
        break missingId;
      }

      id = Ids.adLine1View;
      TextView adLine1View = ViewFinder.findChildViewById(rootView, id);
      if (adLine1View == null) {
        break missingId;
      }

      id = Ids.adLayout2;
      LinearLayout adLayout2 = ViewFinder.findChildViewById(rootView, id);
      if (adLayout2 == null) {
        break missingId;
      }

      id = Ids.adLine2View;
      TextView adLine2View = ViewFinder.findChildViewById(rootView, id);
      if (adLine2View == null) {
        break missingId;
      }

      id = Ids.adLayout3;
      LinearLayout adLayout3 = ViewFinder.findChildViewById(rootView, id);
      if (adLayout3 == null) {
        break missingId;
      }

      id = Ids.adLine3View;
      TextView adLine3View = ViewFinder.findChildViewById(rootView, id);
      if (adLine3View == null) {
        break missingId;
      }

      id = Ids.adLayout4;
      LinearLayout adLayout4 = ViewFinder.findChildViewById(rootView, id);
      if (adLayout4 == null) {
        break missingId;
      }

      id = Ids.adLine4View;
      TextView adLine4View = ViewFinder.findChildViewById(rootView, id);
      if (adLine4View == null) {
        break missingId;
      }

      id = Ids.adLayout5;
      LinearLayout adLayout5 = ViewFinder.findChildViewById(rootView, id);
      if (adLayout5 == null) {
        break missingId;
      }

      id = Ids.adLine5View;
      TextView adLine5View = ViewFinder.findChildViewById(rootView, id);
      if (adLine5View == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new ActivityPayDemoBinding((LinearLayout) rootView, header, courseInfoView, detailView, saleLabel, originalPriceView, priceSummaryView, priceHintView, activateButton, wechatPayButton, scanPayLayout, scanPayButton, adLayout1, adLine1View, adLayout2, adLine2View, adLayout3, adLine3View, adLayout4, adLine4View, adLayout5, adLine5View);
    }
    // getResourceName gives the package-qualified name of the id left by the failed step, for
    // example one ending in ":id/detailView" when that lookup returned null.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
