/*
 * Builds a drag-and-drop word exercise for one word entry: the exercise's caret-separated answer
 * string gives both the ordered answer for each blank and, after sorting, the word chips placed in
 * the flow layout. Long-pressing a chip starts a plain-text drag, and each grid cell's drag
 * listener takes the drop, writes the word into that cell's BlankItem, hides the dragged chip and
 * re-shows any chip it replaced. setData has to be called before initData, which reads word and
 * exerciseIndex. The check button grades only once every blank is filled, then sets submitted so
 * the adapter colours inputs and reveals answers; reset clears inputs and restores the chips.
 */
package com.calsatro.timing.word;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.game.GameUnitListActivity;
import com.calsatro.jqshaoeryy.view.MyGridView;
import com.zhy.view.flowlayout.FlowLayout;

import app.adapter.BaseListAdapter;
import com.gyf.barlibrary.ImmersionBar;
import app.bookcatalog.BaseReadingFragment;
import app.ui.binding.FlowGridBinding;
import app.resources.IdsQuaternary;
import app.resources.IdsSecondary;
import app.resources.IdsSeptenary;
import app.resources.IdsTertiary;
import resources.ResourceIds;
import app.ui.ToastUtil;
import app.util.DensityConverter;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class WordPracticeFragment extends BaseReadingFragment {
    public Button resetButton;
    public Button checkButton;
    public Button unitListButton;
    /**
     * Raw list of Word objects; position indexes into it, and its size is the denominator in the
     * title.
     */
    public List words;
    public int position;
    /**
     * Picks which of the word's exercises initData builds.
     */
    public int exerciseIndex;
    /**
     * Compared with pageCount so the bottom button bar appears only on the last page.
     */
    public int currentPage;
    public int pageCount;
    public TextView titleView;
    public MyGridView optionGrid;
    public Word word;
    public FlowLayout flowLayout;
    /**
     * While true, the adapter colours each input and shows its answer, and the check button
     * ignores further taps until reset clears it.
     */
    public boolean submitted = false;
    public LinearLayout backLayout;
    public RelativeLayout answerLayout;

    /**
     * Chip most recently long-pressed; a cell's drop handler hides it, so it links the long-click
     * listener to the drop listener.
     */
    public TextView dragSource;

    /**
     * One entry per answer in the original, unsorted order; the adapter shows this same list, so
     * changes appear after notifyDataSetChanged.
     */
    public ArrayList<BlankItem> blankItems;
    public WordOptionAdapter adapter;
    public FlowGridBinding binding;

    public ImageOptions imageOptions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the root itself and the container
        // attaches it.
        binding = FlowGridBinding.inflate(inflater,container,false);
        backLayout = binding.includedBar.layout;
        answerLayout = binding.bottomLayout;
        unitListButton = binding.thirdButton;
        titleView = binding.includedBar.subtitleView;
        optionGrid = binding.gridView;
        resetButton = binding.firstButton;
        checkButton = binding.secondButton;
        flowLayout = binding.flowLayout;
        return binding.getRootView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once this is null, initStatusBar, which reads the binding, can only run while a view
        // exists.
        binding = null;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        if(getActivity()!=null){
            // Lets ImmersionBar account for the status bar height on the included toolbar.
            ImmersionBar.setTitleBar(getActivity(), binding.includedBar.toolbarAlias);
        }
    }

    @Override
    public void initData() {
        // Starts each build ungraded, so cells draw with black input text and hidden answers.
        submitted = false;
        // One options object shared by every cell: a 120dp square with 5dp corners, and the same
        // drawable while loading and on failure.
        imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(120), DensityUtil.dip2px(120))
                .setRadius(DensityUtil.dip2px(5))
                .setImageScaleType(ImageView.ScaleType.CENTER_INSIDE)
                .setLoadingDrawableId(IdsSecondary.secondaryId60)
                .setFailureDrawableId(IdsSecondary.secondaryId60)
                .build();
        final Word.Exercise exercise = (Word.Exercise)word.getExercises().get(exerciseIndex);

        // The caret is escaped because split takes a regex, where a bare ^ is an anchor.
        final String[] options = exercise.getAnswer().split("\\^");
        // Split a second time so that sorting options in place leaves answers in blank order, e.g.
        // "cat^dog^ant" gives answers cat, dog, ant and chips ant, cat, dog.
        final String[] answers = exercise.getAnswer().split("\\^");
        Arrays.sort(options);
        List<String> optionList = Arrays.asList(options);
        // One image name per CRLF-separated line; imageNames[i] is paired with answers[i].
        final String[] imageNames = exercise.getOptions().split("\r\n");

        // Every blank needs exactly one image, so on a count mismatch a toast is shown and no
        // blanks, chips or adapter are built.
        if(answers.length != imageNames.length){
            ToastUtil.showShortToast("数据初始化失败!");
            return;
        }

        blankItems = new ArrayList<>();
        for(int i=0;i<answers.length;i++){
            BlankItem blankItem = new BlankItem();
            blankItem.setImageName(imageNames[i]);
            // An empty string marks an unfilled blank; the check button looks for exactly this
            // value.
            blankItem.setInput("");
            blankItem.setAnswer(answers[i]);
            blankItems.add(blankItem);
        }
        for(int i=0;i<optionList.size();i++){
            TextView textView = new TextView(getContext());
            // The tag holds the chip's word: the drag carries it, and a drop matches replaced
            // words against it.
            textView.setTag(optionList.get(i));
            textView.setTextColor(Color.parseColor("#ffffff"));
            textView.setHeight(DensityConverter.dpToPx(getContext(),40));
            // The size is in raw pixels, so the user's font scale does not enlarge the chips.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityConverter.dpToPx(getContext(), 8));
            textView.setText(optionList.get(i));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(DensityConverter.dpToPx(getContext(), 4), DensityConverter.dpToPx(getContext(), 5),
                    DensityConverter.dpToPx(getContext(), 4), DensityConverter.dpToPx(getContext(), 4));
            textView.setLayoutParams(layoutParams);
            textView.setBackgroundResource(IdsSeptenary.optionBackground);
            textView.setGravity(Gravity.CENTER);
            textView.setMinWidth(DensityConverter.dpToPx(getContext(), 50));
            textView.setMinHeight(DensityConverter.dpToPx(getContext(), 40));
            textView.setPadding(DensityConverter.dpToPx(getContext(), 4), 0, DensityConverter.dpToPx(getContext(), 4), 0);

            textView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Recorded so the drop handler, which only receives the clip text, can hide
                    // this chip.
                    dragSource = (TextView) v;
                    ClipData.Item item = new ClipData.Item((String)v.getTag());
                    String[] clipDescription = {ClipDescription.MIMETYPE_TEXT_PLAIN};
                    // The plain-text MIME type is what each cell checks for in ACTION_DRAG_STARTED
                    // before accepting the drag.
                    ClipData dragData = new ClipData("", clipDescription, item);
                    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                    v.startDrag(dragData,shadowBuilder,null,0);
                    // Returning true consumes the long press so no ordinary click follows it.
                    return true;
                }
            });

            flowLayout.addView(textView);
        }

        // Each hint line becomes an online image URL for the blank at the same index; an empty
        // hint leaves the list empty, and the adapter then only uses cached paths.
        ArrayList<String> imageUrls = new ArrayList<>();
        if(!TextUtils.isEmpty(exercise.hint)){
            String[] texts = exercise.hint.split("\r\n");
            Collections.addAll(imageUrls, texts);
        }
        adapter = new WordOptionAdapter(getContext(),blankItems, imageUrls);
        optionGrid.setAdapter(adapter);

        // Only the last page shows the reset, check and unit-list buttons.
        if(currentPage==pageCount-1){
            answerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitted = false;
                // Chips and blanks both come from answers, so index i counts the same number of
                // items in flowLayout and blankItems.
                for(int i=0;i<flowLayout.getChildCount();i++){
                    flowLayout.getChildAt(i).setVisibility(View.VISIBLE);
                    blankItems.get(i).setInput("");
                    // The redraw runs with submitted false, so answers hide and input colours
                    // return to black.
                    adapter.notifyDataSetChanged();
                }
            }
        });
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!submitted){
                    boolean emptyJudge = true;
                    // A single blank still holding "" blocks grading, and submitted stays false.
                    for(int i=0;i<blankItems.size();i++){
                        if(blankItems.get(i).getInput().equals("")){
                            emptyJudge = false;
                        }
                    }
                    if(!emptyJudge){
                        ToastUtil.showShortToast("未作答完毕！");
                        return;
                    }
                    // Set before grading so later taps do nothing until reset.
                    submitted = true;
                    boolean allCorrect = true;
                    // Stops at the first mismatch, so the wrong-answer clip plays once however
                    // many blanks are wrong.
                    for(int i=0;i<blankItems.size();i++){
                        if(!blankItems.get(i).getInput().equals(blankItems.get(i).getAnswer())){
                            playThirdClip();
                            allCorrect = false;
                            break;
                        }
                    }
                    if(allCorrect){
                        playFirstClip();
                    }
                    // Redraws with submitted true, so each cell gets its correct or wrong colour
                    // and shows its answer.
                    adapter.notifyDataSetChanged();
                }

            }
        });
        unitListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),GameUnitListActivity.class);
                startActivity(intent);
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity()!=null){
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void initViews() {
        // For example, position 0 in a list of 5 words gives the counter 1/5.
        titleView.setText("单词练习" + (position + 1) + "/" + words.size());
    }

    /**
     * Resolves word from position immediately, so initData can later use it without a lookup.
     */
    public void setData(List words, int position, int exerciseIndex, int currentPage, int pageCount) {
        this.words = words;
        this.position = position;
        this.exerciseIndex = exerciseIndex;
        word = (Word) words.get(position);
        this.currentPage = currentPage;
        this.pageCount = pageCount;
    }

    /**
     * Renders one grid cell per BlankItem and looks up the online image URL for a cell by that
     * cell's position in imageUrls.
     */
    public class WordOptionAdapter extends BaseListAdapter{
        public final ArrayList imageUrls;
        public WordOptionAdapter(Context context, ArrayList list, ArrayList _imageUrls) {
            super(context, list);
            imageUrls = _imageUrls;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            WordItemHolder holder;
            // A recycled convertView reuses the holder stored in its tag, so findViewById runs
            // only for new views.
            if(convertView==null){
                view = inflater.inflate(IdsTertiary.itemLayout, parent, false);
                ImageView imageView = (ImageView)view.findViewById(ResourceIds.resId2131230983);
                TextView input = (TextView) view.findViewById(ResourceIds.resId2131231305);
                TextView answer = (TextView) view.findViewById(ResourceIds.resId2131231307);

                holder = new WordItemHolder(input, answer, imageView);
                view.setTag(holder);
            }else{
                view = convertView;
                holder = (WordItemHolder)convertView.getTag();
            }
            final BlankItem item = (BlankItem)items.get(position);
            holder.inputView.setText(item.getInput());
            holder.answerView.setText(item.getAnswer());
            // When purchased, the image is fetched from the remote upload path by image name;
            // otherwise the cached file named currentBook_imageName in the cache directory is
            // preferred.
            if(appConfig.purchased){
                x.image().bind(holder.imageView,"http://content.example/upload/exercise/img/"+item.getImageName(),imageOptions, null);
            }else{
                String imageUrl;
                String imageCachePath= MyApplication.cacheDir+ appConfig.currentBook+"_"+item.getImageName();
                File file = new File(imageCachePath);
                // The bound check means a missing file with no hint URL at this position still
                // binds the cache path, leaving the failure drawable to show.
                if(!file.exists() && position < imageUrls.size()){//图片不存在则显示在线图
                    // The hint URL gets a filename parameter with the image name and is routed
                    // through the application's proxy.
                    imageUrl = MyApplication.getProxy()
                            .getProxyUrl(imageUrls.get(position)+"&filename="+item.getImageName());
                }else{
                    imageUrl = imageCachePath;
                }
                x.image().bind(holder.imageView, imageUrl, imageOptions, null);
            }

            if(submitted) {
                // Colouring needs both an input and an answer; otherwise the input keeps whatever
                // colour it had.
                if (!TextUtils.isEmpty(item.getInput()) && !TextUtils.isEmpty(item.getAnswer())) {
                    if (item.getInput().equals(item.getAnswer())) {
                        holder.inputView.setTextColor(getResources().getColor(IdsQuaternary.colorCorrect));
                    } else {
                        holder.inputView.setTextColor(getResources().getColor(IdsQuaternary.colorWrong));
                    }
                }
                holder.answerView.setVisibility(View.VISIBLE);
            }else{
                // A recycled view may still carry a correct or wrong colour from a graded state,
                // so black is set explicitly.
                holder.inputView.setTextColor(Color.BLACK);
                holder.answerView.setVisibility(View.GONE);
            }

            // A final copy, because the anonymous drag listener must capture the holder.
            final WordItemHolder itemHolder = holder;
            // 接收从选项区拖来的单词，填入当前空格
            view.setOnDragListener(new View.OnDragListener() {
                @Override
                public boolean onDrag(View v, DragEvent event) {
                    switch (event.getAction()){
                        case DragEvent.ACTION_DRAG_STARTED:
                            // Returning false for any other MIME type stops this cell from
                            // receiving further events for that drag.
                            if(event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)){
                                return true;
                            }
                            return false;
                        case DragEvent.ACTION_DRAG_ENTERED:
                            // Grey marks the cell under the drag; leaving it or dropping restores
                            // white.
                            v.setBackgroundColor(Color.LTGRAY);
                            return true;
                        case DragEvent.ACTION_DRAG_LOCATION:
                            return true;
                        case DragEvent.ACTION_DRAG_EXITED:
                            v.setBackgroundColor(Color.WHITE);
                            return true;
                        case DragEvent.ACTION_DROP:
                            // The first clip item holds the chip's word, put there by the
                            // long-click listener.
                            ClipData.Item dragData = event.getClipData().getItemAt(0);
                            String dragText = dragData.getText().toString();
                            // If the cell already held a word, every chip tagged with that word is
                            // made visible again so it can be reused.
                            if(!itemHolder.inputView.getText().toString().equals("")){
                                for(int i=0;i<flowLayout.getChildCount();i++){
                                    if(flowLayout.getChildAt(i).getTag().equals(itemHolder.inputView.getText().toString())){
                                        flowLayout.getChildAt(i).setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            itemHolder.inputView.setText(dragText);
                            // Stored in the model so grading, reset and redraws of recycled views
                            // all see the dropped word.
                            item.setInput(dragText);
                            v.setBackgroundColor(Color.WHITE);
                            // Hiding the dragged chip means each chip can fill one blank at a
                            // time.
                            dragSource.setVisibility(View.GONE);
                            return true;
                        case DragEvent.ACTION_DRAG_ENDED:
                            return true;

                    }
                    // Drag actions not listed above are reported as unhandled.
                    return false;
                }
            });


            return view;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since blanks have no other key.
            return position;
        }
    }

    /**
     * Caches a cell's input, answer and image views so recycled cells skip the lookups.
     */
    public static class WordItemHolder{
        public TextView inputView;
        public TextView answerView;
        public ImageView imageView;

        public WordItemHolder(TextView inputView, TextView answerView, ImageView imageView) {
            this.inputView = inputView;
            this.answerView = answerView;
            this.imageView = imageView;
        }
    }

    /**
     * One blank: its expected answer, its image file name and the word dropped into it, which
     * stays "" until a drop fills it.
     */
    public static class BlankItem{
        public String answer;
        public String imageName;
        public String input;
        public BlankItem(){
            super();
        }

        public String getAnswer() {
            return answer;
        }

        public void setImageName(String imageName) {
            this.imageName = imageName;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getImageName() {
            return imageName;
        }

        public String getInput() {
            return input;
        }

        public void setInput(String input) {
            this.input = input;
        }
    }
}
