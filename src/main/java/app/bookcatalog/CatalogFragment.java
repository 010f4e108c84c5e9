/*
 * Shows a book's table of contents as an expandable list and opens the reading screen at the page
 * the user taps. initViews reads the stored book and calls loadCatalog, which takes one of two
 * paths depending on appConfig.purchased. The purchased path posts a catalog request whose code-49
 * reply triggers loadPages and a second request answered on pageHandler. The other path reuses
 * groups and pages cached in appConfig, or requests them and parses the nested JSON arrays in the
 * code-128 branch of catalogHandler. Both handlers share the groups, pages and dialog fields and
 * either create CatalogAdapter or give it new groups. A child click finds its page in the shared
 * pages list, stores indexes and the serialized pages in HtmlText statics, then starts
 * DianduMainActivity, or PayDemoActivity when the entry is locked.
 */
package app.bookcatalog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.calsatro.jqshaoeryy.alipay.PayDemoActivity;
import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.book.Book;
import com.calsatro.jqshaoeryy.diandu.DianduMainActivity;
import com.calsatro.jqshaoeryy.diandu.PageMain;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;

import app.ui.binding.ExpandableListBinding2;

import app.resources.DrawableIds;
import app.resources.IconIds;
import app.ui.binding.LayoutIds;
import app.resources.HtmlText;
import app.resources.ViewIds;

import com.gyf.barlibrary.ImmersionBar;
import json.JsonUtil;
import app.ui.ToastUtil;
import util.AccountUtils;
import util.SignUtil;

import app.bookcatalog.model.CatalogGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.xutils.http.RequestParams;

/**
 * 加载课本目录
 */
public class CatalogFragment extends BaseReadingFragment {

    public ExpandableListView listView;

    public TextView titleView;
    /**
     * Parsed from the stored book JSON in initViews. loadCatalog and loadPages both dereference
     * it, so initViews must run before either.
     */
    public Book book;

    /**
     * Set in onCreateView and cleared in onDestroyView. initStatusBar reads headerBinding, so it
     * only works while the view exists.
     */
    public ExpandableListBinding2 binding;

    public CatalogAdapter catalogAdapter;
    /**
     * Groups currently shown. They come from a handler reply or from appConfig.items. The adapter
     * keeps its own reference, which is refreshed through updateGroups.
     */
    public ArrayList<CatalogGroup> groups;
    /**
     * Flat page list that the click handler searches to turn a catalog item into a page index. The
     * same list is serialized into HtmlText.skill before the reader starts.
     */
    public ArrayList<PageMain> pages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container, because the fragment returns the root view
        // and the framework attaches it.
        binding = ExpandableListBinding2.inflate(inflater, container, false);
        titleView = binding.headerBinding.titleView;
        listView = binding.expandableList;

        return binding.getRootView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding once the view is gone, so anything reading binding after this point
        // sees null.
        binding = null;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();

