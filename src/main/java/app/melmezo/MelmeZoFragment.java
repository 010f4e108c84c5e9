/*
 * Shows a word book's home screen: a grid of units with per-unit learned counts and a book-wide
 * total, a rotating ad pager, and a word search bar. initView reads the stored book and account
 * state, then asks AsyncHttpPost for the unit list, whose reply reaches unitsHandler and fills
 * unitArrayList and the grid. Ads are built from stored JSON into adsList, shown by AdPagerAdapter
 * and advanced by the task runnable every five seconds. Opening an unlocked unit stores its id in
 * HtmlText.currentUnitId; onResume uses that id to fetch the unit's new learned count, which
 * unitsHandler case 149 writes back. Search results return on wordsHandler, which passes the word
 * through HtmlText.wordsJson to WordActivity3.
 */
package app.melmezo;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calsatro.jqshaoeryy.R;
import com.calsatro.jqshaoeryy.alipay.PayDemoActivity;
import com.calsatro.jqshaoeryy.fragment.BaseFragment;
import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.book.BookDetailActivity;
import com.calsatro.jqshaoeryy.view.MyGridView;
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
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import app.adapter.BaseListAdapter;
import com.calsatro.jqshaoeryy.book.Book;
import app.model.ListenUnit;
import com.calsatro.timing.word.Word;
import util.AccountUtils;
import com.calsatro.jqshaoeryy.user.Ads;
import app.ui.ToastUtil;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;
import ou3007oOo80O.wfc6c6.u7fc2u9e97u524fu8b98u80f2u64f3u56c3u784fu8f21u780a.u52e6u9ac3_2;
import app.resources.HtmlText;
import json.JsonUtil;

@ContentView(R.layout.fragment_word_home)
public class MelmeZoFragment extends BaseFragment {

    @ViewInject(R.id.left_tv) public TextView left_tv;

    @ViewInject(R.id.left_ll) private LinearLayout left_ll;
    @ViewInject(R.id.tv1) public TextView tv1;


    private Book book;
    private ImageOptions imageOptions;
    private ImageOptions imageOptions2;
    @ViewInject(R.id.gridView) public MyGridView gridView;
    @ViewInject(R.id.summary_tv) private TextView summary_tv;
    @ViewInject(R.id.ll1) private LinearLayout ll1;
    @ViewInject(R.id.ll2) private LinearLayout ll2;
    @ViewInject(R.id.right_tv) private TextView right_tv;

    @ViewInject(R.id.et_tv) private EditText et_tv;

    @ViewInject(R.id.right_ll) private LinearLayout right_ll;

    /**
     * Units of the current book as last delivered to unitsHandler; null until the first unit reply
     * arrives, which onResume checks before asking for a learned-count update.
     */
    private ArrayList<ListenUnit> unitArrayList;

    /**
     * Book-wide word count and learned count shown in summary_tv; both are reset to zero and
     * summed again on each unit-list reply.
     */
    private int wordSum;
    private int learned;




    @ViewInject(R.id.viewPager) private ViewPager viewPager;
    /**
     * Pre-inflated ad pages, one per entry of adsList at the same index; AdPagerAdapter relies on
     * that index match.
     */
    private final List<View> viewList = new ArrayList<>();
    private List<Ads> adsList;
    /**
     * Index of the ad page on screen, shared by the 5-second rotation task and the delayed
     * start-up runnable in initView.
     */
    private int now_ad_num = 0;

