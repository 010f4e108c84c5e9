/*
 * Holds typed references to the views of the content panel layout, so callers do not have to look
 * each view up again. The inflate methods build the layout from LayoutIds.contentPanel and pass
 * its root to bind. bind finds each required child by id, wraps the header child in a
 * HeaderBinding, and hands everything to the constructor. The first child that is absent ends the
 * lookups with a NullPointerException that names that resource. Every field is final, so a binding
 * keeps the views that were found when bind ran.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import app.ui.binding.Ids;
import app.ui.binding.LayoutIds;
import app.views.ViewFinder;

public final class ContentPanelBinding {
   /**
    * Filled from the constructor's badge1 parameter, which bind takes from the Ids.badge1 lookup.
    */
   public final LinearLayout fifthRow;

   /**
    * Filled from the constructor's badge2 parameter, which bind takes from the Ids.badge2 lookup.
    */
   public final LinearLayout sixthRow;

   /**
    * Filled from the constructor's firstRow parameter, so it holds the view found under
    * Ids.firstRow.
    */
   public final LinearLayout fourthRow;

   public final HeaderBinding header;

   public final ImageView icon1;

   public final ImageView icon10;

   /**
    * Filled from the constructor's icon11 parameter, which bind takes from the Ids.icon11 lookup.
    */
   public final ImageView badge1;

   /**
    * Filled from the constructor's icon12 parameter, which bind takes from the Ids.icon12 lookup.
    */
   public final ImageView badge2;

   public final ImageView icon2;

   public final ImageView icon3;

   public final ImageView icon4;

   public final ImageView icon5;

   public final ImageView icon6;

   public final ImageView icon7;

   public final ImageView icon8;

   public final ImageView icon9;

   /**
    * When bind creates the binding, this is the same object as rootView, because bind passes the
    * root for both arguments.
    */
   public final LinearLayout panel;

   public final LinearLayout rootView;

   public final LinearLayout row10;

   public final LinearLayout row11;

   public final LinearLayout row12;

   public final LinearLayout row13;

   public final LinearLayout row7;

   public final LinearLayout row8;

   public final LinearLayout row9;

   public final LinearLayout secondRow;

   public final LinearLayout thirdRow;

   /**
    * Stores each argument as given, with no null checks: bind supplies only non-null views, but
    * direct callers must do the same. Several parameters are assigned to fields with different
    * names, so read the assignments by position rather than by name when adding or reordering
    * views.
    */
   public ContentPanelBinding(LinearLayout rootView, HeaderBinding header, LinearLayout panel,
       LinearLayout firstRow, LinearLayout secondRow, LinearLayout thirdRow, LinearLayout row7,
       LinearLayout row8, ImageView icon1, ImageView icon2, ImageView icon3, ImageView icon4,
       ImageView icon5, ImageView icon6, ImageView icon7, ImageView icon8, ImageView icon9,
       ImageView icon10, LinearLayout row9, LinearLayout row10, LinearLayout row11,
       LinearLayout row12, LinearLayout row13, ImageView icon11, ImageView icon12,
       LinearLayout badge1, LinearLayout badge2) {
      this.rootView = rootView;
      this.header = header;
      this.panel = panel;
      this.fourthRow = firstRow;
      this.secondRow = secondRow;
      this.thirdRow = thirdRow;
      this.row7 = row7;
      this.row8 = row8;
      this.icon1 = icon1;
      this.icon2 = icon2;
      this.icon3 = icon3;
      this.icon4 = icon4;
      this.icon5 = icon5;
      this.icon6 = icon6;
      this.icon7 = icon7;
      this.icon8 = icon8;
      this.icon9 = icon9;
      this.icon10 = icon10;
      this.row9 = row9;
      this.row10 = row10;
      this.row11 = row11;
      this.row12 = row12;
      this.row13 = row13;
      this.badge1 = icon11;
      this.badge2 = icon12;
      this.fifthRow = badge1;
      this.sixthRow = badge2;
   }

   /**
    * The root must be a LinearLayout, because it is cast for panel and rootView. If it is some
    * other type, a ClassCastException is thrown once the header lookup has succeeded, instead of
    * the missing-view error.
    */
   public static ContentPanelBinding bind(View rootView) {
      // Each lookup stores its id first so a missing view can be named in the exception.
      int id;
      // A break out of this labelled block skips the return. Control therefore reaches the
      // exception code below only when a lookup returned null, and id then still holds that
      // lookup's id.
      missingId: {
         id = Ids.header;
         View header = ViewFinder.findChildViewById(rootView, id);
         if (header == null) {
            break missingId;
         }
         // The header child is wrapped by HeaderBinding.bind before any other lookup runs.
         HeaderBinding headerBinding = HeaderBinding.bind(header);
         LinearLayout panel = (LinearLayout) rootView;
         id = Ids.firstRow;
         LinearLayout firstRow = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
         if (firstRow == null) {
            break missingId;
         }
         id = Ids.secondRow;
         LinearLayout secondRow = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
         if (secondRow == null) {
            break missingId;
         }
         id = Ids.thirdRow;
         LinearLayout thirdRow = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
         if (thirdRow == null) {
            break missingId;
         }
         id = Ids.row7;
         LinearLayout row7 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
         if (row7 == null) {
            break missingId;
         }
         id = Ids.row8;
         LinearLayout row8 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
         if (row8 == null) {
            break missingId;
         }
         // Each cast assumes the layout declares this id with the matching widget type. A mismatch
         // throws ClassCastException rather than the missing-view error.
         id = Ids.icon1;
         ImageView icon1 = (ImageView) ViewFinder.findChildViewById(rootView, id);
         if (icon1 == null) {
            break missingId;
         }
         id = Ids.icon2;
         ImageView icon2 = (ImageView) ViewFinder.findChildViewById(rootView, id);
         if (icon2 == null) {
            break missingId;
         }
         id = Ids.icon3;
         ImageView icon3 = (ImageView) ViewFinder.findChildViewById(rootView, id);
         if (icon3 == null) {
            break missingId;
         }
         id = Ids.icon4;
         ImageView icon4 = (ImageView) ViewFinder.findChildViewById(rootView, id);
         if (icon4 == null) {
            break missingId;
         }
         id = Ids.icon5;
         ImageView icon5 = (ImageView) ViewFinder.findChildViewById(rootView, id);
         if (icon5 == null) {
            break missingId;
         }
         id = Ids.icon6;
         ImageView icon6 = (ImageView) ViewFinder.findChildViewById(rootView, id);
         if (icon6 == null) {
            break missingId;
         }
         id = Ids.icon7;
         ImageView icon7 = (ImageView) ViewFinder.findChildViewById(rootView, id);
         if (icon7 == null) {
            break missingId;
         }
         id = Ids.icon8;
         ImageView icon8 = (ImageView) ViewFinder.findChildViewById(rootView, id);
         if (icon8 == null) {
            break missingId;
         }
         id = Ids.icon9;
         ImageView icon9 = (ImageView) ViewFinder.findChildViewById(rootView, id);
         if (icon9 == null) {
            break missingId;
         }
         id = Ids.icon10;
         ImageView icon10 = (ImageView) ViewFinder.findChildViewById(rootView, id);
         if (icon10 == null) {
            break missingId;
         }
         id = Ids.row9;
         LinearLayout row9 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
         if (row9 == null) {
            break missingId;
         }
         id = Ids.row10;
         LinearLayout row10 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
         if (row10 == null) {
            break missingId;
         }
         id = Ids.row11;
         LinearLayout row11 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
         if (row11 == null) {
            break missingId;
         }
         id = Ids.row12;
         LinearLayout row12 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
         if (row12 == null) {
            break missingId;
         }
         id = Ids.row13;
         LinearLayout row13 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
         if (row13 == null) {
            break missingId;
         }
         // icon11 and icon12 are ImageViews that the constructor stores in the badge1 and badge2
         // fields.
         id = Ids.icon11;
         ImageView icon11 = (ImageView) ViewFinder.findChildViewById(rootView, id);
         if (icon11 == null) {
            break missingId;
         }
         id = Ids.icon12;
         ImageView icon12 = (ImageView) ViewFinder.findChildViewById(rootView, id);
         if (icon12 == null) {
            break missingId;
         }
         // These badge lookups are LinearLayouts, and the constructor stores them in fifthRow and
         // sixthRow.
         id = Ids.badge1;
         LinearLayout badge1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
         if (badge1 == null) {
            break missingId;
         }
         id = Ids.badge2;
         LinearLayout badge2 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
         if (badge2 == null) {
            break missingId;
         }
         // panel is passed as the first and third arguments, so rootView and panel end up
         // referring to the same view.
         return new ContentPanelBinding(panel, headerBinding, panel, firstRow, secondRow, thirdRow, row7, row8, icon1, icon2, icon3, icon4, icon5, icon6, icon7, icon8, icon9, icon10, row9, row10, row11, row12, row13, icon11, icon12, badge1, badge2);
      }
      // getResourceName turns the numeric id into its package:type/entry form, so the message
      // names the missing view. An id that the resources do not know throws
      // Resources.NotFoundException instead.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static ContentPanelBinding inflate(LayoutInflater inflater) {
      // Inflates with no parent, so the root is not attached and gets no layout params from a
      // parent.
      return inflate(inflater, null, false);
   }

   public static ContentPanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
       boolean attachToParent) {
      // Inflating against parent without attaching lets the root take its layout params from
      // parent; attaching is done separately just below.
      View root = inflater.inflate(LayoutIds.contentPanel, parent, false);
      // When attachToParent is true, parent must not be null, or addView throws a
      // NullPointerException.
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public LinearLayout getRoot() {
      return rootView;
   }
}