        if (getActivity() != null) {
            // Only runs while attached, since getActivity returns null after the fragment is
            // detached.
            ImmersionBar.setTitleBar(getActivity(), binding.headerBinding.pageName);
        }
    }

    @Override
    public void initViews() {
        titleView.setText("课本点读");
        book = (Book) JsonUtil.fromJson(AccountUtils.getBookJson(MyApplication.getContext()), Book.class);
        // Null removes the default group indicator; getGroupView draws its own expanded or
        // collapsed arrow instead.
        listView.setGroupIndicator(null);
        loadCatalog();
    }

    public void loadCatalog() {
        if (getActivity() != null) {
            // The purchased path needs other_book_id. If it is null or empty, no request is made
            // and the list stays empty with no message.
            if (appConfig.purchased) {
                if (book.getOther_book_id() != null && !book.getOther_book_id().equals("")) {
                    dialog = showDialog(getContext(), "加载中...", true, null);
                    RequestParams requestParams = new RequestParams();
                    requestParams.setUri("http://books.example/index.php/api/kuybook_catalogues");
                    requestParams.addBodyParameter("user_id", AccountUtils.getUserId(MyApplication.getContext()));
                    requestParams.addBodyParameter("book_id", book.getOther_book_id());
                    // The reply arrives on catalogHandler. A non-empty code-49 list chains into
                    // loadPages.
                    AsyncHttpPost.getInstance(catalogHandler).kuybook_catalogues(getActivity(), requestParams);
                }
            } else {
                // Only books whose has_diandu parses to a positive integer load. A value of zero
                // or less shows nothing, and a non-numeric value makes parseInt throw.
                if (Integer.parseInt(book.getHas_diandu()) > 0) {
                    // Lists filled by an earlier code-128 reply are reused while appConfig still
                    // holds them, so the catalog request is skipped.
                    if (appConfig.items != null || appConfig.cachedItems != null) {
                        groups = appConfig.items;
                        pages = appConfig.cachedItems;
                        if (catalogAdapter == null) {
                            catalogAdapter = new CatalogAdapter(getActivity(), groups);
                            listView.setAdapter(catalogAdapter);
                            // Opens the first group, which is the one getGroupView marks with the
                            // free-trial badge.
                            listView.expandGroup(0);
                        } else {
                            catalogAdapter.updateGroups(groups);
                        }
                    } else {
                        dialog = showDialog(getActivity(), "加载中...", true, null);
                        // The reply is parsed in the code-128 branch of catalogHandler.
                        AsyncHttpPost.getInstance(catalogHandler).new_dddatas(book.getId());
                    }
                }
            }
        }
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread and can touch views and the
     * adapter. Any non-null message first dismisses the loading dialog.
     */
    public Handler catalogHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                // Code 49 answers the purchased path's catalog request, and obj is a list of
                // CatalogGroup. A non-empty list leads to the page request; a null or empty list
                // shows a toast instead.
                if (msg.what == 49) {
                    groups = (ArrayList<CatalogGroup>) msg.obj;
                    if (groups != null && groups.size() > 0) {
                        loadPages();
                    } else {
                        ToastUtil.showShortToast("内容整理中");
                    }
                } else if (msg.what == 128) {
                    JSONArray jsonArray = (JSONArray) msg.obj;
                    if (jsonArray != null) {
                        // Both caches are replaced with fresh lists before parsing, so each reply
                        // fully overwrites earlier data rather than appending to it.
                        appConfig.items = new ArrayList<CatalogGroup>();
                        appConfig.cachedItems = new ArrayList<PageMain>();
                        // each group entry: [name, type, catalog items, pages]
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONArray groupArray = jsonArray.optJSONArray(i);
                            String groupName = groupArray.optString(0, "");
                            // Type defaults to 3 when missing. At the if_free assignment below,
                            // type 3 is what marks a group's pages free.
                            int groupType = groupArray.optInt(1, 3);
                            JSONArray subArray = groupArray.optJSONArray(2);
                            JSONArray cachedArray = groupArray.optJSONArray(3);
                            CatalogGroup group = new CatalogGroup();
                            group.setName(groupName);
                            group.type = groupType;
                            List<CatalogGroup.CatalogItem> catalogItems = new ArrayList<CatalogGroup.CatalogItem>();
                            if (subArray != null) {
                                for (int j = 0; j < subArray.length(); j++) {
                                    JSONArray item = subArray.optJSONArray(j);
                                    // Each catalog item is a positional array of name, page number
                                    // and page count. Missing numbers default to -1. The
                                    // non-purchased click path matches pageNo against
                                    // PageMain.pageindex.
                                    String name = item.optString(0, "");
                                    int pageNo = item.optInt(1, -1);
                                    int pageCount = item.optInt(2, -1);
                                    CatalogGroup.CatalogItem catalogItem = new CatalogGroup.CatalogItem();
                                    catalogItem.setName(name);
                                    catalogItem.pageNo = pageNo;
                                    catalogItem.pageCount = pageCount;
                                    catalogItems.add(catalogItem);
                                }
                            }
                            if (cachedArray != null) {
                                for (int k = 0; k < cachedArray.length(); k++) {
                                    PageMain pageMain = new PageMain();
                                    // Each page is a positional array of id, page index, title,
                                    // photo, photo URL and a tracks array.
                                    JSONArray page = cachedArray.optJSONArray(k);
                                    int id = page.optInt(0, 0);
                                    int pageId = page.optInt(1, 0);
                                    String title = page.optString(2, "");
                                    String photo = page.optString(3, "");
                                    String photourl = page.optString(4, "");
                                    JSONArray tracks = page.optJSONArray(5);
                                    // Element 0 becomes page_id as a string and element 1 becomes
                                    // pageindex. For example, [12, 5, ...] gives page_id "12" and
                                    // pageindex 5, and a tap on an item with pageNo 5 finds this
                                    // page.
                                    pageMain.setPage_id(String.valueOf(id));
                                    pageMain.setPage_name(title);
                                    pageMain.pageindex = pageId;
                                    pageMain.photo = photo;
                                    pageMain.photourl = photourl;
                                    // if_free is true only when the owning group's type is 3,
                                    // which includes groups whose type element was missing.
                                    pageMain.if_free = groupType == 3;
                                    List<PageMain.TracksBean> trackItemList = new ArrayList<>();
                                    if (tracks != null) {
                                        for (int l = 0; l < tracks.length(); l++) {
                                            PageMain.TracksBean trackItem = new PageMain.TracksBean();
                                            JSONArray track = tracks.optJSONArray(l);
                                            // Fields are mapped by position. Index 0 goes to
                                            // track_id, 1 and 2 to austart and auend, and 3
                                            // through 10 to genre, left, right, top, bottom, txt,
                                            // sort and mp3name. Index 11 is read as an int into
                                            // if_read, 12 goes to read_txt and 13 to trackurl. The
                                            // local names only label positions.
                                            String id1, title1, subtitle, duration, size, cover, author, version, date, path, hash, audioUrl, imageUrl;
                                            int order;
                                            id1 = track.optString(0, "0");
                                            title1 = track.optString(1, "");
                                            subtitle = track.optString(2, "");
                                            duration = track.optString(3, "");
                                            size = track.optString(4, "");
                                            cover = track.optString(5, "");
                                            author = track.optString(6, "");
                                            version = track.optString(7, "");
                                            date = track.optString(8, "");
                                            path = track.optString(9, "");
                                            hash = track.optString(10, "");
                                            order = track.optInt(11, 0);
                                            audioUrl = track.optString(12, "");
                                            imageUrl = track.optString(13, "");
                                            // Every track takes its book id from
                                            // appConfig.currentBook, not from the array.
                                            trackItem.setBook_id(String.valueOf(appConfig.currentBook));
                                            trackItem.setTrack_id(id1);
                                            trackItem.setTrack_austart(title1);
                                            trackItem.setTrack_auend(subtitle);
                                            trackItem.setTrack_genre(duration);
                                            trackItem.setTrack_left(size);
                                            trackItem.setTrack_right(cover);
                                            trackItem.setTrack_top(author);
                                            trackItem.setTrack_bottom(version);
                                            trackItem.setTrack_txt(date);
                                            trackItem.setTrack_sort(path);
                                            trackItem.setMp3name(hash);
                                            trackItem.if_read = order;
                                            trackItem.read_txt = audioUrl;
                                            trackItem.trackurl = imageUrl;
                                            trackItemList.add(trackItem);
                                        }
                                    }
                                    pageMain.setTracks(trackItemList);
                                    // Pages from all groups are appended to one flat list in reply
                                    // order. A page's index here is therefore its position across
                                    // the whole book, which is what HtmlText.page and max_page
                                    // refer to.
                                    appConfig.cachedItems.add(pageMain);
                                }
                            }
                            group.setChildren(catalogItems);
                            appConfig.items.add(group);
                        }
                        // Points the fragment fields at the same lists appConfig holds, so later
                        // cached loads and clicks see identical data.
                        setGroups(appConfig.items);
                        setPages(appConfig.cachedItems);
                        // If the fragment was detached while waiting, it stops here. The caches
                        // are already filled, so the next loadCatalog reuses them without a
                        // request.
                        if (getActivity() == null) {
                            return;
                        }
                        if (catalogAdapter == null) {
                            catalogAdapter = new CatalogAdapter(getActivity(), groups);
                            listView.setAdapter(catalogAdapter);
                            // An empty reply produces an adapter with no group 0 to expand, hence
                            // the guard.
                            if (!groups.isEmpty()) {
                                listView.expandGroup(0);
                            }
                        } else {
                            catalogAdapter.updateGroups(groups);
                        }
                    }
                } else {
                    // Any other message code shows the same placeholder toast.
                    ToastUtil.showShortToast("内容整理中...");
                }
            }
        }
    };

    /**
     * Second step of the purchased path, called from the code-49 branch after groups has been set.
     */
    public void loadPages() {
        if (getActivity() != null && book.getOther_book_id() != null && !book.getOther_book_id().equals("")) {
            dialog = showDialog(getContext(), "加载中...", true, null);
            RequestParams params = new RequestParams();
            // Parameters travel in the URI. The token is SignUtil.sign applied to a fixed prefix
            // followed by the user id, so each user gets a different token.
            params.setUri("http://books.example/api/kuybook_pages2?book_id=" + book.getOther_book_id()
                    + "&user_id=" + AccountUtils.getUserId(MyApplication.getContext()) + "&is_qn=1&token=" + SignUtil.sign("TOKEN_SALT" + AccountUtils.getUserId(MyApplication.getContext())));
            // The reply is handled by pageHandler.
            AsyncHttpPost.getInstance(pageHandler).kuybook_pages(getActivity(), params);
        }
    }

    /**
     * Code 50 carries the page list. The catalog is shown only when both groups and pages are
     * non-empty; otherwise a toast appears.
     */
    public Handler pageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                // Closes the dialog that loadPages opened just before sending the request.
                dialog.dismiss();
                if (msg.what == 50) {
                    // Pages are stored even when the list is not shown, so the click handler
                    // always reads the latest reply.
                    setPages((ArrayList<PageMain>) msg.obj);
                    if (groups != null && groups.size() > 0 && pages != null && pages.size() > 0) {
                        if (catalogAdapter == null) {
                            catalogAdapter = new CatalogAdapter(getActivity(), groups);
                            listView.setAdapter(catalogAdapter);
                            listView.expandGroup(0);
                        } else {
                            catalogAdapter.updateGroups(groups);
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
     * Maps each CatalogGroup to a group row and its children to child rows, using list positions
     * as ids. The adapter holds its own groups reference, which updateGroups replaces.
     */
    public class CatalogAdapter extends BaseExpandableListAdapter {

        public ArrayList<CatalogGroup> groups;
        public final LayoutInflater inflater;
        public final Context context;

        public CatalogAdapter(Context context, ArrayList<CatalogGroup> groups) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.groups = groups;
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return groups.get(groupPosition).getChildren().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groups.get(groupPosition).getChildren().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View view;
            GroupViewHolder viewHolder;
            // View-holder pattern: new rows are inflated and their child views cached in the tag,
            // and recycled rows reuse that holder.
            if (convertView == null) {
                viewHolder = new GroupViewHolder();
                view = inflater.inflate(LayoutIds.item_catalog_group, parent, false);
                viewHolder.titleText = view.findViewById(ViewIds.group_title);
                viewHolder.badgeText = view.findViewById(ViewIds.page_hint);
                viewHolder.iconView = view.findViewById(ViewIds.arrow_icon);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (GroupViewHolder) view.getTag();
            }
            if (isExpanded) {
                viewHolder.iconView.setImageResource(DrawableIds.ic_arrow_expanded);
            } else {
                viewHolder.iconView.setImageResource(DrawableIds.ic_arrow_collapsed);
            }

            // Only the first group gets the badge. Other rows set empty text explicitly, because a
            // recycled row would otherwise keep the old badge.
            if (groupPosition == 0) {
                viewHolder.badgeText.setText("免费体验");
            } else {
                viewHolder.badgeText.setText("");
            }

            viewHolder.titleText.setText(groups.get(groupPosition).getName());
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view;
            ChildViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ChildViewHolder();
                view = inflater.inflate(LayoutIds.item_catalog_child, parent, false);
                viewHolder.titleText = view.findViewById(ViewIds.child_title);
                viewHolder.pageText = view.findViewById(ViewIds.page_hint);
                viewHolder.lockIcon = view.findViewById(ViewIds.lock_icon);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ChildViewHolder) view.getTag();
            }
            final CatalogGroup group = groups.get(groupPosition);
            final CatalogGroup.CatalogItem item = (CatalogGroup.CatalogItem) group.getChildren().get(childPosition);
            viewHolder.titleText.setText(item.getName());
            // A row shows as unlocked when the activation flag is "1", the row is in the first
            // group, or appConfig.trial is set. For example, a row in group 2 with no activation
            // and no trial shows the locked icon.
            if (AccountUtils.getActivationFlag(context).equals("1") || groupPosition <= 0 || appConfig.trial) {
                viewHolder.lockIcon.setImageResource(IconIds.ic_unlocked);
            } else {
                viewHolder.lockIcon.setImageResource(IconIds.ic_locked);
            }
            // Purchased catalogs show getPageIndex. The other path shows the pageNo parsed in the
            // code-128 branch.
            if (appConfig.purchased) {
                viewHolder.pageText.setText("第" + item.getPageIndex() + "页");
            } else {
                viewHolder.pageText.setText("第" + item.pageNo + "页");
            }
            // Each bind sets a new listener capturing this row's group and item, so a recycled row
            // always opens its current entry.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (appConfig.purchased) {
                        if (AccountUtils.getActivationFlag(CatalogAdapter.this.context).equals("1") || groupPosition <= 0 || appConfig.trial) {
                            // Uses the first id of the comma-separated pageIds, so "34,35" yields
                            // "34".
                            String pageId = item.getPageIds().split(",")[0];
                            // The group's last child bounds reading. max_page becomes the index in
                            // pages of that child's first page id; for example, if it starts with
                            // "40" and pages[7] has id 40, max_page is 7.
                            CatalogGroup.CatalogItem last = (CatalogGroup.CatalogItem) group.getChildren().get(group.getChildren().size() - 1);
                            for (int i = 0; i < pages.size(); i++) {
                                if (pages.get(i).getPage_id().equals(last.getPageIds().split(",")[0])) {
                                    HtmlText.max_page = i;
                                    break;
                                }
                            }
                            if (pageId != null) {
                                if (pages != null && pages.size() > 0) {
                                    // Linear search where the first match wins. It stores the
                                    // index, serializes the whole pages list for the reader,
                                    // starts it and stops. If no page matches, nothing happens.
                                    for (int i = 0; i < pages.size(); i++) {
                                        if (pages.get(i).getPage_id().equals(pageId)) {
                                            HtmlText.page = i;
                                            HtmlText.skill = JsonUtil.toJson(pages);
                                            Intent intent = new Intent(getActivity(), DianduMainActivity.class);
                                            startActivity(intent);
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            // Locked entries on the purchased path open the payment screen
                            // instead.
                            Intent intent = new Intent(getActivity(), PayDemoActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        // Opens payment only when all of these hold: login state is not 1, the
                        // activation flag is not "1", the group's type is 2, and trial is off.
                        // Every other combination opens the reader.
                        if (AccountUtils.getLoginState(context) != 1 && !AccountUtils.getActivationFlag(context).equals("1") && (group.type == 2) && !appConfig.trial) {
                            Intent intent = new Intent(getActivity(), PayDemoActivity.class);
                            startActivity(intent);
                        } else {
                            if (pages != null && pages.size() > 0) {
                                CatalogGroup.CatalogItem last = (CatalogGroup.CatalogItem) group.getChildren().get(group.getChildren().size() - 1);
                                for (int i = 0; i < pages.size(); i++) {
                                    // Matches by pageindex. If no page matches the last item's
                                    // pageNo, for instance the default -1, HtmlText.max_page keeps
                                    // its previous value.
                                    if (pages.get(i).pageindex == last.pageNo) {
                                        HtmlText.max_page = i;
                                        break;
                                    }
                                }
                                for (int i = 0; i < pages.size(); i++) {
                                    if (pages.get(i).pageindex == item.pageNo) {
                                        HtmlText.page = i;
                                        HtmlText.skill = JsonUtil.toJson(pages);
                                        Intent intent = new Intent(getActivity(), DianduMainActivity.class);
                                        startActivity(intent);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            });
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        public class GroupViewHolder {
            public TextView titleText, badgeText;
            public ImageView iconView;
        }

        public class ChildViewHolder {
            public TextView titleText, pageText;
            public ImageView lockIcon;
        }

        /**
         * Replaces the adapter's reference and notifies the list so group and child rows are
         * redrawn from the new data.
         */
        public void updateGroups(ArrayList<CatalogGroup> groups) {
            this.groups = groups;
            notifyDataSetChanged();
        }

    }

    /**
     * Sets only the fragment field; the adapter's copy changes only through updateGroups.
     */
    private void setGroups(ArrayList<CatalogGroup> groups) {
        this.groups = groups;
    }

    private void setPages(ArrayList<PageMain> pages) {
        this.pages = pages;
    }

}
