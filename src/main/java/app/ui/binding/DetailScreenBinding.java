/*
 * Holds typed references to the views of one inflated detail-screen layout, so callers avoid
 * repeated lookups. inflate builds the view tree from IdsTertiary.detailScreen and hands its root
 * to bind. bind resolves ten required children in a fixed order, wraps the included panel in a
 * HeaderBinding2, and stores everything in final fields through the constructor. An instance is
 * returned only if every lookup succeeds; otherwise bind throws. The root must be a FrameLayout,
 * because bind casts it.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.IdsTertiary;
import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class DetailScreenBinding {
   @NonNull
   public final FrameLayout rootView;

   /**
    * Wraps the view found under ResourceIds.includedPanel; that view's own children are resolved
    * by HeaderBinding2.bind, not by this class.
    */
   @NonNull
   public final HeaderBinding2 includedPanel;

   @NonNull
   public final LinearLayout headerContainer;

   @NonNull
   public final ImageView coverImage;

   @NonNull
   public final ImageView thumbImage;

   @NonNull
   public final LinearLayout contentContainer;

   @NonNull
   public final ListView itemListView;

   @NonNull
   public final TextView nameText;

   @NonNull
   public final TextView descriptionText;

   @NonNull
   public final Button submitButton;

   /**
    * Resolved from ResourceIds.submitContainer, not from an id that matches this field's name.
    */
   @NonNull
   public final RelativeLayout footerContainer;

   /**
    * Stores the given references without checks. Only bind guarantees each one is non-null, so
    * direct callers must supply real views themselves.
    */
   public DetailScreenBinding(@NonNull FrameLayout rootView, @NonNull HeaderBinding2 includedPanel, @NonNull LinearLayout headerContainer, @NonNull ImageView coverImage, @NonNull ImageView thumbImage, @NonNull LinearLayout contentContainer, @NonNull ListView itemListView, @NonNull TextView nameText, @NonNull TextView descriptionText, @NonNull Button submitButton, @NonNull RelativeLayout footerContainer) {
      this.rootView = rootView;
      this.includedPanel = includedPanel;
      this.headerContainer = headerContainer;
      this.coverImage = coverImage;
      this.thumbImage = thumbImage;
      this.contentContainer = contentContainer;
      this.itemListView = itemListView;
      this.nameText = nameText;
      this.descriptionText = descriptionText;
      this.submitButton = submitButton;
      this.footerContainer = footerContainer;
   }

   @NonNull
   public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflates with attaching forced off, so the call returns the layout's own root rather than
      // the parent, which is what bind needs. The parent, if given, still supplies layout
      // parameters, and attaching is done separately below.
      View root = inflater.inflate(IdsTertiary.detailScreen, parent, false);
      // When attachToParent is true, parent must be non-null, because it is dereferenced here.
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static DetailScreenBinding bind(@NonNull View root) {
      // Every child view is required; the first missing one is reported by its resource name.
      int id = ResourceIds.includedPanel;
      // Fetched as a plain View because it is handed whole to HeaderBinding2.bind rather than
      // stored directly.
      View panelView = ViewFinder.findChildViewById(root, id);
      if (panelView != null) {
         HeaderBinding2 includedPanel = HeaderBinding2.bind(panelView);
         id = ResourceIds.headerLayout;
         // Each cast assumes the layout declares that widget type under this id. A mismatch fails
         // with ClassCastException rather than with the missing-view message.
         LinearLayout headerContainer = (LinearLayout)ViewFinder.findChildViewById(root, id);
         if (headerContainer != null) {
            id = ResourceIds.coverImage;
            ImageView coverImage = (ImageView)ViewFinder.findChildViewById(root, id);
            if (coverImage != null) {
               id = ResourceIds.thumbImage;
               ImageView thumbImage = (ImageView)ViewFinder.findChildViewById(root, id);
               if (thumbImage != null) {
                  id = ResourceIds.contentContainer;
                  LinearLayout contentContainer = (LinearLayout)ViewFinder.findChildViewById(root, id);
                  if (contentContainer != null) {
                     id = ResourceIds.listView;
                     ListView itemListView = (ListView)ViewFinder.findChildViewById(root, id);
                     if (itemListView != null) {
                        id = ResourceIds.nameText;
                        TextView nameText = (TextView)ViewFinder.findChildViewById(root, id);
                        if (nameText != null) {
                           id = ResourceIds.descriptionText;
                           TextView descriptionText = (TextView)ViewFinder.findChildViewById(root, id);
                           if (descriptionText != null) {
                              id = ResourceIds.submitButton;
                              Button submitButton = (Button)ViewFinder.findChildViewById(root, id);
                              if (submitButton != null) {
                                 id = ResourceIds.submitContainer;
                                 RelativeLayout footerContainer = (RelativeLayout)ViewFinder.findChildViewById(root, id);
                                 if (footerContainer != null) {
                                    // Reached only when all ten lookups returned non-null. The
                                    // root cast requires the layout's top view to be a
                                    // FrameLayout.
                                    return new DetailScreenBinding((FrameLayout)root, includedPanel, headerContainer, coverImage, thumbImage, contentContainer, itemListView, nameText, descriptionText, submitButton, footerContainer);
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // id still holds the last id assigned, which is the one whose lookup returned null. For
      // example, if nameText is missing, id equals ResourceIds.nameText and the message names that
      // resource.
      String resourceName = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Narrows the return type to FrameLayout, so callers get the root without casting.
    */
   @NonNull
   public FrameLayout getRootView() {
      return this.rootView;
   }
}
