/*
 * Holds typed references to the views of the activity_gif layout, so callers look each one up only
 * once. inflate builds the view tree from LayoutIds.activity_gif and hands its root to bind. bind
 * finds every required child by its ViewIds id and stops with a NullPointerException naming the
 * first id it cannot find. It wraps the header child in HeaderBinding2 and passes everything to
 * the constructor, whose final fields never change afterwards. getRoot returns the same
 * FrameLayout that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.view.ListViewForScrollView;

import pl.droidsonroids.gif.GifImageView;

import app.ui.binding.LayoutIds;
import app.resources.ViewIds;
import app.views.ViewFinder;

/**
 * activity_gif 布局的视图绑定类
 * 用于初始化布局中的所有控件引用，避免反复调用findViewById
 */
public final class GifBinding {
   // 根布局（FrameLayout）
   public final FrameLayout rootView;
   // 第一个GIF图片视图
   public final GifImageView gifImage1;
   // 第二个GIF图片视图
   public final GifImageView gifImage2;
   // 四个按钮（Button）
   public final Button confirmButton;
   /**
    * Holds the btn_1 view, which the constructor receives as its firstButton parameter.
    */
   public final Button orderPlayButton;
   /**
    * Holds the btn_3 view, which the constructor receives as thirdButton.
    */
   public final Button lrButton;
   /**
    * Holds the btn_2 view, which the constructor receives as secondButton, the last button bind
    * looks up.
    */
   public final Button listButton;
   // 文本视图（TextView）
   public final TextView hintCloseButton;
   // 滚动列表（ListViewForScrollView）
   public final ListViewForScrollView wordListView;
   // LinearLayout容器
   public final LinearLayout footer;
   // 第一个面板（RelativeLayout）
   public final RelativeLayout hintLayout;
   // 第二个面板（RelativeLayout）
   public final RelativeLayout selectBar;
   // 第三个面板（RelativeLayout）
   public final RelativeLayout panel3;
   // 头部控件（使用HeaderBinding2绑定）
   public final HeaderBinding2 headerBinding;

   /**
    * Parameters follow the order in which bind finds the views, not the field order, and each one
    * is stored under a different field name. Reordering this list without changing the call in
    * bind swaps views of the same type, such as two Buttons or two RelativeLayouts, and still
    * compiles.
    */
   public GifBinding(
           FrameLayout rootView,
           Button fourthButton,
           Button firstButton,
           Button thirdButton,
           RelativeLayout panel1,
           TextView textView,
           HeaderBinding2 header,
           LinearLayout footer,
           GifImageView gifImage1,
           RelativeLayout panel2,
           ListViewForScrollView listView,
           GifImageView gifImage2,
           Button secondButton,
           RelativeLayout panel3
   ) {
      this.rootView = rootView;
      // fourthButton (btn_4) becomes confirmButton, firstButton (btn_1) becomes orderPlayButton
      // and thirdButton (btn_3) becomes lrButton.
      this.confirmButton = fourthButton;
      this.orderPlayButton = firstButton;
      this.lrButton = thirdButton;
      // panel1 becomes hintLayout, and the TextView with id text becomes the field
      // hintCloseButton.
      this.hintLayout = panel1;
      this.hintCloseButton = textView;
      this.headerBinding = header;
      this.footer = footer;
      this.gifImage1 = gifImage1;
      // panel2 becomes selectBar. The view with id GifImageListView is stored in gifImage1 and
      // GifImageListView2 in gifImage2.
      this.selectBar = panel2;
      this.wordListView = listView;
      this.gifImage2 = gifImage2;
      this.listButton = secondButton;
      this.panel3 = panel3;
   }

   // 静态工厂方法：通过LayoutInflater加载布局并创建ViewBinding实例
   public static GifBinding inflate(LayoutInflater inflater) {
      // Passes a null parent and false, so the root gets no layout params from a parent and is not
      // attached anywhere.
      return inflate(inflater, null, false);
   }

