/*
 * Binds a tag filter layout rooted at a FrameLayout that holds three Buttons, two FlowLayouts and
 * two TextViews. inflate takes a parent and an attach flag, inflates the layout without attaching,
 * adds it to the parent only if asked, and then calls bind. No single-argument inflate exists, so
 * every caller supplies a parent argument, which may be null when the flag is false. bind checks
 * the seven children in a fixed order and throws a NullPointerException naming the first missing
 * ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;

import app.resources.IdsTertiary;
import resources.ResourceIds;
import app.views.ViewFinder;

/**
 * View绑定类
 * 包含3个按钮、2个流式布局和2个文本标签
 */
public final class TagFilterBinding {
    // 根布局容器，FrameLayout类型
    public final FrameLayout rootFrame;

    // 第一个按钮
    public final Button firstButton;

    // 第一个流式布局
    public final FlowLayout firstFlowLayout;

    // 第二个流式布局
    public final FlowLayout secondFlowLayout;

    // 第二个按钮
    public final Button secondButton;

    // 第一个文本标签
    public final TextView firstLabel;

    // 第三个按钮
    public final Button thirdButton;

    // 第二个文本标签
    public final TextView secondLabel;

    // 构造函数，初始化所有视图引用
    public TagFilterBinding(FrameLayout rootFrame, Button firstButton,
                           FlowLayout firstFlowLayout, FlowLayout secondFlowLayout,
                           Button secondButton, TextView firstLabel,
                           Button thirdButton, TextView secondLabel) {
        this.rootFrame = rootFrame;
        this.firstButton = firstButton;
        this.firstFlowLayout = firstFlowLayout;
        this.secondFlowLayout = secondFlowLayout;
        this.secondButton = secondButton;
        this.firstLabel = firstLabel;
        this.thirdButton = thirdButton;
        this.secondLabel = secondLabel;
    }

    // 静态工厂方法，从布局资源创建View并绑定视图
    public static TagFilterBinding inflate(LayoutInflater layoutInflater,
            ViewGroup parent,
            boolean attachToParent) {
        // 从布局资源中创建View，不直接附加到父容器
        View inflate = layoutInflater.inflate(IdsTertiary.tagFilter, parent, false);
        // 如果需要，将View附加到父容器
        if (attachToParent) {
            // If attachToParent is true and parent is null, this call throws a
            // NullPointerException.
            parent.addView(inflate);
        }
        // 绑定View中的所有子视图
        return bind(inflate);
    }

    // 静态方法，绑定View中的所有子视图，缺少任一视图时抛出NullPointerException
    public static TagFilterBinding bind(View rootView) {
        Button firstButton;
        FlowLayout firstFlowLayout;
        // 根布局的类型转换结果
        FrameLayout frameLayout;
        FlowLayout secondFlowLayout;
        Button secondButton;
        TextView firstLabel;
        Button thirdButton;
        TextView secondLabel;
        int id;
        // 查找第一个按钮视图
        id = ResourceIds.firstButton;
        firstButton = (Button)ViewFinder.findChildViewById(rootView, id);
        if(firstButton != null){
            id = ResourceIds.firstFlowLayout;
            firstFlowLayout = (FlowLayout)ViewFinder.findChildViewById(rootView, id);
            if(firstFlowLayout != null){
                // Lookups run in this order: first button, first FlowLayout, second FlowLayout,
                // second button, first label, third button, second label. Each one assigns id
                // before searching, so a failure can report it.
                id = ResourceIds.secondFlowLayout;
                secondFlowLayout = (FlowLayout)ViewFinder.findChildViewById(rootView, id);
                if(secondFlowLayout != null){
                    id = ResourceIds.secondButton;
                    secondButton = (Button)ViewFinder.findChildViewById(rootView, id);
                    if(secondButton != null){
                        id = ResourceIds.firstLabel;
                        firstLabel = (TextView)ViewFinder.findChildViewById(rootView, id);
                        if(firstLabel != null){
                            id = ResourceIds.thirdButton;
                            thirdButton = (Button)ViewFinder.findChildViewById(rootView, id);
                            if(thirdButton != null){
                                id = ResourceIds.secondLabel;
                                secondLabel = (TextView)ViewFinder.findChildViewById(rootView, id);
                                if(secondLabel != null){
                                    // The root is cast to FrameLayout inside the argument list,
                                    // only after all seven children were found. A root of another
                                    // type therefore throws ClassCastException here, and only when
                                    // no child is missing.
                                    return new TagFilterBinding(
                                            frameLayout = (FrameLayout)rootView,
                                            firstButton,
                                            firstFlowLayout,
                                            secondFlowLayout,
                                            secondButton,
                                            firstLabel,
                                            thirdButton,
                                            secondLabel
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if secondButton is null, id holds ResourceIds.secondButton. The exception
        // message is then the prefix followed by that ID's resource name, and the last three
        // lookups are skipped.
        String resourceName = rootView.getResources().getResourceName(id);
        String missingColumnName = "Missing required view with ID: ";
        throw new NullPointerException(missingColumnName.concat(resourceName));
    }

    // 获取根布局容器
    public FrameLayout getRoot() {
        // Returns the same FrameLayout that bind cast from the root passed in.
        return this.rootFrame;
    }
}
