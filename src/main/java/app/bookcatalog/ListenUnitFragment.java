/*
 * Shows the units of the current book in a list and sends a tapped unit either to PayDemoActivity
 * or to LWordListActivity. initData sends an HTTP request, chosen by appConfig.purchased, and the
 * reply arrives as a Message on handler. The handler builds ListenUnit objects where needed and
 * installs a UnitAdapter on listView. UnitAdapter binds each row's cover, title and pay overlay,
 * and reads appConfig and the account's activation flag on every bind and every click. The chosen
 * unit reaches the next screen through HtmlText's static fields, and onCreateView must run before
 * initViews or initStatusBar, since both use views it captures.
 */
package app.bookcatalog;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.alipay.PayDemoActivity;
import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;
import com.calsatro.jqshaoeryy.listen.LWordListActivity;

import util.AccountUtils;
import app.adapter.BaseListAdapter;
import com.gyf.barlibrary.ImmersionBar;
import app.model.ListenUnit;
import app.resources.DrawableIds;
import app.ui.binding.LayoutIds;
import app.resources.HtmlText;
import app.resources.ViewIds;
import app.ui.ToastUtil;
import app.ui.binding.ListBinding;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ListenUnitFragment extends BaseReadingFragment {
    public ListBinding binding;
    public ListView listView;
    public TextView titleView;
    public ImageOptions imageOptions;

    /**
     * Static accessor so the inner UnitAdapter can reach the options built in initData, which must
     * have run before any row binds a cover.
     */
    public static ImageOptions getImageOptions(ListenUnitFragment fragment) {
        return fragment.imageOptions;
    }

    public static ListView getListView(ListenUnitFragment fragment) {
        return fragment.listView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Holds the binding so that titleView, listView and the status-bar view all come from the
        // same inflated layout.
        binding = ListBinding.inflate(inflater, container, false);
        titleView = binding.content.titleView;
        listView = binding.listView;
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, binding is null, so initStatusBar and any other binding access must happen
        // while the view exists.
        binding = null;
    }

    @Override
    public void initStatusBar(){
        super.initStatusBar();

        if(getActivity() != null){
            ImmersionBar.setTitleBar(getActivity(), binding.content.pageName);
        }
    }

    @Override
    public void initData() {
        // The covers are 120dp square with 5dp rounded corners, centre-cropped, and show the
        // placeholder both while loading and on failure.
        imageOptions = new ImageOptions.Builder().setSize(DensityUtil.dip2px(120), DensityUtil.dip2px(120))
                        .setRadius(DensityUtil.dip2px(5)).setImageScaleType(ImageView.ScaleType.CENTER_CROP).setLoadingDrawableId(DrawableIds.imagePlaceholder)
                        .setFailureDrawableId(DrawableIds.imagePlaceholder).build();

        // Resets the shared book id before the unit list is fetched; a tap later overwrites it
        // with the unit's own book.
        HtmlText.bookId = "0";
        // Purchased users request units with their stored user id and token, and everyone else
        // requests them by the current book number; both replies come back through handler.
        if(appConfig.purchased){
            AsyncHttpPost.getInstance(handler).units(AccountUtils.getUserId(MyApplication.getContext()), AccountUtils.getToken(MyApplication.getContext()));
        }
        else{
            AsyncHttpPost.getInstance(handler).wordunits(String.valueOf(appConfig.currentBook));
        }
    }

    @Override
    public void initViews(){
        titleView.setText("听写助手");
    }


    /**
     * Bound to the main looper, so handleMessage runs on the UI thread and may set the list
     * adapter directly.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    // This reply already carries a ready list; its elements must be ListenUnit
                    // objects, because getView casts each item to ListenUnit.
                    case 2:
                        ArrayList list = (ArrayList) msg.obj;
                        // An empty list leaves whatever adapter is already installed.
                        if(list.size() > 0){
                            listView.setAdapter(new UnitAdapter(getActivity(), list));
                        }
                        break;
                    // This reply is a JSON array of rows, each itself an array. Only index 1 (id),
                    // 2 (title), 12 (image file name) and 13 (cover url) are kept, and a missing
                    // value falls back to 0 or "".
                    case 130:
                        JSONArray jsonArray = (JSONArray)msg.obj;
                        if(jsonArray != null){
                            ArrayList<ListenUnit> arrayList = new ArrayList<>();
                            for(int i =0; i < jsonArray.length(); i++){
                                ListenUnit unit = new ListenUnit();
                                JSONArray array = jsonArray.optJSONArray(i);
                                array.optInt(0,0);
                                int id = array.optInt(1,0);
                                String title = array.optString(2, "");
                                array.optString(3, "");
                                array.optString(4,"");
                                array.optInt(5, 0);
                                array.optInt(6, 0);
                                array.optInt(7, 0);
                                array.optInt(8,0);
                                array.optInt(9,0);
                                array.optInt(10, 0);
                                array.optInt(11,0);
                                String filename = array.optString(12, "");
                                String coverurl = array.optString(13, "");

                                unit.setId(String.valueOf(id));
                                // The book id comes from appConfig.currentBook, not from the row,
                                // so every unit carries the book selected when the reply is
                                // handled.
                                unit.setBookId(String.valueOf(appConfig.currentBook));
                                unit.setName(title);
                                unit.setImageName(filename);
                                unit.url = coverurl;

                                arrayList.add(unit);
                            }

                            if(arrayList.size() > 0){
                                listView.setAdapter(new UnitAdapter(getActivity(), arrayList));
                            }
                        }
                        break;
                    // Any other message code, including failures, only shows an error toast and
                    // leaves the list unchanged.
                    default:
                        ToastUtil.showShortToast("获取听写单元信息出错！");
                        break;
                }

            }
        }
    };



    /**
     * Caches a row's four child views in the row's tag, so recycled rows skip findViewById.
     */
    public static class UnitViewHolder {

        public ImageView coverView;
        public TextView titleView;
        public LinearLayout payLayout;
        public LinearLayout itemLayout;

        public UnitViewHolder(TextView titleView, ImageView imageView, LinearLayout linearLayout, LinearLayout itemLayout) {
            this.titleView = titleView;
            this.coverView = imageView;
            this.payLayout = linearLayout;
            this.itemLayout = itemLayout;
        }
    }

    /**
     * Non-static so that it can read appConfig and call the fragment's getActivity and
     * startActivity from row clicks.
     */
    public class UnitAdapter extends BaseListAdapter {

        public UnitAdapter(Context context, ArrayList items) {
            super(context, items);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            TextView titleView ;
            LinearLayout linearLayout;
            LinearLayout itemLayout;
            UnitViewHolder mHolder;
            // A new row is inflated only when the ListView has none to recycle; otherwise the
            // holder stored in its tag is reused.
            if (convertView == null) {
                convertView = this.inflater.inflate(LayoutIds.listItemLayout, parent, false);
                imageView = (ImageView) convertView.findViewById(ViewIds.unitCover);
                titleView = (TextView) convertView.findViewById(ViewIds.unitTitle);
                linearLayout = convertView.findViewById(ViewIds.payLayout);
                itemLayout = convertView.findViewById(ViewIds.itemLayout);

                mHolder = new UnitViewHolder(titleView, imageView, linearLayout,itemLayout);
                // 加入标签
                convertView.setTag(mHolder);
            } else {
                //取出标签
                mHolder = (UnitViewHolder) convertView.getTag();
            }
            final ListenUnit unit = (ListenUnit) this.items.get(position);
            if(appConfig.purchased){
                // For purchased users the cover is fetched from the server's unit upload directory
                // by the unit's image name.
                x.image().bind(mHolder.coverView, "http://xx.dictation.example/upload/unit/" + unit.getImageName(), getImageOptions(ListenUnitFragment.this), null);
            }
            else {

                // The local cache name is cacheDir + book + "_" + image name; for example, book 3
                // with image "u1.jpg" gives cacheDir + "3_u1.jpg".
                String filePath = MyApplication.cacheDir + appConfig.currentBook + "_" + unit.getImageName();

                File cacheFile = new File(filePath);
                if (cacheFile.exists()) {
                    // A cached cover is decoded synchronously on the UI thread.
                    mHolder.coverView.setImageBitmap(BitmapFactory.decodeFile(filePath));
                } else {
                    // A download is bound only when the url is longer than 3 characters and the
                    // image name is longer than 6. Otherwise nothing is set on the cover view in
                    // this branch.
                    if (unit.url.length() > 3 && unit.getImageName().length() > 6) {
                        String cacheImageUrl = MyApplication.cacheDir + appConfig.currentBook + "_" + unit.getImageName();
                        File cacheImageFile = new File(cacheImageUrl);
                        // The remote address is the unit url plus "&filename=" and the image name,
                        // passed through the application's proxy.
                        String proxyUrl = cacheImageFile.exists() ? cacheImageUrl : MyApplication.getProxy().getProxyUrl(unit.url + "&filename=" + unit.getImageName());
                        x.image().bind(mHolder.coverView, proxyUrl, getImageOptions(ListenUnitFragment.this), null);
                    }
                }




            }

            mHolder.titleView.setText(unit.getName());

            // The pay overlay is hidden when the account flag is "1", for the first row, or in
            // trial mode. For example, row 2 on a non-activated, non-trial account shows it.
            if(AccountUtils.getActivationFlag(MyApplication.getContext()).equals("1") || position <= 0 || appConfig.trial){
                mHolder.payLayout.setVisibility(View.GONE);
            }
            else{
                mHolder.payLayout.setVisibility(View.VISIBLE);
            }
            mHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    // Uses the negation of the overlay rule, so a row that shows the overlay opens
                    // PayDemoActivity and every other row opens the word list.
                    if(!AccountUtils.getActivationFlag(MyApplication.getContext()).equals("1") && position > 0&& !appConfig.trial){
                        intent = new Intent(getActivity(), PayDemoActivity.class);
                        startActivity(intent);
                    }
                    else {
                        intent = new Intent(getActivity(), LWordListActivity.class);
                        // The choice reaches the next screen through HtmlText's static fields
                        // rather than Intent extras, so they are set before startActivity.
                        HtmlText.unitId = unit.getId();
                        HtmlText.bookId = unit.getBookId();
                        HtmlText.unitName = unit.getName();

                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }

    }
}
