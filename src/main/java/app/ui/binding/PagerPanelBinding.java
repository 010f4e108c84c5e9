/*
 * Binds the views of an inflated layout with a LinearLayout root, holding the header binding,
 * toolbar, text views, grid, list, two buttons and a view pager as final fields. inflate produces
 * the root and passes it to bind; bind looks up the thirteen children by id and only then
 * constructs the instance, so no field is null. Some ids used here are pager-specific, so fields
 * that share names with other bindings are tied to different ids.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources.IdsTertiary;
import resources.ResourceIds;
import app.views.ViewFinder;

import com.calsatro.jqshaoeryy.view.CustomViewPager;
import com.calsatro.jqshaoeryy.view.ListViewForScrollView;
import com.calsatro.jqshaoeryy.view.MyGridView;

public final class PagerPanelBinding {
  public final LinearLayout rootLayout;

  /**
   * A nested binding over the header view, not a view; the header's children are reached through
   * it.
   */
  public final HeaderBinding2 headerBinding;

  public final RelativeLayout toolbar;

  /**
   * Filled from ResourceIds.pagerTitleText, not ResourceIds.titleText.
   */
  public final TextView titleText;

  public final MyGridView gridView;

  /**
   * Filled from ResourceIds.pagerContentLayout, not ResourceIds.contentLayout.
   */
  public final LinearLayout contentLayout;

  public final ListViewForScrollView listView;

  public final LinearLayout footerLayout;

  public final TextView statusText;

  public final Button primaryButton;

  public final Button secondaryButton;

  public final TextView subtitleText;

  public final TextView footerText;

  public final CustomViewPager viewPager;

  public PagerPanelBinding(LinearLayout rootLayout, HeaderBinding2 headerBinding,
      RelativeLayout toolbar, TextView titleText, MyGridView gridView, LinearLayout contentLayout,
      ListViewForScrollView listView, LinearLayout footerLayout, TextView statusText,
      Button primaryButton, Button secondaryButton, TextView subtitleText, TextView footerText,
      CustomViewPager viewPager) {
    this.rootLayout = rootLayout;
    this.headerBinding = headerBinding;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.gridView = gridView;
    this.contentLayout = contentLayout;
    this.listView = listView;
    this.footerLayout = footerLayout;
    this.statusText = statusText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.viewPager = viewPager;
  }

  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * With no parent, the root is created without parent layout params and left detached.
   */
  public static PagerPanelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PagerPanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root itself, which bind casts to
    // LinearLayout; attaching, when asked, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(IdsTertiary.pagerPanel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PagerPanelBinding bind(View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its name.
    int id;
    // The header is checked first here, so a layout missing both the header and later views
    // reports the header.
    missingId: {
      id = ResourceIds.header;
      View header = ViewFinder.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // HeaderBinding2.bind runs before any other child is checked, so its work is done even when
      // a later lookup fails.
      HeaderBinding2 headerBinding = HeaderBinding2.bind(header);

      id = ResourceIds.toolbar;
      RelativeLayout toolbar = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.pagerTitleText;
      TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.gridView;
      MyGridView gridView = (MyGridView) ViewFinder.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = ResourceIds.pagerContentLayout;
      LinearLayout contentLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.listView;
      // The cast throws ClassCastException if the view with this id is not a
      // ListViewForScrollView; the grid and pager casts fail the same way.
      ListViewForScrollView listView = (ListViewForScrollView) ViewFinder.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = ResourceIds.footerLayout;
      LinearLayout footerLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.statusText;
      TextView statusText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ResourceIds.primaryButton;
      Button primaryButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds.secondaryButton;
      Button secondaryButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ResourceIds.subtitleText;
      TextView subtitleText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.footerText;
      TextView footerText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ResourceIds.viewPager;
      CustomViewPager viewPager = (CustomViewPager) ViewFinder.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the root cast requires the layout root
      // to be a LinearLayout.
      return new PagerPanelBinding((LinearLayout) rootView, headerBinding, toolbar, titleText,
          gridView, contentLayout, listView, footerLayout, statusText, primaryButton, secondaryButton,
          subtitleText, footerText, viewPager);
    }
    // For example, a missing viewPager, the last lookup, leaves id at ResourceIds.viewPager, so
    // the message names it even though every earlier view was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
