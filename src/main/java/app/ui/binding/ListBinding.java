/*
 * Binds the activity_list layout, whose root must be a LinearLayout, to a header bound through
 * ToolbarHeaderBinding and a ListView with id listView. inflate builds the tree and passes its
 * root to bind. bind checks the header first, then the list, and throws a NullPointerException
 * naming the first missing id. The root is cast only after both lookups succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.ui.binding.LayoutIds;
import app.resources.ViewIds;
import app.views.ViewFinder;

public final class ListBinding {
   // 根布局（LinearLayout）
   public final LinearLayout rootView;
   // 头部控件（使用ToolbarHeaderBinding绑定）
   public final ToolbarHeaderBinding content;
   // 滚动列表（ListView）
   public final ListView listView;

   /**
    * The header binding is stored in the field named content, not in a field named after the
    * header.
    */
   public ListBinding(
           LinearLayout rootView,
           ToolbarHeaderBinding header,
           ListView listView
   ) {
      this.rootView = rootView;
      this.content = header;
      this.listView = listView;
   }

   /**
    * 静态方法：通过LayoutInflater加载布局并绑定视图
    * @param inflater 布局填充器
    * @param parent 父容器（可null）
    * @param attachToParent 是否添加到父容器
    * @return ListBinding实例
    */
   public static ListBinding inflate(
           LayoutInflater inflater,
           ViewGroup parent,
           boolean attachToParent
   ) {
      // 加载activity_list布局文件
      View view = inflater.inflate(LayoutIds.activity_list, parent, false);
      // parent may be null only when attachToParent is false, because addView would otherwise
      // throw. Inflation itself never attaches, so bind always gets the layout root.
      if (attachToParent) {
         parent.addView(view); // 若需要，添加到父容器
      }
      // 绑定视图：查找ID并初始化成员变量
      return bind(view);
   }

   /**
    * 静态方法：绑定布局中的视图
    * @param view 根视图（通常是inflate后的view）
    * @return ListBinding实例
    */
   public static ListBinding bind(View view) {
      // Holds the id of the current lookup so that the exception message reports the one that
      // failed.
      int id;
      // 绑定头部控件
      id = ViewIds.toolbar_header;
      View headerView = ViewFinder.findChildViewById(view, id);
      if (headerView == null) {
         throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
      }
      // The toolbar_header view must exist before ToolbarHeaderBinding binds its own children, and
      // any failure there comes out of this call.
      ToolbarHeaderBinding headerBinding = ToolbarHeaderBinding.bind(headerView);

      // 绑定滚动列表（ListView的ID为listView）
      id = ViewIds.listView;
      ListView listView = (ListView) ViewFinder.findChildViewById(view, id);
      if (listView == null) {
         throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
      }

      // 返回初始化后的ListBinding对象（根布局是LinearLayout）
      return new ListBinding((LinearLayout) view, headerBinding, listView);
   }

   /**
    * 获取根布局
    * @return 根视图（LinearLayout）
    */
   public LinearLayout getRoot() {
      return rootView;
   }
}
