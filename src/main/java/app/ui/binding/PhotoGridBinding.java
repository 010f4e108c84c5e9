/*
 * Binds the photo grid layout: the included header, three ImageViews and three LinearLayouts, with
 * the root LinearLayout stored twice, as rootLayout and contentLayout. inflate delegates to
 * inflateAndAttach with no parent. inflateAndAttach inflates the layout, adds it to the parent
 * only when asked, and passes the root to bind. bind checks the required views in a fixed order:
 * header, then image1 to image3, then layout1 to layout3. It stops at the first one missing and
 * throws a NullPointerException whose message carries that view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.resources.IdsTertiary;
import resources.ResourceIds;
import app.views.ViewFinder;

/**
 * View绑定类
 * 包含一个include的子布局、3个ImageView和3个LinearLayout
 */
public final class PhotoGridBinding {
    // 根布局容器
    public final LinearLayout rootLayout;

    // include的子布局绑定
    public final HeaderBinding2 includedHeader;

    // 与根布局为同一视图
    public final LinearLayout contentLayout;

    public final ImageView image1;

    public final ImageView image2;

    public final ImageView image3;

    public final LinearLayout layout1;

    public final LinearLayout layout2;

    public final LinearLayout layout3;

    // 构造函数，初始化所有视图引用
    public PhotoGridBinding(LinearLayout rootLayout, HeaderBinding2 includedHeader,
            LinearLayout contentLayout, ImageView image1, ImageView image2,
            ImageView image3, LinearLayout layout1, LinearLayout layout2,
            LinearLayout layout3) {
        this.rootLayout = rootLayout;
        this.includedHeader = includedHeader;
        this.contentLayout = contentLayout;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.layout3 = layout3;
    }

    // 静态工厂方法，便捷调用inflateAndAttach方法
    public static PhotoGridBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent, the inflated root gets no layout parameters from a parent, and
        // nothing is attached.
        return inflateAndAttach(layoutInflater, null, false);
    }

    // 静态工厂方法，从布局资源创建View并绑定视图
    public static PhotoGridBinding inflateAndAttach(LayoutInflater layoutInflater,
            ViewGroup parent,
            boolean attachToParent) {
        // 从布局资源中创建View，不直接附加到父容器
        View inflate = layoutInflater.inflate(IdsTertiary.photoGrid, parent, false);
        // 如果需要，将View附加到父容器
        if (attachToParent) {
            // A true attachToParent needs a non-null parent; otherwise addView is called on null
            // and throws a NullPointerException.
            parent.addView(inflate);
        }
        // 绑定View中的所有子视图
        return bind(inflate);
    }

    // 静态方法，绑定View中的所有子视图，缺少任一视图时抛出NullPointerException
    public static PhotoGridBinding bind(View rootView) {
        // include的子布局
        HeaderBinding2 includedHeader;
        View headerView;
        // 根布局容器
        LinearLayout linearLayout;
        ImageView image1;
        ImageView image2;
        ImageView image3;
        LinearLayout layout1;
        LinearLayout layout2;
        LinearLayout layout3;
        int id;
        // 查找include的子布局
        id = ResourceIds.header;
        headerView = ViewFinder.findChildViewById(rootView, id);
        if(headerView != null){
            includedHeader = HeaderBinding2.bind(headerView);
            // The root is cast only after the header is found. A root that is not a LinearLayout
            // and lacks the header reports the missing header; one that has the header fails here
            // with ClassCastException.
            linearLayout = (LinearLayout)rootView;
            id = ResourceIds.image1;
            // Each lookup result is cast to the field's widget type, so a view of another type
            // under this ID throws ClassCastException rather than the missing-view exception.
            image1 = (ImageView)ViewFinder.findChildViewById(rootView, id);
            if(image1 != null){
                id = ResourceIds.image2;
                image2 = (ImageView)ViewFinder.findChildViewById(rootView, id);
                if(image2 != null){
                    id = ResourceIds.image3;
                    image3 = (ImageView)ViewFinder.findChildViewById(rootView, id);
                    if(image3 != null){
                        id = ResourceIds.layout1;
                        layout1 = (LinearLayout)ViewFinder.findChildViewById(rootView, id);
                        if(layout1 != null){
                            id = ResourceIds.layout2;
                            layout2 = (LinearLayout)ViewFinder.findChildViewById(rootView, id);
                            if(layout2 != null){
                                id = ResourceIds.layout3;
                                layout3 = (LinearLayout)ViewFinder.findChildViewById(rootView, id);
                                if(layout3 != null){
                                    // Reached only when all seven lookups returned non-null;
                                    // linearLayout is passed for both rootLayout and
                                    // contentLayout.
                                    return new PhotoGridBinding(
                                            linearLayout,
                                            includedHeader,
                                            linearLayout,
                                            image1,
                                            image2,
                                            image3,
                                            layout1,
                                            layout2,
                                            layout3
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the last ID tried. For example, if image3 is missing after image1 and image2
        // were found, the message names ResourceIds.image3, and the later IDs are never looked up.
        String resourceName = rootView.getResources().getResourceName(id);
        String missingColumnName = "Missing required view with ID: ";
        throw new NullPointerException(missingColumnName.concat(resourceName));
    }

    // 获取根布局容器
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
