/*
 * Shows one fill-in-the-blank quiz page: setData picks the item list and index, initData parses
 * that item's content into question, answer index and answer text, and initViews fills the title,
 * subtitle and an option grid. initData must run after setData, and initViews after initData,
 * since each reads fields the one before sets. Tapping an option records the answer once, recolors
 * the grid, reveals the subtitle, fills the blank and plays a clip. All pages share one static
 * MediaPlayer. mediaPlayerOwner marks the page that last started playback, and only that page
 * releases the player when its view is released.
 */
package app.exercise;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calsatro.jqshaoeryy.application.MyApplication;

import app.adapter.BaseListAdapter;
import app.bookcatalog.BaseReadingFragment;
import app.resources.ResourceIds;
import app.ui.binding.GridPageBinding;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * exerciseType2
 * 填词题
 */
public class ExerciseType2Fragment extends BaseReadingFragment {
    /**
     * Holds QuizItem objects; position picks this page's entry in initData.
     */
    public ArrayList items;
    public int position;
    /**
     * Option index of the right answer, parsed in initData; -1 until parsed, so no option counts
     * as correct.
     */
    public int answerIndex = -1;
    /**
     * Replaces the _?_ marker in the title once the user answers.
     */
    public String answerText = "";
    public int clickedIndex = -1;
    public GridPageBinding binding;
    public QuizItem currentItem;
    public ImageOptions imageOptions;
    /**
     * Created lazily by the first playAudio call on any page and reused afterwards; released only
     * by its owner in releaseContentView.
     */
    public static MediaPlayer mediaPlayer5;
    /**
     * Page whose listeners are currently set on mediaPlayer5.
     */
    private static ExerciseType2Fragment mediaPlayerOwner;

    public void setData(ArrayList data, int status, int isGame) {
        this.items = data;
        this.position = status;
    }

    /**
     * Binds one image per option into the grid and handles the single answer tap. The answers
     * entry at the same index is the URL prefix used when the image is not cached.
     */
    public class OptionAdapter extends BaseListAdapter {

        public final ArrayList answers;

        public OptionAdapter(Context context, ArrayList options, ArrayList answerOptions) {
            super(context, options);
            this.answers = answerOptions;
        }

        @Override
        public long getItemId(int position1) {
            // A row's position doubles as its id.
            return position1;
        }

