/*
 * Binds a layout whose root is a Toolbar holding a search EditText, four LinearLayouts and three
 * TextViews. Only bind is offered, so callers inflate the view themselves and pass its root. bind
 * looks each child up by ID in a fixed order and returns a binding only when every lookup
 * succeeds. On the first null it throws a NullPointerException carrying that ID's resource name.
 * The root Toolbar is stored twice, as toolbar and titleToolbar.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import resources.ResourceIds;
import app.views.ViewFinder;

/**
 * View绑定类
 * 根视图为Toolbar，包含一个输入框、4个LinearLayout和3个文本标签
 */
public final class SearchToolbarBinding {
    // 根视图，Toolbar类型
    public final Toolbar toolbar;

    // 搜索输入框
    public final EditText searchInput;

    public final LinearLayout leftLayout;

    public final TextView leftLabel;

    public final LinearLayout middleLayout;

    public final LinearLayout rightLayout;

    public final LinearLayout endLayout;

    public final TextView endLabel;

    // 与根视图为同一Toolbar
    public final Toolbar titleToolbar;

    public final TextView titleLabel;

    // 构造函数，初始化所有视图引用
    public SearchToolbarBinding(Toolbar toolbar, EditText searchInput,
                               LinearLayout leftLayout, TextView leftLabel,
                               LinearLayout middleLayout, LinearLayout rightLayout,
                               LinearLayout endLayout, TextView endLabel,
                               Toolbar titleToolbar, TextView titleLabel) {
        this.toolbar = toolbar;
        this.searchInput = searchInput;
        this.leftLayout = leftLayout;
        this.leftLabel = leftLabel;
        this.middleLayout = middleLayout;
        this.rightLayout = rightLayout;
        this.endLayout = endLayout;
        this.endLabel = endLabel;
        this.titleToolbar = titleToolbar;
        this.titleLabel = titleLabel;
    }

    // 静态方法，绑定View中的所有子视图，缺少任一视图时抛出NullPointerException
    public static SearchToolbarBinding bind(View rootView) {
        EditText searchInput;
        // 根视图的类型转换结果
        Toolbar titleToolbar;
        LinearLayout leftLayout;
        LinearLayout middleLayout;
        LinearLayout rightLayout;
        LinearLayout endLayout;
        TextView leftLabel;
        TextView endLabel;
        TextView titleLabel;
        // One id variable is reused across all lookups, so the failure path knows which view was
        // missing.
        int id;
        // 查找搜索输入框视图
        id = ResourceIds.searchInput;
        // A view under this ID that is not an EditText makes the cast throw ClassCastException
        // instead of the missing-view exception, and the same holds for each later cast.
        searchInput = (EditText)ViewFinder.findChildViewById(rootView, id);
        if(searchInput != null){
            id = ResourceIds.leftLayout;
            leftLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if(leftLayout != null){
                id = ResourceIds.leftLabel;
                leftLabel = (TextView)ViewFinder.findChildViewById(rootView, id);
                if(leftLabel != null){
                    id = ResourceIds.layout1;
                    // middleLayout and rightLayout are found under the IDs ResourceIds.layout1 and
                    // ResourceIds.layout2, not under IDs named after the fields.
                    middleLayout = (LinearLayout)ViewFinder.findChildViewById(rootView, id);
                    if(middleLayout != null){
                        id = ResourceIds.layout2;
                        rightLayout = (LinearLayout)ViewFinder.findChildViewById(rootView, id);
                        if(rightLayout != null){
                            id = ResourceIds.endLayout;
                            endLayout = (LinearLayout)ViewFinder.findChildViewById(rootView, id);
                            if(endLayout != null){
                                id = ResourceIds.endLabel;
                                endLabel = (TextView)ViewFinder.findChildViewById(rootView, id);
                                if(endLabel != null){
                                    // The root is cast to Toolbar only after endLabel is found. A
                                    // root that is not a Toolbar but lacks an earlier child
                                    // therefore reports the missing child, not a
                                    // ClassCastException.
                                    titleToolbar = (Toolbar) rootView;
                                    id = ResourceIds.titleLabel;
                                    titleLabel = (TextView)ViewFinder.findChildViewById(rootView, id);
                                    if(titleLabel != null){
                                        // titleToolbar fills both the toolbar and titleToolbar
                                        // parameters, so both fields refer to the root.
                                        return new SearchToolbarBinding(
                                                titleToolbar,
                                                searchInput,
                                                leftLayout,
                                                leftLabel,
                                                middleLayout,
                                                rightLayout,
                                                endLayout,
                                                endLabel,
                                                titleToolbar,
                                                titleLabel
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id names the last lookup tried. For example, if leftLabel is null after searchInput and
        // leftLayout were found, the message ends with the resource name of ResourceIds.leftLabel.
        String resourceName = rootView.getResources().getResourceName(id);
        String missingColumnName = "Missing required view with ID: ";
        throw new NullPointerException(missingColumnName.concat(resourceName));
    }
}
