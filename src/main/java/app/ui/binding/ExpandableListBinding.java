/*
 * Holds typed references to the views of one expandable-list screen, so callers reach them without
 * repeated lookups. The inflate overloads inflate the layout resource, optionally attach it to a
 * parent, and then hand the inflated root to bind. bind looks up each child by id in a fixed order
 * and passes the nested header to HeaderBinding2. It builds the object only once every lookup has
 * succeeded, and otherwise throws naming the first missing id. All fields are final and set once
 * in the constructor, so a binding describes one view tree for its whole lifetime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.resources.IdsTertiary;
import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class ExpandableListBinding {
  /**
   * The same view passed to bind, cast to LinearLayout; getRoot returns it, so this is the view to
   * attach or set as content.
   */
  public final LinearLayout rootView;

  public final Button primaryButton;

  public final Button secondaryButton;

  public final Button tertiaryButton;

  public final Button fourthButton;

  public final Button fifthButton;

  public final LinearLayout contentLayout;

  /**
   * Wraps the included header view rather than holding it directly; the header's own views are
   * reached through this object.
   */
  public final HeaderBinding2 headerBinding;

  public final ImageView imageView1;

  public final ImageView imageView2;

  public final ImageView imageView3;

  public final ImageView imageView4;

  public final ImageView imageView5;

  public final ImageView imageView6;

  public final ImageView imageView7;

  public final ImageView imageView8;

  public final LinearLayout layoutSection1;

  public final LinearLayout layoutSection2;

  public final LinearLayout footerLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView countText;

  public final ExpandableListView expandableList;

  /**
   * Parameter order differs from field declaration order (expandableList, imageView8, titleText
   * and footerLayout sit elsewhere), and bind passes arguments by position. Because many
   * parameters share a type, a swapped argument still compiles and silently mixes up views, so
   * keep bind's call in this exact order.
   */
  public ExpandableListBinding(LinearLayout rootView, Button primaryButton,
      Button secondaryButton, Button tertiaryButton, Button fourthButton, Button fifthButton,
      LinearLayout contentLayout, HeaderBinding2 headerBinding, ExpandableListView expandableList,
      ImageView imageView1, ImageView imageView2, ImageView imageView3, ImageView imageView4,
      ImageView imageView5, ImageView imageView6, ImageView imageView7, LinearLayout layoutSection1,
      LinearLayout layoutSection2, ImageView imageView8, TextView titleText,
      LinearLayout footerLayout, TextView subtitleText, TextView countText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
    this.contentLayout = contentLayout;
    this.headerBinding = headerBinding;
    this.expandableList = expandableList;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.layoutSection1 = layoutSection1;
    this.layoutSection2 = layoutSection2;
    this.imageView8 = imageView8;
    this.titleText = titleText;
    this.footerLayout = footerLayout;
    this.subtitleText = subtitleText;
    this.countText = countText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ExpandableListBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root params are not resolved against any container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static ExpandableListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes false here and attaches by hand below. With attachToRoot false the inflater returns
    // the layout's own root rather than the parent, which is the view bind needs.
    View root = inflater.inflate(IdsTertiary.expandableListLayout, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ExpandableListBinding bind(View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Any break jumps past the return to the error path, with id still holding the lookup that
    // failed. For example, if secondaryButton is absent, id equals ResourceIds.secondaryButton and
    // the later lookups never run.
    missingId: {
      id = ResourceIds.primaryButton;
      // The cast throws ClassCastException if a view with this id exists but has another type;
      // only a missing view reaches the labeled error path.
      Button primaryButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds.secondaryButton;
      Button secondaryButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ResourceIds.tertiaryButton;
      Button tertiaryButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = ResourceIds.fourthButton;
      Button fourthButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = ResourceIds.fifthButton;
      Button fifthButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }

      id = ResourceIds.contentLayout;
      LinearLayout contentLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.header;
      View headerBinding = ViewFinder.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // HeaderBinding2.bind runs here, before the remaining lookups, so anything it throws
      // surfaces ahead of the checks for later views.
      HeaderBinding2 binding_headerBinding = HeaderBinding2.bind(headerBinding);

      id = ResourceIds.expandableList;
      ExpandableListView expandableList = (ExpandableListView) ViewFinder.findChildViewById(rootView, id);
      if (expandableList == null) {
        break missingId;
      }

      id = ResourceIds.imageView1;
      ImageView imageView1 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = ResourceIds.imageView2;
      ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = ResourceIds.imageView3;
      ImageView imageView3 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = ResourceIds.imageView4;
      ImageView imageView4 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = ResourceIds.imageView5;
      ImageView imageView5 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = ResourceIds.imageView6;
      ImageView imageView6 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = ResourceIds.imageView7;
      ImageView imageView7 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = ResourceIds.layoutSection1;
      LinearLayout layoutSection1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (layoutSection1 == null) {
        break missingId;
      }

      id = ResourceIds.layoutSection2;
      LinearLayout layoutSection2 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (layoutSection2 == null) {
        break missingId;
      }

      id = ResourceIds.imageView8;
      ImageView imageView8 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.footerLayout;
      LinearLayout footerLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.subtitleText;
      TextView subtitleText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.countText;
      TextView countText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // rootView is cast only after every child was found, so a root that is not a LinearLayout
      // fails with ClassCastException instead of the missing-view message.
      return new ExpandableListBinding((LinearLayout) rootView, primaryButton, secondaryButton, tertiaryButton,
          fourthButton, fifthButton, contentLayout, binding_headerBinding, expandableList, imageView1,
          imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, layoutSection1,
          layoutSection2, imageView8, titleText, footerLayout, subtitleText, countText);
    }
    // Turns the numeric id into its package:type/entry resource name, so the message names the
    // view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
