/*
 * Collects typed references to the views of the list screen layout. inflate builds the layout from
 * LayoutIds.listScreen and passes its root to bind. bind checks nine required children in a fixed
 * order, wraps the header in a HeaderBinding, and builds the binding. The first missing child
 * produces a NullPointerException that carries its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.ui.binding.Ids;
import app.ui.binding.LayoutIds;
import app.views.ViewFinder;

public final class ListScreenBinding {
   public final ImageView banner;

   public final Button actionButton;

   /**
    * Holds the LinearLayout found under Ids.content.
    */
   public final LinearLayout bodyRow;

   public final RelativeLayout footer;

   public final HeaderBinding header;

   public final ListView listView;

   public final FrameLayout rootView;

   /**
    * Holds the TextView found under Ids.subtitle.
    */
   public final TextView toolbarAlias;

   public final LinearLayout titleBar;

   public final TextView titleText;

   /**
    * Stores each argument as given, with no null checks. Some parameters go to fields with
    * different names, so read the assignments by position.
    */
   public ListScreenBinding(FrameLayout rootView, HeaderBinding header,
       LinearLayout titleBar, LinearLayout content, ListView listItems,
       ImageView banner, TextView titleText, TextView subtitle,
       Button button1, RelativeLayout footer) {
      this.rootView = rootView;
      this.header = header;
      this.titleBar = titleBar;
      this.bodyRow = content;
      this.listView = listItems;
      this.banner = banner;
      this.titleText = titleText;
      this.toolbarAlias = subtitle;
      this.actionButton = button1;
      this.footer = footer;
   }

   /**
    * The root must be a FrameLayout. The cast happens only at the return, after all nine lookups
    * pass, so a wrong root type shows up there as a ClassCastException.
    */
   public static ListScreenBinding bind(View rootView) {
      // Each lookup stores its id first so a missing view can be named in the exception.
      int id;
      // A break from this block skips the return. id then names the lookup that came back null.
      missingId: {
         id = Ids.header;
         View header = ViewFinder.findChildViewById(rootView, id);
         if (header == null) {
            break missingId;
         }
         HeaderBinding headerBinding = HeaderBinding.bind(header);
         id = Ids.titleBar;
         LinearLayout titleBar = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
         if (titleBar == null) {
            break missingId;
         }
         id = Ids.content;
         LinearLayout content = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
         if (content == null) {
            break missingId;
         }
         id = Ids.listItems;
         // The cast assumes the layout declares listItems as a ListView; any other widget type
         // throws ClassCastException here.
         ListView listItems = (ListView) ViewFinder.findChildViewById(rootView, id);
         if (listItems == null) {
            break missingId;
         }
         id = Ids.banner;
         ImageView banner = (ImageView) ViewFinder.findChildViewById(rootView, id);
         if (banner == null) {
            break missingId;
         }
         id = Ids.titleText;
         TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, id);
         if (titleText == null) {
            break missingId;
         }
         id = Ids.subtitle;
         TextView subtitle = (TextView) ViewFinder.findChildViewById(rootView, id);
         if (subtitle == null) {
            break missingId;
         }
         id = Ids.button1;
         Button button1 = (Button) ViewFinder.findChildViewById(rootView, id);
         if (button1 == null) {
            break missingId;
         }
         id = Ids.footer;
         RelativeLayout footer = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
         if (footer == null) {
            break missingId;
         }
         return new ListScreenBinding((FrameLayout) rootView, headerBinding, titleBar, content, listItems, banner, titleText, subtitle, button1, footer);
      }
      // Converts the failed id into its package:type/entry resource name for the exception
      // message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static ListScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
       boolean attachToParent) {
      // Inflates against parent without attaching, so the root gets parent's layout params;
      // attaching happens only when requested below.
      View root = inflater.inflate(LayoutIds.listScreen, parent, false);
      // When attachToParent is true, parent must not be null, or addView throws a
      // NullPointerException.
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public FrameLayout getRoot() {
      return rootView;
   }
}
