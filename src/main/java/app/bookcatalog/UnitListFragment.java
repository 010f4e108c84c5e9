/*
 * Fragment that shows the units of the current book as a list. initData sends one of two server
 * requests, chosen by whether the book is purchased, and the main-thread handler turns the reply
 * into ListenUnit items for UnitAdapter. Each row shows a thumbnail, a title and a lock overlay.
 * Tapping an unlocked row opens the unit's text list with book id, unit id and name as extras,
 * while a locked row opens the payment screen. The views are bound in onCreateView before
 * BaseReadingFragment's onViewCreated runs initData, which writes to titleView.
 */
package app.bookcatalog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.calsatro.jqshaoeryy.kewen.KewenList4Activity;

import app.ui.binding.GridListBinding;

import java.io.File;
import java.util.ArrayList;

import app.resources.IdsSecondary;
import app.resources.IdsTertiary;
import app.resources.ResourceIds;

import app.model.ListenUnit;
import util.AccountUtils;
import app.ui.ToastUtil;
import app.adapter.BaseListAdapter;
import com.gyf.barlibrary.ImmersionBar;

import org.json.JSONArray;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class UnitListFragment extends BaseReadingFragment {

    public TextView titleView;
    public ListView listView;
    public LinearLayout backLayout;
    public ImageOptions imageOptions;

    public GridListBinding binding;

    /**
     * Static accessors that the inner adapter uses to read this fragment's image options and list.
     */
    public static ImageOptions getImageOptions(UnitListFragment fragment) {
        return fragment.imageOptions;
    }

    public static ListView getListView(UnitListFragment fragment) {
        return fragment.listView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = GridListBinding.inflate(inflater, container, false);
        titleView = binding.headerBinding.captionView;
        backLayout = binding.headerBinding.leftLayout;
        listView = binding.listView;
        return binding.getRootView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the view tree be collected; anything that reads binding
        // afterwards needs a new onCreateView first.
        binding = null;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // binding is non-null here because this runs from onViewCreated, after onCreateView has
        // set it.
        if (getActivity() != null) ImmersionBar.setTitleBar(getActivity(), binding.headerBinding.toolbar);
    }

    @Override
    public void initData() {
        // Thumbnails are requested as 120 by 120 dp squares with a 5 dp corner radius and centre
        // crop, and they show the same placeholder while loading and on failure.
        imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(120), DensityUtil.dip2px(120))
                .setRadius(DensityUtil.dip2px(5))
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(IdsSecondary.imagePlaceholder)
                .setFailureDrawableId(IdsSecondary.imagePlaceholder)
                .build();

        titleView.setText("课文朗读");
        // Purchased books use the request that also takes the user id, otherwise the one that
        // takes only the book. Both requests are given handler, which fills the list when a
        // message arrives.
        if (appConfig.purchased) {
            AsyncHttpPost.getInstance(handler).units(AccountUtils.getUserId(MyApplication.getContext()), String.valueOf(appConfig.currentBook));
        } else {
            AsyncHttpPost.getInstance(handler).textunits(String.valueOf(appConfig.currentBook));   //获取课文朗读的unit
        }
    }

    @Override
    public void initListener() {
        super.initListener();

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) getActivity().finish();
            }
        });
    }

    /**
     * Built on the main looper, so handleMessage and its list updates run on the UI thread
     * whichever thread posts the message.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) return;
            // what 2 carries a ready ArrayList of units; an empty list leaves the list view as it
            // was.
            if (msg.what == 2) {
                ArrayList arrayList = (ArrayList) msg.obj;
                if (arrayList.size() > 0) {
                    listView.setAdapter(new UnitAdapter(getActivity(), arrayList));
                }
            } else if (msg.what == 133) {
                // what 133 carries a JSONArray of rows; a null array only shows a toast and builds
                // nothing.
                JSONArray json = (JSONArray) msg.obj;
                if (json == null) {
                    ToastUtil.showShortToast("数据整理中....");
                } else {
                    ArrayList arrayList = new ArrayList<>();
                    for (int i = 0; i < json.length(); i++) {
                        ListenUnit unit = new ListenUnit();
                        JSONArray unitJson = json.optJSONArray(i);
                        // Each row is a positional array: 0 is the id, 1 the caption, 2 text
                        // appended to the caption, 5 the image name and 6 the url, with 0 or an
                        // empty string for missing entries. For example, the row [7, "Unit 1",
                        // "Hello", ...] gives id "7" and name "Unit 1 Hello".
                        int id = unitJson.optInt(0, 0);
                        String caption = unitJson.optString(1, "");
                        String image = unitJson.optString(2, "");
                        String fileName = unitJson.optString(3, "");
                        int category = unitJson.optInt(4, 0);
                        String unitName = unitJson.optString(5, "");
                        String url = unitJson.optString(6, "");
                        // The book id comes from the current settings, not from the row.
                        unit.setBookId(String.valueOf(appConfig.currentBook));
                        unit.setId(String.valueOf(id));
                        unit.setName(caption + " " + image);
                        unit.setImageName(unitName);
                        unit.url = url;
                        arrayList.add(unit);
                    }
                    if (arrayList.size() > 0) {
                        listView.setAdapter(new UnitAdapter(getActivity(), arrayList));
                    } else {
                        ToastUtil.showShortToast("数据整理中...");
                    }
                }
            } else {
                // Any other what value is treated as a failed load.
                ToastUtil.showShortToast("读取单元数据出错。");
            }
        }
    };

    /**
     * Every callback method is empty; a new instance is passed to each image bind call.
     */
    public static class ImageLoadCallback implements org.xutils.common.Callback.ProgressCallback<Drawable> {

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {

        }

        @Override
        public void onSuccess(Drawable result) {

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

        }

        @Override
        public void onCancelled(CancelledException cex) {

        }

        @Override
        public void onFinished() {

        }
    }


    /**
     * Caches a row's views in the row's tag so recycled rows skip findViewById.
     */
    public static class UnitViewHolder {
        public ImageView thumbnail;
        public TextView titleText;
        public LinearLayout lockLayout, itemLayout;


        public UnitViewHolder(TextView titleText, ImageView thumbnail, LinearLayout lockLayout, LinearLayout itemLayout) {
            this.titleText = titleText;
            this.thumbnail = thumbnail;
            this.lockLayout = lockLayout;
            this.itemLayout = itemLayout;
        }
    }

    public class UnitAdapter extends BaseListAdapter {

        public UnitAdapter(Context context, ArrayList mUnitList) {
            super(context, mUnitList);
        }

        @Override
        public long getItemId(int position) {
            // The id is the row position, not the unit id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            UnitViewHolder itemHolder;
            // A null convertView means no recycled row is available, so a new one is inflated and
            // its views are looked up once.
            if (convertView == null) {
                convertView = inflater.inflate(IdsTertiary.unitItemLayout, parent, false);

                ImageView thumbnail = convertView.findViewById(ResourceIds.unitImage);
                TextView titleText = convertView.findViewById(ResourceIds.unitTitle);
                LinearLayout lockLayout = convertView.findViewById(ResourceIds.unitLock);
                LinearLayout itemLayout = convertView.findViewById(ResourceIds.unitItem);
                itemHolder = new UnitViewHolder(titleText, thumbnail, lockLayout, itemLayout);
                convertView.setTag(itemHolder);
            } else {
                itemHolder = (UnitViewHolder) convertView.getTag();
            }
            final ListenUnit unit = (ListenUnit) items.get(position);
            //使用xutils3缓存图片
            if (appConfig.purchased) {
                // Purchased books load the thumbnail from a fixed upload base URL plus the image
                // name, bound through x.image(). A unit named exactly "Review" hides its whole
                // row.
                String imageUrl = "http://media.example/upload/unit/" + unit.getImageName();
                x.image().bind(itemHolder.thumbnail, imageUrl, getImageOptions(UnitListFragment.this), new ImageLoadCallback());
                if (unit.getName().equals("Review")) {
                    itemHolder.itemLayout.setVisibility(View.GONE);
                    itemHolder.lockLayout.setVisibility(View.GONE);
                } else {
                    itemHolder.itemLayout.setVisibility(View.VISIBLE);
                    itemHolder.lockLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // Otherwise a thumbnail is shown only when the url is longer than 3 characters and
                // the image name is longer than 6. A cached file named cacheDir + book + "_" +
                // image name is preferred, so book 12 with "u1_cover.jpg" gives cacheDir +
                // "12_u1_cover.jpg". If that file is absent, the url with a filename parameter is
                // loaded through the app's proxy.
                if (unit.url.length() > 3 && unit.getImageName().length() > 6) {
                    String localPath = MyApplication.cacheDir + appConfig.currentBook + "_" + unit.getImageName();
                    if (!new File(localPath).exists()) {
                        localPath = MyApplication.getProxy().getProxyUrl(unit.url + "&filename=" + unit.getImageName());
                    }
                    x.image().bind(itemHolder.thumbnail, localPath, getImageOptions(UnitListFragment.this), new ImageLoadCallback());
                }
            }
            itemHolder.titleText.setText(unit.getName());
            // This overrides any lock visibility set above. The first row, trial mode and an
            // activation flag of "1" each unlock a row, and anything else locks it.
            if (!AccountUtils.getActivationFlag(MyApplication.getContext()).equals("1") && position > 0 && !appConfig.trial) {
                itemHolder.lockLayout.setVisibility(View.VISIBLE);
            } else {
                itemHolder.lockLayout.setVisibility(View.GONE);
            }
            itemHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The lock test is repeated at tap time, so the activation flag and trial
                    // setting are read when the row is tapped rather than when it was drawn.
                    if (!AccountUtils.getActivationFlag(MyApplication.getContext()).equals("1") && position > 0 && !appConfig.trial) {
                        Intent intent = new Intent(getActivity(), PayDemoActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), KewenList4Activity.class);
                        intent.putExtra("book_id", unit.getBookId());
                        intent.putExtra("unit_id", unit.getId());
                        intent.putExtra("unit_name", unit.getName());
                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }
    }
}
