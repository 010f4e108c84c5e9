/*
 * Gives typed access to a layout with an icon, two text views and an action container. inflate
 * creates the view tree from IdsTertiary.iconTextItem, and bind resolves five required children in
 * order, storing them with the LinearLayout root in final fields. bind throws NullPointerException
 * naming the first absent view, so a returned binding never holds null children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.IdsTertiary;
import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class IconTextItemBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final ImageView iconImage;

   @NonNull
   public final LinearLayout textContainer;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView subtitleText;

   @NonNull
   public final LinearLayout actionContainer;

   public IconTextItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage, @NonNull LinearLayout textContainer, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull LinearLayout actionContainer) {
      this.rootView = rootView;
      this.iconImage = iconImage;
      this.textContainer = textContainer;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.actionContainer = actionContainer;
   }

   @NonNull
   public static IconTextItemBinding inflate(@NonNull LayoutInflater inflater) {
      // Overload with no parent. The inflated root gets no layout parameters from a parent and is
      // never attached.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static IconTextItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // inflate is asked not to attach, so that it returns the item's own root, which is what bind
      // needs.
      View root = inflater.inflate(IdsTertiary.iconTextItem, parent, false);
      if (attachToParent) {
         // parent must be non-null whenever attachToParent is true.
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static IconTextItemBinding bind(@NonNull View root) {
      // Every child view is required; the first missing one is reported by its resource name.
      int id = ResourceIds.iconImage;
      // Lookups run from the icon to the action container. This order decides which id appears in
      // the error when several views are missing.
      ImageView iconImage = (ImageView)ViewFinder.findChildViewById(root, id);
      if (iconImage != null) {
         id = ResourceIds.textContainer;
         LinearLayout textContainer = (LinearLayout)ViewFinder.findChildViewById(root, id);
         if (textContainer != null) {
            id = ResourceIds.titleText;
            TextView titleText = (TextView)ViewFinder.findChildViewById(root, id);
            if (titleText != null) {
               id = ResourceIds.subtitleText;
               TextView subtitleText = (TextView)ViewFinder.findChildViewById(root, id);
               if (subtitleText != null) {
                  id = ResourceIds.actionContainer;
                  LinearLayout actionContainer = (LinearLayout)ViewFinder.findChildViewById(root, id);
                  if (actionContainer != null) {
                     // The root cast requires the layout's top view to be a LinearLayout.
                     return new IconTextItemBinding((LinearLayout)root, iconImage, textContainer, titleText, subtitleText, actionContainer);
                  }
               }
            }
         }
      }

      // For instance, if titleText and actionContainer are both absent, the chain stops at
      // titleText, and id holds ResourceIds.titleText.
      String resourceName = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public LinearLayout getRootView() {
      return this.rootView;
   }
}
