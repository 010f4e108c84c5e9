/*
 * Shows one word exercise as a pager page: a question sentence with a blank, an optional
 * translation, an optional audio clip and a grid of image options. setData must run before
 * initData, which reads the chosen word and exercise, and onCreateView must run first too, since
 * initData and later steps use the bound views. initData unpacks the caret-separated question,
 * answer and media strings into the exercise; initViews and the adapter then draw it. A single tap
 * on an option fixes the answer, colours the cells, fills the blank and reveals the translation.
 * All instances share one static MediaPlayer, and the page that last started audio owns it.
 */
package com.calsatro.timing.word;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.game.GameUnitListActivity;

import app.ui.binding.GridPageBinding;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.resources.HtmlText;
import app.resources.IdsSecondary;
import app.resources.ResourceIds;
import app.resources.ViewIds;

import app.adapter.BaseListAdapter;
import app.bookcatalog.BaseReadingFragment;
import com.gyf.barlibrary.ImmersionBar;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class WordPracticeFragment4 extends BaseReadingFragment {
    /**
     * Zero-based grid position of the correct option, parsed from the answer; it stays -1 when the
     * answer is empty, so no cell (positions start at 0) ever matches.
     */
    public int answerIndex = -1;
    /**
     * Replaces the "_?_" marker in the question once an option is tapped.
     */
    public String answerWord = "";
    public RelativeLayout contentLayout;
    public TextView titleText;
    public Button unitListButton;
    public int exerciseIndex;
    public ImageOptions imageOptions;
    public Word.Exercise exercise;
    public GridView optionGrid;
    public ImageView playIcon;
    /**
     * -1 means unanswered; the first tap sets it and later taps are ignored.
     */
    public int selectedIndex = -1;
    public LinearLayout audioLayout;
    public TextView wordText;
    public List wordList;
    public int pageIndex;
    public int lastPageIndex;
    public int totalCount;
    public Word word;
    public TextView translationText;
    public LinearLayout backButton;
    public GridPageBinding binding;

    @Override
    public void initData() {
        // Reset on each call so a rerun starts unanswered.
        answerIndex = -1;
        answerWord = "";
        selectedIndex = -1;
        // Shared by every option cell: 120dp square, 5dp corners, stretched to fit, with the same
        // placeholder while loading and on failure.
        imageOptions = new ImageOptions.Builder().setSize(DensityUtil.dip2px(120), DensityUtil.dip2px(120))
                .setRadius(DensityUtil.dip2px(5))
        .setImageScaleType(ImageView.ScaleType.FIT_XY).setLoadingDrawableId(IdsSecondary.imagePlaceholder)
                .setFailureDrawableId(IdsSecondary.imagePlaceholder).build();
        // word comes from setData, so that call must come first.
        exercise = (Word.Exercise) word.getExercises().get(exerciseIndex);
        String itemString = exercise.getQuestion();
        // content is "question^translation"
        String[] items = itemString.split("\\^");
        exercise.setQuestion(items[0]);
        // The question itself is changed to hold the "_?_" marker, which the option click later
        // swaps for answerWord; a second run finds no "___" and leaves it as it is.
        if (exercise.getQuestion().contains("___")) {
            exercise.setQuestion(exercise.getQuestion().replace("___", "_?_"));
        }
        // Without a caret the translation is left untouched.
        if (items.length >= 2) {
            exercise.setTranslation(items[1]);
        }

        // answer is "index^word"
        if (exercise.getAnswer() != null && !exercise.getAnswer().equals("")) {
            // For "2^cat" answerIndex is 2 and answerWord is "cat"; an answer without a caret or
            // with a non-numeric prefix throws here.
            answerIndex = Integer.parseInt(exercise.getAnswer().split("\\^")[0]);
            answerWord = exercise.getAnswer().split("\\^")[1];
        }
        // media is "url^file", as on the other pages that play an exercise clip.
        String[] audioInfo = exercise.getMedia().split("\\^");
        if (audioInfo.length == 2) {
            exercise.setAudioUrl(audioInfo[0]);
            exercise.setAudioFile(audioInfo[1]);
        }
        // Only the last page shows the bottom layout; contentLayout is bound in onCreateView, so
        // the view must exist by now.
        if (lastPageIndex == totalCount - 1) {
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The binding is kept so callbacks can test it for null to learn the view is gone.
        binding = GridPageBinding.inflate(inflater, container, false);
        contentLayout = binding.bottomLayout;
        unitListButton = binding.actionButton;
        titleText = binding.includeBar.subtitleView;
        wordText = binding.titleText;
        translationText = binding.subtitleText;
        optionGrid = binding.gridView;
        audioLayout = binding.secondLayout;
        playIcon = binding.imageView;
        backButton = binding.includeBar.layout;
        return binding.getRootView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        // The shared player is released only when this page set its listeners last.
        if (player != null && playerOwner == this) {
            player.release();
            player = null;
            playerOwner = null;
        }
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        if (getActivity() != null) {
            ImmersionBar.setTitleBar(getActivity(), binding.includeBar.toolbarAlias);
        }
    }

    /**
     * Must be called before initData; the word is taken from wordList at pageIndex, and lastIndex
     * is compared with totalCount there.
     */
    public void setData(List wordList, int pageIndex, int exerciseIndex, int lastIndex,
            int totalCount) {
        this.wordList = wordList;
        this.pageIndex = pageIndex;
        this.exerciseIndex = exerciseIndex;
        this.word = (Word) wordList.get(pageIndex);
        this.lastPageIndex = lastIndex;
        this.totalCount = totalCount;
    }

    @Override
    public void initListener() {
        audioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Purchased content streams from a fixed remote mp3 path; otherwise a cached file
                // named cacheDir + currentBook + "_" + file is used, falling back to a proxy URL
                // built from audioUrl with a filename parameter.
                if (appConfig.purchased) {
                    startAudio("http://media.example/upload/exercise/mp3/" +
                            getCurrentExercise().getAudioFile());
                } else {
                    String audioFile = MyApplication.cacheDir + appConfig.currentBook + "_" +
                            getCurrentExercise().getAudioFile();
                    if (!new File(audioFile).exists()) {
                        audioFile = MyApplication
                                .getProxy().getProxyUrl(
                                        getCurrentExercise().audioUrl + "&filename=" + getCurrentExercise().getAudioFile());
                    }
                    startAudio(audioFile);
                }

            }
        });
        // Opens the unit list screen without finishing this one.
        unitListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), GameUnitListActivity.class);
                startActivity(intent);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

    }

    @Override
    public void initViews() {
        // The counter is one-based over the word list, so pageIndex 2 of 10 words shows "3/10".
        titleText.setText("单词练习" + (pageIndex + 1) + "/" + wordList.size());
        wordText.setText(exercise.getQuestion());
        // The translation is set now but only made visible after an option is tapped.
        if (exercise.getTranslation() != null) {
            translationText.setText(HtmlText.addHTMLMarkup(exercise.getTranslation()));
        }
        if (exercise.getAudioFile() != null && !exercise.getAudioFile().equals("")) {
            audioLayout.setVisibility(View.VISIBLE);
        }
        // items holds one image name per option; audioUrls holds the hint lines, read by the
        // adapter at the same position as a fallback source for uncached images.
        ArrayList items = new ArrayList();
        ArrayList audioUrls = new ArrayList();
        if (!TextUtils.isEmpty(exercise.hint)) {
            Collections.addAll(audioUrls, exercise.hint.split("\r\n"));
        }
        if (!TextUtils.isEmpty(exercise.getOptions())) {
            // Purchased option lists are split on "\n", others on "\r\n".
            Collections.addAll(items, appConfig.purchased
                    ? exercise.getOptions().split("\n")
                    : exercise.getOptions().split("\r\n") );
        }
        optionGrid.setAdapter(new ExerciseAdapter(getContext(), items, audioUrls));
    }

    /**
     * Marks this page as owner first, so its onDestroyView will release the player; the first call
     * creates the player, later calls reuse it. Playback starts in onPrepared after the
     * asynchronous prepare, and an IOException from setDataSource is only printed, leaving the
     * icon unchanged.
     */
    private void startAudio(String audio) {
        playerOwner = this;
        if (player == null) {
            player = new MediaPlayer();
            try {
                player.setDataSource(audio);
                player.prepareAsync();

                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        // The playing icon is shown only once preparation succeeds.
                        playIcon.setImageResource(IdsSecondary.iconAudioPlaying);
                    }
                });
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Playback can end after the view is destroyed, so a missing binding skips
                        // the icon change.
                        if (binding == null) return;
                        playIcon.setImageResource(IdsSecondary.iconAudioStopped);
                    }
                });
                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // Returning false makes MediaPlayer also call the completion listener, so
                        // an error resets the icon to stopped.
                        return false;
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // reset stops any current clip and returns the player to the idle state, which
                // setDataSource requires.
                player.reset();
                player.setDataSource(audio);
                player.prepareAsync();
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        playIcon.setImageResource(IdsSecondary.iconAudioPlaying);
                    }
                });
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (binding == null) return;
                        playIcon.setImageResource(IdsSecondary.iconAudioStopped);
                    }
                });
                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        return false;
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws one image cell per option and handles the single answering tap.
     */
    public class ExerciseAdapter extends BaseListAdapter {

        public final ArrayList audioUrls;

        public ExerciseAdapter(Context context, ArrayList list, ArrayList audioUrls) {
            super(context, list);
            this.audioUrls = audioUrls;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // GridView recycles cells; the tag carries the holder so the ImageView lookup happens
            // only on inflation.
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate( ResourceIds.itemImageOption, parent, false);
                final ImageView image = convertView.findViewById( ViewIds.optionImage);
                holder = new ViewHolder(image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Images follow the same source rule as audio: remote image path when purchased, else
            // the cached file, else a proxy URL from the matching hint line.
            if (appConfig.purchased) {
                x.image().bind(holder.image,
                        "http://media.example/upload/exercise/img/" + items.get(position), imageOptions,
                        null);
            } else {
                String audioFile = MyApplication.cacheDir + appConfig.currentBook + "_" +
                        items.get(position);
                if (!new File(audioFile).exists()) {
                    audioFile = MyApplication
                            .getProxy().getProxyUrl(
                                    audioUrls.get(position) + "&filename=" + items.get(position));
                }
                x.image().bind(holder.image,
                        audioFile, imageOptions,
                        null);
            }

            // Three checks run in order and the last matching one wins; with answerIndex 1,
            // tapping cell 3 paints 3 red and 1 green, while tapping 1 paints only cell 1 green.
            if (selectedIndex != -1 && position == selectedIndex
                    && position == answerIndex) {
                convertView.setBackgroundColor(Color.parseColor("#008000"));
            }

            if (selectedIndex != -1 && position == selectedIndex
                    && selectedIndex != answerIndex) {
                convertView.setBackgroundColor(Color.parseColor("#d83b36"));
            }
            if (selectedIndex != -1 && position == answerIndex) {
                convertView.setBackgroundColor(Color.parseColor("#008000"));
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first tap counts: it stores the answer as text, redraws the grid
                    // for colouring, shows the translation, fills the blank and plays a clip
                    // chosen by correctness.
                    if (selectedIndex == -1) {
                        selectedIndex = position;
                        getCurrentExercise().setUserAnswer(selectedIndex + "");
                        notifyDataSetChanged();
                        translationText.setVisibility(View.VISIBLE);
                        wordText.setText(wordText.getText().toString().replace("_?_", answerWord));
                        if (selectedIndex == answerIndex) {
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
            // The position doubles as the id, as the option list has no other key.
            return position;
        }
    }

    /**
     * Returns the exercise prepared by initData; it is null before initData runs.
     */
    private Word.Exercise getCurrentExercise() {
        return exercise;
    }

    /**
     * Holds the option ImageView for a recycled cell.
     */
    public static class ViewHolder {
        public ImageView image;

        public ViewHolder(ImageView image) {
            this.image = image;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            // Autoplay waits 500 ms and runs only when visible and resumed. By then the view may
            // be gone or the page hidden, so both are checked again inside the callback.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Besides view and visibility, the exercise must have a non-empty audio file;
                    // the source is resolved exactly as in the audio row's click handler.
                    if(binding!=null&&getUserVisibleHint()&&getCurrentExercise()!=null&&getCurrentExercise().getAudioFile() != null
                            && !getCurrentExercise().getAudioFile().equals("")){
                        if (appConfig.purchased) {
                            startAudio("http://media.example/upload/exercise/mp3/" +
                                    getCurrentExercise().getAudioFile());
                        } else {
                            String audioFile = MyApplication.cacheDir + appConfig.currentBook + "_" +
                                    getCurrentExercise().getAudioFile();
                            if (!new File(audioFile).exists()) {
                                audioFile = MyApplication
                                        .getProxy().getProxyUrl(
                                                getCurrentExercise().audioUrl + "&filename=" + getCurrentExercise().getAudioFile());
                            }
                            startAudio(audioFile);
                        }
                    }
                }
            }, 500);
        }
    }

    /**
     * One player is shared by all instances of this page and outlives any single view.
     */
    public static MediaPlayer player;
    /**
     * The page that last called startAudio; only that page releases the player in onDestroyView.
     */
    private static WordPracticeFragment4 playerOwner;
}
