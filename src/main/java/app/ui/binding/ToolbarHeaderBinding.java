/*
 * Binds an already-inflated Toolbar and its six child views. There is no inflate method, so the
 * caller must supply the root view. bind resolves the children by id in a fixed order, casts the
 * root to Toolbar and builds the holder, throwing on the first missing child.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class ToolbarHeaderBinding {
  @NonNull
  public final Toolbar rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout pageName;

  @NonNull
  public final TextView captionView;

  @NonNull
  public final TextView statusBarView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Fields are renamed from the ids: avatarLayout is kept as leftLayout, titleText as titleView,
   * titleLayout as pageName, roomIdText as captionView and userNameText as statusBarView.
   */
  public ToolbarHeaderBinding(@NonNull Toolbar rootView, @NonNull ImageView avatarImage,
      @NonNull LinearLayout avatarLayout, @NonNull TextView titleText,
      @NonNull LinearLayout titleLayout, @NonNull TextView roomIdText,
      @NonNull TextView userNameText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.leftLayout = avatarLayout;
    this.titleView = titleText;
    this.pageName = titleLayout;
    this.captionView = roomIdText;
    this.statusBarView = userNameText;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ToolbarHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Every lookup searches under rootView, so the Toolbar passed in must itself contain all six
      // children.
      id = ResourceIds.avatarImage;
      ImageView avatarImage = ViewFinder.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ResourceIds.avatarLayout;
      LinearLayout avatarLayout = ViewFinder.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      TextView titleText = ViewFinder.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.titleLayout;
      LinearLayout titleLayout = ViewFinder.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = ResourceIds.roomIdText;
      TextView roomIdText = ViewFinder.findChildViewById(rootView, id);
      if (roomIdText == null) {
        break missingId;
      }

      id = ResourceIds.userNameText;
      TextView userNameText = ViewFinder.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      // toolbar is the root itself, so toolbar and rootView always refer to the same object. The
      // cast runs after all lookups, so a non-Toolbar root throws ClassCastException only once
      // every child was found.
      Toolbar toolbar = (Toolbar) rootView;

      return new ToolbarHeaderBinding((Toolbar) rootView, avatarImage, avatarLayout, titleText,
          titleLayout, roomIdText, userNameText, toolbar);
    }
    // The message names the resource of the last id tried, for example userNameText's when only
    // that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
