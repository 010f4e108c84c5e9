/*
 * Holds resource IDs as public static ints: ninety-four fixed integer literals followed by layout
 * IDs from R.layout. Layout IDs name XML layouts, the kind of value passed to setContentView or
 * LayoutInflater.inflate. The R-based fields are set when the class is first initialized. They are
 * not final, so any code can reassign them, and every later reader then sees the new value. Field
 * order only sets the order of initialization, and no field here depends on another.
 */
package app.resources;

import com.calsatro.jqshaoeryy.R;

public abstract class IdsTertiary
{
    /**
     * Fixed literals in no numeric order; each keeps its given value regardless of what the R
     * class holds.
     */
    public static int tertiaryId01 = 2131427454;
    public static int tertiaryId02 = 2131427449;
    public static int tertiaryId03 = 2131427385;
    public static int tertiaryId04 = 2131427418;
    public static int tertiaryId05 = 2131427514;
    public static int tertiaryId06 = 2131427366;
    public static int tertiaryId07 = 2131427524;
    public static int tertiaryId08 = 2131427387;
    public static int tertiaryId09 = 2131427518;
    public static int tertiaryId10 = 2131427441;
    public static int tertiaryId11 = 2131427415;
    public static int tertiaryId12 = 2131427444;
    public static int tertiaryId13 = 2131427491;
    public static int tertiaryId14 = 2131427439;
    public static int tertiaryId15 = 2131427429;
    public static int tertiaryId16 = 2131427522;
    public static int tertiaryId17 = 2131427428;
    public static int tertiaryId18 = 2131427383;
    public static int tertiaryId19 = 2131427534;
    public static int tertiaryId20 = 2131427532;
    public static int tertiaryId21 = 2131427363;
    public static int tertiaryId22 = 2131427425;
    public static int tertiaryId23 = 2131427391;
    public static int tertiaryId24 = 2131427448;
    public static int tertiaryId25 = 2131427451;
    public static int tertiaryId26 = 2131427380;
    public static int tertiaryId27 = 2131427424;
    public static int tertiaryId28 = 2131427527;
    public static int tertiaryId29 = 2131427520;
    public static int tertiaryId30 = 2131427377;
    public static int tertiaryId31 = 2131427386;
    public static int tertiaryId32 = 2131427446;
    public static int tertiaryId33 = 2131427436;
    public static int tertiaryId34 = 2131427414;
    public static int tertiaryId35 = 2131427501;
    public static int tertiaryId36 = 2131427440;
    public static int tertiaryId37 = 2131427452;
    public static int tertiaryId38 = 2131427426;
    public static int tertiaryId39 = 2131427516;
    public static int tertiaryId40 = 2131427388;
    public static int tertiaryId41 = 2131427450;
    public static int tertiaryId42 = 2131427519;
    public static int tertiaryId43 = 2131427417;
    public static int tertiaryId44 = 2131427376;
    public static int tertiaryId45 = 2131427531;
    public static int tertiaryId46 = 2131427358;
    public static int tertiaryId47 = 2131427523;
    public static int tertiaryId48 = 2131427443;
    public static int tertiaryId49 = 2131427521;
    public static int tertiaryId50 = 2131427423;
    public static int tertiaryId51 = 2131427420;
    public static int tertiaryId52 = 2131427438;
    public static int tertiaryId53 = 2131427390;
    public static int tertiaryId54 = 2131427359;
    public static int tertiaryId55 = 2131427392;
    public static int tertiaryId56 = 2131427431;
    public static int tertiaryId57 = 2131427533;
    public static int tertiaryId58 = 2131427427;
    public static int tertiaryId59 = 2131427422;
    public static int tertiaryId60 = 2131427437;
    public static int tertiaryId61 = 2131427434;
    public static int tertiaryId62 = 2131427453;
    public static int tertiaryId63 = 2131427362;
    public static int tertiaryId64 = 2131427442;
    public static int tertiaryId65 = 2131427369;
    public static int tertiaryId66 = 2131427513;
    public static int tertiaryId67 = 2131427529;
    public static int tertiaryId68 = 2131427447;
    public static int tertiaryId69 = 2131427421;
    public static int tertiaryId70 = 2131427361;
    public static int tertiaryId71 = 2131427435;
    public static int tertiaryId72 = 2131427503;
    public static int tertiaryId73 = 2131427373;
    public static int tertiaryId74 = 2131427393;
    public static int tertiaryId75 = 2131427445;
    public static int tertiaryId76 = 2131427535;
    public static int tertiaryId77 = 2131427382;
    public static int tertiaryId78 = 2131427416;
    public static int tertiaryId79 = 2131427368;
    public static int tertiaryId80 = 2131427432;
    public static int tertiaryId81 = 2131427379;
    public static int tertiaryId82 = 2131427384;
    public static int tertiaryId83 = 2131427389;
    public static int tertiaryId84 = 2131427381;
    public static int tertiaryId85 = 2131427356;
    public static int tertiaryId86 = 2131427357;
    public static int tertiaryId87 = 2131427517;
    public static int tertiaryId88 = 2131427492;
    public static int tertiaryId89 = 2131427374;
    public static int tertiaryId90 = 2131427360;
    public static int tertiaryId91 = 2131427528;
    public static int tertiaryId92 = 2131427430;
    public static int tertiaryId93 = 2131427375;
    public static int tertiaryId94 = 2131427419;
    public static int actionSheet = R.layout.action_sheet;
    public static int answerRowLayout = R.layout.answer_row_layout;
    public static int buttonGridLayout = R.layout.button_grid_layout;
    /**
     * content and header are layout resources here (R.layout.content and R.layout.header), not
     * view IDs.
     */
    public static int content = R.layout.content;
    public static int detailScreen = R.layout.detail_screen;
    /**
     * flowPage, flowPageLayout and flowPanel read three distinct layouts, as do gridItemLayout,
     * gridPageLayout and gridPanel below.
     */
    public static int flowPage = R.layout.flow_page;
    public static int flowPageLayout = R.layout.flow_page_layout;
    public static int flowPanel = R.layout.flow_panel;
    public static int gridItemLayout = R.layout.grid_item_layout;
    public static int gridPageLayout = R.layout.grid_page_layout;
    public static int gridPanel = R.layout.grid_panel;
    public static int header = R.layout.header;
    public static int iconTextItem = R.layout.icon_text_item;
    public static int imagePanel = R.layout.image_panel;
    /**
     * item_test_history and item_test_unit are two separate row layouts. itemHistoryLayout below
     * is a third, reading item_history_layout.
     */
    public static int item_card = R.layout.item_card;
    public static int item_test_history = R.layout.item_test_history;
    public static int item_test_unit = R.layout.item_test_unit;
    public static int itemHeader = R.layout.item_header;
    public static int itemHistoryLayout = R.layout.item_history_layout;
    /**
     * The field name differs from the resource: itemLayout reads tertiary_item_layout, and
     * unitItemLayout further down reads tertiary_unit_item_layout. Looking for resources named
     * item_layout or unit_item_layout finds neither.
     */
    public static int itemLayout = R.layout.tertiary_item_layout;
    public static int layoutDetail = R.layout.layout_detail;
    /**
     * layoutId is the field for R.layout.layout_id, a layout resource like the rest, not a view
     * ID.
     */
    public static int layoutId = R.layout.layout_id;
    public static int layoutUpdateProgress = R.layout.layout_update_progress;
    public static int layoutWordItem = R.layout.layout_word_item;
    public static int listFlow = R.layout.list_flow;
    public static int menuItemLayout = R.layout.menu_item_layout;
    public static int messageDialogLayout = R.layout.message_dialog_layout;
    public static int optionLayout = R.layout.option_layout;
    /**
     * pagerHome, pagerPanel and view_pager read three distinct layouts.
     */
    public static int pagerHome = R.layout.pager_home;
    public static int pagerPanel = R.layout.pager_panel;
    public static int photoGrid = R.layout.photo_grid;
    public static int qrItemLayout = R.layout.qr_item_layout;
    public static int scrollPage = R.layout.scroll_page;
    public static int tagFilter = R.layout.tag_filter;
    public static int tagGrid = R.layout.tag_grid;
    /**
     * toastLayout and twoLineToastLayout read two separate layouts, toast_layout and
     * two_line_toast_layout.
     */
    public static int toastLayout = R.layout.toast_layout;
    public static int twoLineToastLayout = R.layout.two_line_toast_layout;
    public static int unitItemLayout = R.layout.tertiary_unit_item_layout;
    public static int view_pager = R.layout.view_pager;
    public static int word_item = R.layout.word_item;
    /**
     * word_item, wordListItem and layoutWordItem read three distinct layouts: word_item,
     * word_list_item and layout_word_item.
     */
    public static int wordListItem = R.layout.word_list_item;
    public static int wxPayEntryLayout = R.layout.wx_pay_entry_layout;
    /**
     * Placed after wxPayEntryLayout, out of step with the fields above. Its position has no effect
     * on its value.
     */
    public static int expandableListLayout = R.layout.expandable_list_layout;
}
