/*
 * Wraps the header layout's views in one object of final fields. inflateAndAttach inflates the
 * layout, adds it to a parent only if asked, and hands the root to bind. bind looks up the
 * included header and one LinearLayout by ID, and throws a NullPointerException naming the first
 * ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.resources.IdsTertiary;
import resources.ResourceIds;
import app.views.ViewFinder;

/**
 * View绑定类
 * 包含一个include的子布局和一个LinearLayout
 */
public final class HeaderBinding {
    // 根布局容器
    public final LinearLayout rootLayout;

    // include的子布局绑定，HeaderBinding2类型
    public final HeaderBinding2 includedItem;

    // 与根布局为同一视图
    public final LinearLayout contentLayout;

    public final LinearLayout statusBarView;

    // 构造函数，初始化所有视图引用
    public HeaderBinding(LinearLayout rootLayout, HeaderBinding2 includedItem,
            LinearLayout contentLayout, LinearLayout footerLayout) {
        this.rootLayout = rootLayout;
        this.includedItem = includedItem;
        this.contentLayout = contentLayout;
        // The footerLayout argument, found under ResourceIds.layout1, is stored in statusBarView,
        // and contentLayout receives the same object as rootLayout.
        this.statusBarView = footerLayout;
    }

    // 静态工厂方法，便捷调用inflateAndAttach方法
    public static HeaderBinding inflate(LayoutInflater layoutInflater) {
        return inflateAndAttach(layoutInflater, null, false);
    }

    // 静态工厂方法，从布局资源创建View并绑定视图
    public static HeaderBinding inflateAndAttach(LayoutInflater layoutInflater, ViewGroup parent,
            boolean attachToParent) {
        // 从布局资源中创建View，不直接附加到父容器
        View inflate = layoutInflater.inflate(IdsTertiary.header, parent, false);
        // 如果需要，将View附加到父容器
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or addView is called on null
            // and throws a NullPointerException.
            parent.addView(inflate);
        }
        // 绑定View中的所有子视图
        return bind(inflate);
    }

    // 静态方法，绑定View中的所有子视图，缺少任一视图时抛出NullPointerException
    public static HeaderBinding bind(View rootView) {
        int id;
        // include的子布局
        HeaderBinding2 includedItem;
        View includedView;
        // 根布局和另一个布局容器
        LinearLayout rootLayout;
        LinearLayout footerLayout;
        id = ResourceIds.header;
        includedView = ViewFinder.findChildViewById(rootView, id);
        if(includedView != null){
            includedItem = HeaderBinding2.bind(includedView);
            // Throws ClassCastException if the root is not a LinearLayout; this cast runs only
            // after the included header was found.
            rootLayout = (LinearLayout)rootView;
            id = ResourceIds.layout1;
            // id is reassigned before each lookup so the failure path reports the ID that failed;
            // if the included view is missing, id still holds ResourceIds.header.
            footerLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if(footerLayout != null){
                return new HeaderBinding(
                        rootLayout,
                        includedItem,
                        rootLayout,
                        footerLayout
                );
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        String missingColumnName = "Missing required view with ID: ";
        throw new NullPointerException(missingColumnName.concat(resourceName));
    }

    // 获取根布局容器
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