    /**
     * Discards any earlier pages and inflates one viewpage_item per ad, so viewList.size() equals
     * adsList.size() and page i belongs to ad i. The views are inflated without a parent because
     * AdPagerAdapter adds them to the ViewPager itself.
     */
    public void createPageItems(final List<Ads> adsList){
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        viewList.clear();
        for (int i = 0; i < adsList.size(); i++) {
            final View view = layoutInflater.inflate(R.layout.viewpage_item, null);
            viewList.add(view);
        }
    }
    /**
     * Receives word search replies on the main thread. Case 46 carries a ready Word, case 139 a
     * JSON row that is mapped into a Word, and any other code shows a "not found" toast.
     */
    public Handler wordsHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg != null){
                switch (msg.what){
                    case 46:
                        //处理查词
                        Word word = (Word) msg.obj;
                        if(word == null){

                            return;
                        }
                        ArrayList<Word> words = new ArrayList<>();
                        // Cleans the meaning for display: every '#' is removed and each "<br>"
                        // becomes two spaces, so "n. 狗#<br>v. 跟踪" becomes "n. 狗  v. 跟踪".
                        word.setZh(word.getZh().replaceAll("#","").replaceAll("<br>","  "));
                        // A non-empty phonetic is wrapped in brackets, for example "həˈləʊ"
                        // becomes "[həˈləʊ]"; a null or empty one is left unchanged.
                        if(word.getPhonetic() != null && !word.getPhonetic().equals("")){
                            word.setPhonetic("["+word.getPhonetic()+"]");
                        }
                        words.add(word);
                        Intent intent1 = new Intent(getActivity(), WordActivity3.class);
                        Bundle bundle1 = new Bundle();
                        String wordJson = JsonUtil.toJson(words);
                        // The word list is passed through HtmlText, not the intent, so it must be
                        // set before startActivity. The extra only carries position 0.
                        HtmlText.wordsJson = wordJson;
                        HtmlText.wordSource = "0";
                        bundle1.putInt("_position", 0);
                        intent1.putExtras(bundle1);
                        startActivity(intent1);
                        break;
                    case 139:

                        // The reply is an array of rows, and only the first row is used. A null
                        // reply or a missing first row ends with the same "not found" toast.
                        JSONArray result_json = (JSONArray)msg.obj;
                        if(result_json == null) {
                            ToastUtil.showShortToast("没有查询到您的单词！");
                            return;
                        }
                        JSONArray result_json_2 = result_json.optJSONArray(0);
                        if(result_json_2 == null) {
                            ToastUtil.showShortToast("没有查询到您的单词！");
                            return;
                        }
                        // Reads the row by column position; each optX call returns its default (0
                        // or "") when a column is missing, so a short row still yields a Word with
                        // empty fields.
                        int id = result_json_2.optInt(0,0);
                        String swords = result_json_2.optString(1,"");
                        String smeaning = result_json_2.optString(2,"");
                        String spinyin = result_json_2.optString(3,"");
                        String susphonetic = result_json_2.optString(4,"");
                        String saudiourl_cc = result_json_2.optString(5,"");
                        String susAudio = result_json_2.optString(6,"");
                        String sukphonetic = result_json_2.optString(7,"");
                        String sukAudio = result_json_2.optString(8,"");
                        String saudioe = result_json_2.optString(9,"");
                        String sexampleaudio = result_json_2.optString(10,"");
                        String sphonetic = result_json_2.optString(11,"");
                        String ssentence = result_json_2.optString(12,"");
                        String sexplain = result_json_2.optString(13,"");
                        String stag = result_json_2.optString(14,"");
                        String sroot = result_json_2.optString(15,"");
                        String snote = result_json_2.optString(16,"");
                        String sinfo = result_json_2.optString(17,"");
                        String sconnected_words = result_json_2.optString(18,"");
                        String shcNum = result_json_2.optString(19,"");
                        String shcAll = result_json_2.optString(20,"");
                        String skids = result_json_2.optString(21,"");
                        String smm = result_json_2.optString(22,"");
                        int iStatus = result_json_2.optInt(23,0);
                        int iRemember = result_json_2.optInt(24,0);
                        String sUser = result_json_2.optString(25,"");
                        int iUnitId = result_json_2.optInt(26,0);
                        int iSele = result_json_2.optInt(27,0);
                        // Builds the Word column by column. The book id comes from
                        // myuser.currentBook rather than from the row, and the unit and word ids
                        // come from columns 26 and 0.
                        Word word2 = new Word();
                        word2.setBook_id(String.valueOf(myuser.currentBook));
                        word2.setUnit_id(String.valueOf(iUnitId));
                        word2.setWord_id(String.valueOf(id));
                        word2.setEn(swords);
                        // Meanings in the row are separated by '|', and each '|' becomes a line
                        // break: "n. 狗|v. 跟踪" is shown on two lines.
                        word2.setZh(smeaning.replace("|","\r\n"));
                        word2.setPhonetic(spinyin);
                        word2.setAudio_0(susphonetic);
                        word2.audio0url = saudiourl_cc;
                        word2.setAudio_1(susAudio);
                        word2.audio1url = sukphonetic;
                        word2.setVideo(sukAudio);
                        word2.videourl = saudioe;
                        word2.setPhoto(sexampleaudio);
                        word2.photourl = sphonetic;
                        word2.setAntonym(ssentence);
                        word2.setSynonym(sexplain);
                        word2.setCollocation(stag);
                        // Column 15 has all its '|' separators removed, while columns 16 and 17
                        // turn each "##" into a line break.
                        word2.setExample(sroot.replace("|",""));
                        word2.setExample_audio(snote.replace("##","\r\n"));
                        word2.example_audiourl = sinfo.replace("##", "\r\n");
                        word2.setSpelling(sconnected_words);
                        word2.forms = shcNum;
                        word2.notes = shcAll;
                        word2.setDifference(skids);
                        word2.setHomonym(sUser);

                        // Hands over the result the same way as case 46: a one-element list is
                        // serialized into HtmlText.wordsJson before startActivity, and only
                        // position 0 goes in the extras.
                        ArrayList<Word> words2 = new ArrayList<>();
                        words2.add(word2);
                        Intent intent2 = new Intent(getActivity(), WordActivity3.class);
                        Bundle bundle2 = new Bundle();
                        String wordJson2 = JsonUtil.toJson(words2);
                        HtmlText.wordsJson = wordJson2;
                        HtmlText.wordSource = "0";
                        bundle2.putInt("_position", 0);
                        intent2.putExtras(bundle2);
                        startActivity(intent2);
                        break;
                    default:
                        ToastUtil.showShortToast("没有查询到您的单词！");

                }
            }
        }
    };

    /**
     * Created on the thread that builds the fragment; the rotation task reschedules itself on it
     * until onDestroyView removes it.
     */
    private final Handler handler = new Handler();
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            // Schedules the next run before advancing, so the loop continues every 5000 ms
            // whatever the page change does.
            handler.postDelayed(this, 5000);
            // Moves to the next ad and wraps to 0 after the last one: with three ads the index
            // goes 0, 1, 2, 0, and the page change is made without animation.
            if(now_ad_num < adsList.size()-1){
                now_ad_num++;
            }
            else {
                now_ad_num = 0;
            }
            viewPager.setCurrentItem(now_ad_num,false);
        }
    };

    /**
     * Caches the row views of a grid cell so that recycled cells skip findViewById; it is stored
     * as the view's tag.
     */
    public static class UnitViewHolder{
        public TextView titleView;
        public TextView countView;
        public ImageView imageView;
        public LinearLayout lockLayout;
        public LinearLayout contentLayout;
        public UnitViewHolder(TextView titleView, TextView countView, ImageView imageView, LinearLayout lockLayout, LinearLayout contentLayout){
            this.titleView = titleView;
            this.countView = countView;
            this.imageView = imageView;
            this.lockLayout = lockLayout;
            this.contentLayout = contentLayout;
        }
    }

    /**
     * Binds unitArrayList to the grid, one cell per unit with its image, short name,
     * "studied/total" count and a lock overlay.
     */
    public class UnitGridAdapter extends BaseListAdapter<ListenUnit> {

        public UnitGridAdapter(Context context, ArrayList<ListenUnit> items) {
            super(context, items);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // A fresh cell is inflated and given a holder only when the grid has no view to
            // recycle; otherwise the holder is read back from the tag.
            UnitViewHolder unitViewHolder = null;
            if (view == null) {
                view = inflater.inflate(R.layout.unit_grid_item4, parent, false);
                ImageView imageView = (ImageView)view.findViewById(R.id.iv);
                TextView titleView = (TextView) view.findViewById(R.id.tv);
                TextView countView = (TextView) view.findViewById(R.id.tv2);
                LinearLayout lockLayout = (LinearLayout)view.findViewById(R.id.lock_ll);
                LinearLayout contentLayout = (LinearLayout)view.findViewById(R.id.linearLayout2);
                unitViewHolder = new UnitViewHolder(titleView,countView,imageView,lockLayout,contentLayout);
                view.setTag(unitViewHolder);
            } else {
                unitViewHolder = (UnitViewHolder) view.getTag();
            }
            ListenUnit item = items.get(position);

            // Purchased accounts load the image from the server by image name. Other accounts
            // first use a cached file named cacheDir + currentBook + "_" + imageName, and fall
            // back to the proxy URL only when the unit has a url longer than 3 characters and an
            // image name longer than 6.
            if(myuser.purchased){
                x.image().bind(unitViewHolder.imageView,"http://static.wordbook.example/upload/unit/" + item.getImageName(), imageOptions, null);
            }
            else {
                String strCn = MyApplication.cacheDir + myuser.currentBook + "_" +item.getImageName();
                File fileC = new File(strCn);
                if(fileC.exists()){
                    Bitmap bmp = BitmapFactory.decodeFile(strCn);
                    unitViewHolder.imageView.setImageBitmap(bmp);
                }
                else {
                    if(item.url.length() > 3 && item.getImageName().length() > 6){
                        String localPath = MyApplication.cacheDir + myuser.currentBook + "_" + item.getImageName();
                        String proxyUrl = (new File(localPath).exists()) ? localPath : MyApplication.getProxy().getProxyUrl(item.url+"&filename="+item.getImageName());
                        x.image().bind(unitViewHolder.imageView,proxyUrl, imageOptions, null);

                    }
                }
            }
            unitViewHolder.titleView.setText(item.getName());
            // Shows progress as studied over total, for example "12/40".
            String count = item.getStudied() + "/" + item.getTotal();
            unitViewHolder.countView.setText(count);
            // A cell is unlocked when the activation flag is "1", when it is the first unit
            // (position 0), or when the account is on trial; every other cell shows the lock
            // overlay.
            if(AccountUtils.getActivationFlag(MyApplication.getContext()).equals("1") || position == 0 || myuser.trial)
                unitViewHolder.lockLayout.setVisibility(View.GONE);
            else
                unitViewHolder.lockLayout.setVisibility(View.VISIBLE);
            // Repeats the lock test at click time: locked cells open PayDemoActivity. Unlocked
            // cells record the unit id in HtmlText.currentUnitId, which onResume later uses to
            // refresh that unit's learned count, and then open WordListActivity with the book,
            // unit id and name.
            unitViewHolder.contentLayout.setOnClickListener(v -> {
                Intent intent;
                if(!AccountUtils.getActivationFlag(MyApplication.getContext()).equals("1") && position > 0 && !myuser.trial)
                    intent = new Intent(getActivity(), PayDemoActivity.class);
                else{
                    HtmlText.currentUnitId = item.getId();

                    intent = new Intent(getActivity(), WordListActivity.class);
                    intent.putExtra("book_id", item.getBookId());
                    intent.putExtra("unit_id", item.getId());
                    intent.putExtra("unit_name", item.getName());
                }
                startActivity(intent);
            });
            return view;
        }
    }


    /**
     * Receives unit replies on the main thread. Case 130 carries a JSON array of rows, case 2 a
     * ready list of ListenUnit, case 149 a learned-count update, and anything else shows an error
     * toast.
     */
    public Handler unitsHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg != null){
                switch (msg.what){
                    //单元列表（JSON 数组）
                    case 130:
                        JSONArray result = (JSONArray)msg.obj;
                        if(result != null){
                            // Starts a new list and resets both totals, so a repeated reply
                            // replaces the grid instead of adding to it.
                            unitArrayList = new ArrayList<>();
                            wordSum = 0;
                            learned = 0;
                            for(int i = 0; i < result.length();i++){
                                // The 1-based position becomes the unit index: the first row gets
                                // index "1".
                                int iCount = i + 1;
                                ListenUnit unit1 = new ListenUnit();
                                JSONArray result2 = result.optJSONArray(i);
                                int id = result2.optInt(0,0);
                                int bookId = result2.optInt(1,0);
                                String name = result2.optString(2,"");
                                String shortName = result2.optString(3,"");
                                String title = result2.optString(4,"");
                                // This local shadows the learned field, which is why the running
                                // total below is written through MelmeZoFragment.this.
                                int learned = result2.optInt(5,0);
                                int wordCount = result2.optInt(6,0);
                                int audio = result2.optInt(7,0);
                                int city = result2.optInt(8,0);
                                int buildings = result2.optInt(9,0);
                                int boss = result2.optInt(10,0);
                                int ghost = result2.optInt(11,0);
                                String imageName = result2.optString(12,"");
                                String imageUrl = result2.optString(13,"");

                                // Shortens long unit names to their label, trying patterns in
                                // order so that "Starter ... Unit" names are matched before the
                                // plain "Unit" rule. Names of exactly the threshold length stay
                                // whole, and longer ones keep one more character: "Module 10 Food"
                                // becomes "Module 10" and "Unit 12 Animals" becomes "Unit 12".
                                // Names that match no rule are left as they are.
                                if(name.contains("Starter") && name.contains("Module")&& name.length() >= 16)
                                    if(name.length() == 16)
                                        name = name.substring(0,16);
                                    else
                                        name = name.substring(0,17);
                                else if(name.contains("Starter") && (name.contains("unit")||name.contains("Unit"))&& name.length() >= 14)
                                    if(name.length() == 14)
                                        name = name.substring(0,14);
                                    else
                                        name = name.substring(0,15);
                                else if(name.contains("Module")&& name.length() >= 8)
                                    if(name.length() == 8)
                                        name = name.substring(0,8);
                                    else
                                        name = name.substring(0,9);
                                else if(name.contains("Unit") && name.length() >= 6)
                                    if(name.length() == 6)
                                        name = name.substring(0,6);
                                    else
                                        name = name.substring(0,7);
                                // Column 1 of the row is stored as the unit id; this is the value
                                // later compared with HtmlText.currentUnitId in case 149.
                                unit1.setId(String.valueOf(bookId));
                                unit1.setBookId(String.valueOf(myuser.currentBook));
                                unit1.setName(name);
                                unit1.setTitle(title);
                                unit1.setImageName(imageName);
                                unit1.url = imageUrl;
                                unit1.setIndex(String.valueOf(iCount));
                                unit1.setTotal(String.valueOf(wordCount));
                                unit1.setStudied(String.valueOf(learned));
                                unitArrayList.add(unit1);
                                // Builds the summary totals. For two units with 40 and 30 words
                                // and 10 and 5 learned, it shows 70 words with 15 learned.
                                wordSum += wordCount;
                                MelmeZoFragment.this.learned += learned;
                            }
                            if(book != null && book.getSemester() == null) book.setSemester("");
                            summary_tv.setText(String.format(Locale.CHINESE, "本册共%d个词，已学%d个。", wordSum, MelmeZoFragment.this.learned));
                            gridView.setAdapter(new UnitGridAdapter(getContext(), unitArrayList));
                        }
                        //关闭加载Dialog
                        if(dialog != null && dialog.isShowing()){
                            dialog.dismiss();
                        }
                        break;
                    //单元列表（Unit 对象）
                    case 2:
                        // Uses the supplied units as the list, shortens their names with the same
                        // rules as case 130, and sums their totals. Total and studied must be
                        // numeric strings for parseInt. When the list is empty, the grid and
                        // summary keep their previous state.
                        unitArrayList = (ArrayList<ListenUnit>) msg.obj;
                        if(unitArrayList.size() > 0){
                            wordSum = 0;
                            learned = 0;
                            for(int i = 0; i < unitArrayList.size();i++){
                                ListenUnit unit1 = unitArrayList.get(i);
                                String name = unit1.getName();

                                if(name.contains("Starter") && name.contains("Module")&& name.length() >= 16)
                                    if(name.length() == 16)
                                        name = name.substring(0,16);
                                    else
                                        name = name.substring(0,17);
                                else if(name.contains("Starter") && (name.contains("unit")||name.contains("Unit"))&& name.length() >= 14)
                                    if(name.length() == 14)
                                        name = name.substring(0,14);
                                    else
                                        name = name.substring(0,15);
                                else if(name.contains("Module")&& name.length() >= 8)
                                    if(name.length() == 8)
                                        name = name.substring(0,8);
                                    else
                                        name = name.substring(0,9);
                                else if(name.contains("Unit")&& name.length() >= 6)
                                    if(name.length() == 6)
                                         name = name.substring(0,6);
                                    else
                                        name = name.substring(0,7);
                                unit1.setName(name);
                                wordSum += Integer.parseInt(unit1.getTotal());
                                learned += Integer.parseInt(unit1.getStudied());
                            }
                            summary_tv.setText("本册共" + wordSum + "个词，" + "已学" + learned + "个。");
                            gridView.setAdapter(new UnitGridAdapter(getContext(), unitArrayList));
                        }
                        break;
                    //修改已学单词条数
                    case 149:
                        // The first element of the reply is the new learned count for the unit
                        // last opened from the grid.
                        JSONArray result3 = (JSONArray)msg.obj;
                        if(result3 != null && result3.length() > 0){
                            int learned = result3.optInt(0,0);
                            // Only a positive count is applied. It is written to the unit whose id
                            // equals HtmlText.currentUnitId, the unit most recently opened from
                            // the grid.
                            if(learned > 0 && unitArrayList != null && unitArrayList.size() > 0){
                                // Recomputes both totals from every unit after the update, so the
                                // summary reflects the changed unit. For example, if that unit
                                // goes from 10 to 25 learned, the learned total rises by 15.
                                int wordSum = 0;
                                int learned2 = 0;
                                for(int i = 0; i < unitArrayList.size();i++){
                                    ListenUnit unit1 = unitArrayList.get(i);
                                    if(unit1.getId() .equals(HtmlText.currentUnitId)){

                                        unit1.setStudied(String.valueOf(learned));
                                        ((UnitGridAdapter)gridView.getAdapter()).notifyDataSetChanged();
                                    }
                                    wordSum += Integer.parseInt(unit1.getTotal());
                                    learned2 += Integer.parseInt(unit1.getStudied());
                                }
                                summary_tv.setText(String.format(Locale.CHINESE, "本册共%d个词，已学%d个。", wordSum, learned2));
                            }
                        }
                        break;
                    //获取单词单元发生错误
                    default:
                        ToastUtil.showShortToast("获取单词单元信息出错！");
                }

            }
        }
    };

    /**
     * Plays the small_to_big2 animation on an ad image once its drawable has loaded; every other
     * load event is ignored.
     */
    public class ImageLoadCallback implements Callback.ProgressCallback<Drawable> {
        public final ImageView imageView;
        public ImageLoadCallback(ImageView image){
            imageView = image;
        }
        @Override
        public void onCancelled(Callback.CancelledException arg0) {
        }

        @Override
        public void onError(Throwable err, boolean flag) {
        }

        @Override
        public void onFinished() {
        }

        @Override
        public void onSuccess(Drawable result) {
            Animator sets2 = AnimatorInflater.loadAnimator(getContext(), R.animator.small_to_big2);
            imageView.invalidate();
            sets2.setTarget(imageView);
            sets2.start();

        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onWaiting() {
        }
    }
    /**
     * Serves the pre-inflated pages from viewList, and uses the ad at the same position for its
     * image, its "n/total" label and its link.
     */
    public class AdPagerAdapter extends PagerAdapter {
        public final List<Ads> ads;
        public final List<View> views;

        public AdPagerAdapter(List<View> viewList, List<Ads> adsList){
            views = viewList;
            ads = adsList;
        }
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so a simple identity check
            // is enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container,
                                      final int position) {
            final View view = views.get(position);
            final ImageView imageView = (ImageView) view
                    .findViewById(R.id.image_view);
            // Purchased accounts load the ad photo from the server. Other accounts use the cached
            // file cacheDir + currentBook + "_" + photo when it exists, and the proxy URL built
            // from photourl otherwise.
            if(myuser.purchased){
                x.image().bind(imageView,"http://static.wordbook.example/upload/ad/" + ads.get(position).getPhoto(), imageOptions2, new ImageLoadCallback(imageView));

            }
            else {
                String strCn = MyApplication.cacheDir + myuser.currentBook + "_" +ads.get(position).getPhoto();
                File fileC = new File(strCn);
                String iRes = (fileC.exists()) ? strCn : MyApplication.getProxy().getProxyUrl(ads.get(position).photourl+"&filename="+ads.get(position).getPhoto());
                x.image().bind(imageView,iRes, imageOptions2, new ImageLoadCallback(imageView));

            }

            final TextView textView = (TextView) view.findViewById(R.id.text_view);
            // The label is 1-based: the second of five ads reads "2/5".
            String str = String.valueOf(position+1)+"/"+ads.size();
            textView.setText(str);
            container.addView(view);
            imageView.setOnClickListener(v -> {
                // Ads without a link do nothing on tap; ads with one open it with ACTION_VIEW.
                if(ads.get(position).getLink() == null) return;
                Uri uri = Uri.parse(ads.get(position).getLink());
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only removes the view from the container; the view stays in viewList, and
            // instantiateItem adds the same view again.
            container.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views.size();
        }
    }

    @Override
    public void initImmersionBar() {
        u52e6u9ac3_2 bar = u52e6u9ac3_2.吿耔倀裄捋槨(this);
        bar.〇o0o00o(false);
        bar.Oo0O〇〇〇(false);
        bar.xgc6uogg3();
    }
    @Override
    public void initView() {

        left_tv.setFocusable(true);
        left_tv.setFocusableInTouchMode(true);
        left_tv.requestFocus();
        left_tv.requestFocusFromTouch();

        // The first options make fixed 50 dp, fit-centre unit thumbnails for the grid. The second
        // options stretch ad photos to fill their page.
        imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(50),DensityUtil.dip2px(50))
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setLoadingDrawableId(R.mipmap.ic_launcher)
                .setFailureDrawableId(R.mipmap.ic_launcher)
                .build();
        imageOptions2 = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setLoadingDrawableId(R.mipmap.ic_launcher)
                .setFailureDrawableId(R.mipmap.ic_launcher)
                .build();


        // Sets the header title from the stored book JSON. Purchased accounts show the book body,
        // or "英语" when it is absent; other accounts show grade, publisher and semester joined by
        // spaces.
        String sBook = AccountUtils.getBookJson(MyApplication.getContext());
         if(sBook != null && !sBook.equals("")){
            book = JsonUtil.fromJson(sBook,Book.class);
            if(myuser.purchased){
                if(book.getBody() != null) {
                    tv1.setText(book.getBody());
                }
                else
                {
                    tv1.setText("英语");
                }
            }
            else {
                if(book.getGrade() != null) {
                    tv1.setText(book.getGrade()+ " " + book.getPublisher() + " " + book.getSemester());

                }
            }
        }
        // A stored token is required to load the home screen; without one the user is sent to
        // BookDetailActivity with fixed "剑桥" extras.
        if((AccountUtils.getToken(MyApplication.getContext())).length() > 0){
            // 仅在实际显示广告时为 true
            boolean flag = false;
            // Resets the last-opened unit, so onResume does not ask for a learned-count update
            // until a unit is opened from the grid.
            HtmlText.currentUnitId = "0";
            // Purchased accounts request units by user id and token, others by the current book
            // id; both replies arrive on unitsHandler.
            if(myuser.purchased){
                AsyncHttpPost.getInstance(unitsHandler).units(AccountUtils.getUserId(MyApplication.getContext()), AccountUtils.getToken(MyApplication.getContext()));
            }
            else
            {
                AsyncHttpPost.getInstance(unitsHandler).wordunits(String.valueOf(myuser.currentBook));
            }

            String adsJson = AccountUtils.loadAdsJson(MyApplication.getContext());
            String adSwitch = AccountUtils.getActivationFlag(MyApplication.getContext());
            // Ads are built only when the stored JSON has more than 10 characters, the activation
            // flag is "1" and the account is not on trial.
            if(adsJson.length() > 10 && "1".equals(adSwitch) && !myuser.trial){
                adsList = new ArrayList<>();
                if(myuser.purchased){

                    // Purchased accounts keep only the decoded Ads whose info is "b".
                    List<Ads> ad = JsonUtil.fromJson(adsJson,Ads.class);
                    if(ad != null && ad.size() > 0){
                        for (int i = 0; i< ad.size(); i++){
                            if(ad.get(i).getInfo() != null && ad.get(i).getInfo().equals("b")){
                                adsList.add(ad.get(i));
                            }
                        }
                    }
                }
                else {
                    // Other accounts store ads as rows of [id, filename, type, status, url]; a
                    // parse failure leaves json null and produces no ads.
                    JSONArray json = null;
                    try {
                        json = new JSONArray(adsJson);
                    }catch (JSONException e)
                    {

                    }

                    if(json != null){
                        for (int i = 0 ; i < json.length();i++){
                            JSONArray ad = json.optJSONArray(i);
                            String id = ad.optString(0,"");
                            String filename = ad.optString(1,"");
                            int type_ch = ad.optInt(2,1);
                            int status = ad.optInt(3,-1);
                            String url = ad.optString(4,"");
                            // Keeps rows whose type is from 100 to 199 and whose status is 0. The
                            // defaults 1 and -1 exclude rows missing those columns; each kept row
                            // is marked "b" like the purchased ads.
                            if(type_ch >= 100 && type_ch < 200 && status == 0){
                                Ads ad2 = new Ads();
                                ad2.setId(id);
                                ad2.setPhoto(filename);
                                ad2.setInfo("b");
                                ad2.photourl = url;
                                adsList.add(ad2);
                            }

                        }

                    }
                }
                if( adsList.size() > 0){
                    createPageItems(adsList);
                    AdPagerAdapter adPagerAdapter = new AdPagerAdapter(viewList,adsList);
                    viewPager.setAdapter(adPagerAdapter);
                    // Hides the pager for 500 ms; the delayed runnable then shows it and picks the
                    // first page.
                    viewPager.setVisibility(View.INVISIBLE);
                    viewPager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setVisibility(View.VISIBLE);
                            // Starts each visit on the ad after the one saved last time and saves
                            // the new index. With three ads, a saved 0 gives 1, a saved 1 gives 2,
                            // and a saved 2 wraps to 0.
                            now_ad_num = AccountUtils.loadAdIndex(MyApplication.getContext());
                            if(adsList.size() - now_ad_num > 1){
                                now_ad_num++;
                                AccountUtils.saveAdIndex(MyApplication.getContext(),now_ad_num);
                                viewPager.setCurrentItem(now_ad_num,false);
                            }
                            else {
                                now_ad_num = 0;
                                AccountUtils.saveAdIndex(MyApplication.getContext(),0);
                                viewPager.setCurrentItem(0,false);
                            }
                        }
                    },500);
                    viewPager.setPageTransformer(true, new app.bookcatalog.ZoomOutPageTransformer());
                    flag = true;
                    // Removes any pending rotation before posting, so repeated initView calls keep
                    // a single 5-second loop.
                    handler.removeCallbacks(task);
                    handler.post(task);
                }
            }

            // Ad mode 1 hides the pager even when ads were built, although the rotation task keeps
            // running.
            if(AccountUtils.getAdMode(MyApplication.getContext()) == 1){
                flag = false;
            }

            if(!flag){
                viewPager.setVisibility(View.GONE);
            }

        }
        else {
            Intent intent = new Intent(getContext(), BookDetailActivity.class);
            intent.putExtra("gradetype", "剑桥");
            intent.putExtra("publisher", "剑桥");
            intent.putExtra("type", "1");
            startActivity(intent);

        }

    }
    @Override
    public void onDestroyView() {
        // Stops the rotation loop before the views go away; otherwise the task would keep touching
        // viewPager after the view is destroyed.
        handler.removeCallbacks(task);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // After returning from a unit, requests that unit's learned count, which unitsHandler case
        // 149 applies. The request is skipped when no units are loaded or currentUnitId is "0";
        // currentUnitId must parse as an integer.
        if(unitArrayList != null && unitArrayList.size() > 0 && Integer.parseInt(HtmlText.currentUnitId)>0){
            AsyncHttpPost.getInstance(unitsHandler).unitwordstudied(HtmlText.currentUnitId);
        }


    }

    @Override
    public void setListener() {

        left_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转到本册，显示剑桥默认书籍
                Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                intent.putExtra("gradetype", "剑桥");
                intent.putExtra("publisher", "剑桥");
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });



        // One button serves two steps. While ll1 is shown, a tap swaps in the search bar ll2 and
        // relabels the button "搜  索". A later tap with text sends the search, hides the keyboard
        // and restores ll1 and the "词  典" label; an empty field only shows a toast and keeps the
        // bar open.
        right_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ll1.isShown()){
                    right_tv.setText("搜  索");
                    ll1.setVisibility(View.GONE);
                    ll2.setVisibility(View.VISIBLE);
                }
                else {
                    String word = et_tv.getText().toString();
                    if(word.length() > 0){
                        // Purchased accounts search by user id, others within the current book;
                        // both replies go to wordsHandler.
                        boolean flag = myuser.purchased;
                        AsyncHttpPost sender = AsyncHttpPost.getInstance(wordsHandler);
                        if (flag) {
                            sender.wordSearch(AccountUtils.getUserId(MyApplication.getContext()), word);
                        } else {
                            sender.oneword(word, String.valueOf(myuser.currentBook));
                        }

                        InputMethodManager imm = (InputMethodManager) MyApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(et_tv.getWindowToken(),0);
                        ll1.setVisibility(View.VISIBLE);
                        ll2.setVisibility(View.GONE);
                        right_tv.setText("词  典");
                    }
                    else {
                        ToastUtil.showShortToast("请输入正确的英文单词");
                    }
                }
            }
        });
    }
}
