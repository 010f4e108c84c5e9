/*
 * Shows a textbook's read-along catalogue as an expandable list of groups and their entries, and
 * opens the page reader or the payment screen when an entry is tapped. initView parses the current
 * book from shared preferences and calls kuybook_catalogues, which takes one of two paths
 * depending on myuser.purchased. The purchased path fetches catalogue groups and then pages in two
 * chained requests. The other path fetches one nested JSON array and caches it in myuser.items and
 * myuser.cachedItems. Both paths end on main-looper handlers that fill duCateMains and pageMains
 * and then create or refresh the adapter. A tap resolves the chosen entry to an index in pageMains
 * and passes it to DianduMainActivity through static HtmlText fields.
 */
package com.calsatro.jqshaoeryy.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import app.resources.HtmlText;
import com.calsatro.jqshaoeryy.R;
import com.calsatro.jqshaoeryy.alipay.PayDemoActivity;
import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.book.Book;
import com.calsatro.jqshaoeryy.diandu.DianduMainActivity;
import app.bookcatalog.model.CatalogGroup;
import com.calsatro.jqshaoeryy.diandu.PageMain;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;
import util.SignUtil;
import com.calsatro.jqshaoeryy.util.SharedUtils;
import app.ui.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The xUtils ContentView annotation inflates the layout, and each ViewInject field is bound before
 * initView runs.
 */
@ContentView(R.layout.fragment_diandu_cata_list)
public class HomeDianduFragment extends BaseFragment {
    @ViewInject(R.id.title_tv)
    TextView title_tv;
    @ViewInject(R.id.expandablelist)
    ExpandableListView myExpandableListView;
    /**
     * Created once, on the first successful load, and attached to the list; later loads only swap
     * its data through flashData.
     */
    private ExPandableListViewAdapter adapter;

    /**
     * Catalogue groups that back the adapter; the same list object as myuser.items on the
     * non-purchased path.
     */
    private ArrayList<CatalogGroup> duCateMains;
    /**
     * Flat list of every page in the book. Taps look up positions in this list, and those
     * positions become HtmlText.page and HtmlText.max_page.
     */
    private ArrayList<PageMain> pageMains;
    /**
     * Parsed from the JSON string in shared preferences; it supplies the book ids and the
     * has_diandu count used by both load paths.
     */
    private Book thisbook;

    @Override
    protected void initView() {
        title_tv.setText("课本点读");
        // Must be parsed before kuybook_catalogues runs, because every branch there reads
        // thisbook.
        thisbook = JSON.parseObject(SharedUtils.getBook(MyApplication.getInstance()), Book.class);
        // Removes the default expand arrow, since getGroupView draws its own group_state image.
        myExpandableListView.setGroupIndicator(null);
        kuybook_catalogues();
    }

    /**
     * Chooses the load path. Purchased users get the catalogue from the other_book_id service.
     * Other users get the bundled read-along data, or the copy already held in myuser.
     */
    public void kuybook_catalogues() {
        if (myuser.purchased) {
            // With a null or empty other_book_id, no request is made and the list stays empty.
            if (thisbook.getOther_book_id() != null && !thisbook.getOther_book_id().equals("")) {
                dialog = showDialog(getContext(), "加载中...", true, null);

                RequestParams params = new RequestParams();
                params.setUri("http://xx.reader.example/index.php/api/kuybook_catalogues");
                params.addBodyParameter("user_id", SharedUtils.getUserId(MyApplication.getInstance()));
                params.addBodyParameter("book_id", thisbook.getOther_book_id());
                // The reply reaches KewenCateHandler with what 49 and a list of CatalogGroup as
                // msg.obj.
                AsyncHttpPost.getInstance(KewenCateHandler).kuybook_catalogues(getActivity(), params);

            }
        } else {
            // has_diandu is parsed as an integer, and the list loads only when it is above zero.
            if (Integer.parseInt(thisbook.getHas_diandu()) > 0) {
                // Fetches only when both cached lists are null; otherwise the catalogue built by
                // an earlier what-128 reply is reused without a request.
                if (myuser.items == null && myuser.cachedItems == null) {
                    dialog = showDialog(getActivity(), "加载中...", true, null);
                    // The reply reaches KewenCateHandler with what 128 and a JSONArray as msg.obj.
                    AsyncHttpPost.getInstance(KewenCateHandler).new_dddatas(thisbook.getId());
                } else {
                    duCateMains = myuser.items;
                    pageMains = myuser.cachedItems;

                    if (adapter == null) {
                        adapter = new ExPandableListViewAdapter(getActivity(), duCateMains);
                        myExpandableListView.setAdapter(adapter);
                        myExpandableListView.expandGroup(0);
                    } else {
                        adapter.flashData(duCateMains);
                    }
                }
            }
        }
    }

