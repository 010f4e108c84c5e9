/*
 * Shows one multiple-choice exercise for one word, with an optional image and a list of answer
 * choices. setData must run first to pick the word, exercise and page. createContentView must run
 * before initData because initData writes into the views it binds. initData parses the exercise's
 * media and options into ChoiceItem rows for ChoiceAdapter. The shared meaningShown flag makes
 * only the first tap on a choice count: that tap marks the choice, reveals the meaning, redraws
 * the icons and plays a clip.
 */
package com.calsatro.timing.word;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.game.GameUnitListActivity;

import app.adapter.BaseListAdapter;
import app.bookcatalog.BaseReadingFragment;
import app.resources.HtmlText;
import app.resources.IdsSecondary;
import app.resources.ResourceIds;
import app.resources.ViewIds;
import app.ui.binding.DetailScreenBinding;
import app.ui.binding.HeaderBinding2;
import com.gyf.barlibrary.ImmersionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class WordPracticeFragment2 extends BaseReadingFragment {
    public DetailScreenBinding binding;
    public LinearLayout backLayout;
    public RelativeLayout completeLayout;
    public Button gameButton;
    public TextView progressText;

    /**
     * Raw list of Word objects; itemIndex picks currentWord from it, and its size is the total in
     * the header.
     */
    public List wordList;
    public Word currentWord;
    public int itemIndex;
    public int exerciseIndex;
    public TextView wordTextView;
    public TextView meaningTextView;
    public ListView choiceList;

    public Word.Exercise currentExercise;
    /**
     * False until a choice is tapped; once true, later taps are ignored and the adapter draws
     * result icons.
     */
    public boolean meaningShown;
    public ChoiceAdapter choiceAdapter;
    public ImageOptions imageOptions;
    /**
     * Zero-based position of this page among pageCount pages; only the last page shows the
     * completion footer.
     */
    public int pageIndex;
    public int pageCount;
    public LinearLayout audioLayout;
    public ImageView soundIcon;
    public ImageView audioCover;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept in a field because initStatusBar reads it and releaseContentView
        // clears it.
        binding = DetailScreenBinding.inflate(inflater, container, false);
        final HeaderBinding2 headerBinding = binding.includedPanel;
        backLayout = headerBinding.layout;
        completeLayout = binding.footerContainer;
        gameButton = binding.submitButton;
        choiceList = binding.itemListView;

        progressText = headerBinding.subtitleView;

        wordTextView = binding.nameText;
        meaningTextView = binding.descriptionText;
        audioLayout = binding.contentContainer;
        soundIcon = binding.coverImage;
        audioCover = binding.thumbImage;
        return binding.getRootView();
    }

    @Override
    public void releaseContentView() {
        super.releaseContentView();
        // Cleared after the base release so the view tree is not held; initStatusBar dereferences
        // binding, so it must not run after this.
        binding = null;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();

        // The fragment may be detached, in which case getActivity() returns null.
        if (getActivity() != null){
            ImmersionBar.setTitleBar(getActivity(), binding.includedPanel.toolbarAlias);
        }
    }

    @Override
    public void initData() {

        // Reset so every fresh setup starts unanswered.
        meaningShown = false;
        // Both loading and failure show the same placeholder drawable, sized to a 120dp square
        // with 5dp corners.
        imageOptions = (new ImageOptions.Builder()).setSize(DensityUtil.dip2px(120.0F), DensityUtil.dip2px(120.0F)).setRadius(DensityUtil.dip2px(5.0F)).setImageScaleType(ImageView.ScaleType.FIT_XY).setLoadingDrawableId(IdsSecondary.secondaryId60).setFailureDrawableId(IdsSecondary.secondaryId60).build();
        // exerciseIndex must lie inside the word's exercise list, or get() throws.
        currentExercise = (Word.Exercise)currentWord.getExercises().get(exerciseIndex);
        String content = currentExercise.getMedia();
        // The caret is a regex metacharacter, so it is escaped. "a^b" gives url "a" and audio file
        // "b". Content made only of carets gives no parts, so neither branch runs and the word and
        // meaning texts are left unset.
        String[] parts = content.split("\\^");
        // Three or more parts fall into the second branch: "a^b^c" keeps url "a" and an empty
        // audio file, so the image row stays hidden.
        if(parts.length == 2) {
            currentExercise.setAudioUrl(parts[0]);
            currentExercise.setAudioFile(parts[1]);
            wordTextView.setText(HtmlText.addHTMLMarkup(currentExercise.getQuestion()));
            meaningTextView.setText(HtmlText.addHTMLMarkup(currentExercise.getTranslation()));
        } else if(parts.length > 0) {
            currentExercise.setAudioUrl(parts[0]);
            currentExercise.setAudioFile("");
            wordTextView.setText(HtmlText.addHTMLMarkup(currentExercise.getQuestion()));
            meaningTextView.setText(HtmlText.addHTMLMarkup(currentExercise.getTranslation()));
        }

        // Leaves the row's visibility as the layout sets it when no file name was parsed.
        if(!TextUtils.isEmpty(currentExercise.getAudioFile())) {
            audioLayout.setVisibility(View.VISIBLE);
            String url = null;
            // Purchased content loads from the fixed remote host. Otherwise the cache path is
            // cacheDir + book + "_" + file, so book "b1" with file "x.jpg" gives cacheDir +
            // "b1_x.jpg". A missing cached file falls back to a proxy url built from audioUrl with
            // the file name appended.
            if(appConfig.purchased) {
                url = "http://media.example/upload/exercise/mp3/" + currentExercise.getAudioFile();
                x.image().bind(soundIcon, url, imageOptions, null);
            } else {
                url = MyApplication.cacheDir + appConfig.currentBook + "_" + currentExercise.getAudioFile();
                File imgFile = new  File(url);
                if (!imgFile.exists()) {
                    url = MyApplication.getProxy().getProxyUrl(currentExercise.audioUrl + "&filename=" + currentExercise.getAudioFile());
                }
                x.image().bind(soundIcon, url, imageOptions, null);
            }
        }


        String[] options = null;
        //字符换行问题
        if (appConfig.purchased) {
            // A purchased options string is split on "\n" and any other on "\r\n". So an
            // unpurchased string that uses only "\n" stays a single choice.
            options = currentExercise.getOptions().split("\n");
        } else {
            options = currentExercise.getOptions().split("\r\n");
        }
        // The answer is a zero-based index: "2" marks the third option as current. A non-numeric
        // answer makes parseInt throw, and an out-of-range one marks no option.
        int answerIndex = Integer.parseInt(currentExercise.getAnswer());
        // Options made only of separators split to an empty array, so no adapter is set and the
        // list stays empty.
        if(options.length > 0) {
            ArrayList listItems = new ArrayList();

            for(int i = 0; i < options.length; ++i) {
                ChoiceItem item = new ChoiceItem();
                item.setText(options[i]);
                item.setSelected(Boolean.valueOf(false));
                item.setCurrent(Boolean.valueOf(i == answerIndex));
                listItems.add(item);
            }

            choiceAdapter = new ChoiceAdapter(this.getContext(), listItems);
            choiceList.setAdapter(choiceAdapter);
        }

        // With pageCount 5, only pageIndex 4 shows the footer that holds the game button.
        if(pageIndex == pageCount - 1) {
            completeLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initListener() {
        // Tapping the image swaps it for audioCover, loading the same source into the cover each
        // time. Tapping the cover swaps back.
        soundIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setVisibility(View.GONE);
                String url = null;
                if(appConfig.purchased) {
                    url = "http://media.example/upload/exercise/mp3/" + currentExercise.getAudioFile();
                    x.image().bind(audioCover, url, imageOptions, null);
                } else {
                    url = MyApplication.cacheDir + appConfig.currentBook + "_" + currentExercise.getAudioFile();
                    File imgFile = new  File(url);
                    if (!imgFile.exists()) {
                        url = MyApplication.getProxy().getProxyUrl(currentExercise.audioUrl + "&filename=" + currentExercise.getAudioFile());
                    }
                    x.image().bind(audioCover, url, imageOptions, null);
                }
                audioCover.setVisibility(View.VISIBLE);
            }
        });
        audioCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setVisibility(View.GONE);
                soundIcon.setVisibility(View.VISIBLE);
            }
        });
        gameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the game unit list with no extras.
                Intent intent4 = new Intent(getContext(), GameUnitListActivity.class);
                startActivity(intent4);

            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null){
                    getActivity().finish();
                }
            }
        });

    }

    @Override
    public void initViews() {
        // itemIndex is shown one-based: index 0 of 10 words reads 1/10.
        progressText.setText("单词练习" + (itemIndex + 1) + "/" + wordList.size());
    }

    /**
     * Must be called before the view lifecycle runs. list.get(itemIndex) must hold a Word, or the
     * cast throws.
     */
    public void setData(List list, int itemIndex, int exerciseIndex, int pageIndex, int pageCount) {
        this.wordList = list;
        this.itemIndex = itemIndex;
        this.exerciseIndex = exerciseIndex;
        this.currentWord = (Word) list.get(itemIndex);
        this.pageIndex = pageIndex;
        this.pageCount = pageCount;
    }

    /**
     * Caches a row's text and icon views so that recycled rows skip findViewById.
     */
    public static class ChoiceViewHolder {
        public TextView textView;
        public ImageView iconView;

        public ChoiceViewHolder(TextView textView, ImageView iconView) {
            this.textView = textView;
            this.iconView = iconView;
        }
    }

    /**
     * Renders ChoiceItem rows from the base adapter's items list and reads the outer fragment's
     * meaningShown and choiceAdapter.
     */
    public class ChoiceAdapter extends BaseListAdapter {
        public ChoiceAdapter(Context context, List list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WordPracticeFragment2.ChoiceViewHolder itemViewHolder;
            // A new row is inflated only when there is no recycled view, and its holder is stored
            // in the tag for reuse.
            if(convertView == null) {
                convertView = this.inflater.inflate(ResourceIds.IdsTertiary.itemLayout, parent, false);
                TextView textView = (TextView)convertView.findViewById(ViewIds.resId2131231305);
                ImageView iconView = (ImageView)convertView.findViewById(ViewIds.resId2131230975);
                itemViewHolder = new WordPracticeFragment2.ChoiceViewHolder(textView, iconView);
                convertView.setTag(itemViewHolder);
            } else {
                itemViewHolder = (WordPracticeFragment2.ChoiceViewHolder)convertView.getTag();
            }

            final ChoiceItem item = (ChoiceItem) this.items.get(position);
            itemViewHolder.textView.setText(HtmlText.addHTMLMarkup(item.getText()));
            // Before answering, icon visibility is left unchanged. After answering, a tapped
            // correct choice and the untapped correct choice get one icon, a tapped wrong choice
            // gets another, and the remaining choices hide their icon.
            if(meaningShown) {
                if(item.isSelected()) {
                    if(item.isCurrent()) {
                        itemViewHolder.iconView.setImageResource(IdsSecondary.secondaryId41);
                    } else {
                        itemViewHolder.iconView.setImageResource(IdsSecondary.secondaryId45);
                    }

                    itemViewHolder.iconView.setVisibility(View.VISIBLE);
                } else if(item.isCurrent()) {
                    itemViewHolder.iconView.setImageResource(IdsSecondary.secondaryId41);
                    itemViewHolder.iconView.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.iconView.setVisibility(View.INVISIBLE);
                }
            }

            // The listener is reattached on every bind so that it captures this position's item,
            // even when the row view is recycled.
            itemViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    // Only the first tap changes state. notifyDataSetChanged redraws every row so
                    // that the correct answer is marked too.
                    if(!meaningShown) {
                        item.setSelected(Boolean.valueOf(true));
                        meaningShown = true;
                        choiceAdapter.notifyDataSetChanged();
                        meaningTextView.setVisibility(View.VISIBLE);
                        // Unboxing is safe from nulls here because initData sets current on every
                        // item. A correct pick plays playFirstClip, and any other pick plays
                        // playThirdClip.
                        if(item.isCurrent().booleanValue()) {
                            playFirstClip();
                        } else {
                            playThirdClip();
                        }
                    }

                }
            });
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            // Ids are the row positions themselves.
            return (long)position;
        }
    }

    /**
     * One answer row: current marks the right answer and selected marks the tapped row. Both are
     * boxed, so the getters return null until set.
     */
    public static class ChoiceItem {
        public String text;
        public Boolean current;
        public Boolean selected;

        public ChoiceItem() {
        }

        public String getText() {
            return this.text;
        }

        public void setCurrent(Boolean value) {
            this.current = value;
        }

        public void setText(String value) {
            this.text = value;
        }

        public Boolean isCurrent() {
            return this.current;
        }

        public Boolean isSelected() {
            return this.selected;
        }

        public void setSelected(Boolean value) {
            this.selected = value;
        }

    }
}