        @Override
        public View getView(final int position1, View convertView, ViewGroup parent) {
            // Reuses the holder stored in the tag so findViewById runs only when a row is first
            // inflated.
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(ResourceIds.Layouts.optionItem, parent, false);
                ImageView imageView = (ImageView) convertView.findViewById(ResourceIds.Ids.optionImage);
                holder = new ViewHolder(imageView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Prefers a cached file named after the book and option; otherwise it fetches through
            // the proxy with the answers entry plus a filename parameter.
            String filePath = MyApplication.cacheDir + appConfig.currentBook + "_" + items.get(position1);
            String imageUrl = (new File(filePath)).exists() ? filePath : MyApplication.getProxy().getProxyUrl(answers.get(position1) + "&filename=" + items.get(position1));
            x.image().bind(holder.image, imageUrl, imageOptions, null);
            // Colors apply only after an answer is chosen, and getUserAnswer must then hold an
            // integer string or parseInt throws. A correct pick ends green. A wrong pick turns red
            // and the right option still turns green.
            if (currentItem.isAnswered() && Integer.parseInt(currentItem.getUserAnswer()) != -1) {
                // For example, with answerIndex 1 and a pick of 3, row 3 takes the red branch and
                // row 1 the last green branch.
                if (position1 == Integer.parseInt(currentItem.getUserAnswer()) && position1 == answerIndex) {
                    convertView.setBackgroundColor(Color.parseColor("#008000"));
                }

                if (position1 == Integer.parseInt(currentItem.getUserAnswer()) && Integer.parseInt(currentItem.getUserAnswer()) != answerIndex) {
                    convertView.setBackgroundColor(Color.parseColor("#d83b36"));
                }

                if (position1 == answerIndex) {
                    convertView.setBackgroundColor(Color.parseColor("#008000"));
                }
            }

            // The isAnswered guard means only the first tap on any option counts. The pick is
            // stored as a string, which getView later parses back to an int.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!currentItem.isAnswered()) {
                        clickedIndex = position1;
                        currentItem.setUserAnswer(clickedIndex + "");
                        currentItem.setAnswered(true);
                        currentItem.setCorrect(clickedIndex == answerIndex);
                        // Redraws every row so the right and wrong colors show at once.
                        notifyDataSetChanged();
                        binding.subtitleView.setVisibility(View.VISIBLE);
                        // Works only because initData turned ___ into _?_; a question without the
                        // blank keeps its text unchanged.
                        binding.titleView.setText(binding.titleView.getText().toString().replace("_?_", answerText));
                        if (clickedIndex == answerIndex) {
                            playFirstClip();
                        } else {
                            playThirdClip();
                        }
                    }
                }
            });

            return convertView;
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding lives until releaseContentView nulls it, so later callbacks check it before
        // use.
        binding = GridPageBinding.inflate(inflater, container, false);
        return binding.getRootView();
    }

    @Override
    public void releaseContentView() {
        super.releaseContentView();
        binding = null;
        // Another page may have claimed the shared player since this one played. Releasing only
        // when this page is still the owner keeps the other page's playback running.
        if (mediaPlayerOwner == this) {
            if (mediaPlayer5 != null) {
                mediaPlayer5.release();
                mediaPlayer5 = null;
            }
            mediaPlayerOwner = null;
        }
    }

    @Override
    public void initData() {
        // Resets parsed answer state so a reused instance does not keep the last item's values
        // when the new content has no answer info.
        answerIndex = -1;
        answerText = "";
        clickedIndex = -1;

        // Options are 120dp squares with 5dp corners, and the same placeholder shows while loading
        // and on failure.
        imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(120), DensityUtil.dip2px(120))
                .setRadius(DensityUtil.dip2px(5))
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setLoadingDrawableId(ResourceIds.Drawables.placeholderImage)
                .setFailureDrawableId(ResourceIds.Drawables.placeholderImage)
                .build();

        // The entry at position must be a QuizItem, or the cast throws.
        currentItem = (QuizItem) items.get(position);
        // Raw text is "question^answer info". For example, "The ___ is red.^1^red" gives the question
        // "The ___ is red." and the answer info "1^red" (option index, then the answer text).
        String[] strings = currentItem.getContent().split("\\^", 2);
        currentItem.setQuestion(strings[0]);
        // Swaps the blank for the _?_ marker that the tap handler later replaces with the answer
        // text.
        if (currentItem.getQuestion().contains("___")) {
            currentItem.setQuestion(currentItem.getQuestion().replace("___", "_?_"));
        }
        // Content with no ^ leaves the answer info as it was before.
        if (strings.length >= 2) {
            currentItem.setAnswerInfo(strings[1]);
        }
        if (!TextUtils.isEmpty(currentItem.getAnswerInfo())) {
            // The answer info needs at least two ^-separated parts with an integer first, or
            // parseInt or the [1] index throws. "1^red" gives answerIndex 1 and answerText "red".
            answerIndex = Integer.parseInt(currentItem.getAnswerInfo().split("\\^")[0]);
            answerText = currentItem.getAnswerInfo().split("\\^")[1];
        }
    }

    @Override
    public void initListener() {
        // Tapping the content area replays the item's audio, which is located by getImageName.
        binding.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String filePath = MyApplication.cacheDir + appConfig.currentBook + "_" + currentItem.getImageName();
                String audioUrl = (new File(filePath)).exists() ? filePath : MyApplication.getProxy().getProxyUrl(currentItem.baseUrl + "&filename=" + currentItem.getImageName());
                playAudio(audioUrl);
            }
        });
    }

    @Override
    public void initViews() {
        // Shows the question with _?_ standing in for the blank until an answer fills it.
        binding.titleView.setText(currentItem.getQuestion());
        if (currentItem.getTranslation() != null) {
            binding.subtitleView.setText(currentItem.getTranslation());
        }
        if (!TextUtils.isEmpty(currentItem.getImageName())) {
            binding.contentLayout.setVisibility(View.VISIBLE);
        }
        ArrayList<String> options = new ArrayList<>();
        ArrayList<String> answers = new ArrayList<>();
        // Both lists split on CRLF and are read at the same row index in getView, so their entries
        // must line up one to one.
        if (!TextUtils.isEmpty(currentItem.answerOptions)) {
            Collections.addAll(answers, currentItem.answerOptions.split("\r\n"));
        }
        if (!TextUtils.isEmpty(currentItem.getOptions())) {
            Collections.addAll(options, currentItem.getOptions().split("\r\n"));
        }

        binding.gridView.setAdapter(new OptionAdapter(getContext(), options, answers));
    }

    /**
     * Every call claims ownership first, because the listeners set below write to this page's
     * binding.
     */
    public final void playAudio(String path) {
        mediaPlayerOwner = this;
        if (mediaPlayer5 == null) {
            mediaPlayer5 = new MediaPlayer();
            try {
                mediaPlayer5.setDataSource(path);
                mediaPlayer5.prepareAsync();//准备 prepare
                mediaPlayer5.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    // 执行 prepareAsync() 方法后，当音频文件可以播放时执行的回调监听方法
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.start();//开始播放
                        if (binding != null)
                           binding.icon.setImageResource(ResourceIds.Drawables.audioPlaying);
                    }
                });
                mediaPlayer5.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        if (binding != null)
                           binding.icon.setImageResource(ResourceIds.Drawables.audioStopped);
                    }
                });
                mediaPlayer5.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // Returning false makes the player call the completion listener next, so
                        // the icon goes back to stopped after an error.
                        return false;
                    }
                });
            } catch (IOException e) {
                // An IOException from setDataSource is only logged; the player stays in the static
                // field for the next call.
                Log.e("FragmentExerciseType2", "prepareAsync Error", e);
            }
        } else {
            try {
                // reset returns the reused player to its idle state, which it needs before
                // setDataSource can take a new path.
                mediaPlayer5.reset();
                mediaPlayer5.setDataSource(path);
                mediaPlayer5.prepareAsync();
                mediaPlayer5.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.start();//开始播放
                        if (binding != null)
                           binding.icon.setImageResource(ResourceIds.Drawables.audioPlaying);
                    }
                });
                mediaPlayer5.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        if (binding != null)
                           binding.icon.setImageResource(ResourceIds.Drawables.audioStopped);
                    }
                });
                mediaPlayer5.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        return false;
                    }
                });
            } catch (IOException e) {
                Log.e("FragmentExerciseType2", "prepareAsync Error", e);
            }
        }

    }

    @Override
    public void onVisibleChanged(boolean isVisibleToUser) {
        super.onVisibleChanged(isVisibleToUser);
        // Autoplays 500 ms after the page becomes visible. The checks run again because the view
        // can be released or the item unset during that delay.
        if (isUserVisible()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (binding != null && currentItem != null && !TextUtils.isEmpty(currentItem.getImageName())) {
                        String filePath = MyApplication.cacheDir + appConfig.currentBook + "_" + currentItem.getImageName();
                        String audioUrl = (new File(filePath)).exists() ? filePath : MyApplication.getProxy().getProxyUrl(currentItem.baseUrl + "&filename=" + currentItem.getImageName());
                        playAudio(audioUrl);
                    }
                }
            }, 500);
        }
    }

    /**
     * Holds the inflated row's image view so recycled rows skip the lookup.
     */
    public static class ViewHolder {
        public ImageView image;

        public ViewHolder(ImageView image2) {
            this.image = image2;
        }
    }
}