    /**
     * Runs on the main looper, so the view and adapter updates below happen on the UI thread.
     */
    Handler KewenCateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                // Dismissed before kuybook_pages runs, because kuybook_pages stores a new dialog
                // in the same field; that new dialog is then closed by DaindupageHandler.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // What 49 is the purchased-path catalogue; pages are requested only if it has at
                // least one group.
                if (msg.what == 49) {
                    duCateMains = (ArrayList<CatalogGroup>) msg.obj;
                    if (duCateMains != null && duCateMains.size() > 0) {
                        kuybook_pages();
                    } else {
                        ToastUtil.showShortToast("内容整理中");
                    }
                } else if (msg.what == 128) {
                    // Each element of the top-level array is a group laid out as [name, is_diandu,
                    // entries, pages].
                    JSONArray jsonArray = (JSONArray) msg.obj;
                    if (jsonArray != null) {
                        // The cache is replaced before parsing, so a second reply discards the
                        // first one's groups and pages instead of appending to them.
                        myuser.items = new ArrayList<>();
                        myuser.cachedItems = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONArray jsonArray1 = jsonArray.optJSONArray(i);
                            String catalogue_name = jsonArray1.optString(0, "");
                            // A missing type defaults to 3, which is the only value that marks the
                            // group's pages as free below.
                            int is_diandu = jsonArray1.optInt(1, 3);
                            JSONArray jsonArray2 = jsonArray1.optJSONArray(2);
                            JSONArray jsonArray3 = jsonArray1.optJSONArray(3);
                            CatalogGroup tmain = new CatalogGroup();
                            tmain.setName(catalogue_name);
                            tmain.type = is_diandu;
                            List<CatalogGroup.CatalogItem> datasBeans = new ArrayList<>();
                            if (jsonArray2 != null) {
                                // Each entry is [title, startPage, endPage], with -1 when a page
                                // is missing. For example, ["Lesson 1",4,7] gives an item named
                                // "Lesson 1" with pageNo 4 and pageCount 7.
                                for (int ii = 0; ii < jsonArray2.length(); ii++) {
                                    JSONArray jsonArray4 = jsonArray2.optJSONArray(ii);
                                    String title = jsonArray4.optString(0, "");

                                    int pagestart = jsonArray4.optInt(1, -1);
                                    int pageend = jsonArray4.optInt(2, -1);
                                    CatalogGroup.CatalogItem dbean = new CatalogGroup.CatalogItem();
                                    dbean.setName(title);
                                    dbean.pageNo = pagestart;
                                    dbean.pageCount = pageend;
                                    datasBeans.add(dbean);
                                }
                            }

                            if (jsonArray3 != null) {
                                // Each page is [id, index, background name, photo, background url,
                                // tracks]. The numeric id is stored as a string, so taps compare
                                // ids as strings.
                                for (int jj = 0; jj < jsonArray3.length(); jj++) {
                                    PageMain pmain = new PageMain();
                                    JSONArray jsonArray5 = jsonArray3.optJSONArray(jj);

                                    int page_id = jsonArray5.optInt(0, 0);
                                    int page_index = jsonArray5.optInt(1, 0);

                                    String page_bg = jsonArray5.optString(2, "");
                                    String photo = jsonArray5.optString(3, "");
                                    String bg_url = jsonArray5.optString(4, "");
                                    JSONArray jsonArray6 = jsonArray5.optJSONArray(5);
                                    pmain.setPage_id(String.valueOf(page_id));
                                    pmain.setPage_name(page_bg);
                                    pmain.pageindex = page_index;
                                    pmain.photo = photo;
                                    pmain.photourl = bg_url;
                                    // For example, is_diandu 3 gives if_free true, while 1 or 2
                                    // gives false.
                                    if (is_diandu != 3) {
                                        pmain.if_free = false;
                                    } else {
                                        pmain.if_free = true;
                                    }

                                    List<PageMain.TracksBean> tracks = new ArrayList<>();
                                    if (jsonArray6 != null) {
                                        // Each track array holds thirteen strings and one int at
                                        // positions 0 to 13: id, audio start and end, genre, four
                                        // box edges, text, sort key, mp3 name, the if_read flag at
                                        // 11, read text and track url.
                                        for (int jjj = 0; jjj < jsonArray6.length(); jjj++) {
                                            PageMain.TracksBean track = new PageMain.TracksBean();
                                            JSONArray jsonArray7 = jsonArray6.optJSONArray(jjj);

                                            String track_id = jsonArray7.optString(0, "0");
                                            String track_austart = jsonArray7.optString(1, "");
                                            String track_auend = jsonArray7.optString(2, "");
                                            String track_genre = jsonArray7.optString(3, "");
                                            String track_left = jsonArray7.optString(4, "");
                                            String track_right = jsonArray7.optString(5, "");
                                            String track_top = jsonArray7.optString(6, "");
                                            String track_bottom = jsonArray7.optString(7, "");
                                            String track_txt = jsonArray7.optString(8, "");
                                            String track_sort = jsonArray7.optString(9, "");
                                            String mp3name = jsonArray7.optString(10, "");
                                            int if_read = jsonArray7.optInt(11, 0);
                                            String read_txt = jsonArray7.optString(12, "");
                                            String trackurl = jsonArray7.optString(13, "");

                                            // The book id comes from myuser.currentBook rather
                                            // than thisbook.
                                            track.setBook_id(String.valueOf(myuser.currentBook));
                                            track.setTrack_id(track_id);
                                            track.setTrack_austart(track_austart);
                                            track.setTrack_auend(track_auend);
                                            track.setTrack_genre(track_genre);
                                            track.setTrack_left(track_left);
                                            track.setTrack_right(track_right);
                                            track.setTrack_top(track_top);
                                            track.setTrack_bottom(track_bottom);
                                            track.setTrack_txt(track_txt);
                                            track.setTrack_sort(track_sort);
                                            track.setMp3name(mp3name);
                                            track.if_read = if_read;
                                            track.read_txt = read_txt;
                                            track.trackurl = trackurl;
                                            tracks.add(track);
                                        }
                                    }
                                    pmain.setTracks(tracks);
                                    // Pages from all groups go into one flat list in reply order.
                                    // If group A has 2 pages and group B has 3, A takes indices
                                    // 0–1 and B takes 2–4; the click handler maps entries to these
                                    // indices.
                                    myuser.cachedItems.add(pmain);
                                }
                            }
                            tmain.setChildren(datasBeans);
                            myuser.items.add(tmain);
                        }


                        duCateMains = myuser.items;
                        pageMains = myuser.cachedItems;
                        //点读
                        if (getActivity() == null) return;
                        if (adapter == null) {
                            adapter = new ExPandableListViewAdapter(getActivity(), duCateMains);
                            myExpandableListView.setAdapter(adapter);
                            // expandGroup(0) on a list with no groups would be out of range, so
                            // expansion is skipped when the reply had no groups.
                            if (!duCateMains.isEmpty()) {
                                myExpandableListView.expandGroup(0);
                            }
                        } else {
                            adapter.flashData(duCateMains);
                        }

                    }


                } else {
                    // Any other message code only shows a toast, and the list keeps whatever it
                    // already had.
                    ToastUtil.showShortToast("内容整理中...");
                }
            }
        }
    };

    /**
     * Inner class, so its bind and click code reads the fragment's myuser, pageMains and
     * getActivity directly.
     */
    public class ExPandableListViewAdapter extends BaseExpandableListAdapter {


        private final LayoutInflater mInflater;
        private final Context context;
        private ArrayList<CatalogGroup> data_list;

        public ExPandableListViewAdapter(Context context, ArrayList<CatalogGroup> data_list) {
            this.context = context;
            mInflater = LayoutInflater
                    .from(context);
            this.data_list = data_list;

        }


        /**
         * Ids are plain positions, which stay stable only while flashData is not called with a
         * reordered list.
         */
        @Override
        public boolean hasStableIds() {
            //是否使用稳定的id
            return true;
        }


        /**
         * Swaps the list reference and redraws. The list is not copied, so later changes to the
         * passed list show up on the next redraw.
         */
        public void flashData(ArrayList<CatalogGroup> data_list) {
            this.data_list = data_list;
            notifyDataSetChanged();
        }

        /**
         * Caches the three child views so a recycled row skips findViewById.
         */
        private class HolderView {
            public ImageView imageView;
            public TextView textView;
            public TextView textView2;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public int getGroupCount() {
            return data_list.size();
        }


        @Override
        public int getChildrenCount(int groupPosition) {
            return data_list.get(groupPosition).getChildren().size();
        }

        @Override
        public Object getGroup(int groupPosition) {

            return data_list.get(groupPosition);
        }


        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return data_list.get(groupPosition).getChildren().get(childPosition);
        }


        @Override
        public long getGroupId(int groupPosition) {
            //返回分组的ID
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Binds an entry row: name, lock or arrow icon, and page label. It also installs a click
         * handler that captures this row's group and child positions.
         */
        @Override
        public View getChildView(final int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {


            final HolderView holderView;

            // Rows are inflated only when the list has none to recycle; a recycled row carries its
            // HolderView in the tag.
            if (convertView == null) {
                holderView = new HolderView();

                convertView = mInflater.inflate(
                        R.layout.word_list_item5,
                        parent, false);

                holderView.textView = (TextView) convertView
                        .findViewById(R.id.tv);
                holderView.textView2 = (TextView) convertView
                        .findViewById(R.id.tv2);
                holderView.imageView = (ImageView) convertView
                        .findViewById(R.id.right_iv);


                convertView.setTag(holderView);

            } else {
                holderView = (HolderView) convertView.getTag();
            }
            final CatalogGroup thisDuCateMain = data_list.get(groupPosition);
            final CatalogGroup.CatalogItem datasBean = (CatalogGroup.CatalogItem) thisDuCateMain.getChildren().get(childPosition);
            holderView.textView.setText(datasBean.getName());
            // Read on every bind, so a status change in shared preferences shows on the next
            // redraw.
            String String_isstudydata = SharedUtils.getBookStatus(context);
            // 首组免费，其余组需购买或审核状态才解锁
            if (String_isstudydata.equals("1") || groupPosition <= 0 || myuser.trial) {
                holderView.imageView.setImageResource(R.mipmap.more);
            } else {
                holderView.imageView.setImageResource(R.mipmap.lock_03);
            }

            // Purchased rows show getPageIndex() from the service data; other rows show the pageNo
            // parsed from the what-128 reply.
            if (myuser.purchased) {
                holderView.textView2.setText("第" + datasBean.getPageIndex() + "页");
            } else {
                holderView.textView2.setText("第" + datasBean.pageNo + "页");
            }


            // A new listener replaces the old one on each bind, so a recycled row always opens the
            // entry it currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Purchased users use the same unlock test as the row icon: book status "1",
                    // the first group, or trial.
                    if (myuser.purchased) {
                        String String_isstudydata = SharedUtils.getBookStatus(context);
                        if (String_isstudydata.equals("1") || groupPosition <= 0 || myuser.trial) {
                            // Only the first id of a comma-separated list is used; for example,
                            // "12,13,14" gives "12".
                            String page_id = datasBean.getPageIds().split(",")[0];
                            // The first page of the group's last entry sets HtmlText.max_page, so
                            // the reader is bounded by the end of the tapped group. If no page
                            // matches, max_page keeps its earlier value.
                            CatalogGroup.CatalogItem last_datasBean = (CatalogGroup.CatalogItem) thisDuCateMain.getChildren().get(thisDuCateMain.getChildren().size() - 1);
                            for (int jj = 0; jj < pageMains.size(); jj++) {
                                if (pageMains.get(jj).getPage_id().equals(last_datasBean.getPageIds().split(",")[0])) {
                                    HtmlText.max_page = jj;
                                    break;
                                }
                            }
                            if (page_id != null) {
                                if (pageMains != null && pageMains.size() > 0) {
                                    for (int i1 = 0; i1 < pageMains.size(); i1++) {
                                        if (pageMains.get(i1).getPage_id().equals(page_id)) {
                                            HtmlText.page = i1;
                                            // The whole page list is serialized to JSON and handed
                                            // over through HtmlText static fields rather than
                                            // Intent extras. The activity starts only when a page
                                            // id matches.
                                            HtmlText.skill = JSON.toJSONString(pageMains);


                                            Intent intent = new Intent(getActivity(), DianduMainActivity.class);


                                            startActivity(intent);
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            // Locked entries open the payment screen instead of the reader.
                            Intent intent = new Intent(getActivity(), PayDemoActivity.class);
                            startActivity(intent);
                        }

                    } else {
                        // The non-purchased unlock test differs from the icon's. It unlocks when
                        // the free flag is 1, the book status is "1", the group type is anything
                        // but 2, or trial is on.
                        int ifsb = SharedUtils.getIfFree(context);
                        String String_isstudydata = SharedUtils.getBookStatus(context);
                        if (ifsb == 1 || (String_isstudydata.equals("1")) || (thisDuCateMain.type != 2) || (myuser.trial)) {
                            if (pageMains != null && pageMains.size() > 0) {
                                CatalogGroup.CatalogItem last_datasBean = (CatalogGroup.CatalogItem) thisDuCateMain.getChildren().get(thisDuCateMain.getChildren().size() - 1);
                                for (int jj = 0; jj < pageMains.size(); jj++) {
                                    // Pages are matched by index, not id. An entry with pageNo 4
                                    // resolves to the first page in the flat list whose pageindex
                                    // is 4.
                                    if (pageMains.get(jj).pageindex == last_datasBean.pageNo) {
                                        HtmlText.max_page = jj;
                                        break;
                                    }
                                }
                                for (int i1 = 0; i1 < pageMains.size(); i1++) {
                                    if (pageMains.get(i1).pageindex == datasBean.pageNo) {
                                        HtmlText.page = i1;
                                        HtmlText.skill = JSON.toJSONString(pageMains);
                                        Intent intent = new Intent(getActivity(), DianduMainActivity.class);
                                        startActivity(intent);
                                        break;
                                    }
                                }
                            }
                        } else {
                            // The locked branch opens the payment screen, the same as on the
                            // purchased path.
                            Intent intent = new Intent(getActivity(), PayDemoActivity.class);
                            startActivity(intent);
                        }

                    }

                }
            });


            return convertView;
        }


        /**
         * Binds a group header: title, an image for the expanded state, and a caption that only
         * the first group gets.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            final HodlerViewFather holder_view;
            if (convertView == null) {
                holder_view = new HodlerViewFather();
                convertView = mInflater
                        .inflate(
                                R.layout.activity_main_father2,
                                parent, false);

                holder_view.titlev = (TextView) convertView
                        .findViewById(R.id.alarm_clock_father_tv);

                holder_view.tv2 = (TextView) convertView
                        .findViewById(R.id.tv2);


                holder_view.group_state = (ImageView) convertView
                        .findViewById(R.id.group_state);
                convertView.setTag(holder_view);
            } else {
                holder_view = (HodlerViewFather) convertView.getTag();
            }

            // group_down is shown while expanded and group_up while collapsed; the built-in
            // indicator was removed in initView.
            if (isExpanded)//true is Expanded or false is not isExpanded
                holder_view.group_state.setImageResource(R.drawable.group_down);
            else
                holder_view.group_state
                        .setImageResource(R.drawable.group_up);
            // Position 0 is the group that both unlock tests in getChildView treat as open, so it
            // gets the free-trial caption.
            if (groupPosition == 0) {
                holder_view.tv2.setText("免费体验");
            } else {
                holder_view.tv2.setText("");
            }

            holder_view.titlev.setText(data_list.get(groupPosition).getName());


            return convertView;
        }

        private class HodlerViewFather {
            TextView titlev;
            TextView tv2;
            ImageView group_state;
        }
    }

    /**
     * Second step of the purchased path, called only after a non-empty catalogue; it asks for the
     * book's pages.
     */
    public void kuybook_pages() {
        if (thisbook.getOther_book_id() != null && !thisbook.getOther_book_id().equals("")) {
            dialog = showDialog(getContext(), "加载中...", true, null);
            RequestParams params = new RequestParams();
            // All parameters travel in the query string. The token signs "uyu" followed by the
            // user id, and the same user id is sent alongside it.
            params.setUri("http://xx.reader.example/api/kuybook_pages2?book_id=" + thisbook.getOther_book_id() + "&user_id=" + SharedUtils.getUserId(MyApplication.getInstance()) + "&is_qn=1&token=" + SignUtil.sign("uyu" + SharedUtils.getUserId(MyApplication.getInstance())));
            AsyncHttpPost.getInstance(DaindupageHandler).kuybook_pages(getActivity(), params);

        }
    }

    /**
     * Receives the page list for the purchased path and shows the catalogue only once both groups
     * and pages have arrived.
     */
    Handler DaindupageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {


                dialog.dismiss();

                // What 50 carries a list of PageMain, which replaces pageMains wholesale.
                if (msg.what == 50) {
                    pageMains = (ArrayList<PageMain>) msg.obj;
                    // Both lists must be non-empty, because child taps search pageMains for the
                    // entries in duCateMains.
                    if (duCateMains != null && duCateMains.size() > 0 && pageMains != null && pageMains.size() > 0) {
                        if (getActivity() == null) return;

                        if (adapter == null) {
                            adapter = new ExPandableListViewAdapter(getActivity(), duCateMains);
                            myExpandableListView.setAdapter(adapter);
                            myExpandableListView.expandGroup(0);
                        } else {
                            adapter.flashData(duCateMains);
                        }

                    } else {
                        ToastUtil.showShortToast("内容整理中");
                    }
                } else if (msg.what == -50) {
                    ToastUtil.showShortToast("内容整理中");
                }
            }
        }
    };


    /**
     * Initialises the status bar with both color transformation and keyboard handling turned off.
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarColorTransformEnable(false).keyboardEnable(false).init();
    }
}
