/*
 * Shows the units of the current book as a grid with per-unit and whole-book word counts, a header
 * that switches between the book title and a word search, and an optional rotating ad pager.
 * onCreateView binds the views, and initViews and initListener then use them. initViews requests
 * the unit list through AsyncHttpPost. The replies land on unitHandler and wordHandler on the main
 * looper, which fill unitList and the word totals, set the grid adapter, or open a word screen.
 * HtmlText.currentUnitId links a unit click, onResume and the studied-count update. adPosition is
 * shared by a delayed start runnable and the repeating adRotator, and both stop touching views
 * once onDestroyView clears binding.
 */
package app.bookcatalog;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import util.AccountUtils;
import app.adapter.BaseListAdapter;
import json.JsonUtil;
import app.model.ListenUnit;
import pager.BasePagerAdapter;
import app.resources.AnimatorIds;
import app.resources.DrawableIds;
import app.resources.HtmlText;
import app.ui.binding.LayoutIds;
import app.resources.ResourceIds;
import app.ui.ToastUtil;
import app.ui.binding.GridPagerLayoutBinding;
import com.gyf.barlibrary.ImmersionBar;

import com.calsatro.jqshaoeryy.alipay.PayDemoActivity;
import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.book.Book;
import com.calsatro.jqshaoeryy.book.BookActivity;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;
import com.calsatro.jqshaoeryy.user.Ads;
import com.calsatro.jqshaoeryy.view.MyGridView;
import com.calsatro.timing.word.Word;
import com.calsatro.timing.word.WordActivity3;
import com.calsatro.timing.word.WordListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Only binding is set to null in onDestroyView; the other view fields keep their references, so
 * code that can run after the view is gone checks getBinding() instead of them.
 */
public class BookUnitFragment extends BaseReadingFragment {
    private GridPagerLayoutBinding binding;

    /**
     * Raw list of ListenUnit items; it stays null until a unit reply arrives, which is why
     * onResume checks it for null before using it.
     */
    private ArrayList unitList;
    private Book currentBook;

    private LinearLayout bookLayout;
    private LinearLayout changeBookLayout;

    private MyGridView unitGrid;
    private TextView progressText;
    /**
     * Whole-book sums rebuilt by each unit-list reply; they are reset to zero before each summing
     * loop, so a reload does not add onto earlier totals.
     */
    int totalWords;
    int studiedWords;


    private ViewPager adPager;
    /**
     * One inflated page per entry of adList, kept at the same indices; AdPagerAdapter holds this
     * same list object rather than its own.
     */
    private final List adViews = new ArrayList();

    private LinearLayout searchLayout;
    private TextView searchButton;
    private LinearLayout searchToggleLayout;

    /**
     * Given focus in initViews so that the search EditText in the same header does not hold focus
     * when the screen opens.
     */
    private TextView hiddenFocusView;
    private EditText searchInput;
    private ImageOptions adImageOptions;
    private ImageOptions unitImageOptions;
    /**
     * Null unless initViews reaches the ad branch; both ad runnables read its size, and they are
     * only posted after it has been filled.
     */
    private List adList;
    /**
     * Index of the ad page currently shown; both the delayed start runnable and adRotator read and
     * write it.
     */
    private int adPosition = 0;
    private TextView bookNameText;



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the fragment returns the root itself and the
        // container attaches it; the header's right layout holds the book title and its middle
        // layout holds the search view.
        binding = GridPagerLayoutBinding.inflate(inflater, container, false);
        bookLayout = binding.pagerHeaderBinding.rightLayout;
        searchLayout = binding.pagerHeaderBinding.middleLayout;
        unitGrid = binding.gridView;
        changeBookLayout = binding.pagerHeaderBinding.leftLayout;
        hiddenFocusView = binding.pagerHeaderBinding.leftLabel;
        bookNameText = binding.pagerHeaderBinding.titleLabel;

        searchToggleLayout = binding.pagerHeaderBinding.endLayout;
        searchInput = binding.pagerHeaderBinding.searchInput;

        progressText = binding.titleText;
        searchButton = binding.pagerHeaderBinding.endLabel;

        adPager = binding.viewPager;

