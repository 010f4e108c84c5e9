/*
 * Collects the app's layout resource ids in static fields, so code can inflate a layout by a short
 * name instead of reaching into R. PuzzleBinding reads puzzle from here when it inflates.
 */
package app.ui.binding;

import com.calsatro.jqshaoeryy.R;

/** Layout ids inflated by the bindings and screens. */
public abstract class LayoutIds {
    /**
     * These fields are static but not final, so they are not compile-time constants. They cannot
     * serve as switch case labels, and any code may reassign one, which changes what every later
     * reader inflates.
     */
    public static int activity_gif = R.layout.activity_gif;
    public static int activity_grid = R.layout.activity_grid;
    public static int activity_list = R.layout.activity_list;
    public static int activity_scroll_list = R.layout.activity_scroll_list;
    /**
     * Field names mix snake_case copies of resource names with camelCase renamings, so search by
     * the resource name on the right when tracing a layout.
     */
    public static int activityPayDemo = R.layout.activity_pay_demo;
    public static int adPageLayout = R.layout.ad_page_layout;
    public static int chatList = R.layout.chat_list;
    public static int contentPanel = R.layout.content_panel;
    public static int detailPageLayout = R.layout.detail_page_layout;
    public static int emptyList = R.layout.empty_list;
    public static int expandableList = R.layout.expandable_list;
    public static int filterPanel = R.layout.filter_panel;
    public static int flowGrid = R.layout.flow_grid;
    public static int flowList = R.layout.flow_list;
    public static int flowText = R.layout.flow_text;
    public static int gridList = R.layout.grid_list;
    public static int gridPagerLayout = R.layout.grid_pager_layout;
    public static int item_catalog_child = R.layout.item_catalog_child;
    public static int item_catalog_group = R.layout.item_catalog_group;
    public static int listItemLayout = R.layout.list_item_layout;
    public static int listLayout = R.layout.list_layout;
    public static int listScreen = R.layout.list_screen;
    public static int mainLayout = R.layout.main_layout;
    public static int orderItem = R.layout.order_item;
    public static int pageLayout = R.layout.page_layout;
    public static int pagerLayout = R.layout.pager_layout;
    public static int puzzle = R.layout.puzzle;
    public static int questionItem = R.layout.question_item;
    public static int readFragment = R.layout.read_fragment;
    public static int scrollList = R.layout.scroll_list;
    public static int scrollListLayout = R.layout.scroll_list_layout;
    public static int tagDialog = R.layout.tag_dialog;
    /**
     * The field name differs from the resource name, which carries a layout_ids prefix.
     */
    public static int unitItemLayout = R.layout.layout_ids_unit_item_layout;
    public static int webViewLayout = R.layout.web_view_layout;
    public static int wordItemLayout = R.layout.word_item_layout;
}
