/*
 * Binds the activity_scroll_list layout. inflate builds the tree and hands its root to bind, which
 * requires a toolbar_header child, bound through ToolbarHeaderBinding, plus eight more views. bind
 * throws a NullPointerException naming the first id it cannot find. The root must be a
 * LinearLayout and is stored in both rootView and bodyLayout. Several fields have names unlike
 * their ids, so the constructor's assignments show which view each field really holds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.view.ListViewForScrollView;

import app.ui.binding.LayoutIds;
import app.resources.ViewIds;
import app.views.ViewFinder;

public final class ScrollListBinding {
   // 根布局（LinearLayout）
   public final LinearLayout rootView;
   // 头部控件（使用ToolbarHeaderBinding绑定）
   public final ToolbarHeaderBinding headerBinding;
   // 内容布局（与根布局为同一视图）
   public final LinearLayout bodyLayout;
   // 图片展示控件（ImageView）
   public final ImageView avatarView;
   // 第一个滚动列表（ListViewForScrollView）
   public final ListViewForScrollView menuListView;
   // 第二个滚动列表（ListViewForScrollView）
   public final ListViewForScrollView qrListView;
   // 两个按钮（Button）
   public final Button exitButton;
   /**
    * Filled from the btn_copy view, which the constructor receives as secondButton.
    */
   public final Button cancelAccountButton;
   // 文本标题（TextView）
   public final TextView infoText;
   // 文本描述（TextView）
   public final TextView versionText;
   // 说明文本（TextView）
   public final TextView captionView;

   /**
    * Parameters follow the order in which bind finds the views, not the field order. title,
    * text_caption and text_subtitle are all TextViews and the two buttons share a type, so a swap
    * in this list or in the call compiles but binds the wrong view.
    */
   public ScrollListBinding(
           LinearLayout rootView,
           ToolbarHeaderBinding header,
           LinearLayout bodyLayout,
           TextView titleView,
           ListViewForScrollView listView1,
           ListViewForScrollView listView2,
           ImageView imageView,
           Button firstButton,
           TextView captionView,
           Button secondButton,
           TextView subtitleView
   ) {
      this.rootView = rootView;
      this.headerBinding = header;
      this.bodyLayout = bodyLayout;
      // imageView goes to avatarView, listView to menuListView and listView2 to qrListView.
      this.avatarView = imageView;
      this.menuListView = listView1;
      this.qrListView = listView2;
      // btn_back becomes exitButton and btn_copy becomes cancelAccountButton.
      this.exitButton = firstButton;
      this.cancelAccountButton = secondButton;
      // title becomes infoText and text_subtitle becomes versionText, while text_caption stays
      // captionView.
      this.infoText = titleView;
      this.versionText = subtitleView;
      this.captionView = captionView;
   }

   public static ScrollListBinding inflate(
           LayoutInflater inflater,
           ViewGroup parent,
           boolean attachToParent
   ) {
      View root = inflater.inflate(LayoutIds.activity_scroll_list, parent, false);
      // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
      // Inflation passes false so that the returned view is the layout root rather than the
      // parent.
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /**
    * The lookup order is toolbar_header, title, listView, listView2, imageView, btn_back,
    * text_caption, btn_copy, text_subtitle. The first missing view ends the call, and id always
    * holds the one being checked.
    */
   public static ScrollListBinding bind(View rootView) {
      int id;
      // 绑定头部控件（ToolbarHeaderBinding）
      id = ViewIds.toolbar_header;
      View headerView = ViewFinder.findChildViewById(rootView, id);
      if (headerView == null) {
         throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
      }
      ToolbarHeaderBinding headerBinding = ToolbarHeaderBinding.bind(headerView);
      // The cast comes right after the header check. A root that is not a LinearLayout fails here
      // with a ClassCastException before any other lookup, while a missing header is still
      // reported first.
      LinearLayout rootLayout = (LinearLayout) rootView;
      id = ViewIds.title;
      TextView titleView = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (titleView == null) {
         throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
      }
      id = ViewIds.listView;
      ListViewForScrollView listView1 = (ListViewForScrollView) ViewFinder.findChildViewById(rootView, id);
      if (listView1 == null) {
         throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
      }
      id = ViewIds.listView2;
      ListViewForScrollView listView2 = (ListViewForScrollView) ViewFinder.findChildViewById(rootView, id);
      if (listView2 == null) {
         throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
      }
      id = ViewIds.imageView;
      ImageView imageView = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView == null) {
         throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
      }
      id = ViewIds.btn_back;
      Button firstButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (firstButton == null) {
         throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
      }
      id = ViewIds.text_caption;
      TextView captionView = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (captionView == null) {
         throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
      }
      id = ViewIds.btn_copy;
      Button secondButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (secondButton == null) {
         throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
      }
      id = ViewIds.text_subtitle;
      TextView subtitleView = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (subtitleView == null) {
         throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
      }

      // rootLayout is passed twice, so rootView and bodyLayout always hold the same object.
      return new ScrollListBinding(
              rootLayout,
              headerBinding,
              rootLayout,
              titleView,
              listView1,
              listView2,
              imageView,
              firstButton,
              captionView,
              secondButton,
              subtitleView
      );
   }

   public LinearLayout getRoot() {
      return rootView;
   }
}