        return binding.getRootView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // adRotator re-posts itself before it checks binding, so this removal is what ends the
        // five-second loop; setting binding to null makes any still-pending runnable return early.
        this.adHandler.removeCallbacks(this.adRotator);
        this.binding = null;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only after units have loaded and a unit has been opened: initViews sets
        // currentUnitId to "0", which fails the > 0 test, and a unit click replaces it with that
        // unit's id. Integer.parseInt throws if the id is not a plain integer.
        if (this.unitList != null && this.unitList.size() > 0) {
            if (Integer.parseInt(HtmlText.currentUnitId) > 0) {
                // The studied count for this unit is applied by unitHandler, whose case 149
                // updates the unit whose id matches HtmlText.currentUnitId.
                AsyncHttpPost.getInstance(this.unitHandler).unitwordstudied(HtmlText.currentUnitId);
            }
        }
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // Applied only while the fragment has a context, since the call needs the activity and the
        // header toolbar.
        if (this.getContext() != null) {
            ImmersionBar.setTitleBar(this.getActivity(), this.binding.pagerHeaderBinding.titleToolbar);
        }
    }


    @Override
    public void initListener() {
        // Opens BookActivity with the same three extras that initViews uses when no token is
        // stored.
        this.changeBookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), BookActivity.class);
                intent.putExtra("gradetype", "剑桥");
                intent.putExtra("publisher", "剑桥");
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });

        this.searchToggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same header button both searches and closes: while the search layout is
                // visible, a tap hides it, shows the book title again and resets the caption;
                // otherwise a tap runs a search.
                if (searchLayout.isShown()) {
                    searchButton.setText("搜  索");
                    searchLayout.setVisibility(View.GONE);
                    bookLayout.setVisibility(View.VISIBLE);

                } else {
                    // search words
                    String searchString = searchInput.getText().toString();
                    // An empty query shows a toast and sends no request; any non-empty text is
                    // sent unchanged.
                    if (searchString.length() > 0) {
                        // Purchased mode searches by user id, and the other mode looks the word up
                        // within the current book; both replies go to wordHandler.
                        if (appConfig.purchased) {
                            AsyncHttpPost.getInstance(wordHandler).wordSearch(AccountUtils.getUserId(MyApplication.getContext()), searchString);
                        } else {
                            AsyncHttpPost.getInstance(wordHandler).oneword(searchString, String.valueOf(appConfig.currentBook));
                        }

                        // The keyboard is hidden through the input's window token so that the
                        // result layout is not covered.
                        InputMethodManager inputManager = (InputMethodManager) MyApplication.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);

                        searchLayout.setVisibility(View.VISIBLE);
                        bookLayout.setVisibility(View.GONE);
                        searchButton.setText("词  典");
                    } else {
                        ToastUtil.showShortToast("请输入正确的英文单词");
                    }
                }
            }
        });
    }

    /**
     * Turns a word-search reply into a one-word list and opens WordActivity3: what 139 carries a
     * JSONArray of positional rows, what 46 a ready Word, and any other code shows the not-found
     * toast.
     */
    Handler wordHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case 139:
                        JSONArray searchResponseArray = (JSONArray) msg.obj;
                        if (searchResponseArray != null) {
                            // Only the first row of the reply is used; a reply that is null or has
                            // no array at index 0 shows the not-found toast.
                            JSONArray wordArray = searchResponseArray.optJSONArray(0);

                            if (wordArray != null) {
                                // Columns are read by position, and a missing column yields 0 or
                                // an empty string instead of throwing. The unit id set on the Word
                                // comes from column 26.
                                int jsonid = wordArray.optInt(0, 0);
                                String name = wordArray.optString(1, "");
                                String body = wordArray.optString(2, "");
                                String phonetic = wordArray.optString(3, "");
                                String audio_0 = wordArray.optString(4, "");
                                String audio_0_url = wordArray.optString(5, "");
                                String audio_1 = wordArray.optString(6, "");
                                String audio_1_url = wordArray.optString(7, "");
                                String video = wordArray.optString(8, "");
                                String video_url = wordArray.optString(9, "");
                                String photo = wordArray.optString(10, "");
                                String photo_url = wordArray.optString(11, "");
                                String antonym = wordArray.optString(12, "");
                                String synonym = wordArray.optString(13, "");
                                String collocation = wordArray.optString(14, "");
                                String example = wordArray.optString(15, "");
                                String example_audio = wordArray.optString(16, "");
                                String example_audio_url = wordArray.optString(17, "");
                                String spelling = wordArray.optString(18, "");
                                String forms = wordArray.optString(19, "");
                                String notes = wordArray.optString(20, "");
                                String difference = wordArray.optString(21, "");
                                String pediaurl = wordArray.optString(22, "");
                                int pediaid = wordArray.optInt(23, 0);
                                int pediaview = wordArray.optInt(24, 0);
                                String homonym = wordArray.optString(25, "");
                                int pediacachedat = wordArray.optInt(26, 0);
                                int pediaflag = wordArray.optInt(27, 0);

                                Word mWord = new Word();
                                mWord.setBook_id(String.valueOf(appConfig.currentBook));
                                mWord.setUnit_id(String.valueOf(pediacachedat));
                                mWord.setWord_id(String.valueOf(jsonid));
                                mWord.setEn(name);
                                // In the meaning text "|" separators become CRLF line breaks, so
                                // "a|b" shows as two lines; "|" is removed from the example, and
                                // "##" becomes CRLF in both example audio fields.
                                mWord.setZh(body.replace("|", "\r\n"));
                                mWord.setPhonetic(phonetic);
                                mWord.setAudio_0(audio_0);
                                mWord.audio0url = audio_0_url;
                                mWord.setAudio_1(audio_1);
                                mWord.audio1url = audio_1_url;
                                mWord.setVideo(video);
                                mWord.videourl = video_url;
                                mWord.setPhoto(photo);
                                mWord.photourl = photo_url;
                                mWord.setAntonym(antonym);
                                mWord.setSynonym(synonym);
                                mWord.setCollocation(collocation);
                                mWord.setExample(example.replace("|", ""));
                                mWord.setExample_audio(example_audio.replace("##", "\r\n"));
                                mWord.example_audiourl = example_audio_url.replace("##", "\r\n");
                                mWord.setSpelling(spelling);
                                mWord.forms = forms;
                                mWord.notes = notes;
                                mWord.setDifference(difference);
                                mWord.setHomonym(homonym);

                                ArrayList localWordList = new ArrayList();
                                localWordList.add(mWord);
                                Intent intent = new Intent(getContext(), WordActivity3.class);
                                Bundle mBundle = new Bundle();
                                // The word goes to WordActivity3 through HtmlText as a one-item
                                // JSON list rather than as an intent extra; the extra only selects
                                // position 0.
                                HtmlText.wordsJson = JsonUtil.toJson(localWordList);
                                HtmlText.wordSource = "0";
                                mBundle.putInt("_position", 0);
                                intent.putExtras(mBundle);
                                startActivity(intent);
                            } else {
                                ToastUtil.showShortToast("没有查询到您的单词！");
                            }
                        } else {
                            ToastUtil.showShortToast("没有查询到您的单词！");
                        }
                        break;
                    case 46:
                        // The meaning text loses every "#" and has each "<br>" turned into two
                        // spaces, so "a#b<br>c" becomes "ab  c". A non-empty phonetic is wrapped
                        // in square brackets, for example "pl" becomes "[pl]".
                        Word mWord = (Word) msg.obj;
                        if (mWord != null) {
                            ArrayList localWordList = new ArrayList();
                            mWord.setZh(mWord.getZh().replaceAll("#", "").replaceAll("<br>", "  "));
                            if (mWord.getPhonetic() != null && !mWord.getPhonetic().equals("")) {
                                mWord.setPhonetic("[" + mWord.getPhonetic() + "]");
                            }

                            localWordList.add(mWord);
                            Intent intent = new Intent(getContext(), WordActivity3.class);
                            Bundle mBundle = new Bundle();
                            // Hands the word over the same way as case 139: a one-item JSON list
                            // in HtmlText, with the intent extra selecting position 0.
                            HtmlText.wordsJson = JsonUtil.toJson(localWordList);
                            HtmlText.wordSource = "0";
                            mBundle.putInt("_position", 0);
                            intent.putExtras(mBundle);
                            startActivity(intent);
                        }
                        break;
                    default:
                        ToastUtil.showShortToast("没有查询到您的单词！");
                        break;
                }
            }
        }
    };

    @Override
    public void initViews() {
        // Focus is requested both normally and from touch mode so that the label keeps it however
        // the screen is entered.
        this.hiddenFocusView.setFocusable(true);
        this.hiddenFocusView.setFocusableInTouchMode(true);
        this.hiddenFocusView.requestFocus();
        this.hiddenFocusView.requestFocusFromTouch();

        // Unit covers are decoded at 50 dp square and centred; the same default drawable is shown
        // while loading and on failure.
        this.unitImageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(50), DensityUtil.dip2px(50))
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setLoadingDrawableId(DrawableIds.defaultImage)
                .setFailureDrawableId(DrawableIds.defaultImage)
                .build();

        // Ad images get no fixed size and are stretched with FIT_XY to fill the page.
        this.adImageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setLoadingDrawableId(DrawableIds.defaultImage)
                .setFailureDrawableId(DrawableIds.defaultImage)
                .build();

        // The stored book JSON only sets the title. Purchased mode shows the book body, or a fixed
        // fallback when it is null. The other mode joins name, grade and semester with spaces, for
        // example "Book 3 A", and leaves the title unchanged when the name is null.
        String currentBookJsonString = AccountUtils.getBookJson(MyApplication.getContext());
        if (currentBookJsonString != null && !currentBookJsonString.equals("")) {
            Book tempBook = JsonUtil.fromJson(currentBookJsonString, Book.class);
            this.currentBook = tempBook;
            if (this.appConfig.purchased) {
                if (this.currentBook.getBody() != null) {
                    this.bookNameText.setText(this.currentBook.getBody());
                } else {
                    this.bookNameText.setText("英语");
                }
            } else {
                if (this.currentBook.getName() != null) {
                    String bookName = this.currentBook.getName() + " " + this.currentBook.getGrade() + " " + this.currentBook.getSemester();
                    this.bookNameText.setText(bookName);
                }
            }
        }

        // A non-empty stored token leads to loading units and ads; an empty one sends the user to
        // BookActivity instead.
        String userToken = AccountUtils.getToken(MyApplication.getContext());
        if (userToken.length() > 0) {
            // Resetting to "0" keeps onResume from refreshing any unit until one is opened in this
            // session.
            HtmlText.currentUnitId = "0";
            if (this.appConfig.purchased) {
                // Purchased mode asks for units by user id and token, and the other mode by book
                // id. unitHandler accepts both reply shapes: an ArrayList under what 2 and a
                // JSONArray under what 130.
                AsyncHttpPost.getInstance(this.unitHandler).units(
                        AccountUtils.getUserId(MyApplication.getContext()),
                        AccountUtils.getToken(MyApplication.getContext()));
            } else {
                AsyncHttpPost.getInstance(this.unitHandler).wordunits(String.valueOf(this.appConfig.currentBook));
            }
            String advertisingJsonString = AccountUtils.loadAdsJson(MyApplication.getContext());
            String purchaseFlag = AccountUtils.getActivationFlag(MyApplication.getContext());
            boolean showAd = false;

            // Ads are built only when the stored ads string is longer than 10 characters, the
            // activation flag is "1" and the app is not in trial mode; in every other case showAd
            // stays false.
            if (advertisingJsonString.length() > 10 && "1".equals(purchaseFlag)) {

                if (!this.appConfig.trial) {
                    this.adList = new ArrayList();

                    // Purchased mode parses a list of Ads objects and keeps those whose info is
                    // "b". The other mode builds Ads from positional rows and tags each with "b",
                    // so both paths fill adList with the same kind of entry.
                    if (this.appConfig.purchased) {
                        List adsList = JsonUtil.fromJson(advertisingJsonString, Ads.class);
                        if (adsList != null && adsList.size() > 0) {
                            for (int k = 0; k < adsList.size(); k++) {
                                if (((Ads) adsList.get(k)).getInfo() != null && ((Ads) adsList.get(k)).getInfo().equals("b")) {
                                    this.adList.add((Ads) adsList.get(k));
                                }
                            }
                        }
                    } else {
                        // Malformed JSON leaves adsJsonList null, so no ads come from this path
                        // and the pager is later hidden.
                        JSONArray adsJsonList = null;
                        try {
                            adsJsonList = new JSONArray(advertisingJsonString);
                        } catch (JSONException ignored) {
                        }

                        if (adsJsonList != null) {
                            int adCount = adsJsonList.length();
                            for (int i = 0; i < adCount; i++) {
                                JSONArray adJson = adsJsonList.optJSONArray(i);
                                String adPhoto = adJson.optString(0, "");
                                String adLink = adJson.optString(1, "");
                                int adStatus = adJson.optInt(2, 1);
                                int adPageId = adJson.optInt(3, -1);
                                String adImageUrl = adJson.optString(4, "");

                                // A row is kept only with a status from 100 to 199 and a page id
                                // of 0. For example, status 150 with page 0 is kept, while status
                                // 200 is dropped. The defaults of 1 and -1 reject rows that lack
                                // those columns.
                                if (adStatus >= 100 && adStatus < 200 && adPageId == 0) {
                                    Ads mAd = new Ads();
                                    mAd.setPhoto(adPhoto);
                                    mAd.setLink(adLink);
                                    mAd.setInfo("b");
                                    mAd.photourl = adImageUrl;
                                    this.adList.add(mAd);
                                }
                            }
                        }
                    }


                    if (this.adList.size() > 0) {
                        // Pages are inflated before the adapter is built, because the adapter's
                        // count is the size of adViews.
                        this.createAdViews(this.adList);
                        // setup ad pager
                        this.adPager.setAdapter(new AdPagerAdapter(this.adViews, this.adList));
                        // The pager stays invisible until the delayed runnable has chosen a
                        // starting page, so the jump to that page is not seen.
                        this.adPager.setVisibility(View.INVISIBLE);

                        this.adPager.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The view may have been destroyed during the 500 ms delay; a null
                                // binding means there is no pager to touch.
                                if (getBinding() == null) {
                                    return;
                                }
                                getAdPager().setVisibility(View.VISIBLE);
                                // Starts one page past the index stored last time and saves that
                                // new index, wrapping at the end. With 3 ads, a stored 0 gives
                                // 3-0>1, so page 1 is shown and 1 saved; a stored 2 gives 3-2=1,
                                // so page 0 is shown and 0 saved.
                                setAdPosition(AccountUtils.loadAdIndex(MyApplication.getContext()));

                                if (getAdList().size() - getAdPosition() > 1) {
                                    AccountUtils.saveAdIndex(MyApplication.getContext(), getAdPosition() + 1);
                                    getAdPager().setCurrentItem(getAdPosition() + 1, false);
                                    setAdPosition(getAdPosition() + 1);

                                } else {
                                    AccountUtils.saveAdIndex(MyApplication.getContext(), 0);
                                    getAdPager().setCurrentItem(0, false);
                                    setAdPosition(0);
                                }

                            }
                        }, 500);

                        this.adPager.setPageTransformer(true, new ZoomOutPageTransformer());
                        // The rotator runs at once and then every 5000 ms. Its first run may move
                        // the hidden pager before the delayed runnable, 500 ms later, replaces
                        // adPosition with the stored starting index.
                        this.adHandler.post(this.adRotator);
                        showAd = true;
                    }
                }

            }

            // ad mode 1 always hides the ad pager
            if (AccountUtils.getAdMode(MyApplication.getContext()) == 1) {
                showAd = false;
            }

            if (!showAd) {
                this.adPager.setVisibility(View.GONE);
            }
        } else {
            // Without a token, the book selection screen is opened with the same extras as the
            // change-book button.
            Intent loginIntent = new Intent(getActivity(), BookActivity.class);
            loginIntent.putExtra("gradetype", "剑桥");
            loginIntent.putExtra("publisher", "剑桥");
            loginIntent.putExtra("type", "1");
            startActivity(loginIntent);
        }
    }



    /**
     * 广告
     */
    final private Handler adHandler = new Handler();

    /**
     * Advances one page and wraps to 0 after the last: with 3 ads, position 2 becomes 0, and with
     * a single ad it stays at 0. Page changes are not animated.
     */
    final private Runnable adRotator = new Runnable() {
        @Override
        public void run() {
            // The next run is scheduled before the binding check, so the loop keeps going after
            // the view is gone until onDestroyView removes it.
            getAdHandler().postDelayed(this, 5000);
            if (getBinding() == null) {
                return;
            }

            if (getAdPosition() < (getAdList().size() - 1)) {
                setAdPosition(getAdPosition() + 1);
            } else {
                setAdPosition(0);
            }

            getAdPager().setCurrentItem(getAdPosition(), false);
        }
    };


    /**
     * Inflates one page per ad with no parent; clearing first keeps adViews the same length as the
     * list when this is called again.
     */
    private void createAdViews(List adsList) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        this.adViews.clear();
        for (int i = 0; i < adsList.size(); i++) {
            View adView = layoutInflater.inflate(LayoutIds.adPageLayout, null);
            this.adViews.add(adView);
        }
    }


    /**
     * Pages and ads are parallel lists matched by index; each page view is inflated once and
     * reused rather than built per call.
     */
    class AdPagerAdapter extends BasePagerAdapter {
        final private List ads;
        final private List views;

        public AdPagerAdapter(List views, List ads) {
            this.views = views;
            this.ads = ads;
        }


        @Override
        public int getCount() {
            // The count comes from the view list, which createAdViews makes the same length as the
            // ad list.
            return this.views.size();
        }


        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return (view == obj);
        }


        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Purchased mode loads the ad image from a fixed remote path plus the photo name. The
            // other mode uses a cached file named after the current book and the photo, for
            // example book 12 and "a.jpg" give cacheDir + "12_a.jpg". If that file is absent it
            // uses a proxy URL built from photourl with the file name added.
            View adView = (View) this.views.get(position);
            ImageView adImage = (ImageView) adView.findViewById(ResourceIds.adImage);
            adImage.setScaleType(ImageView.ScaleType.FIT_XY);

            if (appConfig.purchased) {
                String imgUrl = "http://media.example/upload/ad/" + ((Ads) this.ads.get(position)).getPhoto();
                x.image().bind(adImage, imgUrl, adImageOptions, new FadeInImageCallback(adImage));
            } else {
                String mLocalFile = MyApplication.cacheDir + appConfig.currentBook + "_" + ((Ads) this.ads.get(position)).getPhoto();
                boolean isLocalFileExist = new File(mLocalFile).exists();
                if (!isLocalFileExist) {
                    mLocalFile = MyApplication.getProxy().getProxyUrl(((Ads) this.ads.get(position)).photourl + "&filename=" + ((Ads) this.ads.get(position)).getPhoto());
                }
                x.image().bind(adImage, mLocalFile, adImageOptions, new FadeInImageCallback(adImage));
            }

            TextView adCounterView = (TextView) adView.findViewById(ResourceIds.adIndexText);
            // Shows a one-based counter, so position 1 of 5 ads reads "2/5".
            adCounterView.setText(String.valueOf(position + 1) + "/" + this.ads.size());

            container.addView(adView);

            adImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null link makes the tap do nothing. queryIntentActivities checks that some
                    // app can open the link before starting it, and a toast is shown when none
                    // can.
                    if (((Ads) ads.get(position)).getLink() == null) return;
                    Uri uri = Uri.parse(((Ads) ads.get(position)).getLink());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                    PackageManager packageManager = MyApplication.getContext().getPackageManager();
                    List list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    if (!list.isEmpty()) {
                        startActivity(intent);
                    } else {
                        ToastUtil.showShortToast("您的系统没有可用浏览器。");
                    }
                }
            });

            return adView;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            // Removes the stored view for that position, the same object that instantiateItem
            // added.
            container.removeView((View) this.views.get(position));
        }
    } // end class adapter


    /**
     * Fades an ad image in once it has loaded. Only the success callback acts: it inflates the
     * fade-in animator and starts it on the image view, and every other callback is empty.
     */
    public class FadeInImageCallback implements Callback.ProgressCallback {
        final private ImageView imageView;

        FadeInImageCallback(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onSuccess(Object o) {
            // The Object result is cast to Drawable and handed to the typed overload below.
            this.onSuccess((Drawable) o);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }

        /**
         * The drawable argument is not used; the animation targets the view that the image was
         * bound to.
         */
        public void onSuccess(Drawable drawable) {
            Animator animator = AnimatorInflater.loadAnimator(this.imageView.getContext(), AnimatorIds.fadeInAnimator);
            this.imageView.invalidate();
            animator.setTarget(this.imageView);
            animator.start();
        }

        @Override
        public void onWaiting() {
        }
    }


    /**
     * Caches the child views of one grid cell through the cell's tag, so a recycled cell skips the
     * findViewById lookups.
     */
    private static class UnitViewHolder {
        ImageView coverImage;
        TextView nameText;
        TextView progressText;
        LinearLayout lockLayout;
        LinearLayout unitLayout;

        UnitViewHolder(TextView nameText, TextView progressText, ImageView coverImage, LinearLayout lockLayout, LinearLayout unitLayout) {
            this.nameText = nameText;
            this.progressText = progressText;
            this.coverImage = coverImage;
            this.lockLayout = lockLayout;
            this.unitLayout = unitLayout;
        }
    }


    /**
     * Builds grid cells from the base adapter's items, which are ListenUnit objects. Each cell
     * shows a cover, the name, a studied/total count and a lock overlay.
     */
    private class UnitAdapter extends BaseListAdapter {
        UnitAdapter(Context context, ArrayList listData) {
            super(context, listData);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View listView, ViewGroup parent) {
            View view = listView;
            UnitViewHolder unitViewHolder;
            // A null listView means a new cell must be inflated; otherwise the holder stored in
            // its tag is reused.
            if (listView == null) {
                View unitView = this.inflater.inflate(LayoutIds.unitItemLayout, parent, false);
                ImageView coverImage = (ImageView) unitView.findViewById(ResourceIds.unitCoverImage);
                TextView nameText = unitView.findViewById(ResourceIds.unitNameText);
                TextView progressText = unitView.findViewById(ResourceIds.unitProgressText);
                LinearLayout lockLayout = unitView.findViewById(ResourceIds.unitLockLayout);
                LinearLayout unitLayout = unitView.findViewById(ResourceIds.unitLayout);
                unitViewHolder = new UnitViewHolder(nameText, progressText, coverImage, lockLayout, unitLayout);
                unitView.setTag(unitViewHolder);
                view = unitView;
            } else {
                unitViewHolder = (UnitViewHolder) view.getTag();
            }

            final ListenUnit unit = (ListenUnit) this.items.get(position);

            // Purchased mode loads covers from a fixed remote path. The other mode decodes a
            // cached file directly when it exists; otherwise it binds a proxy URL, but only when
            // the unit url is longer than 3 characters and the image name is longer than 6.
            if (appConfig.purchased) {
                String unitImage = "http://media.example/upload/unit/" + unit.getImageName();
                x.image().bind(unitViewHolder.coverImage, unitImage, unitImageOptions, null);
            } else {
                String mLocalFile = MyApplication.cacheDir + appConfig.currentBook + "_" + unit.getImageName();
                boolean isLocalFileExist = new File(mLocalFile).exists();
                if (isLocalFileExist) {
                    unitViewHolder.coverImage.setImageBitmap(BitmapFactory.decodeFile(mLocalFile));
                } else if (unit.url.length() > 3 && unit.getImageName().length() > 6) {
                    mLocalFile = MyApplication.cacheDir + appConfig.currentBook + "_" + unit.getImageName();
                    isLocalFileExist = new File(mLocalFile).exists();
                    if (!isLocalFileExist) {
                        mLocalFile = MyApplication.getProxy().getProxyUrl(unit.url + "&filename=" + unit.getImageName());
                    }
                    x.image().bind(unitViewHolder.coverImage, mLocalFile, unitImageOptions, null);
                }
            }

            unitViewHolder.nameText.setText(unit.getName());
            // Written as studied/total, for example "3/20".
            unitViewHolder.progressText.setText(unit.getStudied() + "/" + unit.getTotal());

            // The lock overlay shows on every cell except the first when the activation flag is
            // not "1" and the app is not in trial mode; the click handler below tests the same
            // three conditions.
            if (!AccountUtils.getActivationFlag(MyApplication.getContext()).equals("1") && position > 0 && !appConfig.trial) {
                unitViewHolder.lockLayout.setVisibility(View.VISIBLE);
            } else {
                unitViewHolder.lockLayout.setVisibility(View.GONE);
            }

            unitViewHolder.unitLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An unlocked cell records its id as the current unit before opening the word
                    // list, so onResume later refreshes this unit; a locked cell opens
                    // PayDemoActivity instead.
                    if (AccountUtils.getActivationFlag(MyApplication.getContext()).equals("1") || position <= 0 || appConfig.trial) {
                        HtmlText.currentUnitId = unit.getId();
                        Intent intent = new Intent(getContext(), WordListActivity.class);
                        intent.putExtra("book_id", unit.getBookId());
                        intent.putExtra("unit_id", unit.getId());
                        intent.putExtra("unit_name", unit.getName());
                        startActivity(intent);
                    } else {
                        Intent intent2 = new Intent(getContext(), PayDemoActivity.class);
                        startActivity(intent2);
                    }
                }
            });

            return view;
        }
    }

    /**
     * Receives unit data on the main looper: what 2 carries a ready ArrayList, what 130 a
     * JSONArray of positional rows, and what 149 a studied count for the current unit. Any other
     * code shows an error toast.
     */
    Handler unitHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    // An empty list is still stored, but the totals, the progress text and the
                    // adapter are left unchanged.
                    case 2:
                        // get units list
                        setUnitList((ArrayList) msg.obj);
                        if (getUnitList().size() > 0) {
                            setTotalWords(0);
                            setStudiedWords(0);
                            for (int j = 0; j < getUnitList().size(); j++) {
                                ListenUnit unit = (ListenUnit) getUnitList().get(j);
                                String unitName = unit.getName();
                                // shorten unit names to their "Unit n" / "Module n" prefix
                                if (unitName.contains("Starter") && unitName.contains("Module") && unitName.length() >= 16) {
                                    if (unitName.length() == 16) {
                                        unitName = unitName.substring(0, 16);
                                    } else {
                                        unitName = unitName.substring(0, 17);
                                    }
                                } else if (unitName.contains("Starter") && (unitName.contains("unit") || unitName.contains("Unit")) && unitName.length() >= 14) {
                                    if (unitName.length() == 14) {
                                        unitName = unitName.substring(0, 14);
                                    } else {
                                        unitName = unitName.substring(0, 15);
                                    }
                                } else if (unitName.contains("Module") && unitName.length() >= 8) {
                                    if (unitName.length() == 8) {
                                        unitName = unitName.substring(0, 8);
                                    } else {
                                        unitName = unitName.substring(0, 9);
                                    }
                                } else if (unitName.contains("Unit") && unitName.length() >= 6) {
                                    if (unitName.length() == 6) {
                                        unitName = unitName.substring(0, 6);
                                    } else {
                                        unitName = unitName.substring(0, 7);
                                    }
                                }
                                unit.setName(unitName);

                                // These sums add onto totalWords and studiedWords, which are reset
                                // to zero before the loop as in case 130. Integer.parseInt
                                // throws NumberFormatException if a unit's total or studied count
                                // is not a plain integer.
                                totalWords = totalWords + Integer.parseInt(unit.getTotal());
                                studiedWords = studiedWords + Integer.parseInt(unit.getStudied());
                            }

                            getProgressText().setText("本册共" + totalWords + "个词，已学" + studiedWords + "个。");
                            // A new adapter is set on each reply rather than the old one being
                            // updated.
                            getUnitGrid().setAdapter(new UnitAdapter(getActivity(), getUnitList()));
                        }
                        break;
                    case 130:
                        // get units list
                        JSONArray unitArray = (JSONArray) msg.obj;
                        if (unitArray != null) {
                            setUnitList(new ArrayList());
                            setTotalWords(0);
                            setStudiedWords(0);
                            int unitIndex = 0;
                            for (int i = 0; i < unitArray.length(); i++) {
                                // Incremented before use, so the stored index is one-based and
                                // equals i + 1.
                                unitIndex++;
                                ListenUnit mListenUnit = new ListenUnit();
                                JSONArray unitJsonArray = unitArray.optJSONArray(i);
                                int jsonid = unitJsonArray.optInt(0, 0);
                                int seqid = unitJsonArray.optInt(1, 0);
                                String name = unitJsonArray.optString(2, "");
                                String pinyin = unitJsonArray.optString(3, "");
                                String photo = unitJsonArray.optString(4, "");
                                int studied = unitJsonArray.optInt(5, 0);
                                int total = unitJsonArray.optInt(6, 0);
                                unitJsonArray.optInt(7, 0);
                                int beginyear = unitJsonArray.optInt(8, 0);
                                int beginmonth = unitJsonArray.optInt(9, 0);
                                int endyear = unitJsonArray.optInt(10, 0);
                                int endmonth = unitJsonArray.optInt(11, 0);
                                String title = unitJsonArray.optString(12, "");
                                String imgurl = unitJsonArray.optString(13, "");

                                // Shortened by the same rules as case 2.
                                String unitName = name;

                                if (unitName.contains("Starter") && unitName.contains("Module") && unitName.length() >= 16) {
                                    if (unitName.length() == 16) {
                                        unitName = unitName.substring(0, 16);
                                    } else {
                                        unitName = unitName.substring(0, 17);
                                    }
                                } else if (unitName.contains("Starter") && (unitName.contains("unit") || unitName.contains("Unit")) && unitName.length() >= 14) {
                                    if (unitName.length() == 14) {
                                        unitName = unitName.substring(0, 14);
                                    } else {
                                        unitName = unitName.substring(0, 15);
                                    }
                                } else if (unitName.contains("Module") && unitName.length() >= 8) {
                                    if (unitName.length() == 8) {
                                        unitName = unitName.substring(0, 8);
                                    } else {
                                        unitName = unitName.substring(0, 9);
                                    }
                                } else if (unitName.contains("Unit") && unitName.length() >= 6) {
                                    if (unitName.length() == 6) {
                                        unitName = unitName.substring(0, 6);
                                    } else {
                                        unitName = unitName.substring(0, 7);
                                    }
                                }

                                // The unit id comes from the sequence id in column 1, not from the
                                // row id in column 0; onResume and the click handler compare
                                // HtmlText.currentUnitId with this value.
                                mListenUnit.setId(String.valueOf(seqid));
                                mListenUnit.setBookId(String.valueOf(appConfig.currentBook));
                                mListenUnit.setName(unitName);
                                mListenUnit.setImageName(photo);
                                mListenUnit.setTitle(title);
                                mListenUnit.url = imgurl;
                                mListenUnit.setIndex(String.valueOf(unitIndex));
                                mListenUnit.setTotal(String.valueOf(total));
                                mListenUnit.setStudied(String.valueOf(studied));
                                getUnitList().add(mListenUnit);
                                setTotalWords(getTotalWords() + total);
                                setStudiedWords(getStudiedWords() + studied);
                            }
                            // After a load a stored book's semester is never null.
                            if (getCurrentBook() != null && getCurrentBook().getSemester() == null) {
                                getCurrentBook().setSemester("");
                            }

                            // Locale.CHINESE fixes the digit formatting used by %d.
                            getProgressText().setText(String.format(Locale.CHINESE, "本册共%d个词，已学%d个。", getTotalWords(), getStudiedWords()));
                            getUnitGrid().setAdapter(new UnitAdapter(getActivity(), getUnitList()));
                        }
                        // dialog belongs to the base class; it is dismissed after every what 130
                        // reply, whether or not units arrived.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        break;
                    case 149:
                        JSONArray studiedArray = (JSONArray) msg.obj;
                        if (studiedArray != null && studiedArray.length() > 0) {
                            // A count of 0, or a missing first element, is ignored.
                            int cnt = studiedArray.optInt(0, 0);
                            if (cnt > 0) {
                                // Only a positive count for the unit in HtmlText.currentUnitId
                                // is applied. Book totals are summed again from the whole list
                                // rather than from totalWords and studiedWords, so those fields
                                // keep their earlier values.
                                if (getUnitList() != null && getUnitList().size() > 0) {
                                    int bookTotal = 0;
                                    int bookStudied = 0;
                                    for (int i = 0; i < getUnitList().size(); i++) {
                                        ListenUnit unit = (ListenUnit) getUnitList().get(i);
                                        if (unit.getId().equals(HtmlText.currentUnitId)) {
                                            unit.setStudied(String.valueOf(cnt));
                                            ((UnitAdapter) getUnitGrid().getAdapter()).notifyDataSetChanged();
                                        }
                                        // Example: units with totals 20 and 30 and studied 5 and
                                        // 0, with a count of 12 arriving for the second, give
                                        // totals of 50 and 17.
                                        bookTotal = bookTotal + Integer.parseInt(unit.getTotal());
                                        bookStudied = bookStudied + Integer.parseInt(unit.getStudied());
                                    }

                                    getProgressText().setText(String.format(Locale.CHINESE, "本册共%d个词，已学%d个。", bookTotal, bookStudied));
                                }
                            }
                        }
                        break;
                    default:
                        ToastUtil.showShortToast("获取单词单元信息出错！");
                        break;
                }
            }
        }

    };

    /**
     * These accessors give the anonymous handlers and runnables access to fragment state.
     * getUnitList returns null before the first unit reply.
     */
    public ArrayList getUnitList() {
        return unitList;
    }

    public TextView getSearchButton() {
        return searchButton;
    }

    public void setTotalWords(int totalWords) {
        this.totalWords = totalWords;
    }

    public MyGridView getUnitGrid() {
        return unitGrid;
    }

    public ViewPager getAdPager() {
        return adPager;
    }

    public void setUnitList(ArrayList unitList) {
        this.unitList = unitList;
    }

    public TextView getProgressText() {
        return progressText;
    }

    public void setStudiedWords(int studiedWords) {
        this.studiedWords = studiedWords;
    }

    public ImageOptions getAdImageOptions() {
        return adImageOptions;
    }

    public List getAdList() {
        return adList;
    }

    public LinearLayout getBookLayout() {
        return bookLayout;
    }

    public ImageOptions getUnitImageOptions() {
        return unitImageOptions;
    }

    public LinearLayout getSearchLayout() {
        return searchLayout;
    }

    public Handler getAdHandler() {
        return adHandler;
    }

    /**
     * Returns null once onDestroyView has run; both ad runnables check this before touching the
     * pager.
     */
    public GridPagerLayoutBinding getBinding() {
        return binding;
    }

    public int getStudiedWords() {
        return studiedWords;
    }

    public int getTotalWords() {
        return totalWords;
    }

    /**
     * Shared by the start runnable and adRotator, which both run on the main thread's looper when
     * the fragment is built there.
     */
    public int getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    public Book getCurrentBook() {
        return currentBook;
    }

    public EditText getSearchInput() {
        return searchInput;
    }
}
