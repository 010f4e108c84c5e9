/*
 * Binds a LinearLayout-rooted page layout containing a ViewPager, an image, two text views, three
 * buttons and three nested layouts. Either inflate overload creates the view from
 * IdsTertiary.pagerHome and passes it to bind; the one-argument form uses no parent and never
 * attaches. bind looks up ten children by id in a fixed sequence, stops at the first absent one,
 * and only then builds the holder. The public fields carry different names from the resource ids,
 * so the constructor's argument order is the only link between them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.resources.IdsTertiary;
import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class PagerHomeBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RelativeLayout headerLayout;

  /**
   * Argument order maps ids to fields: headerTagLayout becomes bottomLayout, headerTagButton1 and
   * headerTagButton2 become firstButton and secondButton, imageMyImage becomes avatarImage,
   * headerFollowLayout becomes footerLayout, and headerFollowButton3 becomes thirdButton.
   * headerViewpager becomes pager, imageMyname becomes titleText, imageMynumber becomes
   * subtitleText, and appBarlayout becomes headerLayout.
   */
  public PagerHomeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout headerTagLayout, @NonNull Button headerTagButton1,
      @NonNull Button headerTagButton2, @NonNull ImageView imageMyImage,
      @NonNull LinearLayout headerFollowLayout, @NonNull Button headerFollowButton3,
      @NonNull ViewPager headerViewpager, @NonNull TextView imageMyname,
      @NonNull TextView imageMynumber, @NonNull RelativeLayout appBarlayout) {
    this.rootView = rootView;
    this.bottomLayout = headerTagLayout;
    this.firstButton = headerTagButton1;
    this.secondButton = headerTagButton2;
    this.avatarImage = imageMyImage;
    this.footerLayout = headerFollowLayout;
    this.thirdButton = headerFollowButton3;
    this.pager = headerViewpager;
    this.titleText = imageMyname;
    this.subtitleText = imageMynumber;
    this.headerLayout = appBarlayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, but attaching is left to the addView call
    // below. That call requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(IdsTertiary.pagerHome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerHomeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The lookups run in this order, so if both headerTagButton2 and appBarlayout are missing,
      // only headerTagButton2 is reported.
      id = ResourceIds.headerTagLayout;
      RelativeLayout headerTagLayout = ViewFinder.findChildViewById(rootView, id);
      if (headerTagLayout == null) {
        break missingId;
      }

      id = ResourceIds.headerTagButton1;
      Button headerTagButton1 = ViewFinder.findChildViewById(rootView, id);
      if (headerTagButton1 == null) {
        break missingId;
      }

      id = ResourceIds.headerTagButton2;
      Button headerTagButton2 = ViewFinder.findChildViewById(rootView, id);
      if (headerTagButton2 == null) {
        break missingId;
      }

      id = ResourceIds.imageMyImage;
      ImageView imageMyImage = ViewFinder.findChildViewById(rootView, id);
      if (imageMyImage == null) {
        break missingId;
      }

      id = ResourceIds.headerFollowLayout;
      LinearLayout headerFollowLayout = ViewFinder.findChildViewById(rootView, id);
      if (headerFollowLayout == null) {
        break missingId;
      }

      id = ResourceIds.headerFollowButton3;
      Button headerFollowButton3 = ViewFinder.findChildViewById(rootView, id);
      if (headerFollowButton3 == null) {
        break missingId;
      }

      id = ResourceIds.headerViewpager;
      ViewPager headerViewpager = ViewFinder.findChildViewById(rootView, id);
      if (headerViewpager == null) {
        break missingId;
      }

      id = ResourceIds.imageMyname;
      TextView imageMyname = ViewFinder.findChildViewById(rootView, id);
      if (imageMyname == null) {
        break missingId;
      }

      id = ResourceIds.imageMynumber;
      TextView imageMynumber = ViewFinder.findChildViewById(rootView, id);
      if (imageMynumber == null) {
        break missingId;
      }

      id = ResourceIds.appBarlayout;
      RelativeLayout appBarlayout = ViewFinder.findChildViewById(rootView, id);
      if (appBarlayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all ten children are found. A different
      // root type therefore throws ClassCastException instead of the missing-view error.
      return new PagerHomeBinding((LinearLayout) rootView, headerTagLayout, headerTagButton1,
          headerTagButton2, imageMyImage, headerFollowLayout, headerFollowButton3, headerViewpager,
          imageMyname, imageMynumber, appBarlayout);
    }
    // getResourceName turns the last id tried into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
