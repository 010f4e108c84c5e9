/*
 * Binds the activity_grid layout. inflate builds the tree and passes its root to bind. bind
 * requires a header child, bound through HeaderBinding2, and a GridView with id gridView2, and
 * throws a NullPointerException naming the first missing id. The root must be a LinearLayout and
 * is stored in both rootView and bodyLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import app.ui.binding.LayoutIds;
import app.resources.ViewIds;
import app.views.ViewFinder;

public final class GridBinding {
    // 根布局（LinearLayout）
    public final LinearLayout rootView;
    // 头部控件（使用HeaderBinding2绑定）
    public final HeaderBinding2 header;
    // 网格视图（GridView）
    public final GridView gridView;
    // 内容布局（与根布局为同一视图）
    public final LinearLayout bodyLayout;

    /**
     * bodyLayout and gridView arrive in the opposite order to their field declarations. bind
     * passes the same LinearLayout for both rootView and bodyLayout.
     */
    public GridBinding(
            LinearLayout rootView,
            HeaderBinding2 header,
            LinearLayout bodyLayout,
            GridView gridView
    ) {
        this.rootView = rootView;
        this.header = header;
        this.bodyLayout = bodyLayout;
        this.gridView = gridView;
    }

    public static GridBinding inflate(LayoutInflater inflater) {
        // A null parent with false means the root gets no layout params from a parent and is not
        // attached.
        return inflate(inflater, null, false);
    }

    public static GridBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // 加载 activity_grid 布局
        View root = inflater.inflate(LayoutIds.activity_grid, parent, false);
        // A true flag with a null parent fails here with a NullPointerException. Attaching is done
        // here rather than during inflation so that bind receives the layout's own root.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GridBinding bind(View rootView) {
        int id;
        // 绑定头部控件（HeaderBinding2）
        id = ViewIds.header;
        View headerView = ViewFinder.findChildViewById(rootView, id);
        if (headerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The header is checked before the root is cast, so a missing header is reported even when
        // the root is not a LinearLayout.
        HeaderBinding2 headerBinding = HeaderBinding2.bind(headerView);

        // 根布局是 LinearLayout，直接强转

        LinearLayout rootLayout = (LinearLayout) rootView;



        // 绑定网格视图（gridView2）

        id = ViewIds.gridView2;

        GridView gridView = (GridView) ViewFinder.findChildViewById(rootView, id);

        if (gridView == null) {

            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        }



        // rootLayout fills both rootView and bodyLayout, so the two fields always hold the same
        // object.
        return new GridBinding(

                rootLayout,

                headerBinding,

                rootLayout,

                gridView

        );
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
