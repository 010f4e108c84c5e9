/*
 * Gives typed access to the two buttons, two image views and nested header of an inflated layout
 * whose root is a LinearLayout. A root comes either from one of the inflate overloads, which pass
 * it to bind, or from the caller, and bind returns an instance only once all five children are
 * found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.resources.IdsTertiary;
import resources.ResourceIds;
import app.views.ViewFinder;

public final class ImagePanelBinding {
  public final LinearLayout rootLayout;

  public final Button leftButton;

  public final Button rightButton;

  public final HeaderBinding2 headerBinding;

  public final ImageView firstImage;

  public final ImageView secondImage;

  public ImagePanelBinding(LinearLayout rootLayout, Button leftButton, Button rightButton,
      HeaderBinding2 headerBinding, ImageView firstImage, ImageView secondImage) {
    this.rootLayout = rootLayout;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.headerBinding = headerBinding;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
  }

  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Passes a null parent and false, so the view is neither attached nor given parent layout
   * params.
   */
  public static ImagePanelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ImagePanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // A given parent only supplies layout params here; adding the view is done separately so the
    // returned root is this layout's own view.
    View root = inflater.inflate(IdsTertiary.imagePanel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImagePanelBinding bind(View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its name.
    int id;
    missingId: {
      id = ResourceIds.leftButton;
      Button leftButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = ResourceIds.rightButton;
      Button rightButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = ResourceIds.header;
      View header = ViewFinder.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested header binding is built right after its view is found, ahead of the image
      // lookups.
      HeaderBinding2 headerBinding = HeaderBinding2.bind(header);

      id = ResourceIds.firstImage;
      ImageView firstImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = ResourceIds.secondImage;
      ImageView secondImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      return new ImagePanelBinding((LinearLayout) rootView, leftButton, rightButton, headerBinding,
          firstImage, secondImage);
    }
    // Reached only after a break; for example, a missing secondImage leaves id at
    // ResourceIds.secondImage, whose name completes the message of the thrown
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