   /**
    * When parent is non-null it only supplies layout params during inflation. A true
    * attachToParent with a null parent fails at addView with a NullPointerException.
    */
   public static GifBinding inflate(
           LayoutInflater inflater,
           ViewGroup parent,
           boolean attachToParent
   ) {
      // 加载activity_gif布局文件
      View root = inflater.inflate(LayoutIds.activity_gif, parent, false);
      // Inflation always uses false, and attaching is done here with addView. With true,
      // LayoutInflater.inflate would return the parent instead of the layout root, and bind would
      // then search from the wrong view.
      if (attachToParent) {
         parent.addView(root); // 若需要，添加到父容器
      }
      // 绑定视图：查找ID并初始化成员变量
      return bind(root);
   }

   /**
    * Lookups run in a fixed order and the first absent view ends the call. For example, if btn_4
    * is found but btn_1 is not, the exception names btn_1's resource and no later id is checked.
    * The cast of rootView to FrameLayout happens only after every lookup succeeds, so a wrong root
    * type shows up as a ClassCastException instead.
    */
   public static GifBinding bind(View rootView) {
      // id is reassigned before each lookup so that every error message reports the id that just
      // failed.
      int id;
      // 绑定第四个按钮（btn_4）
      id = ViewIds.btn_4;
      // Buttons are looked up in the order btn_4, btn_1, btn_3, btn_2. Local names follow the id
      // digits, not this order.
      Button fourthButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (fourthButton == null) {
         // This runs only when the lookup returned null. getResourceName turns the numeric id into
         // its full resource name for the message.
         throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
      }

      // 绑定第一个按钮（btn_1）
      id = ViewIds.btn_1;
      Button firstButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (firstButton == null) {
         throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
      }

      // 绑定第三个按钮（btn_3）
      id = ViewIds.btn_3;
      Button thirdButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (thirdButton == null) {
         throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
      }

      // 绑定第一个面板（panel1）
      id = ViewIds.panel1;
      RelativeLayout panel1 = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (panel1 == null) {
         throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
      }

      // 绑定文本视图（text）
      id = ViewIds.text;
      TextView textView = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textView == null) {
         throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
      }

      // 绑定头部控件（使用HeaderBinding2）
      id = ViewIds.header;
      View headerView = ViewFinder.findChildViewById(rootView, id);
      if (headerView == null) {
         throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
      }
      // The header must first exist as a plain View. HeaderBinding2.bind then binds the header's
      // own children, and any failure there comes out of this call.
      HeaderBinding2 headerBinding = HeaderBinding2.bind(headerView);

      // 绑定容器（footer）
      id = ViewIds.footer;
      LinearLayout footer = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (footer == null) {
         throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
      }

      // 绑定第一个GIF图片视图（GifImageListView）
      id = ViewIds.GifImageListView;
      GifImageView gifImage1 = (GifImageView) ViewFinder.findChildViewById(rootView, id);
      if (gifImage1 == null) {
         throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
      }

      // 绑定第二个面板（panel2）
      id = ViewIds.panel2;
      RelativeLayout panel2 = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (panel2 == null) {
         throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
      }

      // 绑定滚动列表（listView）
      id = ViewIds.listView;
      ListViewForScrollView listView = (ListViewForScrollView) ViewFinder.findChildViewById(rootView, id);
      if (listView == null) {
         throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
      }

      // 绑定第二个GIF图片视图（GifImageListView2）
      id = ViewIds.GifImageListView2;
      GifImageView gifImage2 = (GifImageView) ViewFinder.findChildViewById(rootView, id);
      if (gifImage2 == null) {
         throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
      }

      // 绑定第二个按钮（btn_2）
      id = ViewIds.btn_2;
      Button secondButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (secondButton == null) {
         throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
      }

      // 绑定第三个面板（panel3）
      id = ViewIds.panel3;
      RelativeLayout panel3 = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (panel3 == null) {
         throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
      }

      // 返回初始化后的GifBinding对象
      return new GifBinding(
              (FrameLayout) rootView,
              fourthButton,
              firstButton,
              thirdButton,
              panel1,
              textView,
              headerBinding,
              footer,
              gifImage1,
              panel2,
              listView,
              gifImage2,
              secondButton,
              panel3
      );
   }

   // 获取根布局
   public FrameLayout getRoot() {
      // Returns the object passed to bind, already cast to FrameLayout there.
      return rootView;
   }
}
